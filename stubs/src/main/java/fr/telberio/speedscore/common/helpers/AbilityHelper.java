// Replacement for speedscore's AbilityHelper, written from the mod's calls: the engine running active abilities through their hooks, plus energy and stop helpers.
package fr.telberio.speedscore.common.helpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import fr.telberio.speedscore.common.abilities.active_abilities.AbstractActiveAbility;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICondition;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IHoldable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IMultiActivation;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IPassive;
import fr.telberio.speedscore.common.abilities.effect_abilities.AbstractEffectAbility;
import fr.telberio.speedscore.common.abilities.effect_abilities.interfaces.IBlockingEffect;
import fr.telberio.speedscore.common.abilities.effect_abilities.interfaces.ITickEffect;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.items.AbilityItem;
import fr.telberio.speedscore.common.items.AbilityItem.AbilityData.AbilityState;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingEvent;

/**
 * The ability engine. An active ability's stack goes through the states of
 * {@link AbilityItem.AbilityData.AbilityState}:
 * <ul>
 * <li>press ({@link #triggerActiveAbility}) on a free ability: ON_START, {@code ICondition.canStart}
 * and the CHECK_BEFORE_STARTING energy; refused goes back to NO_STATE; accepted spends IN_STARTING,
 * runs onStart, then IN_CASTING for getCastingDuration ticks (or ACTIVE_ONCE at once);</li>
 * <li>each tick ({@link #tickActiveAbility}): IN_CASTING spends IS_IN_CASTING, counts the timer
 * down and runs onCasting; at 0 the casting is over (ACTIVE_ONCE) before onCasting runs, and the
 * activation follows unless onCasting set IN_CASTING back, which keeps it casting until released;
 * ACTIVE_ONCE spends IN_UNIQUE_ACTIVATION and runs onUniqueActivation, then
 * goes PASSIVELY_ACTIVE for IPassive abilities or stops; PASSIVELY_ACTIVE needs
 * CHECK_CONTINE_PASSIVE energy, spends IS_PASSIVE (per second, a twentieth each tick) and runs
 * onPassiveActivation; STOPPING (set by
 * the ability itself) stops; IN_COOLDOWN runs onCooldown until the timer ends;</li>
 * <li>release ({@link #releaseActiveAbility}) of a held IHoldable ability in its casting goes
 * to the activation at once, the casting timer left where it was;</li>
 * <li>press on a running ability asks it to stop with IMultiActivation.TRIGGER_STOP; the
 * ability setting STOPPING itself stops with its current reason; an IMultiActivation ability may
 * refuse any stop (getNextState, onNotStopped, onStop); a real stop runs onStopActivation
 * (IPassive), spends STOP energy, sets the getCooldownDuration cooldown, then runs onStop (which
 * may move the ability to another state).</li>
 * </ul>
 */
public class AbilityHelper
{
    public static final ResourceLocation FORCED_STOP_REASON = IMultiActivation.FORCED_STOP;
    public static final ResourceLocation TRIGGER_STOP_REASON = IMultiActivation.TRIGGER_STOP;

    /** Entities given a UserMenu: players. */
    public static boolean canEntityPossessAbilities(Entity entityIn)
    {
        return entityIn instanceof Player;
    }

    /** Whether abilities may change blocks in this level. */
    public static boolean canAbilitiesAffectEnvironment(Level levelIn)
    {
        return levelIn != null;
    }

    /** Whether one of the user's effect abilities is blocking (IBlockingEffect.isBlocking). */
    public static boolean isUserBlocking(LivingEntity userIn)
    {
        UserMenuInterface userMenu = getUserMenu(userIn);
        if (userMenu != null)
        {
            for (AbstractEffectAbility effect : userMenu.getEffectAbilities().values())
            {
                if (effect instanceof IBlockingEffect && effect.canTakePlace(userIn) && ((IBlockingEffect) effect).isBlocking(userIn))
                {
                    return true;
                }
            }
        }
        return false;
    }

