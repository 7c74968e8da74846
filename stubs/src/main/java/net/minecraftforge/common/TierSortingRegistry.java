// Stand-in for Forge's TierSortingRegistry: named tool tiers with their ordering constraints (after / before other tiers).
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Tier;

public class TierSortingRegistry
{
    private static final Map<ResourceLocation, Tier> TIERS = new LinkedHashMap<>();
    private static final Map<Tier, List<Object>> AFTER = new LinkedHashMap<>();
    private static final Map<Tier, List<Object>> BEFORE = new LinkedHashMap<>();

    private TierSortingRegistry()
    {
    }

    /**
     * Registers a tier under a name; {@code afterIn}/{@code beforeIn} hold tiers or tier names.
     *
     * @return the tier given
     */
    public static synchronized Tier registerTier(Tier tierIn, ResourceLocation nameIn, List<Object> afterIn, List<Object> beforeIn)
    {
        if (TIERS.containsKey(nameIn))
        {
            throw new IllegalStateException("Duplicate tier name " + nameIn);
        }
        TIERS.put(nameIn, tierIn);
        AFTER.put(tierIn, Collections.unmodifiableList(new ArrayList<>(afterIn)));
        BEFORE.put(tierIn, Collections.unmodifiableList(new ArrayList<>(beforeIn)));
        return tierIn;
    }

    public static synchronized Tier byName(ResourceLocation nameIn)
    {
        return TIERS.get(nameIn);
    }
}
