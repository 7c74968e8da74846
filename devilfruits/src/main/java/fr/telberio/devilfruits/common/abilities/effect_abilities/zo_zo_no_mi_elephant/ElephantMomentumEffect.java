/*
 * Applies the shared momentum effect to the full elephant form only. The parent receives this key
 * and three fixed tuning values, and the transformation check and fruit lookup below decide who it
 * belongs to.
 */
package fr.telberio.devilfruits.common.abilities.effect_abilities.zo_zo_no_mi_elephant;

import fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts.AbstractMomentumEffect;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

/**
 * @see AbstractMomentumEffect
 */
public class ElephantMomentumEffect extends AbstractMomentumEffect
{
    public static ResourceLocation ABILITY_KEY = new ResourceLocation("devilfruits", "elephant_momentum");

    public ElephantMomentumEffect()
    {
        super(ABILITY_KEY, 0.098D, 10, 0.05D);
    }

    @Override
    public boolean isValidTransformation(EntityType<?> transformationTypeIn)
    {
        // Only the registered elephant type passes; a null argument or any other type compares
        // false.
        return transformationTypeIn == EntitiesRegistry.ELEPHANT.get();
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn)
    {
        return DevilFruit.DevilFruitEnum.ZO_ZO_NO_MI_ELEPHANT;
    }
}
