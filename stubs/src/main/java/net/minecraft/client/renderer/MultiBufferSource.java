// Stand-in for Minecraft's MultiBufferSource: gives a vertex consumer per render type; the immediate source keeps one builder per type.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

/**
 * Source of vertex consumers by render type.
 */
public interface MultiBufferSource
{
    /** getBuffer */
    VertexConsumer m_6299_(RenderType renderTypeIn);

    /** immediate */
    static BufferSource m_109898_(BufferBuilder builderIn)
    {
        return new BufferSource(builderIn, new HashMap<>());
    }

    /**
     * A source that hands out builders and ends batches (nothing is drawn).
     */
    class BufferSource implements MultiBufferSource
    {
        protected final BufferBuilder f_109904_;
        protected final Map<RenderType, BufferBuilder> f_109905_;

        protected BufferSource(BufferBuilder builderIn, Map<RenderType, BufferBuilder> fixedBuffersIn)
        {
            this.f_109904_ = builderIn;
            this.f_109905_ = fixedBuffersIn;
        }

        /** immediate, reachable through the nested class as the mod calls it. */
        public static BufferSource m_109898_(BufferBuilder builderIn)
        {
            return MultiBufferSource.m_109898_(builderIn);
        }

        @Override
        public VertexConsumer m_6299_(RenderType renderTypeIn)
        {
            return this.f_109905_.getOrDefault(renderTypeIn, this.f_109904_);
        }

        /** endBatch */
        public void m_109911_()
        {
        }

    }
}
