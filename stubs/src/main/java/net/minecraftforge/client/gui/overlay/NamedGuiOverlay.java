// Stand-in for Forge's NamedGuiOverlay: a GUI overlay identified by id.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

/**
 * A named overlay.
 */
public record NamedGuiOverlay(ResourceLocation id)
{
}
