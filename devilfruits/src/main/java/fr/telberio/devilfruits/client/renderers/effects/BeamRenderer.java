package fr.telberio.devilfruits.client.renderers.effects;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import fr.telberio.devilfruits.client.helpers.CustomRenderType;
import fr.telberio.devilfruits.common.entities.effects.BeamEntity;

import java.awt.Color;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * Draws a yellow beam from the entity to its collision point, with a camera-facing cap at each end
 * and a flat quad on the hit block side when there is one. Everything is scaled by the entity's
 * beam scale.
 */
public class BeamRenderer extends EntityRenderer<BeamEntity>
{
	public static final ResourceLocation TEXTURE = new ResourceLocation("devilfruits", "textures/entity/effects/light_beam.png");
	private static final float TEXTURE_WIDTH = 256;
	private static final float TEXTURE_HEIGHT = 32;
	private static final float START_RADIUS = 1.3F;
	private static final float BEAM_RADIUS = 1.0F;

	// when set, the start cap and the camera-facing beam quads are skipped
	private boolean clearerView = false;

	public BeamRenderer(EntityRendererProvider.Context contextIn)
	{
		super(contextIn);
	}

	/**
	 * Returns the location of an entity's texture.
	 */
	@Override
	public ResourceLocation m_5478_(BeamEntity beamEntityIn)
	{
		return TEXTURE;
	}

	@Override
	public void m_7392_(BeamEntity beamEntityIn, float entityYawIn, float partialTickIn, PoseStack poseStackIn, MultiBufferSource bufferIn, int packedLightIn)
	{
		// This is set on every render, so renderStart always returns early here and renderBeam
		// draws one quad that reaches one unit back past the start.
		clearerView = true;

		// interpolate the collision point and the entity position for this frame
		double groundXPos = beamEntityIn.prevCollidePosX + (beamEntityIn.collidePosX - beamEntityIn.prevCollidePosX) * (double) partialTickIn;
		double groundYPos = beamEntityIn.prevCollidePosY + (beamEntityIn.collidePosY - beamEntityIn.prevCollidePosY) * (double) partialTickIn;
		double groundZPos = beamEntityIn.prevCollidePosZ + (beamEntityIn.collidePosZ - beamEntityIn.prevCollidePosZ) * (double) partialTickIn;

		double entityXPos = beamEntityIn.f_19790_ + (beamEntityIn.m_20185_() - beamEntityIn.f_19790_) * (double) partialTickIn;
		double entityYPos = beamEntityIn.f_19791_ + (beamEntityIn.m_20186_() - beamEntityIn.f_19791_) * (double) partialTickIn;
		double entityZPos = beamEntityIn.f_19792_ + (beamEntityIn.m_20189_() - beamEntityIn.f_19792_) * (double) partialTickIn;

		// Yaw and pitch are interpolated the same way and are in radians. They are turned into
		// degrees when passed to renderBeam.
		float yaw = beamEntityIn.prevYaw + (beamEntityIn.renderYaw - beamEntityIn.prevYaw) * partialTickIn; // Y-Axis
		float pitch = beamEntityIn.prevPitch + (beamEntityIn.renderPitch - beamEntityIn.prevPitch) * partialTickIn; // X-Axis

		// Straight-line distance in world units from the entity to the collision point. When the
		// two coincide it is zero, which gives a zero-length beam.
		float length = (float) Math.sqrt(Math.pow((groundXPos - entityXPos), 2) + Math.pow((groundYPos - entityYPos), 2) + Math.pow((groundZPos - entityZPos), 2));

		float effectLight = 1.0F;
		int trueSkyLight = (int) (effectLight * 15.0F);
		int trueBlockLight = (int) (effectLight * 15.0F);
		// Full brightness whatever the surroundings: 15 << 20 | 15 << 4 = 0xF000F0. The
		// packedLightIn argument is not used.
		int packedLight = (trueSkyLight << 20) | (trueBlockLight << 4);

		VertexConsumer vertexBuilder = bufferIn.m_6299_(CustomRenderType.getGlowingEffect(m_5478_(beamEntityIn)));
		Color color = Color.YELLOW;

		// divide by this value to scale down
		float scale = beamEntityIn.getBeamScale();
		// Makes up for the scale applied below so the beam still reaches the collision point. With
		// scale 2, a 10-block length becomes 5 local units, which the scale stretches back to 10.
		// A scale of 0 makes this factor infinite.
		float lengthFactor = 1 / scale;
		length = length * lengthFactor;

		poseStackIn.m_85836_();

		poseStackIn.m_85841_(scale, scale, scale);

		// render the beam and the start/end segments
		renderStart(0, poseStackIn, vertexBuilder, packedLight, color);
		// renderBeam expects degrees, so 180/π converts them: π/2 radians becomes 90.
		renderBeam(length, yaw * (180F / (float) Math.PI), pitch * (180F / (float) Math.PI), 1, poseStackIn, vertexBuilder, packedLight, color);

		// The offset is multiplied by lengthFactor for the same reason, so the end cap lands on
		// the hit position in world space.
		poseStackIn.m_85837_((groundXPos - entityXPos) * lengthFactor, (groundYPos - entityYPos) * lengthFactor, (groundZPos - entityZPos) * lengthFactor);

		renderEnd(0, beamEntityIn.blockSide, poseStackIn, vertexBuilder, packedLight, color);

		poseStackIn.m_85849_();
	}

