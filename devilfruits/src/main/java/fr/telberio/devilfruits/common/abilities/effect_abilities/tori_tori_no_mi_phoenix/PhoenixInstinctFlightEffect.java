/*
 * Gives flight to users in the PHOENIX_INSTINCT transformation, gated by two PhoenixInstinct
 * toggles as well as the transformation type. Each tick it runs the superclass flight logic first.
 * If the inherited isFlightActive flag is then set, it pushes the flying form state into
 * PhoenixInstinct. Speed and idle wavering are lower than the full PHOENIX form's values.
 */
package fr.telberio.devilfruits.common.abilities.effect_abilities.tori_tori_no_mi_phoenix;

import fr.telberio.devilfruits.common.abilities.active_abilities.tori_tori_no_mi_phoenix.PhoenixInstinct;
import fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts.AbstractFlightEffect;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;

public class PhoenixInstinctFlightEffect extends AbstractFlightEffect {

    public static ResourceLocation KEY = new ResourceLocation("devilfruits", "phoenix_instinct_flight_effect");

    //CONSTRUCTOR
    public PhoenixInstinctFlightEffect() {
        super(KEY);
    }

    @Override
    public boolean canAbilityRun(LivingEntity userIn, EntityType<?> transformationTypeIn) {
        // All three conditions must hold: the per-user FLYING trigger toggle, the per-user WINGS
        // part toggle, and a transformation type of PHOENIX_INSTINCT.
        return PhoenixInstinct.TriggerAbilities.FLYING.isEnabled(userIn)
                && PhoenixInstinct.FlyingFormParts.WINGS.isEnabled(userIn)
                && transformationTypeIn == EntitiesRegistry.PHOENIX_INSTINCT.get();

    }

    @Override
    public void onTick(LivingEvent.LivingTickEvent eventIn) {
        // super.onTick runs first so that isFlightActive, read on the next line, reflects this
        // tick; this method only ever passes true, never false.
        super.onTick(eventIn);
        if (this.isFlightActive) PhoenixInstinct.setFlyingFormState(eventIn.getEntity(), true);
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.TORI_TORI_NO_MI_PHOENIX;
    }
    
    @Override
    public float getFlyingSpeed(LivingEntity userIn) {
        // m_20142_ raises the speed from 0.5 to 0.9, and also drops the wavering amplitude below
        // to 0.
        if (userIn.m_20142_()) return 0.9f;
        return 0.5f;
    }

    @Override
    public float getIdleWaveringAmplitude(LivingEntity userIn) {
        if (userIn.m_20142_()) return 0f;
        return 0.02f;
    }

    @Override
    public float getIdleTickCountFactor(LivingEntity userIn) {
        return 0.1f;
    }
}
