/*
 * Configures AbstractDinosaurSkin for the hybrid triceratops form with constants 1.7 and 0.6,
 * lower than the 3.00 and 0.80 the plain triceratops skin uses; only
 * EntitiesRegistry.HYBRID_TRICERATOPS is accepted.
 */
package fr.telberio.devilfruits.common.abilities.effect_abilities.ryu_ryu_no_mi_triceratops;

import fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts.AbstractDinosaurSkin;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class HybridTriceratopsDinosaurSkin extends AbstractDinosaurSkin {
    public static ResourceLocation ABILITY_KEY = new ResourceLocation("devilfruits", "hybrid_triceratops_dinosaur_skin");

    public HybridTriceratopsDinosaurSkin() {
        super(ABILITY_KEY,1.7D,0.6D);
    }

    @Override
    public boolean isValidTransformation(EntityType<?> transformationTypeIn) {
        // Reference comparison, so the plain TRICERATOPS type does not qualify here.
        return transformationTypeIn == EntitiesRegistry.HYBRID_TRICERATOPS.get();
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.RYU_RYU_NO_MI_TRICERATOPS;
    }
}