	/**
	 * Draw a flat quad on the XY plane, stretching from -START_RADIUS to
	 * +START_RADIUS on both axes
	 */
	private void renderFlatQuad(int frameIn, PoseStack poseStackIn, VertexConsumer builderIn, int packedLightIn, Color colorIn)
	{
		final float ROV1 = 0.0F;
		final float ROV2 = 0.5F;

		// Each cap frame takes 1/16 of the texture width. Frame 0 reads U 0 to 0.0625 (16 of 256
		// pixels) and V 0 to 0.5 (16 of 32 pixels).
		float USize = 1.0F / 16.0F;
		float ROU1 = 0.0F + USize * (float) frameIn;
		float ROU2 = ROU1 + USize;

		float ROV3 = ROV1;
		float ROV4 = ROV3 + (ROV2 - ROV1);

		PoseStack.Pose matrixstack$entry = poseStackIn.m_85850_();
		Matrix4f matrix4f = matrixstack$entry.m_252922_();
		Matrix3f matrix3f = matrixstack$entry.m_252943_();

		drawVertex(matrix4f, matrix3f, builderIn, -START_RADIUS, -START_RADIUS, 0.0F, ROU1, ROV3, 1.0F, packedLightIn, colorIn);
		drawVertex(matrix4f, matrix3f, builderIn, -START_RADIUS, START_RADIUS, 0.0F, ROU1, ROV4, 1.0F, packedLightIn, colorIn);
		drawVertex(matrix4f, matrix3f, builderIn, START_RADIUS, START_RADIUS, 0.0F, ROU2, ROV4, 1.0F, packedLightIn, colorIn);
		drawVertex(matrix4f, matrix3f, builderIn, START_RADIUS, -START_RADIUS, 0.0F, ROU2, ROV3, 1.0F, packedLightIn, colorIn);
	}

	/**
	 * Render the starting cap as a quad facing the camera. Nothing is drawn
	 * while clearerView is set.
	 *
	 * @param frameIn which segment of the beam to render - corresponds to indices in
	 *                the beam texture
	 */
	private void renderStart(int frameIn, PoseStack poseStackIn, VertexConsumer builderIn, int packedLightIn, Color colorIn)
	{
		if (clearerView)
		{
			return;
		}

		poseStackIn.m_85836_();

		Quaternionf quat = this.f_114476_.m_253208_();
		poseStackIn.m_252781_(quat);

		renderFlatQuad(frameIn, poseStackIn, builderIn, packedLightIn, colorIn);

		poseStackIn.m_85849_();
	}

	/**
	 * Render the ending cap as a quad facing the camera, plus a quad lying on the
	 * hit block side when there is one.
	 *
	 * @param frameIn which segment of the beam to render - corresponds to indices in
	 *                the beam texture
	 */
	private void renderEnd(int frameIn, Direction directionIn, PoseStack poseStackIn, VertexConsumer builderIn, int packedLightIn, Color colorIn)
	{
		poseStackIn.m_85836_();

		Quaternionf quat = this.f_114476_.m_253208_();
		poseStackIn.m_252781_(quat);

		renderFlatQuad(frameIn, poseStackIn, builderIn, packedLightIn, colorIn);

		poseStackIn.m_85849_();

		// With no hit side, only the camera-facing end cap is drawn.
		if (directionIn == null)
		{
			return;
		}

		poseStackIn.m_85836_();

		Quaternionf sideQuat = directionIn.m_253075_();
		// The extra 90° turn lays the XY quad onto the plane of the hit side instead of across it.
		sideQuat.mul(Axis.f_252529_.m_252977_(90F));
		poseStackIn.m_252781_(sideQuat);
		// small offset so the quad does not clip into the block face
		poseStackIn.m_252880_(0.0F, 0.0F, -0.010F);

		renderFlatQuad(frameIn, poseStackIn, builderIn, packedLightIn, colorIn);

		poseStackIn.m_85849_();
	}

