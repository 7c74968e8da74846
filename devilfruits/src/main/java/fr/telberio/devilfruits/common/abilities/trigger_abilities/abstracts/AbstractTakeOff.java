package fr.telberio.devilfruits.common.abilities.trigger_abilities.abstracts;

import fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts.AbstractFlightEffect;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.AbstractDevilFruitTriggerAbility;
import fr.telberio.speedscore.common.abilities.trigger_abilities.interfaces.ISneakJumpCombo;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.dependencies.geckolib.common.abilities.active_abilities.interfaces.ITransformation;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Ability to implement when the user want to create a very short flying delay (most of the time before continuing to fly after a simple jump).
 *
 * <p>To activate this ability, the user has to do the sneak and jump combo, there is also a special client tag linked to this ability, make
 * sure to use it correctly: {@link AbstractTakeOff#TAKE_OFF_TAG}.
 *
 * <p>You also need to setup the {@link AbstractFlightEffect} linked to this ability when creating the object to use the correct defined
 * gravity behavior.
 */
public abstract class AbstractTakeOff extends AbstractDevilFruitTriggerAbility implements ISneakJumpCombo
{
    /**
     * Client data key. It is set in start and removed on the take-off tick, not in stop.
     */
    public static final ResourceLocation TAKE_OFF_TAG = new ResourceLocation("devilfruits", "take_off_tag");

    /**
     * The delay before the player actually takeoff
     */
    protected int takeOffDelayInTicks;

    /**
     * The delay after the takeoff starts before beginning the flight (after that the flight do the rest)
     */
    protected int delayAfterTakeOffToStartFlight;

    protected float energyConsumption;

    @Nullable
    protected ResourceLocation flightEffectAbilityKey;

    /**
     * The constructor order differs from the parameter order, but each field is assigned exactly
     * once.
     */
    public AbstractTakeOff(ResourceLocation abilityKeyIn, int takeOffDelayInTicksIn, int delayAfterTakeOffToStartFlightIn, float energyConsumptionIn, @Nullable ResourceLocation flightEffectAbilityKeyIn)
    {
        super(abilityKeyIn);
        this.takeOffDelayInTicks = takeOffDelayInTicksIn;
        this.flightEffectAbilityKey = flightEffectAbilityKeyIn;
        this.energyConsumption = energyConsumptionIn;
        this.delayAfterTakeOffToStartFlight = delayAfterTakeOffToStartFlightIn;
    }

    @Override
    public boolean canBeStarted(LivingEntity userIn)
    {
        // Requires the m_20096_ condition, the opposite of AbstractFlyingDash, which requires
        // flying.
        return super.canBeStarted(userIn) && userIn.m_20096_() && this.isValidTransformation(ITransformation.getTransformation(userIn));
    }

    @Override
    public void start(LivingEntity userIn)
    {
        super.start(userIn);
        if (userIn.m_9236_().m_5776_())
        {
            userIn.getCapability(UserMenuProvider.USER_MENU).ifPresent(capability -> capability.getClientData().m_128379_(TAKE_OFF_TAG.toString(), true));
        }
    }

    @Override
    public void onEffect(LivingEntity userIn)
    {
        super.onEffect(userIn);
        // Fires on one tick only. Example: duration 10 and takeOffDelayInTicks 4 trigger it when 6
        // ticks remain. takeOffDelayInTicks must not exceed delayAfterTakeOffToStartFlight or the
        // take-off never happens.
        if (this.getRemainingTicks() == this.getAbilityDuration(userIn) - takeOffDelayInTicks)
        {
            // Built from f_82478_, so any horizontal velocity is dropped and only the vertical
            // strength remains.
            Vec3 motion = Vec3.f_82478_.m_82520_(0, this.getYMotionStrength(userIn), 0);
            userIn.m_20256_(motion);
            UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
            if (userMenu != null)
            {
                // The tag is cleared only when m_5776_ is true, and energy is depleted only when
                // it is false, so each happens on one branch.
                if (userIn.m_9236_().m_5776_())
                {
                    userMenu.getClientData().m_128473_(TAKE_OFF_TAG.toString());
                }
                else
                {
                    userMenu.depleteEnergy(this.energyConsumption);
                }
            }
        }
    }

    @Override
    public void stop(LivingEntity userIn)
    {
        super.stop(userIn);

        // Re-enable the flight on client side if the user isn't flying yet
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        // Flight is re-enabled only when m_5776_ is true, a flight key was given, and the user is
        // not already flying. The cast assumes the effect under this key is an
        // AbstractFlightEffect.
        if (userIn.m_9236_().m_5776_() && this.flightEffectAbilityKey != null && !AbstractFlightEffect.isFlying(userIn, this.flightEffectAbilityKey))
        {
            if (userMenu != null && userMenu.getEffectAbilities().containsKey(this.flightEffectAbilityKey))
            {
                ((AbstractFlightEffect) userMenu.getEffectAbilities().get(this.flightEffectAbilityKey)).enableFlight(userIn);
            }
        }
    }

    /**
     * The ability's duration is the delay before flight starts, not the take-off delay.
     */
    @Override
    public int getAbilityDuration(LivingEntity userIn)
    {
        return this.delayAfterTakeOffToStartFlight;
    }

    public float getYMotionStrength(LivingEntity userIn)
    {
        return 3;
    }

    public abstract boolean isValidTransformation(@Nullable EntityType<?> transformationTypeIn);

    public static boolean isTakingOff(LivingEntity userIn)
    {
        // Always false when m_5776_ is false, since the tag is only written in that case.
        if (userIn.m_9236_().m_5776_())
        {
            UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
            if (userMenu != null)
            {
                return userMenu.getClientData().m_128441_(TAKE_OFF_TAG.toString());
            }
        }
        return false;
    }
}
