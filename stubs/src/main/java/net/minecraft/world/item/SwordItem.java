// Stand-in for Minecraft's SwordItem: a tiered weapon whose damage is its bonus plus the tier's.
package net.minecraft.world.item;

import com.google.common.collect.Multimap;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class SwordItem extends TieredItem
{
    private final float attackDamage;
    private final float attackSpeed;

    public SwordItem(Tier tierIn, int attackDamageModifierIn, float attackSpeedModifierIn, Item.Properties propertiesIn)
    {
        super(tierIn, propertiesIn);
        this.attackDamage = (float) attackDamageModifierIn + tierIn.m_6631_();
        this.attackSpeed = attackSpeedModifierIn;
    }

    /** getDamage */
    public float m_43299_()
    {
        return this.attackDamage;
    }

    /** getDefaultAttributeModifiers: in the main hand, its attack damage and attack speed. */
    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slotIn)
    {
        return attackModifiers(slotIn, this.attackDamage, this.attackSpeed);
    }

    /** hurtEnemy: costs one durability. */
    @Override
    public boolean m_7579_(ItemStack stackIn, LivingEntity targetIn, LivingEntity attackerIn)
    {
        stackIn.m_41622_(1, attackerIn, (entity) -> { });
        return true;
    }
}
