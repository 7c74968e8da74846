// Stand-in for Blaze3D's VertexMultiConsumer: a consumer that sends every element to two consumers.
package com.mojang.blaze3d.vertex;

/**
 * Combines consumers.
 */
public class VertexMultiConsumer
{
    /** create: both consumers receive each vertex. */
    public static VertexConsumer m_86168_(VertexConsumer firstIn, VertexConsumer secondIn)
    {
        return new Double(firstIn, secondIn);
    }

    /** Two consumers fed together. */
    static class Double implements VertexConsumer
    {
        private final VertexConsumer first;
        private final VertexConsumer second;

        /**
         * This stub accepts the same consumer as both delegates, and that consumer then receives
         * every element twice. Minecraft's Double constructor throws IllegalArgumentException for
         * duplicate delegates.
         */
        Double(VertexConsumer firstIn, VertexConsumer secondIn)
        {
            this.first = firstIn;
            this.second = secondIn;
        }

        @Override
        public VertexConsumer m_5483_(double xIn, double yIn, double zIn)
        {
            this.first.m_5483_(xIn, yIn, zIn);
            this.second.m_5483_(xIn, yIn, zIn);
            return this;
        }

        @Override
        public VertexConsumer m_6122_(int redIn, int greenIn, int blueIn, int alphaIn)
        {
            this.first.m_6122_(redIn, greenIn, blueIn, alphaIn);
            this.second.m_6122_(redIn, greenIn, blueIn, alphaIn);
            return this;
        }

        @Override
        public VertexConsumer m_7421_(float uIn, float vIn)
        {
            this.first.m_7421_(uIn, vIn);
            this.second.m_7421_(uIn, vIn);
            return this;
        }

        @Override
        public VertexConsumer m_7122_(int uIn, int vIn)
        {
            this.first.m_7122_(uIn, vIn);
            this.second.m_7122_(uIn, vIn);
            return this;
        }

        @Override
        public VertexConsumer m_7120_(int uIn, int vIn)
        {
            this.first.m_7120_(uIn, vIn);
            this.second.m_7120_(uIn, vIn);
            return this;
        }

        @Override
        public VertexConsumer m_5601_(float xIn, float yIn, float zIn)
        {
            this.first.m_5601_(xIn, yIn, zIn);
            this.second.m_5601_(xIn, yIn, zIn);
            return this;
        }

        @Override
        public void m_5752_()
        {
            this.first.m_5752_();
            this.second.m_5752_();
        }

        @Override
        public void m_7404_(int redIn, int greenIn, int blueIn, int alphaIn)
        {
            this.first.m_7404_(redIn, greenIn, blueIn, alphaIn);
            this.second.m_7404_(redIn, greenIn, blueIn, alphaIn);
        }

        @Override
        public void m_141991_()
        {
            this.first.m_141991_();
            this.second.m_141991_();
        }
    }
}
