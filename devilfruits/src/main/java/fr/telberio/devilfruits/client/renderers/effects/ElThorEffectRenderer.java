/*
 * Draws a translucent light-blue square tube for an effect entity, taking its length and thickness
 * from the entity and its direction from two rotations. The render method sets up the pose and
 * depth test, then passes one matrix and one vertex consumer to the two quad helpers, which write
 * plain position-and-color faces. Only the four long sides are drawn, so both ends of the tube
 * stay open.
 */
package fr.telberio.devilfruits.client.renderers.effects;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import fr.telberio.devilfruits.common.entities.effects.ElThorEffectEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;

import org.joml.Matrix4f;

public class ElThorEffectRenderer extends EntityRenderer<ElThorEffectEntity>
{
	public ElThorEffectRenderer(EntityRendererProvider.Context contextIn)
	{
		super(contextIn);
	}

	@Override
	public void m_7392_(ElThorEffectEntity entityIn, float entityYawIn, float partialTickIn, PoseStack poseStackIn, MultiBufferSource bufferIn, int packedLightIn)
	{
		float colorR = 0.45F;
		float colorG = 0.45F;
		float colorB = 0.50F;
		float alpha = 0.3F;

		// light blue
		colorR = (189.0F / 255.0F);
		colorG = (245.0F / 255.0F);
		colorB = (1.0F);
		alpha = 0.5F;

		// Ray length becomes the extent of every face along local Y, and thickness the side of the
		// square cross-section; a zero thickness collapses the faces.
		float indicatorHeightActual = entityIn.getRayLength();
		float indicatorWidth = entityIn.getThickness();
		float xRotInDegrees = entityIn.getRotationX();
		float yRotInDegrees = entityIn.getRotationY();

		poseStackIn.m_85836_();

		// long rays with no X rotation are lowered by 10 blocks
		if (xRotInDegrees == 0.0F && indicatorHeightActual >= 100.0F)
		{
			poseStackIn.m_252880_(0.0F, -10F, 0.0F);
		}

		// Yaw is pushed before pitch, so the tube is tilted about X in its own frame first and the
		// tilted tube is then turned about Y.
		poseStackIn.m_252781_(Axis.f_252436_.m_252977_(yRotInDegrees)); // rotate y
		poseStackIn.m_252781_(Axis.f_252529_.m_252977_(xRotInDegrees)); // rotate x
		// This render type takes no texture, so the location from the texture method plays no part
		// here, and each vertex carries only a transformed position and an RGBA color.
		VertexConsumer vertexConsumer = bufferIn.m_6299_(RenderType.m_110502_());
		Matrix4f matrix4f = poseStackIn.m_85850_().m_252922_();
		float red = colorR;
		float green = colorG;
		float blue = colorB;
		float zFar = indicatorHeightActual;
		// Centers the cross-section on the origin: with a thickness of 2, x and z both run from -1
		// to 1, while the faces span y from 0 to the ray length.
		float x = -indicatorWidth / 2.0F;
		float y = 0.0F;
		float z = -indicatorWidth / 2.0F;
		RenderSystem.enableDepthTest();

		// two XY planes, the second offset by indicatorWidth on Z
		drawXYQuad(matrix4f, vertexConsumer, x, y, z, indicatorWidth, zFar, red, green, blue, alpha);
		// With a thickness of 2, the second face lies at z = +1, opposite the first at z = -1.
		drawXYQuad(matrix4f, vertexConsumer, x, y, (z + indicatorWidth), indicatorWidth, zFar, red, green, blue, alpha);

		// two ZY planes, the second offset by indicatorWidth on X
		drawZYQuad(matrix4f, vertexConsumer, x, y, z, indicatorWidth, zFar, red, green, blue, alpha);
		drawZYQuad(matrix4f, vertexConsumer, (x + indicatorWidth), y, z, indicatorWidth, zFar, red, green, blue, alpha);
		RenderSystem.disableDepthTest();

		poseStackIn.m_85849_();
	}

