/*
 * Restricts the shared heavy effect to users whose current transformation is the full elephant
 * form. The parent gets this key and three tuning values, and the elephant fruit is reported for
 * every user.
 */
package fr.telberio.devilfruits.common.abilities.effect_abilities.zo_zo_no_mi_elephant;

import fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts.AbstractHeavyEffect;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.speedscore.common.dependencies.geckolib.common.abilities.active_abilities.interfaces.ITransformation;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * @see AbstractHeavyEffect
 */
public class ElephantHeavyEffect extends AbstractHeavyEffect
{
    public static ResourceLocation ABILITY_KEY = new ResourceLocation("devilfruits", "elephant_heavy_effect");

    public ElephantHeavyEffect()
    {
        super(ABILITY_KEY, 10F, 2F, 4);
    }

    @Override
    public boolean canTakePlace(LivingEntity userIn)
    {
        // The form test runs first, so the parent's own conditions are only checked in elephant
        // form. The hybrid form fails here.
        return ITransformation.getTransformation(userIn) == EntitiesRegistry.ELEPHANT.get() && super.canTakePlace(userIn);
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn)
    {
        return DevilFruit.DevilFruitEnum.ZO_ZO_NO_MI_ELEPHANT;
    }
}
