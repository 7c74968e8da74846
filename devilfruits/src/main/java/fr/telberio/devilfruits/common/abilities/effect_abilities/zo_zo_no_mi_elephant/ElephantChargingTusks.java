/*
 * Plugs the elephant form into the shared charging-creature ability. The parent gets this key and
 * two fixed tuning values, only the registered elephant entity type counts as a valid
 * transformation, and the ability always belongs to the elephant fruit.
 */
package fr.telberio.devilfruits.common.abilities.effect_abilities.zo_zo_no_mi_elephant;

import fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts.AbstractChargingCreature;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

/**
 * @see AbstractChargingCreature
 */
public class ElephantChargingTusks extends AbstractChargingCreature
{
    public static ResourceLocation ABILITY_KEY = new ResourceLocation("devilfruits", "elephant_charging_tusks");

    public ElephantChargingTusks()
    {
        super(ABILITY_KEY, 0.3D, 1.0F);
    }

    @Override
    public boolean isValidTransformation(EntityType<?> transformationTypeIn)
    {
        // Reference check against the registered type. A null argument or any other form, the
        // hybrid elephant included, is rejected.
        return transformationTypeIn == EntitiesRegistry.ELEPHANT.get();
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn)
    {
        return DevilFruit.DevilFruitEnum.ZO_ZO_NO_MI_ELEPHANT;
    }
}