    public static UserMenuInterface getUserMenu(Entity entityIn)
    {
        return entityIn == null ? null : entityIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
    }

    /**
     * Spends energy of the user; returns whether it had that much (it is spent down to 0 anyway).
     */
    public static boolean consumeAbilityUserEnergy(LivingEntity userIn, float amountIn)
    {
        UserMenuInterface userMenu = getUserMenu(userIn);
        if (userMenu == null)
        {
            return false;
        }
        boolean hadEnough = userMenu.getEnergy() >= amountIn;
        userMenu.depleteEnergy(amountIn);
        return hadEnough;
    }

    private static float getEnergy(AbstractActiveAbility abilityIn, LivingEntity userIn, AbilityItem.AbilityData dataIn, IEnergyConsuming.Types typeIn)
    {
        return abilityIn instanceof IEnergyConsuming ? ((IEnergyConsuming) abilityIn).getEnergyConsumption(userIn, dataIn, typeIn) : 0.0F;
    }

    private static void spendEnergy(AbstractActiveAbility abilityIn, LivingEntity userIn, AbilityItem.AbilityData dataIn, IEnergyConsuming.Types typeIn)
    {
        float amount = getEnergy(abilityIn, userIn, dataIn, typeIn);
        if (typeIn == IEnergyConsuming.Types.IS_PASSIVE || typeIn == IEnergyConsuming.Types.IS_IN_CASTING)
        {
            // per-second amounts, spent by twentieths each tick
            amount /= 20.0F;
        }
        if (amount > 0.0F)
        {
            consumeAbilityUserEnergy(userIn, amount);
        }
    }

    private static boolean hasEnergy(AbstractActiveAbility abilityIn, LivingEntity userIn, AbilityItem.AbilityData dataIn, IEnergyConsuming.Types typeIn)
    {
        float needed = getEnergy(abilityIn, userIn, dataIn, typeIn);
        if (needed <= 0.0F)
        {
            return true;
        }
        UserMenuInterface userMenu = getUserMenu(userIn);
        return userMenu != null && userMenu.getEnergy() >= needed;
    }

    // ---------------------------------------------------------------- input

    /**
     * The ability key of a slot was pressed: starts a free ability, or asks a running one to stop
     * (TRIGGER_STOP). Returns whether the ability started.
     */
    public static boolean triggerActiveAbility(LivingEntity userIn, ItemStack abilityStackIn)
    {
        AbstractActiveAbility ability = AbstractActiveAbility.getAbilityInstance(abilityStackIn.m_41720_());
        if (ability == null)
        {
            return false;
        }
        AbilityItem.AbilityData data = AbilityItem.AbilityData.getAbilityData(abilityStackIn);
        switch (data.getAbilityState())
        {
            case NO_STATE:
                return startActiveAbility(userIn, ability, data);
            case IN_CASTING:
            case ACTIVE_ONCE:
            case PASSIVELY_ACTIVE:
                stopActiveAbility(userIn, abilityStackIn, TRIGGER_STOP_REASON);
                return false;
            default:
                return false;
        }
    }

    /**
     * The ability key of a slot was released, for a held IHoldable ability (see IHoldable): a
     * casting ends early and the activation runs at once, the casting timer left where it was (an
     * IMultiActivation ability is asked as by a new press, TRIGGER_STOP, its next state being the
     * activation by default); past the casting the ability stops (TRIGGER_STOP).
     */
    public static void releaseActiveAbility(LivingEntity userIn, ItemStack abilityStackIn)
    {
        AbstractActiveAbility ability = AbstractActiveAbility.getAbilityInstance(abilityStackIn.m_41720_());
        if (ability instanceof IHoldable)
        {
            AbilityItem.AbilityData data = AbilityItem.AbilityData.getAbilityData(abilityStackIn);
            IHoldable holdable = (IHoldable) ability;
            boolean casting = data.getAbilityState() == AbilityState.IN_CASTING;
            boolean inPhase = holdable.castingPhaseOnly(userIn, data) ? casting : data.isRunning() && data.getAbilityState() != AbilityState.STOPPING;
            if (!inPhase || !holdable.isHoldableFeatureActive(userIn, data))
            {
                return;
            }
            if (casting && !(ability instanceof IMultiActivation))
            {
                data.setAbilityState(AbilityState.ACTIVE_ONCE);
                uniqueActivation(userIn, ability, data);
                if (data.getAbilityState() == AbilityState.STOPPING)
                {
                    processStop(userIn, ability, data);
                }
            }
            else
            {
                stopActiveAbility(userIn, abilityStackIn, TRIGGER_STOP_REASON);
            }
        }
    }

