// Stand-in for Minecraft's EntityRenderers: the static registry of renderer providers by entity type, filled by Forge's RegisterRenderers event.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/**
 * Renderer providers by entity type.
 */
public class EntityRenderers
{
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();

    /** register */
    public static <T extends Entity> void m_174036_(EntityType<? extends T> entityTypeIn, EntityRendererProvider<T> providerIn)
    {
        PROVIDERS.put(entityTypeIn, providerIn);
    }

    /** The registered providers (read-only view). */
    public static Map<EntityType<?>, EntityRendererProvider<?>> getProviders()
    {
        return java.util.Collections.unmodifiableMap(PROVIDERS);
    }

    /** createEntityRenderers: builds one renderer per registered provider. */
    public static Map<EntityType<?>, EntityRenderer<?>> m_174049_(EntityRendererProvider.Context contextIn)
    {
        Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
        PROVIDERS.forEach((entityTypeIn, providerIn) ->
        {
            try
            {
                renderers.put(entityTypeIn, providerIn.m_174009_(contextIn));
            }
            catch (Exception exceptionIn)
            {
                throw new IllegalArgumentException("Failed to create model for " + entityTypeIn, exceptionIn);
            }
        });
        return renderers;
    }
}
