/*
 * Raises a user's movement speed step by step while m_20142_ holds on them, up to a full bonus,
 * and drops it to zero when it stops holding. onTick grows currentMomentum from 0 to 1 in
 * increaseGap steps spaced by increaseIntervalInTick. It then writes fullSpeedIncrease times
 * momentum as an add-to-base speed modifier under ADD_SPEED_KEY. canTakePlace removes that
 * modifier whenever the transformation check or the parent check fails.
 */
package fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts;

import fr.telberio.devilfruits.common.abilities.effect_abilities.AbstractDevilFruitEffectAbility;
import fr.telberio.speedscore.common.abilities.effect_abilities.interfaces.ITickEffect;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.dependencies.geckolib.common.abilities.active_abilities.interfaces.ITransformation;
import fr.telberio.speedscore.common.helpers.EntityHelper;
import fr.telberio.speedscore.common.helpers.MathHelper;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;

public abstract class AbstractMomentumEffect extends AbstractDevilFruitEffectAbility implements ITickEffect {

    /**
     * Modifier name built from the ability key, so each ability's bonus has its own entry in the
     * stats controller.
     */
    protected final String ADD_SPEED_KEY;

    protected double fullSpeedIncrease;
    protected int increaseIntervalInTick;
    protected double increaseGap;

    /**
     * Value of f_19797_ at the last momentum step.
     */
    protected int lastIncreaseTick = 0;
    /**
     * Fraction of fullSpeedIncrease applied, kept between 0 and 1 by the clamp.
     */
    protected double currentMomentum = 0;

    public AbstractMomentumEffect(ResourceLocation abilityEffectKeyIn, double fullSpeedIncreaseIn, int increaseIntervalInTickIn, double increaseGapIn) {
        super(abilityEffectKeyIn);

        this.fullSpeedIncrease = fullSpeedIncreaseIn;
        this.increaseIntervalInTick = increaseIntervalInTickIn;
        this.increaseGap = increaseGapIn;

        this.ADD_SPEED_KEY = abilityEffectKeyIn.toString() + "_add_speed_key";
    }

    @Override
    public boolean canTakePlace(LivingEntity userIn){
        boolean canTakePlace = isValidTransformation(ITransformation.getTransformation(userIn)) && super.canTakePlace(userIn);
        // Removing the modifier here keeps the speed bonus from staying on the user once the
        // effect no longer applies.
        if (!canTakePlace) {
            UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
            if (userMenu != null) {
                userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.MOVEMENT_SPEED, ADD_SPEED_KEY);
            }
        }
        return canTakePlace;
    }

    public void onTick(LivingEvent.LivingTickEvent eventIn) {
        LivingEntity user = eventIn.getEntity();
        UserMenuInterface userMenu = user.getCapability(UserMenuProvider.USER_MENU).orElse(null);

        if (user.m_20142_()) {
            // Because of Math.abs, a counter lower than lastIncreaseTick still counts as elapsed
            // time. For example, a gap of 0.25 and an interval of 10 reach full momentum after
            // four steps, each more than 10 ticks apart.
            if (Math.abs(user.f_19797_-lastIncreaseTick) > increaseIntervalInTick) {
                lastIncreaseTick = user.f_19797_;
                currentMomentum = MathHelper.clamp(currentMomentum + increaseGap, 0.0, 1.0);
            }
        } else {
            // Momentum restarts from zero whenever m_20142_ is false.
            currentMomentum = 0;
        }
        if (userMenu != null) {
            // For example, fullSpeedIncrease 0.2 at momentum 0.5 adds 0.1. The modifier is sent
            // every tick, with a value of 0 when m_20142_ is false.
            double speedAdderValue = user.m_20142_() ? (fullSpeedIncrease*currentMomentum) : 0;
            EntityHelper.StatsController.Modifier speedAdderModifier = new EntityHelper.StatsController.Modifier(ADD_SPEED_KEY, speedAdderValue, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE);
            userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.MOVEMENT_SPEED, speedAdderModifier);
        }
    }

    @Override
    public CompoundTag serialize() {
        CompoundTag serializedData = super.serialize();
        serializedData.m_128405_("lastIncreaseTick", this.lastIncreaseTick);
        serializedData.m_128347_("currentMomentum", this.currentMomentum);
        return serializedData;
    }
    @Override
    public void deserialize(CompoundTag nbtIn) {
        super.deserialize(nbtIn);
        this.lastIncreaseTick = nbtIn.m_128451_("lastIncreaseTick");
        this.currentMomentum = nbtIn.m_128459_("currentMomentum");
    }

    /**
     * Subclasses decide which transformation type, possibly null, lets the effect run.
     */
    public abstract boolean isValidTransformation(@Nullable EntityType<?> entityTypeIn);
}
