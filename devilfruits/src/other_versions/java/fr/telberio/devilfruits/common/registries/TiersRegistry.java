/*
 * Registers two custom tool tiers with TierSortingRegistry when the class loads, placing each
 * between the tiers listed below and above it.
 */
package fr.telberio.devilfruits.common.registries;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.ForgeTier;
import net.minecraftforge.common.Tags;
import net.minecraftforge.common.TierSortingRegistry;

public class TiersRegistry {

    /**
     * Level 3, 5 uses, mining speed 8, attack bonus 3 and enchantability 10, sorted above diamond
     * and below netherite.
     */
    public static final Tier ICE = TierSortingRegistry.registerTier(
        new ForgeTier(3, 5, 8f, 3f, 10,
            BlockTags.f_144284_, () -> Ingredient.m_151265_()),
            new ResourceLocation("devilfruits", "ice_tier"),
            List.of(Tiers.DIAMOND), List.of(Tiers.NETHERITE));

    /**
     * Sorted above netherite, with no tier listed above it.
     */
    public static final Tier LIGHT = TierSortingRegistry.registerTier(
        new ForgeTier(3, -1, 13f, 10f, 0,
            Tags.Blocks.NEEDS_NETHERITE_TOOL, () -> Ingredient.m_151265_()),
            new ResourceLocation("devilfruits", "light_tier"),
            List.of(Tiers.NETHERITE), List.of());

}