	// each quad is drawn twice, once per winding, so it is visible from both sides
	private void drawXYQuad(Matrix4f matrix4fIn, VertexConsumer vertexConsumerIn, float xOffsetIn, float yOffsetIn, float zOffsetIn, float xLengthIn, float yLengthIn, float redIn, float greenIn, float blueIn, float alphaIn)
	{

		// The first pass walks bottom-left, top-left, top-right and bottom-right in X and Y.
		vertexConsumerIn.m_252986_(matrix4fIn, xOffsetIn, yOffsetIn, zOffsetIn).m_85950_(redIn, greenIn, blueIn, alphaIn).m_5752_();
		vertexConsumerIn.m_252986_(matrix4fIn, xOffsetIn, yOffsetIn + yLengthIn, zOffsetIn).m_85950_(redIn, greenIn, blueIn, alphaIn).m_5752_();
		vertexConsumerIn.m_252986_(matrix4fIn, xOffsetIn + xLengthIn, yOffsetIn + yLengthIn, zOffsetIn).m_85950_(redIn, greenIn, blueIn, alphaIn).m_5752_();
		vertexConsumerIn.m_252986_(matrix4fIn, xOffsetIn + xLengthIn, yOffsetIn, zOffsetIn).m_85950_(redIn, greenIn, blueIn, alphaIn).m_5752_();

		// The second pass gives the same corners in reverse order.
		vertexConsumerIn.m_252986_(matrix4fIn, xOffsetIn + xLengthIn, yOffsetIn, zOffsetIn).m_85950_(redIn, greenIn, blueIn, alphaIn).m_5752_();
		vertexConsumerIn.m_252986_(matrix4fIn, xOffsetIn + xLengthIn, yOffsetIn + yLengthIn, zOffsetIn).m_85950_(redIn, greenIn, blueIn, alphaIn).m_5752_();
		vertexConsumerIn.m_252986_(matrix4fIn, xOffsetIn, yOffsetIn + yLengthIn, zOffsetIn).m_85950_(redIn, greenIn, blueIn, alphaIn).m_5752_();
		vertexConsumerIn.m_252986_(matrix4fIn, xOffsetIn, yOffsetIn, zOffsetIn).m_85950_(redIn, greenIn, blueIn, alphaIn).m_5752_();

	}

	/**
	 * Uses the same two-pass layout as drawXYQuad, but the face lies in the plane x = xOffsetIn
	 * and spans zLengthIn along Z.
	 */
	private void drawZYQuad(Matrix4f matrix4fIn, VertexConsumer vertexConsumerIn, float xOffsetIn, float yOffsetIn, float zOffsetIn, float zLengthIn, float yLengthIn, float redIn, float greenIn, float blueIn, float alphaIn)
	{
		vertexConsumerIn.m_252986_(matrix4fIn, xOffsetIn, yOffsetIn, zOffsetIn + zLengthIn).m_85950_(redIn, greenIn, blueIn, alphaIn).m_5752_();
		vertexConsumerIn.m_252986_(matrix4fIn, xOffsetIn, yOffsetIn + yLengthIn, zOffsetIn + zLengthIn).m_85950_(redIn, greenIn, blueIn, alphaIn).m_5752_();
		vertexConsumerIn.m_252986_(matrix4fIn, xOffsetIn, yOffsetIn + yLengthIn, zOffsetIn).m_85950_(redIn, greenIn, blueIn, alphaIn).m_5752_();
		vertexConsumerIn.m_252986_(matrix4fIn, xOffsetIn, yOffsetIn, zOffsetIn).m_85950_(redIn, greenIn, blueIn, alphaIn).m_5752_();

		vertexConsumerIn.m_252986_(matrix4fIn, xOffsetIn, yOffsetIn, zOffsetIn).m_85950_(redIn, greenIn, blueIn, alphaIn).m_5752_();
		vertexConsumerIn.m_252986_(matrix4fIn, xOffsetIn, yOffsetIn + yLengthIn, zOffsetIn).m_85950_(redIn, greenIn, blueIn, alphaIn).m_5752_();
		vertexConsumerIn.m_252986_(matrix4fIn, xOffsetIn, yOffsetIn + yLengthIn, zOffsetIn + zLengthIn).m_85950_(redIn, greenIn, blueIn, alphaIn).m_5752_();
		vertexConsumerIn.m_252986_(matrix4fIn, xOffsetIn, yOffsetIn, zOffsetIn + zLengthIn).m_85950_(redIn, greenIn, blueIn, alphaIn).m_5752_();
	}

	/**
	 * Returns a fixed location from InventoryMenu and ignores the entity.
	 */
	@Override
	public ResourceLocation m_5478_(ElThorEffectEntity entityIn)
	{
		return InventoryMenu.f_39692_;
	}
}