	/**
	 * Draw a rectangle on the XY plane, from -BEAM_RADIUS to +BEAM_RADIUS on X
	 * and from the lower edge up to lengthIn on Y
	 */
	private void drawBeam(float lengthIn, int frameIn, PoseStack poseStackIn, VertexConsumer builderIn, int packedLightIn, Color colorIn)
	{
		float ROU1 = 0.0F;
		// The beam strip is 20 of 256 pixels wide, which is 0.078125 in U.
		float ROU2 = 20.0F / TEXTURE_WIDTH;

		float ROV1 = 16.0F / TEXTURE_HEIGHT;
		final float V_SIZE = 1.0F / TEXTURE_HEIGHT;

		// Each frame moves down one pixel row from the middle of the texture, so frame 1 reads V
		// 17/32 to 18/32.
		ROV1 = ROV1 + V_SIZE * (float) frameIn;
		float ROV2 = ROV1 + V_SIZE;

		PoseStack.Pose matrixstack$entry = poseStackIn.m_85850_();
		Matrix4f matrix4f = matrixstack$entry.m_252922_();
		Matrix3f matrix3f = matrixstack$entry.m_252943_();

		// The quad is 2 local units wide before the entity scale is applied.
		final float X_RADIUS = BEAM_RADIUS;
		float lowerY = 0.0F;
		if (clearerView)
		{
			lowerY = -1.0F;
		}

		drawVertex(matrix4f, matrix3f, builderIn, -X_RADIUS, lowerY, 0.0F, ROU1, ROV1, 1.0F, packedLightIn, colorIn);
		drawVertex(matrix4f, matrix3f, builderIn, -X_RADIUS, lengthIn, 0.0F, ROU1, ROV2, 1.0F, packedLightIn, colorIn);
		drawVertex(matrix4f, matrix3f, builderIn, X_RADIUS, lengthIn, 0.0F, ROU2, ROV2, 1.0F, packedLightIn, colorIn);
		drawVertex(matrix4f, matrix3f, builderIn, X_RADIUS, lowerY, 0.0F, ROU2, ROV1, 1.0F, packedLightIn, colorIn);
	}

	/**
	 * Render the beam itself with the given rendering basis.
	 *
	 * Draws a single quad while clearerView is set, otherwise two quads turned
	 * by the camera's X rotation.
	 *
	 * @param lengthIn length of the beam to render
	 * @param yaw      beam yaw in degrees
	 * @param pitch    beam pitch in degrees
	 * @param frameIn  which segment of the beam to render - corresponds to indices
	 *                 in the beam texture
	 */
	private void renderBeam(float lengthIn, float yaw, float pitch, int frameIn, PoseStack poseStackIn, VertexConsumer builderIn, int packedLightIn, Color colorIn)
	{
		poseStackIn.m_85836_();

		// orient the beam along its yaw and pitch
		poseStackIn.m_252781_(Axis.f_252529_.m_252977_(90F));
		poseStackIn.m_252781_(Axis.f_252403_.m_252977_(yaw - 90F));
		poseStackIn.m_252781_(Axis.f_252529_.m_252977_(-pitch));

		poseStackIn.m_85836_();

		if (!clearerView)
		{
			poseStackIn.m_252781_(Axis.f_252436_.m_252977_(Minecraft.m_91087_().f_91063_.m_109153_().m_90589_() + 90F));
		}

		drawBeam(lengthIn, frameIn, poseStackIn, builderIn, packedLightIn, colorIn);

		poseStackIn.m_85849_();

		if (!clearerView)
		{
			poseStackIn.m_85836_();
			// This uses the same angle negated, so the second quad mirrors the first about the
			// same axis.
			poseStackIn.m_252781_(Axis.f_252436_.m_252977_(-1 * Minecraft.m_91087_().f_91063_.m_109153_().m_90589_() - 90F));

			drawBeam(lengthIn, frameIn, poseStackIn, builderIn, packedLightIn, colorIn);

			poseStackIn.m_85849_();
		}

		poseStackIn.m_85849_();
	}

	/**
	 * Draw a vertex with the given parameters using the given render information
	 */
	public void drawVertex(Matrix4f matrixIn, Matrix3f normalsIn, VertexConsumer vertexBuilderIn, float xOffsetIn, float yOffsetIn, float zOffsetIn, float xTextureIn, float yTextureIn, float alphaIn, int packedLightIn, Color colorIn)
	{
		// Colour channels come straight from the AWT Color in the 0–255 range, and alpha 1.0
		// becomes 255. Every vertex gets the same upward normal.
		vertexBuilderIn.m_252986_(matrixIn, xOffsetIn, yOffsetIn, zOffsetIn).m_6122_(colorIn.getRed(), colorIn.getGreen(), colorIn.getBlue(), (int) (255.0F * alphaIn)).m_7421_(xTextureIn, yTextureIn).m_86008_(OverlayTexture.f_118083_).m_85969_(packedLightIn).m_252939_(normalsIn, 0.0F, 1, 0.0F).m_5752_();
	}
}
