package fr.telberio.devilfruits.common.abilities.trigger_abilities.abstracts;

import fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts.AbstractFlightEffect;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.AbstractDevilFruitTriggerAbility;
import fr.telberio.devilfruits.common.registries.SoundEventsRegistry;
import fr.telberio.speedscore.common.abilities.trigger_abilities.interfaces.IDoubleKeyPress;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.dependencies.geckolib.common.abilities.active_abilities.interfaces.ITransformation;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Ability to implement when the user wants to create a super short flying delay (based on the animation so most of the time before using it
 * during the flight).
 *
 * <p>To activate this ability, the user has to press twice the sprint key (or the input given by the
 * {@link AbstractFlyingDash#getSensitiveKeyMappingName(LivingEntity)} method), there is also a special client tag linked to this ability,
 * make sure to use it correctly: {@link AbstractFlyingDash#FLIYING_DASH_TAG}.
 */
public abstract class AbstractFlyingDash extends AbstractDevilFruitTriggerAbility implements IDoubleKeyPress
{
    /**
     * Client data key, stored as its "namespace:path" string. It is set in start and removed in
     * stop.
     */
    public static final ResourceLocation FLIYING_DASH_TAG = new ResourceLocation("devilfruits", "flying_dash_tag");

    /**
     * The delay before the dash start (based on the animation)
     */
    protected int dashDelayInTicks;

    /**
     * The total duration of the ability
     */
    protected int abilityDuration;

    /**
     * The energy consumption put in parameter when creating the ability
     */
    protected float energyConsumption;

    /**
     * When null, canBeStarted always returns false, so the other methods never run with a null
     * key.
     */
    @Nullable
    protected ResourceLocation flightEffectAbilityKey;

    public AbstractFlyingDash(ResourceLocation abilityKeyIn, int dashDelayInTicksIn, int abilityDurationIn, float energyConsumptionIn,
            @Nullable ResourceLocation flightEffectAbilityKeyIn)
    {
        super(abilityKeyIn);
        this.dashDelayInTicks = dashDelayInTicksIn;
        this.abilityDuration = abilityDurationIn;
        this.energyConsumption = energyConsumptionIn;
        this.flightEffectAbilityKey = flightEffectAbilityKeyIn;
    }

    /**
     * The user must already be flying under the given flight effect. The m_20096_ condition is the
     * opposite of the one in AbstractTakeOff.
     */
    @Override
    public boolean canBeStarted(LivingEntity userIn)
    {
        if (this.flightEffectAbilityKey != null && AbstractFlightEffect.isFlying(userIn, this.flightEffectAbilityKey))
        {
            return super.canBeStarted(userIn) && !userIn.m_20096_() && this.isValidTransformation(ITransformation.getTransformation(userIn));
        }
        return false;
    }

    @Override
    public void start(LivingEntity userIn)
    {
        super.start(userIn);
        // The tag is only written when m_5776_ is true; isFlyDashing reads it under the same
        // condition.
        if (userIn.m_9236_().m_5776_())
        {
            userIn.getCapability(UserMenuProvider.USER_MENU).ifPresent(capability -> capability.getClientData().m_128379_(FLIYING_DASH_TAG.toString(), true));
        }
    }

    /**
     * Runs every tick of the ability. The flight cut, energy cost and sound fire on a single tick;
     * the velocity is set on every tick.
     */
    @Override
    public void onEffect(LivingEntity userIn)
    {
        super.onEffect(userIn);
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        // Counts up from 0. Example: duration 20 and dashDelayInTicks 5 trigger the dash when 15
        // ticks remain. A delay outside 0..duration never triggers it.
        int passedTicks = this.getAbilityDuration(userIn) - this.getRemainingTicks();
        if (passedTicks == this.dashDelayInTicks)
        {
            // With no capability, the flight stays enabled and no energy is used, but the sound
            // and motion still apply.
            if (userMenu != null)
            {
                // Disable the flight
                if (userMenu.getEffectAbilities().containsKey(flightEffectAbilityKey))
                {
                    ((AbstractFlightEffect) userMenu.getEffectAbilities().get(flightEffectAbilityKey)).disableFlight(userIn);
                }

                // Deplete the energy
                userMenu.depleteEnergy(this.energyConsumption);
            }

            // Play the dash sound
            SoundEvent dashSound = this.getDashSound(userIn);
            // A subclass may return null from getDashSound to make the dash silent.
            if (dashSound != null)
            {
                // Volume is 0.2F. Pitch is 0.8F plus 0.2F times the m_188501_ value.
                userIn.m_9236_()
                        .m_6263_(
                                null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), dashSound, SoundSource.PLAYERS, 0.2F, userIn.m_217043_().m_188501_() * 0.2F + 0.8F);
            }
        }
        // The velocity is replaced each tick, not added to, by the m_20154_ vector scaled by 3 on
        // every axis.
        Vec3 motion = userIn.m_20154_().m_82542_(3, 3, 3);
        userIn.m_20256_(motion);
    }

    @Override
    public void stop(LivingEntity userIn)
    {
        // Flight is re-enabled whether or not the dash tick was reached. The cast assumes the
        // effect under this key is an AbstractFlightEffect.
        super.stop(userIn);
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null)
        {
            if (userIn.m_9236_().m_5776_())
            {
                userMenu.getClientData().m_128473_(FLIYING_DASH_TAG.toString());
            }

            // Re-enable the flight
            if (userMenu.getEffectAbilities().containsKey(this.flightEffectAbilityKey))
            {
                ((AbstractFlightEffect) userMenu.getEffectAbilities().get(this.flightEffectAbilityKey)).enableFlight(userIn);
            }
        }
    }

    /**
     * Fixed per instance; userIn is ignored.
     */
    @Override
    public int getAbilityDuration(LivingEntity userIn)
    {
        return this.abilityDuration;
    }

    public int getCooldownDuration(LivingEntity userIn)
    {
        return 60;
    }

    public String getSensitiveKeyMappingName(LivingEntity userIn)
    {
        return "key.sprint";
    }

    /**
     * Possible unique sound event to play when the dash is done.
     *
     * @param userIn The user
     *
     * @return The {@link SoundEvent} to play
     */
    @Nullable
    public SoundEvent getDashSound(LivingEntity userIn)
    {
        return SoundEventsRegistry.DASH.get();
    }

    public abstract boolean isValidTransformation(@Nullable EntityType<?> transformationTypeIn);

    /**
     * Use this method to know if a player is doing a flying dash or not.
     *
     * @param userIn The user
     *
     * @return True is the user is doing a flying dash, false otherwise
     */
    public static boolean isFlyDashing(LivingEntity userIn)
    {
        // Always false when m_5776_ is false, since the tag is only written in that case.
        if (userIn.m_9236_().m_5776_())
        {
            UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
            if (userMenu != null)
            {
                return userMenu.getClientData().m_128441_(FLIYING_DASH_TAG.toString());
            }
        }
        return false;
    }
}
