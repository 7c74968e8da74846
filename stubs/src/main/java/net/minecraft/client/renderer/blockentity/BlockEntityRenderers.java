// Stand-in for Minecraft's BlockEntityRenderers: the static registry of block entity renderer providers, filled by Forge's RegisterRenderers event.
package net.minecraft.client.renderer.blockentity;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Block entity renderer providers by type.
 */
public class BlockEntityRenderers
{
    private static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();

    /** register */
    public static <T extends BlockEntity> void m_173590_(BlockEntityType<? extends T> typeIn, BlockEntityRendererProvider<T> providerIn)
    {
        PROVIDERS.put(typeIn, providerIn);
    }

    /** The registered providers (read-only view). */
    public static Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> getProviders()
    {
        return Collections.unmodifiableMap(PROVIDERS);
    }
}
