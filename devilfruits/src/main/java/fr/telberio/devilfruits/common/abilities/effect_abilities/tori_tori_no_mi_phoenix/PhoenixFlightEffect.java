/*
 * Sets up flight for users in the PHOENIX transformation by returning fixed values from
 * AbstractFlightEffect's hooks. The speed and wavering hooks check m_20142_ first and KickBarrage
 * second, so m_20142_ wins when both hold. While KickBarrage is in use, the effect may also take
 * place on the ground.
 */
package fr.telberio.devilfruits.common.abilities.effect_abilities.tori_tori_no_mi_phoenix;

import fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts.AbstractFlightEffect;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.tori_tori_no_mi_phoenix.KickBarrage;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class PhoenixFlightEffect extends AbstractFlightEffect {

    public static ResourceLocation KEY = new ResourceLocation("devilfruits", "phoenix_flight_effect");

    //CONSTRUCTOR
    public PhoenixFlightEffect() {
        super(KEY);
    }

    @Override
    public boolean canAbilityRun(LivingEntity userIn, EntityType<?> transformationTypeIn) {
        return transformationTypeIn == EntitiesRegistry.PHOENIX.get();
    }

    @Override
    public boolean canTakePlaceOnGround(LivingEntity userIn) {
        // During KickBarrage, ground placement is allowed whatever the superclass rule says.
        if (KickBarrage.isUsingAbility(userIn)) return true;
        return super.canTakePlaceOnGround(userIn);
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.TORI_TORI_NO_MI_PHOENIX;
    }

    @Override
    public float getFlyingSpeed(LivingEntity userIn) {
        // The order matters: m_20142_ gives 1 even during KickBarrage, which would otherwise cut
        // the speed to 0.2; plain flight is 0.7.
        if (userIn.m_20142_()) return 1f;
        if (KickBarrage.isUsingAbility(userIn)) return 0.2f;
        return 0.7f;
    }

    @Override
    public float getIdleWaveringAmplitude(LivingEntity userIn) {
        // The amplitude is zero under m_20142_, KickBarrage damps it to 0.01, and the default is
        // 0.05.
        if (userIn.m_20142_()) return 0f;
        if (KickBarrage.isUsingAbility(userIn)) return 0.01f;
        return 0.05f;
    }

    @Override
    public float getIdleTickCountFactor(LivingEntity userIn) {
        return 0.1f;
    }
}