    private static boolean startActiveAbility(LivingEntity userIn, AbstractActiveAbility abilityIn, AbilityItem.AbilityData dataIn)
    {
        dataIn.setStoppingReason(AbilityItem.AbilityData.NATURAL_STOP);
        dataIn.setAbilityState(AbilityState.ON_START);
        boolean canStart = !(abilityIn instanceof ICondition) || ((ICondition) abilityIn).canStart(userIn, dataIn);
        canStart = canStart && hasEnergy(abilityIn, userIn, dataIn, IEnergyConsuming.Types.CHECK_BEFORE_STARTING);
        if (!canStart)
        {
            if (dataIn.getAbilityState() == AbilityState.ON_START)
            {
                dataIn.setAbilityState(AbilityState.NO_STATE);
            }
            return false;
        }
        spendEnergy(abilityIn, userIn, dataIn, IEnergyConsuming.Types.IN_STARTING);
        abilityIn.onStart(userIn, dataIn);
        if (dataIn.getAbilityState() == AbilityState.ON_START)
        {
            int castingDuration = Math.max(0, abilityIn.getCastingDuration(userIn, dataIn));
            dataIn.setCastingDuration(castingDuration);
            dataIn.setCastingTimer(castingDuration);
            dataIn.setAbilityState(castingDuration > 0 ? AbilityState.IN_CASTING : AbilityState.ACTIVE_ONCE);
        }
        return true;
    }

    // ---------------------------------------------------------------- stopping

    /**
     * Asks a running ability to stop for reasonIn (see {@link #processStop}).
     */
    public static void stopActiveAbility(LivingEntity userIn, ItemStack abilityStackIn, ResourceLocation reasonIn)
    {
        AbstractActiveAbility ability = AbstractActiveAbility.getAbilityInstance(abilityStackIn.m_41720_());
        AbilityItem.AbilityData data = AbilityItem.AbilityData.getAbilityData(abilityStackIn);
        if (ability == null || !data.isRunning())
        {
            return;
        }
        data.setStoppingReason(reasonIn);
        processStop(userIn, ability, data);
    }

