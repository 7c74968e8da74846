// Stand-in for Minecraft's ModelManager: one placeholder baked model per requested location (the missing model for unknown ones).
package net.minecraft.client.resources.model;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.resources.ResourceLocation;

/**
 * Baked models by location. Extra models registered through Forge's ModelEvent.RegisterAdditional get
 * their own placeholder; others get the shared missing model.
 */
public class ModelManager
{
    private static final Set<ResourceLocation> ADDITIONAL_MODELS = new HashSet<>();
    private final Map<ResourceLocation, BakedModel> bakedRegistry = new HashMap<>();
    private final BakedModel missingModel = new Placeholder("builtin/missing");

    /** Records an extra model to load (used by ModelEvent.RegisterAdditional). */
    public static void addAdditionalModel(ResourceLocation locationIn)
    {
        ADDITIONAL_MODELS.add(locationIn);
    }

    /** getModel */
    public BakedModel m_119422_(ModelResourceLocation locationIn)
    {
        if (!ADDITIONAL_MODELS.contains(locationIn))
        {
            return this.missingModel;
        }
        return this.bakedRegistry.computeIfAbsent(locationIn, keyIn -> new Placeholder(keyIn.toString()));
    }

    /** getMissingModel */
    public BakedModel m_119409_()
    {
        return this.missingModel;
    }

    /** A model that only knows its name. */
    private static final class Placeholder implements BakedModel
    {
        private final String name;

        Placeholder(String nameIn)
        {
            this.name = nameIn;
        }

        @Override
        public ItemOverrides m_7343_()
        {
            return ItemOverrides.f_111734_;
        }

        @Override
        public String toString()
        {
            return "BakedModel[" + this.name + "]";
        }
    }
}
