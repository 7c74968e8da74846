// Stand-in for Minecraft's RenderBuffers: owns the main buffer source.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;

/**
 * The client's buffers.
 */
public class RenderBuffers
{
    private final MultiBufferSource.BufferSource bufferSource = MultiBufferSource.m_109898_(new BufferBuilder(256));

    /** bufferSource */
    public MultiBufferSource.BufferSource m_110104_()
    {
        return this.bufferSource;
    }
}
