/*
 * Wraps another VertexConsumer and forwards each overridden call to it unchanged, except m_6122_,
 * which replaces the four incoming int channels with one fixed Color when one was supplied. A
 * caller can tint geometry just by routing it through this wrapper. A null color makes the wrapper
 * pass every call through as is.
 */
package fr.telberio.devilfruits.client.helpers;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.awt.Color;

public class ColoredVertexConsumer implements VertexConsumer {

	final VertexConsumer vertexConsumer;
	final Color color;
	
	public ColoredVertexConsumer(VertexConsumer vertexConsumerIn, Color colorIn) {
		this.vertexConsumer = vertexConsumerIn;
		this.color = colorIn;
	}

	@Override
	public VertexConsumer m_5483_(double pX, double pY, double pZ) {
		return this.vertexConsumer.m_5483_(pX, pY, pZ);
	}

	@Override
	public VertexConsumer m_6122_(int pRed, int pGreen, int pBlue, int pAlpha) {
		// A null color means no tint, so the caller's own int channels reach the wrapped consumer
		// untouched.
		if (this.color != null) {
			// Each 0-255 channel of the stored Color is divided by 255F before m_85950_ gets it; a
			// red of 128, for example, becomes about 0.502. The four ints passed to this method
			// are ignored on this path.
			return this.vertexConsumer.m_85950_( (float)this.color.getRed() / 255F, (float)this.color.getGreen() / 255F, (float)this.color.getBlue() / 255F, (float)this.color.getAlpha() / 255F);
		}
		else {
			return this.vertexConsumer.m_6122_(pRed, pGreen, pBlue, pAlpha);
		}
	}

	@Override
	public VertexConsumer m_7421_(float pU, float pV) {
		return this.vertexConsumer.m_7421_(pU, pV);
	}

	@Override
	public VertexConsumer m_7122_(int pU, int pV) {
		return this.vertexConsumer.m_7122_(pU, pV);
	}

	@Override
	public VertexConsumer m_7120_(int pU, int pV) {
		return this.vertexConsumer.m_7120_(pU, pV);
	}

	@Override
	public VertexConsumer m_5601_(float pX, float pY, float pZ) {
		return this.vertexConsumer.m_5601_(pX, pY, pZ);
	}

	@Override
	public void m_5752_() {
		this.vertexConsumer.m_5752_();
	}

	@Override
	public void m_7404_(int pDefaultR, int pDefaultG, int pDefaultB, int pDefaultA) {
		this.vertexConsumer.m_7404_(pDefaultR, pDefaultG, pDefaultB, pDefaultA);	
	}
	
	@Override
	public void m_141991_() {
		this.vertexConsumer.m_141991_();
	}

}
