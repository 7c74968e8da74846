/*
 * Draws a see-through overlay on living entities that carry the BUBBLE_WRAPPED effect, both on the
 * world model and on the first-person arm. The texture comes from m_117347_, which picks one of
 * two player textures by model name and a generic one for other entities. For first person,
 * renderArmLayer builds the empty-hand pose itself before drawing arm and sleeve, while
 * renderBlockingArmLayer draws the other side's parts at the pose the caller supplies.
 */
package fr.telberio.devilfruits.client.layers;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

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
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class BubbleWrappedLayer extends RenderLayer<LivingEntity, EntityModel<LivingEntity>> implements FirstPersonAndBlockingLayer {
	public static final ResourceLocation TEXTURE = new ResourceLocation("devilfruits", "textures/entity/layers/bubble_wrapped.png");
	public static final ResourceLocation TEXTURE_DEFAULT = new ResourceLocation("devilfruits", "textures/entity/layers/bubble_wrapped_default.png");
	public static final ResourceLocation TEXTURE_SLIM = new ResourceLocation("devilfruits", "textures/entity/layers/bubble_wrapped_slim.png");
	/**
	 * Drawn by m_6494_ without any m_6973_ call in this class, so it is drawn in whatever pose it
	 * already holds.
	 */
	private final EntityModel<LivingEntity> model;

	public BubbleWrappedLayer(RenderLayerParent<LivingEntity, EntityModel<LivingEntity>> rendererIn, EntityModel<LivingEntity> modelIn) {
		super(rendererIn);
		this.model = modelIn;
	}

	@Override
	public void m_6494_(PoseStack poseStackIn, MultiBufferSource bufferIn, int packedLightIn, LivingEntity livingEntityIn, float limbSwingIn, float limbSwingAmountIn, float partialTickIn, float ageInTicksIn, float netHeadYawIn, float headPitchIn) {
		// Nothing is drawn unless the entity passes m_21023_ for the BUBBLE_WRAPPED effect.
		if (livingEntityIn.m_21023_(MobEffectsRegistry.BUBBLE_WRAPPED.get())) {
			// The world overlay uses RenderType.m_234338_, while both arm methods use m_110473_
			// with the same texture choice.
			VertexConsumer vertexconsumer = bufferIn.m_6299_(RenderType.m_234338_(m_117347_(livingEntityIn)));
			this.model.m_7695_(poseStackIn, vertexconsumer, packedLightIn, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 0.75F);
		}
	}

	@Override
	protected ResourceLocation m_117347_(LivingEntity livingEntityIn) {
		if (livingEntityIn instanceof AbstractClientPlayer) {
			// A player whose m_108564_ equals "slim" gets TEXTURE_SLIM; any other value gets
			// TEXTURE_DEFAULT.
			return (((AbstractClientPlayer) livingEntityIn).m_108564_().equals("slim") ? TEXTURE_SLIM : TEXTURE_DEFAULT);
		} else {
			return TEXTURE;
		}
	}

	//FOR SHIELD OR EMPTY HANDS

	@Override
	public boolean shouldCancelVanillaRenderingPostEvent(LocalPlayer playerIn, InteractionHand renderedHandIn, ItemStack itemStackIn) {
		// Cancels only for the main hand with an empty stack while the effect is active; an empty
		// off hand or a held item falls through to the interface default.
		if (renderedHandIn == InteractionHand.MAIN_HAND && itemStackIn.m_41619_() && playerIn.m_21023_(MobEffectsRegistry.BUBBLE_WRAPPED.get()))
			return true;
		return FirstPersonAndBlockingLayer.super.shouldCancelVanillaRenderingPostEvent(playerIn, renderedHandIn, itemStackIn);
	}

	@Override
	public boolean canRenderLayer(LocalPlayer playerIn, InteractionHand renderedHandIn, ItemStack itemStackIn) {
		// Unlike the cancel check, this ignores which hand is rendered, so an empty off hand under
		// the effect also gets the layer.
		return itemStackIn.m_41619_() && playerIn.m_21023_(MobEffectsRegistry.BUBBLE_WRAPPED.get());
	}

	@Override
	public void renderArmLayer(LocalPlayer playerIn, InteractionHand renderedHandIn, ItemStack itemStackIn, PoseStack poseStackIn, MultiBufferSource bufferIn, int packedLightIn, float equipProgressIn, float swingProgressIn, float partialTicksIn) {
		Minecraft minecraft = Minecraft.m_91087_();
		LocalPlayer clientPlayer = minecraft.f_91074_;
		// Any arm value other than LEFT counts as right; sideFactor then flips the sign of every
		// offset and angle scaled by it below.
		boolean rightArm = playerIn.m_5737_() != HumanoidArm.LEFT;
		float sideFactor = rightArm ? 1.0F : -1.0F;
		float openOffset = Mth.m_14116_(swingProgressIn);
		float bounce1 = -0.3F * Mth.m_14031_(openOffset * (float) Math.PI);
		float bounce2 = 0.4F * Mth.m_14031_(openOffset * ((float) Math.PI * 2F));
		float bounce3 = -0.4F * Mth.m_14031_(swingProgressIn * (float) Math.PI);
		poseStackIn.m_85836_();
		// Ignoring bounce2, y is -0.6 at equipProgressIn 0 and -1.2 at 1; the x base of 0.64000005
		// becomes -0.64000005 for a left arm through sideFactor.
		poseStackIn.m_85837_(sideFactor * (bounce1 + 0.64000005F), bounce2 + -0.6F + equipProgressIn * -0.6F, bounce3 + -0.71999997F);
		poseStackIn.m_252781_(Axis.f_252436_.m_252977_(sideFactor * 45.0F));
		float f5 = Mth.m_14031_(swingProgressIn * swingProgressIn * (float) Math.PI);
		float f6 = Mth.m_14031_(openOffset * (float) Math.PI);
		poseStackIn.m_252781_(Axis.f_252436_.m_252977_(sideFactor * f6 * 70.0F));
		poseStackIn.m_252781_(Axis.f_252403_.m_252977_(sideFactor * f5 * -20.0F));
		// Texture slot 0 is set from the client player rather than playerIn; the two draws below
		// take their texture from the render type built with m_117347_(playerIn).
		RenderSystem.setShaderTexture(0, clientPlayer.m_108560_());
		poseStackIn.m_85837_(sideFactor * -1.0F, 3.6F, 3.5D);
		poseStackIn.m_252781_(Axis.f_252403_.m_252977_(sideFactor * 120.0F));
		poseStackIn.m_252781_(Axis.f_252529_.m_252977_(200.0F));
		poseStackIn.m_252781_(Axis.f_252436_.m_252977_(sideFactor * -135.0F));
		poseStackIn.m_85837_(sideFactor * 5.6F, 0.0D, 0.0D);
		// The renderer and model are looked up for the client player, but m_6973_ below is given
		// playerIn.
		PlayerRenderer playerrenderer = (PlayerRenderer) minecraft.m_91290_().m_114382_(clientPlayer);
		PlayerModel<AbstractClientPlayer> playermodel = playerrenderer.m_7200_();
		ModelPart arm = rightArm ? playermodel.f_102811_ : playermodel.f_102812_;
		ModelPart sleeve = rightArm ? playermodel.f_103375_ : playermodel.f_103374_;
		// These fields belong to the renderer's own model object, so the values written here
		// remain after return; they are zeroed before m_6973_ so the arm is set up from fixed
		// values rather than whatever an earlier render left.
		playermodel.f_102608_ = 0.0F;
		playermodel.f_102817_ = false;
		playermodel.f_102818_ = 0.0F;
		playermodel.m_6973_(playerIn, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
		// Each part requests its own consumer from bufferIn for the same render type, at alpha
		// 0.75 with white multipliers as in m_6494_.
		arm.m_104306_(poseStackIn, bufferIn.m_6299_(RenderType.m_110473_(m_117347_(playerIn))), packedLightIn, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 0.75F);
		sleeve.m_104306_(poseStackIn, bufferIn.m_6299_(RenderType.m_110473_(m_117347_(playerIn))), packedLightIn, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 0.75F);
		poseStackIn.m_85849_();
	}

	@Override
	public void renderBlockingArmLayer(LocalPlayer playerIn, InteractionHand renderedHandIn, ItemStack itemStackIn, PoseStack poseStackIn, MultiBufferSource bufferIn, int packedLightIn, float equipProgressIn, float swingProgressIn, float partialTicksIn) {
		Minecraft minecraft = Minecraft.m_91087_();
		// rightArm is worked out as in renderArmLayer, but here it selects f_102812_ and
		// f_103374_, the parts renderArmLayer uses when rightArm is false.
		boolean rightArm = playerIn.m_5737_() != HumanoidArm.LEFT;
		// No translation, rotation or model reset happens here: the parts are drawn with the pose
		// stack as passed in, using the renderer looked up for playerIn.
		PlayerRenderer playerrenderer = (PlayerRenderer) minecraft.m_91290_().m_114382_(playerIn);
		PlayerModel<AbstractClientPlayer> playermodel = playerrenderer.m_7200_();
		ModelPart arm = rightArm ? playermodel.f_102812_ : playermodel.f_102811_;
		ModelPart sleeve = rightArm ? playermodel.f_103374_ : playermodel.f_103375_;
		// One consumer is shared by both parts, unlike renderArmLayer, which requests a new one
		// per part.
		VertexConsumer vertexconsumer = bufferIn.m_6299_(RenderType.m_110473_(m_117347_(playerIn)));
		arm.m_104306_(poseStackIn, vertexconsumer, packedLightIn, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 0.75F);
		sleeve.m_104306_(poseStackIn, vertexconsumer, packedLightIn, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 0.75F);

	}
}
