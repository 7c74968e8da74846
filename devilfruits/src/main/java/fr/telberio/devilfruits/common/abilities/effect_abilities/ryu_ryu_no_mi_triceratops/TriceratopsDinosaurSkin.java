/*
 * Configures AbstractDinosaurSkin for the plain triceratops form with constants 3.00 and 0.80,
 * accepting only EntitiesRegistry.TRICERATOPS and reporting the triceratops fruit.
 */
package fr.telberio.devilfruits.common.abilities.effect_abilities.ryu_ryu_no_mi_triceratops;

import fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts.AbstractDinosaurSkin;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class TriceratopsDinosaurSkin extends AbstractDinosaurSkin {

    public static ResourceLocation ABILITY_KEY = new ResourceLocation("devilfruits", "triceratops_dinosaur_skin");

    public TriceratopsDinosaurSkin() {
        super(ABILITY_KEY,3.00D,0.80D);
    }

    @Override
    public boolean isValidTransformation(EntityType<?> transformationTypeIn) {
        // Reference comparison with the registered type; the hybrid form has its own skin class.
        return transformationTypeIn == EntitiesRegistry.TRICERATOPS.get();
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.RYU_RYU_NO_MI_TRICERATOPS;
    }
}
