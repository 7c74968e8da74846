/*
 * Configures AbstractDinosaurSkin for the allosaurus transformation only, passing its key with the
 * constants 2.00 and 0.70; isValidTransformation accepts nothing but the
 * EntitiesRegistry.ALLOSAURUS type.
 */
package fr.telberio.devilfruits.common.abilities.effect_abilities.ryu_ryu_no_mi_allosaurus;

import fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts.AbstractDinosaurSkin;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class AllosaurusDinosaurSkin extends AbstractDinosaurSkin {

    /**
     * Key under which this ability is identified and passed to the base class.
     */
    public static ResourceLocation ABILITY_KEY = new ResourceLocation("devilfruits","allosaurus_dinosaur_skin");

    public AllosaurusDinosaurSkin() {
        super(ABILITY_KEY, 2.00D, 0.70F);
    }

    @Override
    public boolean isValidTransformation(EntityType<?> transformationTypeIn) {
        // Reference comparison with the registered entry's type, so every other transformation
        // type is rejected.
        return transformationTypeIn == EntitiesRegistry.ALLOSAURUS.get();
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return null;
    }
}
