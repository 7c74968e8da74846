// Stand-in for Forge's IClientItemExtensions: client-side item hooks; the mod supplies a custom item renderer.
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;

/**
 * Client item extensions.
 */
public interface IClientItemExtensions
{
    /** DEFAULT: no custom behaviour. */
    IClientItemExtensions DEFAULT = new IClientItemExtensions()
    {
    };

    /** The renderer used for items with a custom model (the vanilla one by default). */
    default BlockEntityWithoutLevelRenderer getCustomRenderer()
    {
        Minecraft minecraft = Minecraft.m_91087_();
        return new BlockEntityWithoutLevelRenderer(minecraft.m_167982_(), minecraft.m_167973_());
    }
}
