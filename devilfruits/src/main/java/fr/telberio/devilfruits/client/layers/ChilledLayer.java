/*
 * Draws an overlay with FrozenEntityRenderer.BLUE_ICE_TEXTURE on living entities that carry the
 * CHILLED effect, in the world and on the first-person arm. It follows the layout of
 * BubbleWrappedLayer, but every draw uses that one texture through RenderType.m_110473_ at alpha
 * 0.5, with no per-entity texture choice.
 */
package fr.telberio.devilfruits.client.layers;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import fr.telberio.devilfruits.client.renderers.misc.FrozenEntityRenderer;
import fr.telberio.devilfruits.common.registries.MobEffectsRegistry;
import fr.telberio.speedscore.client.layers.FirstPersonAndBlockingLayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class ChilledLayer extends RenderLayer<LivingEntity, EntityModel<LivingEntity>> implements FirstPersonAndBlockingLayer {
	/**
	 * Drawn by m_6494_ in whatever pose it already holds; this class never calls m_6973_ on it.
	 */
	private final EntityModel<LivingEntity> model;

	public ChilledLayer(RenderLayerParent<LivingEntity, EntityModel<LivingEntity>> rendererIn, EntityModel<LivingEntity> modelIn) {
		super(rendererIn);
		this.model = modelIn;
	}

	@Override
	public void m_6494_(PoseStack poseStackIn, MultiBufferSource bufferIn, int packedLightIn, LivingEntity livingEntityIn, float limbSwingIn, float limbSwingAmountIn, float partialTickIn, float ageInTicksIn, float netHeadYawIn, float headPitchIn) {
		// Skips drawing unless the entity passes m_21023_ for CHILLED.
		if (livingEntityIn.m_21023_(MobEffectsRegistry.CHILLED.get())) {
			VertexConsumer vertexconsumer = bufferIn.m_6299_(RenderType.m_110473_(FrozenEntityRenderer.BLUE_ICE_TEXTURE));
			// White multipliers keep the texture colours; the arm methods use the same 0.5 alpha,
			// so world and first-person overlays match.
			this.model.m_7695_(poseStackIn, vertexconsumer, packedLightIn, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 0.5F);
		}
	}

	//FOR SHIELD OR EMPTY HANDS

	@Override
	public boolean shouldCancelVanillaRenderingPostEvent(LocalPlayer playerIn, InteractionHand renderedHandIn, ItemStack itemStackIn) {
		// Only the main hand, with an empty stack and the effect active, cancels; anything else
		// defers to the interface default.
		if (renderedHandIn == InteractionHand.MAIN_HAND && itemStackIn.m_41619_() && playerIn.m_21023_(MobEffectsRegistry.CHILLED.get()))
			return true;
		return FirstPersonAndBlockingLayer.super.shouldCancelVanillaRenderingPostEvent(playerIn, renderedHandIn, itemStackIn);
	}

	@Override
	public boolean canRenderLayer(LocalPlayer playerIn, InteractionHand renderedHandIn, ItemStack itemStackIn) {
		// No stack or hand test here, so the arm layer can be drawn while an item is held, even
		// though the cancel check above then returns its default.
		return playerIn.m_21023_(MobEffectsRegistry.CHILLED.get());
	}

	@Override
	public void renderArmLayer(LocalPlayer playerIn, InteractionHand renderedHandIn, ItemStack itemStackIn, PoseStack poseStackIn, MultiBufferSource bufferIn, int packedLightIn, float equipProgressIn, float swingProgressIn, float partialTicksIn) {
		Minecraft minecraft = Minecraft.m_91087_();
		LocalPlayer clientPlayer = minecraft.f_91074_;
		// sideFactor is 1 for any arm except LEFT and -1 otherwise, flipping each offset and angle
		// it scales.
		boolean rightArm = playerIn.m_5737_() != HumanoidArm.LEFT;
		float sideFactor = rightArm ? 1.0F : -1.0F;
		float openOffset = Mth.m_14116_(swingProgressIn);
		float bounce1 = -0.3F * Mth.m_14031_(openOffset * (float) Math.PI);
		float bounce2 = 0.4F * Mth.m_14031_(openOffset * ((float) Math.PI * 2F));
		float bounce3 = -0.4F * Mth.m_14031_(swingProgressIn * (float) Math.PI);
		poseStackIn.m_85836_();
		// Ignoring the bounce terms, equipProgressIn 0.5 gives y = -0.6 + 0.5 * -0.6 = -0.9, while
		// the z base stays -0.71999997.
		poseStackIn.m_85837_(sideFactor * (bounce1 + 0.64000005F), bounce2 + -0.6F + equipProgressIn * -0.6F, bounce3 + -0.71999997F);
		poseStackIn.m_252781_(Axis.f_252436_.m_252977_(sideFactor * 45.0F));
		float f5 = Mth.m_14031_(swingProgressIn * swingProgressIn * (float) Math.PI);
		float f6 = Mth.m_14031_(openOffset * (float) Math.PI);
		poseStackIn.m_252781_(Axis.f_252436_.m_252977_(sideFactor * f6 * 70.0F));
		poseStackIn.m_252781_(Axis.f_252403_.m_252977_(sideFactor * f5 * -20.0F));
		// Slot 0 gets the client player's m_108560_ value, but the draws below take
		// BLUE_ICE_TEXTURE from their render type.
		RenderSystem.setShaderTexture(0, clientPlayer.m_108560_());
		poseStackIn.m_85837_(sideFactor * -1.0F, 3.6F, 3.5D);
		poseStackIn.m_252781_(Axis.f_252403_.m_252977_(sideFactor * 120.0F));
		poseStackIn.m_252781_(Axis.f_252529_.m_252977_(200.0F));
		poseStackIn.m_252781_(Axis.f_252436_.m_252977_(sideFactor * -135.0F));
		poseStackIn.m_85837_(sideFactor * 5.6F, 0.0D, 0.0D);
		// Renderer and model come from the client player, while m_6973_ below receives playerIn.
		PlayerRenderer playerrenderer = (PlayerRenderer) minecraft.m_91290_().m_114382_(clientPlayer);
		PlayerModel<AbstractClientPlayer> playermodel = playerrenderer.m_7200_();
		ModelPart arm = rightArm ? playermodel.f_102811_ : playermodel.f_102812_;
		ModelPart sleeve = rightArm ? playermodel.f_103375_ : playermodel.f_103374_;
		// Written on the renderer's own model, so these values stay set after return; zeroing them
		// first makes m_6973_ start from fixed values rather than an earlier frame's.
		playermodel.f_102608_ = 0.0F;
		playermodel.f_102817_ = false;
		playermodel.f_102818_ = 0.0F;
		playermodel.m_6973_(playerIn, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
		// A separate consumer is requested from bufferIn for each part.
		arm.m_104306_(poseStackIn, bufferIn.m_6299_(RenderType.m_110473_(FrozenEntityRenderer.BLUE_ICE_TEXTURE)), packedLightIn, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 0.5F);
		sleeve.m_104306_(poseStackIn, bufferIn.m_6299_(RenderType.m_110473_(FrozenEntityRenderer.BLUE_ICE_TEXTURE)), packedLightIn, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 0.5F);
		poseStackIn.m_85849_();
	}

	@Override
	public void renderBlockingArmLayer(LocalPlayer playerIn, InteractionHand renderedHandIn, ItemStack itemStackIn, PoseStack poseStackIn, MultiBufferSource bufferIn, int packedLightIn, float equipProgressIn, float swingProgressIn, float partialTicksIn) {
		Minecraft minecraft = Minecraft.m_91087_();
		// Unlike BubbleWrappedLayer's blocking method, the renderer here is looked up for the
		// client player, not playerIn.
		LocalPlayer clientPlayer = minecraft.f_91074_;
		boolean rightArm = playerIn.m_5737_() != HumanoidArm.LEFT;
		PlayerRenderer playerrenderer = (PlayerRenderer) minecraft.m_91290_().m_114382_(clientPlayer);
		PlayerModel<AbstractClientPlayer> playermodel = playerrenderer.m_7200_();
		// With rightArm true this takes f_102812_ and f_103374_, the parts renderArmLayer picks
		// when rightArm is false; no transforms are applied, so they draw at the caller's pose.
		ModelPart arm = rightArm ? playermodel.f_102812_ : playermodel.f_102811_;
		ModelPart sleeve = rightArm ? playermodel.f_103374_ : playermodel.f_103375_;
		arm.m_104306_(poseStackIn, bufferIn.m_6299_(RenderType.m_110473_(FrozenEntityRenderer.BLUE_ICE_TEXTURE)), packedLightIn, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 0.5F);
		sleeve.m_104306_(poseStackIn, bufferIn.m_6299_(RenderType.m_110473_(FrozenEntityRenderer.BLUE_ICE_TEXTURE)), packedLightIn, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 0.5F);

	}
}
