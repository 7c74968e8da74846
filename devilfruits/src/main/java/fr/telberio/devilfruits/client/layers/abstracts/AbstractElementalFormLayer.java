/*
 * Draws a skin texture over a humanoid model while an elemental form is active, both in the
 * third-person layer pass and on the first-person arm. Subclasses supply the texture and the form
 * key. Each drawing path asks AbstractElementalForm.isElementalFormActive with that key before
 * drawing anything. getPackedLight sits between the incoming light value and every draw call, so a
 * subclass can change the lighting of both paths in one place.
 */
package fr.telberio.devilfruits.client.layers.abstracts;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import fr.telberio.devilfruits.common.abilities.active_abilities.abstracts.AbstractElementalForm;
import fr.telberio.speedscore.client.layers.FirstPersonAndBlockingLayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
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

public abstract class AbstractElementalFormLayer extends RenderLayer<LivingEntity, HumanoidModel<LivingEntity>> implements FirstPersonAndBlockingLayer {

    /**
     * Model drawn in the third-person pass; m_6494_ renders it as it stands, with no setup call of
     * its own.
     */
    protected final HumanoidModel<LivingEntity> model;

    public AbstractElementalFormLayer(RenderLayerParent<LivingEntity, HumanoidModel<LivingEntity>> rendererIn, HumanoidModel<LivingEntity> modelIn) {
        super(rendererIn);
        this.model = modelIn;
    }

    /**
     * Texture drawn over the model and over the first-person arm and sleeve; called once per draw
     * call, so it may vary per entity.
     */
    public abstract ResourceLocation getSkinTexture(LivingEntity entity);
    /**
     * Key passed to AbstractElementalForm.isElementalFormActive; every path here draws only when
     * that check is true for this key.
     */
    public abstract ResourceLocation getElementalFormKey(LivingEntity entity);

