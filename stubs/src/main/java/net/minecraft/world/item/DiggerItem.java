// Stand-in for Minecraft's DiggerItem: a tiered tool with an attack damage (mining itself is not modelled).
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;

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

    /** hurtEnemy: costs two durability. */
    @Override
    public boolean m_7579_(ItemStack stackIn, LivingEntity targetIn, LivingEntity attackerIn)
    {
        stackIn.m_41622_(2, attackerIn, (entity) -> { });
        return true;
    }
}
