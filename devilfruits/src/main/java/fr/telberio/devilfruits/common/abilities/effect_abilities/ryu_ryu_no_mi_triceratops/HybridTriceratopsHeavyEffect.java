/*
 * Configures AbstractHeavyEffect for the hybrid triceratops form with key, 10, 1.7 and 4, and
 * allows it only when the user is in that form and not flying under HeliceratopsEffect's key.
 */
package fr.telberio.devilfruits.common.abilities.effect_abilities.ryu_ryu_no_mi_triceratops;

import fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts.AbstractFlightEffect;
import fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts.AbstractHeavyEffect;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.speedscore.common.dependencies.geckolib.common.abilities.active_abilities.interfaces.ITransformation;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class HybridTriceratopsHeavyEffect extends AbstractHeavyEffect {
    public static ResourceLocation ABILITY_KEY = new ResourceLocation("devilfruits", "hybrid_triceratops_heavy_effect");

    public HybridTriceratopsHeavyEffect() {
        super(ABILITY_KEY, 10f, 1.7f, 4);
    }

    @Override
    public boolean canTakePlace(LivingEntity userIn) {
        // Checks run left to right and short-circuit: while HeliceratopsEffect reports flight the
        // heavy effect is refused before the form or base checks run, so the two effects never
        // apply together.
        return !AbstractFlightEffect.isFlying(userIn, HeliceratopsEffect.KEY) && ITransformation.getTransformation(userIn) == EntitiesRegistry.HYBRID_TRICERATOPS.get() && super.canTakePlace(userIn);
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.RYU_RYU_NO_MI_TRICERATOPS;
    }
}
