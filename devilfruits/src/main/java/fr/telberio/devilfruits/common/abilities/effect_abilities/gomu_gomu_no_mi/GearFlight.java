/*
 * Sets up a flight effect for the Gomu Gomu no Mi fruit. canAbilityRun accepts only the BOUNDMAN
 * transformation type. The effect hands AbstractFlightEffect a fixed idle tick factor of 0.5 and
 * an idle wavering amplitude of 0.1.
 */
package fr.telberio.devilfruits.common.abilities.effect_abilities.gomu_gomu_no_mi;

import fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts.AbstractFlightEffect;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class GearFlight extends AbstractFlightEffect
{
    public static final ResourceLocation KEY = new ResourceLocation("devilfruits", "gomu_gear_flight");

    public GearFlight()
    {
        super(KEY);
    }

    @Override
    public boolean canAbilityRun(LivingEntity userIn, EntityType<?> transformationTypeIn)
    {
        return transformationTypeIn == EntitiesRegistry.BOUNDMAN.get();
    }

    @Override
    public float getFlyingSpeed(LivingEntity userIn)
    {
        // Speed depends only on m_20142_(): 0.80 when it returns true, otherwise 0.2, which is
        // four times slower.
        return userIn.m_20142_() ? 0.80F : 0.2F;
    }

    @Override
    public float getIdleTickCountFactor(LivingEntity userIn){return 0.5F;}

    @Override
    public float getIdleWaveringAmplitude(LivingEntity userIn){return 0.1F;}

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn)
    {
        return DevilFruit.DevilFruitEnum.GOMU_GOMU_NO_MI;
    }
}
