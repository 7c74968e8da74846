/*
 * Wraps a MultiBufferSource so that every requested render type is redirected to one render type
 * fixed at construction. The three text render types matched by name in m_6299_ are the exception
 * and keep their own buffer. A caller can thus force one render type on arbitrary geometry while
 * text still draws normally.
 */
package fr.telberio.devilfruits.client.helpers;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;

public class PreChosenRenderTypeMultiBufferSource implements MultiBufferSource {

	private final MultiBufferSource buffer;
	private final RenderType preChosenRenderType;
	
	public PreChosenRenderTypeMultiBufferSource(MultiBufferSource bufferIn, RenderType preChosenRenderTypeIn) {
		this.buffer = bufferIn;
		this.preChosenRenderType = preChosenRenderTypeIn;
	}
	
	@Override
	public VertexConsumer m_6299_(RenderType renderTypeIn) {
		//Text render types keep their own buffer
		if (renderTypeIn.f_110133_.equals("forge_text") || renderTypeIn.f_110133_.equals("forge_text_see_through") || renderTypeIn.f_110133_.equals("text_intensity")) return this.buffer.m_6299_(renderTypeIn);
		return this.buffer.m_6299_(this.preChosenRenderType);
	}

}
