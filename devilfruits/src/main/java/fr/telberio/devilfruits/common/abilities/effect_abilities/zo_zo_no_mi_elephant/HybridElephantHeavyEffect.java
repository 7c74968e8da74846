/*
 * Heavy-effect variant for the hybrid elephant form, built like the full-form version but with its
 * own key and tuning. It applies only while the user's transformation is the registered hybrid
 * elephant, and it is tied to the same elephant fruit.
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
public class HybridElephantHeavyEffect extends AbstractHeavyEffect
{
    public static ResourceLocation ABILITY_KEY = new ResourceLocation("devilfruits", "hybrid_elephant_heavy_effect");

    public HybridElephantHeavyEffect()
    {
        // Same first value as the full elephant form (10F) but lower second and third ones (1.5F
        // and 3 versus 2F and 4).
        super(ABILITY_KEY, 10F, 1.5F, 3);
    }

    @Override
    public boolean canTakePlace(LivingEntity userIn)
    {
        return ITransformation.getTransformation(userIn) == EntitiesRegistry.HYBRID_ELEPHANT.get() && super.canTakePlace(userIn);
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn)
    {
        return DevilFruit.DevilFruitEnum.ZO_ZO_NO_MI_ELEPHANT;
    }
}
