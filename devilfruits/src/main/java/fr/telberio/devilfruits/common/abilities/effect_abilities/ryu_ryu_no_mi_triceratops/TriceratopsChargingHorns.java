/*
 * Configures AbstractChargingCreature with key, 0.5 and 2.0, valid only for the plain
 * EntitiesRegistry.TRICERATOPS type and reporting the triceratops fruit.
 */
package fr.telberio.devilfruits.common.abilities.effect_abilities.ryu_ryu_no_mi_triceratops;

import fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts.AbstractChargingCreature;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class TriceratopsChargingHorns extends AbstractChargingCreature {
    public static ResourceLocation ABILITY_KEY = new ResourceLocation("devilfruits","triceratops_charging_horns");

    public TriceratopsChargingHorns() {
        super(ABILITY_KEY,0.5,2.0F);
    }

    @Override
    public boolean isValidTransformation(EntityType<?> transformationTypeIn) {
        // Reference comparison, so HYBRID_TRICERATOPS does not enable this ability.
        return transformationTypeIn == EntitiesRegistry.TRICERATOPS.get();
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.RYU_RYU_NO_MI_TRICERATOPS;
    }
}