    /**
     * Light value used by every draw in this class; the default passes it through unchanged, so
     * 240 in gives 240 out unless a subclass overrides it.
     */
    public int getPackedLight( int currentPackedLightIn )
    {
        return currentPackedLightIn;
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, LivingEntity entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // Nothing is drawn when entity.m_20145_() is true, and otherwise nothing is drawn unless
        // the form for this entity's key is active.
        if (!entity.m_20145_()) {
            if (!AbstractElementalForm.isElementalFormActive(entity, getElementalFormKey(entity)))
                return;

            VertexConsumer vertexconsumer = buffer.m_6299_(RenderType.m_110473_(getSkinTexture(entity)));
            // All four colour arguments are 1.0, so the texture is drawn untinted.
            this.model.m_7695_(poseStack, vertexconsumer, this.getPackedLight(packedLight), OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        }
    }

    @Override
    public boolean shouldCancelVanillaRenderingPostEvent(LocalPlayer player, InteractionHand arm, ItemStack item) {
        // Returns true only for the main hand with an empty item stack while the form is active;
        // every other case falls back to the interface default.
        if (arm == InteractionHand.MAIN_HAND && item.m_41619_() && AbstractElementalForm.isElementalFormActive(player, getElementalFormKey(player)))
            return true;
        return FirstPersonAndBlockingLayer.super.shouldCancelVanillaRenderingPostEvent(player, arm, item);
    }

    /**
     * m_20145_() returning true wins over an active form, so the arm layer is skipped in that
     * case.
     */
    public boolean canRenderLayer(LocalPlayer player, InteractionHand arm, ItemStack item) {
        if (player.m_20145_())
            return false;
        return AbstractElementalForm.isElementalFormActive(player, getElementalFormKey(player));
    }

    /**
     * Builds the first-person arm pose on the pose stack from swing and equip progress, then draws
     * the arm and sleeve parts of the client player's model with the form texture.
     */
    public void renderArmLayer(LocalPlayer player, InteractionHand arm, ItemStack item, PoseStack poseStack, MultiBufferSource buffer, int packedLight, float equipProgress, float swingProgress, float ticks) {
        Minecraft minecraft = Minecraft.m_91087_();
        // The renderer, model and shader texture below come from this client player, while
        // handedness, the model setup call and the form texture use the player argument.
        LocalPlayer clientPlayer = minecraft.f_91074_;

        // Any arm other than LEFT counts as right-handed; the multiplier of 1 or -1 mirrors the x
        // offsets and the rotations for the left hand.
        boolean isRightHanded = (player.m_5737_() != HumanoidArm.LEFT);
        float armSideMultiplier = isRightHanded ? 1.0F : -1.0F;
        // With swingProgress 0 every sine term is 0, so the translation is (±0.64, -0.6 - 0.6 *
        // equipProgress, -0.72); with swingProgress 0.25 the root is 0.5 and the first sine term
        // gives -0.3 * sin(pi/2) = -0.3.
        float swingProgressSqrt = Mth.m_14116_(swingProgress);
        float f3 = -0.3F * Mth.m_14031_(swingProgressSqrt * (float)Math.PI);
        float f4 = 0.4F * Mth.m_14031_(swingProgressSqrt * ((float)Math.PI * 2F));
        float f5 = -0.4F * Mth.m_14031_(swingProgress * (float)Math.PI);
        // Pushed here and popped after both parts are drawn, so none of these transforms reach
        // later draws in the frame.
        poseStack.m_85836_();
        poseStack.m_85837_(armSideMultiplier * (f3 + 0.64000005F), f4 + -0.6F + equipProgress * -0.6F, f5 + -0.71999997F);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(armSideMultiplier * 45.0F));
        float f6 = Mth.m_14031_(swingProgress * swingProgress * (float)Math.PI);
        float f7 = Mth.m_14031_(swingProgressSqrt * (float)Math.PI);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(armSideMultiplier * f7 * 70.0F));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(armSideMultiplier * f6 * -20.0F));

        RenderSystem.setShaderTexture(0, ((AbstractClientPlayer) clientPlayer).m_108560_());

        poseStack.m_85837_((armSideMultiplier * -1.0F), 3.5999999046325684D, 3.5D);
        poseStack.m_252781_(Axis.f_252403_.m_252977_(armSideMultiplier * 120.0F));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(200.0F));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(armSideMultiplier * -135.0F));
        poseStack.m_85837_(armSideMultiplier * 5.6F, 0.0D, 0.0D);

        // The cast assumes the client player's renderer is a PlayerRenderer; any other renderer
        // type throws ClassCastException here.
        PlayerRenderer playerRenderer = (PlayerRenderer) minecraft.m_91290_().m_114382_(clientPlayer);
        PlayerModel<AbstractClientPlayer> playerModel = playerRenderer.m_7200_();
        ModelPart armModelPart = isRightHanded ? playerModel.f_102811_ : playerModel.f_102812_;
        ModelPart sleeveModelPart = isRightHanded ? playerModel.f_103375_ : playerModel.f_103374_;

        // Reset the player model's animation state before rendering the arm
        playerModel.f_102608_ = 0.0F;
        playerModel.f_102817_ = false;
        playerModel.f_102818_ = 0.0F;
        // These fields are written on the renderer's shared player model, so they stay as set here
        // until that model is set up again.
        playerModel.m_6973_(player,0.0F,0.0F,0.0F,0.0F,0.0F);

        // The arm and sleeve each look up a buffer for the same render type and draw with the same
        // light and overlay.
        armModelPart.m_104301_(poseStack, buffer.m_6299_(RenderType.m_110473_(this.getSkinTexture(player))), this.getPackedLight(packedLight), OverlayTexture.f_118083_);
        sleeveModelPart.m_104301_(poseStack, buffer.m_6299_(RenderType.m_110473_(this.getSkinTexture(player))), this.getPackedLight(packedLight), OverlayTexture.f_118083_);
        poseStack.m_85849_();
    }
}
