// Stand-in for Minecraft's MapRenderer: map drawing is a no-op.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

/**
 * Draws maps (no-op).
 */
public class MapRenderer
{
    /** render */
    public void m_168771_(PoseStack poseStackIn, MultiBufferSource bufferSourceIn, int mapIdIn, MapItemSavedData mapDataIn, boolean activeIn, int packedLightIn)
    {
    }
}