    /**
     * A stop with the data's stopping reason. An IMultiActivation ability that should not really
     * stop goes to its next state, then onNotStopped and onStop run. Otherwise: onStopActivation
     * (IPassive), STOP energy, the cooldown is set (IN_COOLDOWN, or NO_STATE without cooldown),
     * then onStop, which may still move the ability to another state (e.g. a cut casting going to
     * its activation). When the ability goes on, its stopping reason is reset.
     */
    private static void processStop(LivingEntity userIn, AbstractActiveAbility abilityIn, AbilityItem.AbilityData dataIn)
    {
        ResourceLocation reason = dataIn.getStoppingReason();
        if (abilityIn instanceof IMultiActivation && !((IMultiActivation) abilityIn).shouldReallyStop(userIn, dataIn, reason))
        {
            IMultiActivation multiActivation = (IMultiActivation) abilityIn;
            dataIn.setAbilityState(multiActivation.getNextState(userIn, dataIn, reason));
            multiActivation.onNotStopped(userIn, dataIn, reason);
            abilityIn.onStop(userIn, dataIn);
        }
        else
        {
            if (abilityIn instanceof IPassive)
            {
                ((IPassive) abilityIn).onStopActivation(userIn, dataIn);
            }
            spendEnergy(abilityIn, userIn, dataIn, IEnergyConsuming.Types.STOP);
            int cooldown = Math.max(0, abilityIn.getCooldownDuration(userIn, dataIn));
            dataIn.setCooldownDuration(cooldown);
            dataIn.setCooldownTimer(cooldown);
            dataIn.setAbilityState(cooldown > 0 ? AbilityState.IN_COOLDOWN : AbilityState.NO_STATE);
            abilityIn.onStop(userIn, dataIn);
            if (dataIn.getAbilityState() == AbilityState.IN_COOLDOWN || dataIn.getAbilityState() == AbilityState.NO_STATE)
            {
                dataIn.setCastingTimer(0);
                return;
            }
        }
        if (dataIn.getAbilityState() == AbilityState.STOPPING)
        {
            // A next state of STOPPING would loop: the ability really stops next tick.
            dataIn.setStoppingReason(FORCED_STOP_REASON);
            return;
        }
        dataIn.setStoppingReason(AbilityItem.AbilityData.NATURAL_STOP);
    }

    /**
     * Stops (FORCED_STOP) the user's running abilities that are instances of the given classes,
     * except the one whose data is callerDataIn.
     */
    public static void forcefullyStopActiveAbilities(LivingEntity userIn, Set<Class<?>> abilityClassesIn, AbilityItem.AbilityData callerDataIn)
    {
        UserMenuInterface userMenu = getUserMenu(userIn);
        if (userMenu == null)
        {
            return;
        }
        for (int slot : userMenu.getActiveAbilities())
        {
            ItemStack stack = userMenu.getStackInSlot(slot);
            AbstractActiveAbility ability = AbstractActiveAbility.getAbilityInstance(stack.m_41720_());
            AbilityItem.AbilityData data = AbilityItem.AbilityData.getAbilityData(stack);
            if (ability != null && data != callerDataIn && isInstanceOfAny(ability, abilityClassesIn))
            {
                stopActiveAbility(userIn, stack, FORCED_STOP_REASON);
            }
        }
    }

