/*
 * Draws a semi-transparent pink overlay on an entity while Gear2 reports GEAR2 as its active gear.
 * In third person the whole wrapped model is drawn with GeoRubberLightPinkLayer's texture at half
 * alpha. In first person the FirstPersonAndBlockingLayer hooks work together: the cancel methods
 * stop vanilla drawing of the empty main hand and of the blocking arm, canRenderLayer gates the
 * custom drawing, and renderArmLayer and renderBlockingArmLayer then redraw an arm and sleeve from
 * the local player's PlayerModel. That PlayerModel belongs to the player renderer, so any pose
 * fields written here stay on it afterwards.
 */
package fr.telberio.devilfruits.client.layers;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import fr.telberio.devilfruits.client.layers.animated_human.GeoRubberLightPinkLayer;
import fr.telberio.devilfruits.common.abilities.active_abilities.gomu_gomu_no_mi.Gear2;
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

public class RubberLightPinkLayer extends RenderLayer<LivingEntity, EntityModel<LivingEntity>> implements FirstPersonAndBlockingLayer
{
    // The entity model to render with
    private final EntityModel<LivingEntity> model;

    /**
     * The overlay is drawn with modelIn, not with the parent renderer's model, so modelIn must
     * already carry the pose to match; the parent is only handed to the superclass.
     */
    public RubberLightPinkLayer(RenderLayerParent<LivingEntity, EntityModel<LivingEntity>> rendererIn, EntityModel<LivingEntity> modelIn)
    {
        super(rendererIn);
        this.model = modelIn;
    }

    @Override
    public void m_6494_(PoseStack poseStackIn, MultiBufferSource bufferIn, int packedLightIn, LivingEntity livingEntityIn, float limbSwingIn, float limbSwingAmountIn, float partialTickIn, float ageInTicksIn, float netHeadYawIn, float headPitchIn)
    {
        // Any other gear value, including GEAR2's absence, draws nothing, so the overlay appears
        // and disappears with the gear.
        if (Gear2.getActiveGear(livingEntityIn) == Gear2.Gears.GEAR2 )
        {
            VertexConsumer vertexconsumer = bufferIn.m_6299_(RenderType.m_110473_(GeoRubberLightPinkLayer.TEXTURE));
            // The last colour argument is alpha, 0.5 here, so the pink tint lets the skin
            // underneath show through; the RGB multipliers of 1.0 keep the texture's own colours.
            this.model.m_7695_(poseStackIn, vertexconsumer, packedLightIn, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 0.5f);
        }
    }

    @Override
    @SuppressWarnings("resource")
    public boolean shouldCancelVanillaRenderingPostEvent(LocalPlayer playerIn, InteractionHand renderedHandIn, ItemStack itemStackIn)
    {
        // Vanilla is only cancelled for an empty main hand; a held item or the off hand falls
        // through to the interface default.
        if (renderedHandIn == InteractionHand.MAIN_HAND && itemStackIn.m_41619_() && Gear2.getActiveGear(playerIn) == Gear2.Gears.GEAR2)
        {
            return true;
        }
        return FirstPersonAndBlockingLayer.super.shouldCancelVanillaRenderingPostEvent(playerIn, renderedHandIn, itemStackIn);
    }
    @Override
    public boolean shouldCancelBlockingArmRendering(LocalPlayer playerIn)
    {
        // While GEAR2 is active the blocking arm is always cancelled, whatever item or hand is
        // involved.
        if (Gear2.getActiveGear(playerIn) == Gear2.Gears.GEAR2)
        {
            return true;
        }
        return FirstPersonAndBlockingLayer.super.shouldCancelBlockingArmRendering(playerIn);
    }

    public boolean canRenderLayer(LocalPlayer playerIn, InteractionHand renderedHandIn, ItemStack itemStackIn)
    {
        // Only the gear is checked here, so this gate passes even when the hand holds an item.
        return Gear2.getActiveGear(playerIn) == Gear2.Gears.GEAR2;
    }

