/*
 * Launches a phoenix user into flight from either the full phoenix or the instinct transformation,
 * on top of the shared take-off logic in AbstractTakeOff. After the base start, start picks the
 * flight effect key from the current transformation, using the instinct key for instinct and the
 * full phoenix key otherwise. In instinct it also forces the flying form on. The chosen key, held
 * in flightEffectAbilityKey, then decides the upward motion strength.
 */
package fr.telberio.devilfruits.common.abilities.trigger_abilities.tori_tori_no_mi_phoenix;

import fr.telberio.devilfruits.common.abilities.active_abilities.tori_tori_no_mi_phoenix.PhoenixInstinct;
import fr.telberio.devilfruits.common.abilities.active_abilities.tori_tori_no_mi_phoenix.PhoenixTransformation;
import fr.telberio.devilfruits.common.abilities.effect_abilities.tori_tori_no_mi_phoenix.PhoenixFlightEffect;
import fr.telberio.devilfruits.common.abilities.effect_abilities.tori_tori_no_mi_phoenix.PhoenixInstinctFlightEffect;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.abstracts.AbstractTakeOff;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.speedscore.common.dependencies.geckolib.common.abilities.active_abilities.interfaces.ITransformation;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class PhoenixTakeOff extends AbstractTakeOff {

    public static ResourceLocation KEY = new ResourceLocation("devilfruits", "phoenix_take_off");

    public PhoenixTakeOff() {
        super(KEY, 4, 20, 10.0F, PhoenixFlightEffect.KEY);
    }

    @Override
    public boolean canBeStarted(LivingEntity userIn) {
        // The take-off toggle of either form is enough, provided the base checks pass.
        return (PhoenixTransformation.TriggerAbilities.TAKE_OFF.isEnabled(userIn) ||
                PhoenixInstinct.TriggerAbilities.TAKE_OFF.isEnabled(userIn)) &&
                super.canBeStarted(userIn);
    }

    @Override
    public void start(LivingEntity userIn) {
        super.start(userIn);
        EntityType<?> transformationType = ITransformation.getTransformation(userIn);
        // Any transformation other than instinct falls back to the full phoenix flight effect.
        if(transformationType == EntitiesRegistry.PHOENIX_INSTINCT.get()) {
            this.flightEffectAbilityKey = PhoenixInstinctFlightEffect.KEY;
            PhoenixInstinct.setFlyingFormState(userIn, true);
        } else {
            this.flightEffectAbilityKey = PhoenixFlightEffect.KEY;
        }
    }

    @Override
    public float getYMotionStrength(LivingEntity userIn) {
        // An instinct take-off without wings gets a fixed upward strength of 0.5 instead of the
        // base value. The reference comparison works because start assigns this very static key.
        if(this.flightEffectAbilityKey == PhoenixInstinctFlightEffect.KEY && !PhoenixInstinct.FlyingFormParts.WINGS.isEnabled(userIn)) {
            return 0.5F;
        }
        return super.getYMotionStrength(userIn);
    }

    @Override
    public boolean isValidTransformation(EntityType<?> transformationTypeIn) {
        return transformationTypeIn == EntitiesRegistry.PHOENIX.get() || transformationTypeIn == EntitiesRegistry.PHOENIX_INSTINCT.get();
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.TORI_TORI_NO_MI_PHOENIX;
    }
}
