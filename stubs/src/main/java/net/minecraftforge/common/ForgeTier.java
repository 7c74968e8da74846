// Stand-in for Forge's ForgeTier: a tool tier built from plain values.
package net.minecraftforge.common;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;

/**
 * Returns each constructor value unchanged from the Tier getters.
 */
public class ForgeTier implements Tier
{
    private final int level;
    private final int uses;
    private final float speed;
    private final float attackDamageBonus;
    private final int enchantmentValue;
    @Nullable
    private final TagKey<Block> tag;
    private final Supplier<Ingredient> repairIngredient;

    public ForgeTier(int levelIn, int usesIn, float speedIn, float attackDamageBonusIn, int enchantmentValueIn,
            @Nullable TagKey<Block> tagIn, Supplier<Ingredient> repairIngredientIn)
    {
        this.level = levelIn;
        this.uses = usesIn;
        this.speed = speedIn;
        this.attackDamageBonus = attackDamageBonusIn;
        this.enchantmentValue = enchantmentValueIn;
        this.tag = tagIn;
        this.repairIngredient = repairIngredientIn;
    }

    /** getUses */
    public int m_6609_()
    {
        return this.uses;
    }

    /** getSpeed */
    public float m_6624_()
    {
        return this.speed;
    }

    /** getAttackDamageBonus */
    public float m_6631_()
    {
        return this.attackDamageBonus;
    }

    /** getLevel */
    public int m_6604_()
    {
        return this.level;
    }

    /** getEnchantmentValue */
    public int m_6601_()
    {
        return this.enchantmentValue;
    }

    /** getRepairIngredient */
    public Ingredient m_6282_()
    {
        // Calls the supplier on each call, unlike Forge's ForgeTier, which wraps it in a
        // LazyLoadedValue and resolves it only once.
        return this.repairIngredient.get();
    }

    /**
     * Blocks this tier is required for (Forge), may be null.
     */
    @Nullable
    public TagKey<Block> getTag()
    {
        return this.tag;
    }
}
