/*
 * Configures AbstractHeavyEffect for the allosaurus form with key, 8, 3.5 and 6, and narrows
 * canTakePlace so the base checks run only while the user's current transformation is
 * EntitiesRegistry.ALLOSAURUS.
 */
package fr.telberio.devilfruits.common.abilities.effect_abilities.ryu_ryu_no_mi_allosaurus;

import fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts.AbstractHeavyEffect;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.speedscore.common.dependencies.geckolib.common.abilities.active_abilities.interfaces.ITransformation;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class AllosaurusHeavyEffect extends AbstractHeavyEffect {

    public static ResourceLocation ABILITY_KEY = new ResourceLocation("devilfruits", "allosaurus_heavy_effect");

    public AllosaurusHeavyEffect() {
        super(ABILITY_KEY, 8f, 3.5f, 6);
    }

    @Override
    public boolean canTakePlace(LivingEntity userIn) {
        // The transformation test comes first and short-circuits, so super.canTakePlace is never
        // consulted for users in any other form.
        return ITransformation.getTransformation(userIn) == EntitiesRegistry.ALLOSAURUS.get() && super.canTakePlace(userIn);
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return null;
    }
}
