/*
 * Hovering flight for Pika Pika no Mi users, with a flying speed of 0. It runs while the user is
 * not in the m_20142_ state and either the Light Form elemental form is active or Sacred Jewels is
 * in use. It supplies fixed idle tuning values to the flight base class.
 */
package fr.telberio.devilfruits.common.abilities.effect_abilities.pika_pika_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.pika_pika_no_mi.LightForm;
import fr.telberio.devilfruits.common.abilities.active_abilities.pika_pika_no_mi.SacredJewels;
import fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts.AbstractFlightEffect;
import fr.telberio.devilfruits.common.items.DevilFruit;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class LightStationaryFlight extends AbstractFlightEffect {
    public static final ResourceLocation KEY = new ResourceLocation("devilfruits", "light_form_stationary_flight");

    public LightStationaryFlight() {
        super(KEY);
    }

    @Override
    public boolean canAbilityRun(LivingEntity userIn, EntityType<?> transformationTypeIn) {
        // Either source is enough to allow flight, but the m_20142_ check blocks it in both cases.
        return !userIn.m_20142_() && ((LightForm.isElementalFormActive(userIn, LightForm.KEY)
                || SacredJewels.isUsingAbility(userIn)));
    }

    @Override
    public float getFlyingSpeed(LivingEntity userIn) {
        // A speed of 0 keeps this flight stationary.
        return 0f;
    }

    @Override
    public float getIdleTickCountFactor(LivingEntity userIn) {
        // Fixed values handed to the base class's idle motion for every user.
        return 0.3f;
    }

    @Override
    public float getIdleWaveringAmplitude(LivingEntity userIn) {
        return 0.005f;
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.PIKA_PIKA_NO_MI;
    }
}
