/*
 * Configures AbstractHeavyEffect for the plain triceratops form with key, 8, 3.5 and 6, the same
 * constants the allosaurus variant uses, and lets the base checks run only in that form.
 */
package fr.telberio.devilfruits.common.abilities.effect_abilities.ryu_ryu_no_mi_triceratops;

import fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts.AbstractHeavyEffect;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.speedscore.common.dependencies.geckolib.common.abilities.active_abilities.interfaces.ITransformation;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class TriceratopsHeavyEffect extends AbstractHeavyEffect {
    public static ResourceLocation ABILITY_KEY = new ResourceLocation("devilfruits", "triceratops_heavy_effect");

    public TriceratopsHeavyEffect() {
        super(ABILITY_KEY, 8f, 3.5f, 6);
    }

    @Override
    public boolean canTakePlace(LivingEntity userIn) {
        // The form test short-circuits, so super.canTakePlace is never consulted for the hybrid or
        // any other transformation.
        return ITransformation.getTransformation(userIn) == EntitiesRegistry.TRICERATOPS.get() && super.canTakePlace(userIn);
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.RYU_RYU_NO_MI_TRICERATOPS;
    }
}
