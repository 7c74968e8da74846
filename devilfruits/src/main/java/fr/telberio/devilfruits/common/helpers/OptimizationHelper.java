package fr.telberio.devilfruits.common.helpers;

import net.minecraft.world.entity.EquipmentSlot;

/**
 * Caches arrays that would otherwise be copied on every call.
 */
public abstract class OptimizationHelper
{
    // Private constructor; getting rid of the default public no-special-parameter constructor
    private OptimizationHelper() {}

    private static final EquipmentSlot[] EQUIPMENT_SLOT_VALUES = EquipmentSlot.values();

    /**
     * EquipmentSlot.values() computed once: same size and order (the ScannedContainer slot indexes
     * rely on both). The array is shared, so callers must not modify it.
     */
    public static EquipmentSlot[] getEquipmentSlotValues()
    {
        return EQUIPMENT_SLOT_VALUES;
    }
}
