// Replacement for speedscore's CustomOutlineBufferSource, written from the mod's calls: a buffer source wrapper whose outline batch can be ended.
package fr.telberio.speedscore.client.layers;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;

/**
 * Outline buffer source over a main buffer source.
 */
public class CustomOutlineBufferSource implements MultiBufferSource
{
    private final MultiBufferSource.BufferSource bufferSource;
    private int endedBatches;

    public CustomOutlineBufferSource(MultiBufferSource.BufferSource bufferSourceIn)
    {
        this.bufferSource = bufferSourceIn;
    }

    @Override
    public VertexConsumer m_6299_(RenderType renderTypeIn)
    {
        return this.bufferSource.m_6299_(renderTypeIn);
    }

    /** Ends (flushes) the outline batch. */
    public void endOutlineBatch()
    {
        this.bufferSource.m_109911_();
        this.endedBatches++;
    }
}
