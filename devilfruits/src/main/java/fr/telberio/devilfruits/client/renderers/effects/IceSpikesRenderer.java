/*
 * Draws an ice spikes entity with its model and fixed texture, after the base entity rendering has
 * run. The model is flipped by a half turn, shifted, then turned by the negated angle the entity
 * reports, and is finally drawn untinted with the incoming light.
 */
package fr.telberio.devilfruits.client.renderers.effects;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import fr.telberio.devilfruits.client.models.effects.IceSpikesModel;
import fr.telberio.devilfruits.common.entities.effects.IceSpikesEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class IceSpikesRenderer extends EntityRenderer<IceSpikesEntity>
{
	public static final ResourceLocation TEXTURE = new ResourceLocation("devilfruits", "textures/entity/effects/ice_spikes.png");
	private final IceSpikesModel<IceSpikesEntity> model;

	public IceSpikesRenderer(EntityRendererProvider.Context contextIn)
	{
		super(contextIn);
		// One model instance, built from the layer IceSpikesModel names, serves every entity this
		// renderer draws.
		model = new IceSpikesModel<>(contextIn.m_174023_(IceSpikesModel.LAYER_LOCATION));
	}

	@Override
	public void m_7392_(IceSpikesEntity entityIn, float entityYawIn, float partialTicks, PoseStack poseStackIn, MultiBufferSource bufferIn, int packedLightIn)
	{
		super.m_7392_(entityIn, entityYawIn, partialTicks, poseStackIn, bufferIn, packedLightIn);

		poseStackIn.m_85836_();

		poseStackIn.m_252781_(Axis.f_252393_.m_252977_(180F));
		// This shift comes after the half-turn flip, so it moves along the flipped axes rather
		// than the unflipped ones.
		poseStackIn.m_252880_(0.0F, -1.5F, 0.0F);

		// The angle is negated before the turn, so an angle of 90 turns the model by -90 degrees.
		poseStackIn.m_252781_(Axis.f_252392_.m_252977_(-(float) entityIn.getYRotAngle()));

		model.m_7695_(poseStackIn, bufferIn.m_6299_(RenderType.m_110473_(TEXTURE)), packedLightIn, OverlayTexture.f_118083_, 1, 1, 1, 1);

		poseStackIn.m_85849_();

	}

	@Override
	public ResourceLocation m_5478_(IceSpikesEntity entityIn)
	{
		return TEXTURE;
	}

}
