// Stand-in for Minecraft's ArmorStand: a living entity holding equipment, with the marker flag.
package net.minecraft.world.entity.decoration;

import java.util.Arrays;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** An armour stand: equipment slots, never a sweep target when it is a marker. */
public class ArmorStand extends LivingEntity
{
    private final ItemStack[] equipment = new ItemStack[EquipmentSlot.values().length];
    private boolean marker;

    public ArmorStand(EntityType<? extends ArmorStand> entityTypeIn, Level levelIn)
    {
        super(entityTypeIn, levelIn);
        Arrays.fill(this.equipment, ItemStack.f_41583_);
    }

    /** isMarker */
    public boolean m_31677_()
    {
        return this.marker;
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slotIn)
    {
        return this.equipment[slotIn.ordinal()];
    }

    @Override
    public void m_8061_(EquipmentSlot slotIn, ItemStack stackIn)
    {
        this.equipment[slotIn.ordinal()] = stackIn;
    }

    @Override
    public Iterable<ItemStack> m_6168_()
    {
        return Arrays.asList(this.equipment).subList(EquipmentSlot.FEET.ordinal(), this.equipment.length);
    }

    @Override
    public HumanoidArm m_5737_()
    {
        return HumanoidArm.RIGHT;
    }
}