    private static boolean isInstanceOfAny(Object objectIn, Set<Class<?>> classesIn)
    {
        for (Class<?> clazz : classesIn)
        {
            if (clazz.isInstance(objectIn))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks a running ability for a forced stop (FORCED_STOP); its user's next tick stops it.
     */
    public static void forcefullyStopAbility(ItemStack abilityStackIn)
    {
        AbilityItem.AbilityData data = AbilityItem.AbilityData.getAbilityData(abilityStackIn);
        if (data.isRunning() && data.getAbilityState() != AbilityState.STOPPING)
        {
            data.setStoppingReason(FORCED_STOP_REASON);
            data.setAbilityState(AbilityState.STOPPING);
        }
    }

    // ---------------------------------------------------------------- ticking

    /**
     * Per-tick driver of an entity's abilities: effect abilities (ITickEffect.onTick), then the
     * UserMenu's tick (active lifecycles, trigger timers, energy). Called from the user's
     * LivingTickEvent by the framework; a host that does not post that event calls this from its
     * living tick instead.
     */
    public static void tickAbilities(LivingEntity userIn)
    {
        tickAbilities(userIn, new LivingEvent.LivingTickEvent(userIn));
    }

    public static void tickAbilities(LivingEntity userIn, LivingEvent.LivingTickEvent eventIn)
    {
        UserMenuInterface userMenu = getUserMenu(userIn);
        if (userMenu == null)
        {
            return;
        }
        List<AbstractEffectAbility> effects = new ArrayList<>(userMenu.getEffectAbilities().values());
        for (AbstractEffectAbility effect : effects)
        {
            if (effect instanceof ITickEffect && effect.canTakePlace(userIn))
            {
                ((ITickEffect) effect).onTick(eventIn);
            }
        }
        userMenu.tick();
        fr.telberio.speedscore.common.dependencies.geckolib.common.abilities.active_abilities.interfaces.ITransformation.updateTransformationEntity(userIn);
        PlayerHelper.applyLocks(userIn);
    }

    /** One tick of an active ability stack (see the class comment). */
    public static void tickActiveAbility(LivingEntity userIn, ItemStack abilityStackIn)
    {
        AbstractActiveAbility ability = AbstractActiveAbility.getAbilityInstance(abilityStackIn.m_41720_());
        if (ability == null)
        {
            return;
        }
        AbilityItem.AbilityData data = AbilityItem.AbilityData.getAbilityData(abilityStackIn);
        switch (data.getAbilityState())
        {
            case ON_START:
                data.setAbilityState(AbilityState.NO_STATE);
                startActiveAbility(userIn, ability, data);
                break;
            case IN_CASTING:
                spendEnergy(ability, userIn, data, IEnergyConsuming.Types.IS_IN_CASTING);
                data.setCastingTimer(Math.max(0, data.getCastingTimer() - 1));
                if (data.getCastingTimer() == 0)
                {
                    // The casting is over; onCasting may set IN_CASTING back to stay held.
                    data.setAbilityState(AbilityState.ACTIVE_ONCE);
                }
                ability.onCasting(userIn, data);
                if (data.getAbilityState() == AbilityState.ACTIVE_ONCE && data.getCastingTimer() == 0)
                {
                    uniqueActivation(userIn, ability, data);
                }
                break;
            case ACTIVE_ONCE:
                uniqueActivation(userIn, ability, data);
                break;
            case PASSIVELY_ACTIVE:
                if (!hasEnergy(ability, userIn, data, IEnergyConsuming.Types.CHECK_CONTINE_PASSIVE))
                {
                    data.setStoppingReason(FORCED_STOP_REASON);
                    processStop(userIn, ability, data);
                    break;
                }
                spendEnergy(ability, userIn, data, IEnergyConsuming.Types.IS_PASSIVE);
                if (ability instanceof IPassive)
                {
                    ((IPassive) ability).onPassiveActivation(userIn, data);
                }
                break;
            case IN_COOLDOWN:
                ability.onCooldown(userIn, data);
                if (data.getAbilityState() == AbilityState.IN_COOLDOWN)
                {
                    data.setCooldownTimer(data.getCooldownTimer() - 1);
                    if (data.getCooldownTimer() <= 0)
                    {
                        data.setCooldownTimer(0);
                        data.setAbilityState(AbilityState.NO_STATE);
                    }
                }
                break;
            default:
                break;
        }
        if (data.getAbilityState() == AbilityState.STOPPING)
        {
            processStop(userIn, ability, data);
        }
    }

    private static void uniqueActivation(LivingEntity userIn, AbstractActiveAbility abilityIn, AbilityItem.AbilityData dataIn)
    {
        spendEnergy(abilityIn, userIn, dataIn, IEnergyConsuming.Types.IN_UNIQUE_ACTIVATION);
        abilityIn.onUniqueActivation(userIn, dataIn);
        if (dataIn.getAbilityState() == AbilityState.ACTIVE_ONCE)
        {
            dataIn.setAbilityState(abilityIn instanceof IPassive ? AbilityState.PASSIVELY_ACTIVE : AbilityState.STOPPING);
        }
    }

    /** Running abilities of the user (slot stacks), for the event hooks. */
    public static List<ItemStack> getRunningAbilityStacks(LivingEntity userIn)
    {
        List<ItemStack> stacks = new ArrayList<>();
        UserMenuInterface userMenu = getUserMenu(userIn);
        if (userMenu != null)
        {
            for (int slot : userMenu.getActiveAbilities())
            {
                stacks.add(userMenu.getStackInSlot(slot));
            }
        }
        return stacks;
    }
}
