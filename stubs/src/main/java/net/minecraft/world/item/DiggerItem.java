// Stand-in for Minecraft's DiggerItem: a tiered tool with an attack damage (mining itself is not modelled).
package net.minecraft.world.item;

import com.google.common.collect.Multimap;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class DiggerItem extends TieredItem
{
    private final float attackDamageBaseline;
    private final float attackSpeed;

    public DiggerItem(float attackDamageModifierIn, float attackSpeedModifierIn, Tier tierIn, Item.Properties propertiesIn)
    {
        super(tierIn, propertiesIn);
        this.attackDamageBaseline = attackDamageModifierIn + tierIn.m_6631_();
        this.attackSpeed = attackSpeedModifierIn;
    }

    /** getAttackDamage */
    public float m_41008_()
    {
        return this.attackDamageBaseline;
    }

    /** getDefaultAttributeModifiers: in the main hand, its attack damage and attack speed. */
    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slotIn)
    {
        return attackModifiers(slotIn, this.attackDamageBaseline, this.attackSpeed);
    }

    /** hurtEnemy: costs two durability. */
    @Override
    public boolean m_7579_(ItemStack stackIn, LivingEntity targetIn, LivingEntity attackerIn)
    {
        stackIn.m_41622_(2, attackerIn, (entity) -> { });
        return true;
    }
}
