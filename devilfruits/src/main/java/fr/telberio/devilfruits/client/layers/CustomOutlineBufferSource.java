/*
 * Wraps a caller's buffer source so that every draw uses one chosen texture and, when the
 * resulting render type calls for it, also sends an outline copy into a private buffer source.
 * m_6299_ builds its render type from renderTypeTexture, so setRenderTypeTexture should run before
 * consumers are requested; endOutlineBatch is the only place m_109911_ is called on the outline
 * source.
 */
package fr.telberio.devilfruits.client.layers;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultedVertexConsumer;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexMultiConsumer;

import java.util.Optional;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

public class CustomOutlineBufferSource implements MultiBufferSource {
	private final BufferSource bufferSource;
	private final BufferSource outlineBufferSource = BufferSource.m_109898_(new BufferBuilder(256));
	private ResourceLocation renderTypeTexture = null;
	/**
	 * The four team channels start at 255 and no method changes them, so every outline vertex is
	 * coloured 255, 255, 255, 255.
	 */
	private int teamR = 255;
	private int teamG = 255;
	private int teamB = 255;
	private int teamA = 255;

	public CustomOutlineBufferSource(BufferSource bufferSourceIn) {
		this.bufferSource = bufferSourceIn;
	}

	public void setRenderTypeTexture(ResourceLocation renderTypeTextureIn) {
		renderTypeTexture = renderTypeTextureIn;
	}

	public VertexConsumer m_6299_(RenderType renderTypeIn) {
		// renderTypeIn is not used: with renderTypeTexture null the type is built from
		// TextureAtlas.f_118260_, otherwise from the set texture.
		RenderType pRenderType = RenderType.m_234338_(renderTypeTexture != null ? renderTypeTexture : TextureAtlas.f_118260_);

		// When m_5492_ is true the vertices go only to the outline source and never reach
		// bufferSource.
		if (pRenderType.m_5492_()) {
			VertexConsumer vertexconsumer2 = this.outlineBufferSource.m_6299_(pRenderType);

			return new CustomOutlineBufferSource.EntityOutlineGenerator(vertexconsumer2, teamR, teamG, teamB, teamA);
		} else {
			VertexConsumer vertexconsumer = this.bufferSource.m_6299_(pRenderType);
			Optional<RenderType> optional = pRenderType.m_7280_();

			if (optional.isPresent()) {
				VertexConsumer vertexconsumer1 = this.outlineBufferSource.m_6299_(optional.get());
				CustomOutlineBufferSource.EntityOutlineGenerator entityoutlinesrenderbuffers$entityoutlinegenerator = new CustomOutlineBufferSource.EntityOutlineGenerator(vertexconsumer1, teamR, teamG, teamB, teamA);

				// When m_7280_ yields a type, each vertex goes both to the outline generator and
				// to the main consumer; with an empty Optional only the main consumer is returned.
				return VertexMultiConsumer.m_86168_(entityoutlinesrenderbuffers$entityoutlinegenerator, vertexconsumer);
			} else {
				return vertexconsumer;
			}
		}
	}

	public void endOutlineBatch() {
		this.outlineBufferSource.m_109911_();
	}

	private static class EntityOutlineGenerator extends DefaultedVertexConsumer {
		private final VertexConsumer delegate;
		private double x;
		private double y;
		private double z;
		private float u;
		private float v;

		EntityOutlineGenerator(VertexConsumer pDelegate, int pDefaultR, int pDefaultG, int pDefaultB, int pDefaultA) {
			this.delegate = pDelegate;
			// The superclass m_7404_ is called directly because this class overrides it with an
			// empty body, so later m_7404_ calls cannot change the colour.
			super.m_7404_(pDefaultR, pDefaultG, pDefaultB, pDefaultA);
		}

		public void m_7404_(int pDefaultR, int pDefaultG, int pDefaultB, int pDefaultA) {
		}

		public void m_141991_() {
		}

		public VertexConsumer m_5483_(double pX, double pY, double pZ) {
			this.x = pX;
			this.y = pY;
			this.z = pZ;

			return this;
		}

		public VertexConsumer m_6122_(int pRed, int pGreen, int pBlue, int pAlpha) {
			return this;
		}

		public VertexConsumer m_7421_(float pU, float pV) {
			this.u = pU;
			this.v = pV;

			return this;
		}

		public VertexConsumer m_7122_(int pU, int pV) {
			return this;
		}

		public VertexConsumer m_7120_(int pU, int pV) {
			return this;
		}

		public VertexConsumer m_5601_(float pX, float pY, float pZ) {
			return this;
		}

		/**
		 * Forwards position and UV with the stored team colour; the incoming colour, overlay,
		 * lightmap and normal are dropped.
		 */
		public void m_5954_(float pX, float pY, float pZ, float pRed, float pGreen, float pBlue, float pAlpha, float pTexU, float pTexV, int pOverlayUV, int pLightmapUV, float pNormalX, float pNormalY, float pNormalZ) {
			this.delegate.m_5483_(pX, pY, pZ).m_6122_(this.f_85825_, this.f_85826_, this.f_85827_, this.f_85828_).m_7421_(pTexU, pTexV).m_5752_();
		}

		public void m_5752_() {
			// Sends the last values recorded by m_5483_ and m_7421_; if either was not called for
			// this vertex, earlier values are reused.
			this.delegate.m_5483_(this.x, this.y, this.z).m_6122_(this.f_85825_, this.f_85826_, this.f_85827_, this.f_85828_).m_7421_(this.u, this.v).m_5752_();
		}
	}
}
