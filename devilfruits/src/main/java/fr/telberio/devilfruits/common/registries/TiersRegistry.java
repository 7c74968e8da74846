/*
 * Registers two custom tool tiers with Forge's tier sorting, which fixes each tier's rank among
 * the vanilla tiers when this class loads.
 */
package fr.telberio.devilfruits.common.registries;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.ForgeTier;
import net.minecraftforge.common.TierSortingRegistry;

@SuppressWarnings("unused")
public class TiersRegistry
{
    /**
     * The ForgeTier arguments are level, uses, speed, attack bonus, enchantability, tag and repair
     * ingredient. ICE is sorted after diamond and before netherite.
     */
    public static final Tier ICE = TierSortingRegistry.registerTier(
            new ForgeTier(3, 5, 8f, 3f, 10, null, () -> Ingredient.m_151265_()),
            new ResourceLocation("devilfruits", "ice_tier"), List.of(Tiers.DIAMOND), List.of(Tiers.NETHERITE));
    /**
     * LIGHT is sorted after netherite and has an empty before list, so no tier is placed above it
     * here.
     */
    public static final Tier LIGHT = TierSortingRegistry.registerTier(
            new ForgeTier(3, -1, 13f, 10f, 0, null, () -> Ingredient.m_151265_()),
            new ResourceLocation("devilfruits", "light_tier"), List.of(Tiers.NETHERITE), List.of());
}