    @SuppressWarnings("resource")
    public void renderArmLayer(LocalPlayer playerIn, InteractionHand renderedHandIn, ItemStack itemStackIn, PoseStack poseStackIn, MultiBufferSource bufferIn, int packedLightIn, float equipProgressIn, float swingProgressIn, float partialTicksIn)
    {
        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;
        // f is +1 for the right arm and -1 for the left; every x offset and y/z rotation below is
        // multiplied by it so the left arm is a mirror image.
        boolean rightArm = playerIn.m_5737_() != HumanoidArm.LEFT;
        float f = rightArm ? 1.0F : -1.0F;
        float f1 = Mth.m_14116_(swingProgressIn);
        float f2 = -0.3F * Mth.m_14031_(f1 * (float)Math.PI);
        float f3 = 0.4F * Mth.m_14031_(f1 * ((float)Math.PI * 2F));
        float f4 = -0.4F * Mth.m_14031_(swingProgressIn * (float)Math.PI);

        // Matches the pop at the end of the method, so none of the translations and rotations
        // below leak into the caller's pose stack.
        poseStackIn.m_85836_();
        poseStackIn.m_85837_(f * (f2 + 0.64000005F), f3 + -0.6F + equipProgressIn * -0.6F, f4 + -0.71999997F);
        poseStackIn.m_252781_(Axis.f_252436_.m_252977_(f * 45.0F));
        float f5 = Mth.m_14031_(swingProgressIn * swingProgressIn * (float)Math.PI);
        float f6 = Mth.m_14031_(f1 * (float)Math.PI);
        poseStackIn.m_252781_(Axis.f_252436_.m_252977_(f * f6 * 70.0F));
        poseStackIn.m_252781_(Axis.f_252403_.m_252977_(f * f5 * -20.0F));

        AbstractClientPlayer abstractclientplayerentity = player;
        RenderSystem.setShaderTexture(0, abstractclientplayerentity.m_108560_());

        // A second, fixed set of moves and turns places the model arm in front of the camera; each
        // depends on the one before, so their order cannot change.
        poseStackIn.m_85837_(f * -1.0F, 3.6f, 3.5f);
        poseStackIn.m_252781_(Axis.f_252403_.m_252977_(120.0F * f));
        poseStackIn.m_252781_(Axis.f_252529_.m_252977_(200.0F));
        poseStackIn.m_252781_(Axis.f_252436_.m_252977_(f * -135.0F));
        poseStackIn.m_85837_(f * 5.6f, 0f, 0f);
        // The cast assumes the local player's renderer is a PlayerRenderer.
        PlayerRenderer playerrenderer = (PlayerRenderer)minecraft.m_91290_().m_114382_(player);
        PlayerModel<AbstractClientPlayer> renderPlayerModel = playerrenderer.m_7200_();
        ModelPart renderedArm = rightArm ? renderPlayerModel.f_102811_ : renderPlayerModel.f_102812_;
        ModelPart renderedSleeve = rightArm ? renderPlayerModel.f_103375_ : renderPlayerModel.f_103374_;

        // These fields on the shared model are cleared and m_6973_ is re-run with all-zero motion
        // before drawing; whatever they held before is lost on the model.
        renderPlayerModel.f_102608_ = 0.0F;
        renderPlayerModel.f_102817_ = false;
        renderPlayerModel.f_102818_ = 0.0F;
        renderPlayerModel.m_6973_(playerIn, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        // Arm and sleeve each get their own buffer from the same render type, both at the same
        // half alpha used in third person.
        renderedArm.m_104306_(poseStackIn, bufferIn.m_6299_(RenderType.m_110473_(GeoRubberLightPinkLayer.TEXTURE)), packedLightIn, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 0.5F);
        renderedSleeve.m_104306_(poseStackIn, bufferIn.m_6299_(RenderType.m_110473_(GeoRubberLightPinkLayer.TEXTURE)), packedLightIn, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 0.5F);
        poseStackIn.m_85849_();
    }

    @SuppressWarnings("resource")
    public void renderBlockingArmLayer(LocalPlayer playerIn, InteractionHand renderedHandIn, ItemStack itemStackIn, PoseStack poseStackIn, MultiBufferSource bufferIn, int packedLightIn, float equipProgressIn, float swingProgressIn, float partialTicksIn)
    {
        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer localPlayer = minecraft.f_91074_;
        boolean rightArm = playerIn.m_5737_() != HumanoidArm.LEFT;

        PlayerRenderer playerrenderer = (PlayerRenderer)minecraft.m_91290_().m_114382_(localPlayer);
        PlayerModel<AbstractClientPlayer> renderPlayerModel = playerrenderer.m_7200_();
        // The parts are the reverse of renderArmLayer's choice: a right-handed player gets
        // f_102812_ and f_103374_ here, while renderArmLayer gives the right arm f_102811_ and
        // f_103375_.
        ModelPart renderedArm = rightArm ? renderPlayerModel.f_102812_ : renderPlayerModel.f_102811_;
        ModelPart renderedSleeve = rightArm ? renderPlayerModel.f_103374_ : renderPlayerModel.f_103375_;

        // Nothing is pushed, moved or re-posed here, so the parts are drawn at the caller's
        // current pose with whatever pose the shared model already holds.
        renderedArm.m_104306_(poseStackIn, bufferIn.m_6299_(RenderType.m_110473_(GeoRubberLightPinkLayer.TEXTURE)), packedLightIn, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 0.5F);
        renderedSleeve.m_104306_(poseStackIn, bufferIn.m_6299_(RenderType.m_110473_(GeoRubberLightPinkLayer.TEXTURE)), packedLightIn, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 0.5F);
    }
}
