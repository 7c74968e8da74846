// Stand-in for Minecraft's Tiers: the vanilla tool tiers the mod sorts its own tiers against, and wood (of the wooden tools its data names), with their vanilla numbers.
package net.minecraft.world.item;

import net.minecraft.world.item.crafting.Ingredient;

public enum Tiers implements Tier
{
    WOOD(0, 59, 2.0F, 0.0F, 15),
    DIAMOND(3, 1561, 8.0F, 3.0F, 10),
    NETHERITE(4, 2031, 9.0F, 4.0F, 15);

    private final int level;
    private final int uses;
    private final float speed;
    private final float damage;
    private final int enchantmentValue;

    Tiers(int levelIn, int usesIn, float speedIn, float damageIn, int enchantmentValueIn)
    {
        this.level = levelIn;
        this.uses = usesIn;
        this.speed = speedIn;
        this.damage = damageIn;
        this.enchantmentValue = enchantmentValueIn;
    }

    @Override
    public int m_6609_()
    {
        return this.uses;
    }

    @Override
    public float m_6624_()
    {
        return this.speed;
    }

    @Override
    public float m_6631_()
    {
        return this.damage;
    }

    @Override
    public int m_6604_()
    {
        return this.level;
    }

    @Override
    public int m_6601_()
    {
        return this.enchantmentValue;
    }

    /** Repair materials are not modelled: an empty ingredient. */
    @Override
    public Ingredient m_6282_()
    {
        return Ingredient.m_151265_();
    }
}
