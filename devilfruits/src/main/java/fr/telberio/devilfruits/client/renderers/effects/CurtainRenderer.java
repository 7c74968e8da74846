/*
 * Draws a curtain entity as a model with one fixed texture, after the base entity rendering has
 * run. The model is lowered a little and, when the entity has an owner, turned by that owner's
 * angle plus a half turn, then drawn untinted with the incoming light.
 */
package fr.telberio.devilfruits.client.renderers.effects;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import fr.telberio.devilfruits.client.models.effects.CurtainModel;
import fr.telberio.devilfruits.common.entities.effects.CurtainEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class CurtainRenderer extends EntityRenderer<CurtainEntity>
{
	public static final ResourceLocation TEXTURE = new ResourceLocation("devilfruits", "textures/entity/effects/room.png");
	private final CurtainModel model;

	public CurtainRenderer(EntityRendererProvider.Context contextIn) 
	{
		super(contextIn);
		// One model instance, built from the layer CurtainModel names, serves every curtain this
		// renderer draws.
		model = new CurtainModel(contextIn.m_174023_(CurtainModel.LAYER_LOCATION));
	}

	@Override
	public ResourceLocation m_5478_(CurtainEntity entityIn) 
	{
		return TEXTURE;
	}

	@Override
	public void m_7392_(CurtainEntity entityIn, float entityYawIn, float partialTicks, PoseStack poseStackIn, MultiBufferSource bufferIn, int packedLightIn) 
	{
		super.m_7392_(entityIn, entityYawIn, partialTicks, poseStackIn, bufferIn, packedLightIn);
		
		poseStackIn.m_85836_();
		
		// The shift comes before the owner turn, so the turn pivots about the lowered point.
		poseStackIn.m_252880_(0.0F, -0.35F, 0.0F);
		// getOwner is only reached behind this check, and an ownerless curtain keeps its unturned
		// pose; an owner angle of 30 gives a 210 degree turn.
		if (entityIn.hasOwner())
			poseStackIn.m_252781_(Axis.f_252392_.m_252977_(180 + entityIn.getOwner().m_146908_()));
		model.m_6973_(entityIn, 0, 0, 0, 0, 0);
		model.m_7695_(poseStackIn, bufferIn.m_6299_(RenderType.m_234338_(m_5478_(entityIn))), packedLightIn, OverlayTexture.f_118083_, 1, 1, 1, 1);
		
		poseStackIn.m_85849_();
	}
}
