// Stand-in for Minecraft's EntityModelSet: bakes model parts from the layer definitions registered through Forge.
package net.minecraft.client.model.geom;

import java.util.function.Supplier;

import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraftforge.client.ForgeHooksClient;

/**
 * Bakes layers on demand from {@link ForgeHooksClient}'s layer definition registry.
 */
public class EntityModelSet
{
    /** bakeLayer: a fresh part tree from the registered definition. */
    public ModelPart m_171103_(ModelLayerLocation locationIn)
    {
        Supplier<LayerDefinition> definition = ForgeHooksClient.getLayerDefinitions().get(locationIn);
        if (definition == null)
        {
            throw new IllegalArgumentException("No model for layer " + locationIn);
        }
        return definition.get().m_171564_();
    }
}
