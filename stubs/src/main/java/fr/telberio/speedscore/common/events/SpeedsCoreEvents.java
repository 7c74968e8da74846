// Replacement for speedscore's own event subscribers, written from the mod's hooks: attaches the capabilities and drives abilities from the Forge events.
package fr.telberio.speedscore.common.events;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import com.mojang.datafixers.util.Pair;

import fr.telberio.speedscore.common.abilities.active_abilities.AbstractActiveAbility;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IAttackSensitive;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IInteractionSensitive;
import fr.telberio.speedscore.common.abilities.effect_abilities.AbstractEffectAbility;
import fr.telberio.speedscore.common.abilities.effect_abilities.interfaces.IAttackEffect;
import fr.telberio.speedscore.common.abilities.effect_abilities.interfaces.IBlockingEffect;
import fr.telberio.speedscore.common.abilities.effect_abilities.interfaces.IDeathEffect;
import fr.telberio.speedscore.common.abilities.effect_abilities.interfaces.IHurtEffect;
import fr.telberio.speedscore.common.abilities.effect_abilities.interfaces.ILevelEffect;
import fr.telberio.speedscore.common.abilities.effect_abilities.interfaces.IPlayerInteractEffect;
import fr.telberio.speedscore.common.capabilities.level_manipulator.LevelManipulatorProvider;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.dependencies.geckolib.common.abilities.active_abilities.interfaces.ITransformation;
import fr.telberio.speedscore.common.events.custom.BlockingEvent;
import fr.telberio.speedscore.common.helpers.AbilityHelper;
import fr.telberio.speedscore.common.helpers.EntityHelper;
import fr.telberio.speedscore.common.items.AbilityItem;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * The framework's subscriber on MinecraftForge.EVENT_BUS, registered once by the first ability
 * registration (the host's common setup):
 * <ul>
 * <li>AttachCapabilitiesEvent: a UserMenu for entities accepted by
 * AbilityHelper.canEntityPossessAbilities, a LevelManipulator for levels;</li>
 * <li>LivingTickEvent: AbilityHelper.tickAbilities (effects, active lifecycles, triggers, energy);</li>
 * <li>LivingJumpEvent: the user's JUMP_BOOST stat added to the jump;</li>
 * <li>attack, hurt, damage, knockback, fall, death, level and interaction events: the matching
 * effect-ability hooks, and the attack/interaction-sensitive hooks of running active abilities
 * (a player's melee attack through AttackEntityEvent);</li>
 * <li>PlayerEvent.Clone: the new player gets the old one's UserMenu;</li>
 * <li>EntityEvent.Size: the size of a user in a transformation (ITransformation).</li>
 * </ul>
 */
public class SpeedsCoreEvents
{
    private static boolean registered;

    /** Registers the subscriber once. */
    public static synchronized void register()
    {
        if (!registered)
        {
            registered = true;
            MinecraftForge.EVENT_BUS.register(new SpeedsCoreEvents());
        }
    }

    @SubscribeEvent
    public void onAttachCapabilitiesToEntities(AttachCapabilitiesEvent<Entity> eventIn)
    {
        Entity entity = eventIn.getObject();
        if (entity instanceof LivingEntity && AbilityHelper.canEntityPossessAbilities(entity))
        {
            eventIn.addCapability(new ResourceLocation("speedscore", "user_menu"), new UserMenuProvider((LivingEntity) entity));
        }
    }

    @SubscribeEvent
    public void onAttachCapabilitiesToLevels(AttachCapabilitiesEvent<Level> eventIn)
    {
        eventIn.addCapability(new ResourceLocation("speedscore", "level_manipulator"), new LevelManipulatorProvider(eventIn.getObject()));
    }

    @SubscribeEvent
    public void onLivingTick(LivingEvent.LivingTickEvent eventIn)
    {
        AbilityHelper.tickAbilities(eventIn.getEntity(), eventIn);
    }

    /** A jump of a user: its JUMP_BOOST stat is added to the upward motion. */
    @SubscribeEvent
    public void onLivingJump(LivingEvent.LivingJumpEvent eventIn)
    {
        LivingEntity user = eventIn.getEntity();
        UserMenuInterface userMenu = AbilityHelper.getUserMenu(user);
        if (userMenu != null)
        {
            double jumpBoost = userMenu.getStatsController().getValue(user, EntityHelper.StatsController.Stats.JUMP_BOOST);
            user.m_20256_(user.m_20184_().m_82520_(0.0D, jumpBoost, 0.0D));
        }
    }

    /** Effect abilities of an entity that may act now and implement the given interface. */
    private static <T> List<T> getEffects(Entity entityIn, Class<T> interfaceIn)
    {
        List<T> effects = new ArrayList<>();
        if (entityIn instanceof LivingEntity)
        {
            UserMenuInterface userMenu = AbilityHelper.getUserMenu(entityIn);
            if (userMenu != null)
            {
                for (AbstractEffectAbility effect : new ArrayList<>(userMenu.getEffectAbilities().values()))
                {
                    if (interfaceIn.isInstance(effect) && effect.canTakePlace((LivingEntity) entityIn))
                    {
                        effects.add(interfaceIn.cast(effect));
                    }
                }
            }
        }
        return effects;
    }

    /** Running active abilities of a user that implement the given interface, with their data. */
    private static <T> void forRunning(LivingEntity userIn, Class<T> interfaceIn, RunningConsumer<T> consumerIn)
    {
        for (ItemStack stack : AbilityHelper.getRunningAbilityStacks(userIn))
        {
            AbstractActiveAbility ability = AbstractActiveAbility.getAbilityInstance(stack.m_41720_());
            if (interfaceIn.isInstance(ability))
            {
                consumerIn.accept(interfaceIn.cast(ability), AbilityItem.AbilityData.getAbilityData(stack));
            }
        }
    }

    private interface RunningConsumer<T>
    {
        void accept(T abilityIn, AbilityItem.AbilityData dataIn);
    }

    @SubscribeEvent
    public void onLivingAttack(LivingAttackEvent eventIn)
    {
        for (IHurtEffect effect : getEffects(eventIn.getEntity(), IHurtEffect.class))
        {
            effect.onAttack(eventIn);
        }
        Entity attacker = eventIn.getSource().m_7639_();
        if (attacker instanceof LivingEntity && attacker != eventIn.getEntity())
        {
            LivingEntity user = (LivingEntity) attacker;
            for (IAttackEffect effect : getEffects(user, IAttackEffect.class))
            {
                IAttackEffect.AttackData attackData = new IAttackEffect.AttackData(user, eventIn.getEntity(), eventIn.getAmount());
                effect.onAttackLivingEntity(attackData);
                if (attackData.isCanceled())
                {
                    eventIn.setCanceled(true);
                }
            }
        }
    }

    /**
     * A player starts a melee attack (before its attack strength is reset): the running
     * attack-sensitive abilities may cancel it. Damage an ability deals does not come here.
     */
    @SubscribeEvent
    public void onAttackEntity(AttackEntityEvent eventIn)
    {
        LivingEntity user = eventIn.getEntity();
        boolean[] canceled = { eventIn.isCanceled() };
        forRunning(user, IAttackSensitive.class, (ability, data) -> canceled[0] = ability.onAttackEntity(user, data, eventIn.getTarget(), canceled[0]));
        if (canceled[0])
        {
            eventIn.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onLivingHurt(LivingHurtEvent eventIn)
    {
        LivingEntity entity = eventIn.getEntity();
        for (IBlockingEffect effect : getEffects(entity, IBlockingEffect.class))
        {
            if (effect.isBlocking(entity))
            {
                BlockingEvent blockingEvent = new BlockingEvent(entity, eventIn.getSource(), eventIn.getAmount());
                effect.onBlocking(blockingEvent);
                eventIn.setAmount(blockingEvent.getAmount());
            }
        }
        for (IHurtEffect effect : getEffects(entity, IHurtEffect.class))
        {
            effect.onHurt(eventIn);
        }
    }

    @SubscribeEvent
    public void onLivingDamage(LivingDamageEvent eventIn)
    {
        for (IHurtEffect effect : getEffects(eventIn.getEntity(), IHurtEffect.class))
        {
            effect.onDamage(eventIn);
        }
    }

    @SubscribeEvent
    public void onLivingKnockBack(LivingKnockBackEvent eventIn)
    {
        for (IHurtEffect effect : getEffects(eventIn.getEntity(), IHurtEffect.class))
        {
            effect.onKnockBack(eventIn);
        }
    }

    @SubscribeEvent
    public void onLivingFall(LivingFallEvent eventIn)
    {
        for (IHurtEffect effect : getEffects(eventIn.getEntity(), IHurtEffect.class))
        {
            effect.onFall(eventIn);
        }
    }

    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent eventIn)
    {
        for (IDeathEffect effect : getEffects(eventIn.getEntity(), IDeathEffect.class))
        {
            effect.onDeath(eventIn);
        }
    }

    @SubscribeEvent
    public void onEntityJoinLevel(EntityJoinLevelEvent eventIn)
    {
        for (ILevelEffect effect : getEffects(eventIn.getEntity(), ILevelEffect.class))
        {
            effect.onJoinLevel(eventIn);
        }
    }

    @SubscribeEvent
    public void onEntityLeaveLevel(EntityLeaveLevelEvent eventIn)
    {
        for (ILevelEffect effect : getEffects(eventIn.getEntity(), ILevelEffect.class))
        {
            effect.onLeaveLevel(eventIn);
        }
    }

    @SubscribeEvent
    public void onEntityTravelToDimension(EntityTravelToDimensionEvent eventIn)
    {
        for (ILevelEffect effect : getEffects(eventIn.getEntity(), ILevelEffect.class))
        {
            effect.onTravelToDimension(eventIn);
        }
    }

    private static void forInteractEffects(PlayerInteractEvent eventIn, Consumer<IPlayerInteractEffect> hookIn)
    {
        for (IPlayerInteractEffect effect : getEffects(eventIn.getEntity(), IPlayerInteractEffect.class))
        {
            hookIn.accept(effect);
        }
    }

    @SubscribeEvent
    public void onRightClickItem(PlayerInteractEvent.RightClickItem eventIn)
    {
        forInteractEffects(eventIn, effect -> effect.onRightClickItem(eventIn));
    }

    @SubscribeEvent
    public void onRightClickBlock(PlayerInteractEvent.RightClickBlock eventIn)
    {
        forInteractEffects(eventIn, effect -> effect.onRightClickBlock(eventIn));
    }

    @SubscribeEvent
    public void onRightClickEmpty(PlayerInteractEvent.RightClickEmpty eventIn)
    {
        forInteractEffects(eventIn, effect -> effect.onRightClickEmpty(eventIn));
        LivingEntity user = eventIn.getEntity();
        forRunning(user, IInteractionSensitive.class, (ability, data) -> ability.onInteractWithEmptySpace(user, data));
    }

    @SubscribeEvent
    public void onEntityInteract(PlayerInteractEvent.EntityInteract eventIn)
    {
        forInteractEffects(eventIn, effect -> effect.onEntityInteract(eventIn));
        LivingEntity user = eventIn.getEntity();
        boolean[] canceled = { eventIn.isCanceled() };
        forRunning(user, IInteractionSensitive.class, (ability, data) -> canceled[0] = ability.onInteractWithEntity(user, data, eventIn.getTarget(), eventIn.getHand(), canceled[0]));
        if (canceled[0])
        {
            eventIn.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onEntityInteractSpecific(PlayerInteractEvent.EntityInteractSpecific eventIn)
    {
        forInteractEffects(eventIn, effect -> effect.onEntityInteractSpecific(eventIn));
    }

    @SubscribeEvent
    public void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock eventIn)
    {
        forInteractEffects(eventIn, effect -> effect.onLeftClickBlock(eventIn));
        LivingEntity user = eventIn.getEntity();
        boolean[] canceled = { eventIn.isCanceled() };
        forRunning(user, IAttackSensitive.class, (ability, data) -> canceled[0] = ability.onAttackBlock(user, data, eventIn.getPos(), eventIn.getFace(), canceled[0]));
        if (canceled[0])
        {
            eventIn.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onLeftClickEmpty(PlayerInteractEvent.LeftClickEmpty eventIn)
    {
        forInteractEffects(eventIn, effect -> effect.onLeftClickEmpty(eventIn));
        LivingEntity user = eventIn.getEntity();
        forRunning(user, IAttackSensitive.class, (ability, data) -> ability.onAttackEmptySpace(user, data));
    }

    /**
     * A respawned or changed-dimension player keeps its UserMenu. HIGH priority: the copy is made
     * before the dependent mods' Clone handlers (registered earlier, at their construction) adjust
     * it, e.g. take out the abilities of a fruit lost on death.
     */
    @SubscribeEvent(priority = net.minecraftforge.eventbus.api.EventPriority.HIGH)
    public void onPlayerClone(PlayerEvent.Clone eventIn)
    {
        eventIn.getOriginal().reviveCaps();
        UserMenuInterface oldMenu = AbilityHelper.getUserMenu(eventIn.getOriginal());
        UserMenuInterface newMenu = AbilityHelper.getUserMenu(eventIn.getEntity());
        if (oldMenu != null && newMenu != null)
        {
            newMenu.deserializeNBT(oldMenu.serializeNBT());
        }
        eventIn.getOriginal().invalidateCaps();
    }

    @SubscribeEvent
    public void onEntitySize(EntityEvent.Size eventIn)
    {
        if (eventIn.getEntity() instanceof LivingEntity)
        {
            LivingEntity user = (LivingEntity) eventIn.getEntity();
            forRunning(user, ITransformation.class, (ability, data) ->
            {
                // a transformation being stopped (its tag already gone) no longer sizes its user
                UserMenuInterface userMenu = AbilityHelper.getUserMenu(user);
                String transformation = userMenu == null ? "" : userMenu.getServerData().m_128461_(ITransformation.TRANSFORMATION_TAG);
                if (data.getAbilityState() == AbilityItem.AbilityData.AbilityState.PASSIVELY_ACTIVE && !transformation.isEmpty())
                {
                    Pair<Float, EntityDimensions> size = ability.getEyeHeightAndDimensions(user, data, user.m_20089_());
                    if (size != null)
                    {
                        eventIn.setNewSize(size.getSecond());
                        eventIn.setNewEyeHeight(size.getFirst());
                    }
                }
            });
        }
    }
}
