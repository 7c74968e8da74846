// Stand-in for Minecraft's Mob: a living entity with hand and armour items, a target, and a melee attack.
package net.minecraft.world.entity;

import java.util.Arrays;

import javax.annotation.Nullable;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

/** A mob: equipment in plain slots, an attack target and {@link #m_7327_} melee hits. No AI here. */
public abstract class Mob extends LivingEntity
{
    private final ItemStack[] equipment = new ItemStack[EquipmentSlot.values().length];
    @Nullable
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> entityTypeIn, Level levelIn)
    {
        super(entityTypeIn, levelIn);
        Arrays.fill(this.equipment, ItemStack.f_41583_);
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

    /** setTarget: LivingChangeTargetEvent may change or cancel the new target. */
    public void m_6710_(@Nullable LivingEntity targetIn)
    {
        LivingChangeTargetEvent event = new LivingChangeTargetEvent(this, targetIn, LivingChangeTargetEvent.LivingTargetType.MOB_TARGET);
        if (!MinecraftForge.EVENT_BUS.post(event))
        {
            this.target = event.getNewTarget();
        }
    }

    /** getTarget */
    @Nullable
    public LivingEntity m_5448_()
    {
        return this.target;
    }

    /** doHurtTarget: hits the target for the ATTACK_DAMAGE attribute (the held weapon's modifiers included) as a mob attack. */
    public boolean m_7327_(Entity targetIn)
    {
        float damage = (float) this.m_21133_(Attributes.f_22281_);
        return targetIn.m_6469_(this.m_269291_().m_269333_(this), damage);
    }
}
