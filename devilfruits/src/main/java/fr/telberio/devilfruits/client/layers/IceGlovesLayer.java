package fr.telberio.devilfruits.client.layers;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import fr.telberio.devilfruits.common.abilities.active_abilities.hie_hie_no_mi.IceGloves;
import fr.telberio.speedscore.client.layers.FirstPersonAndBlockingLayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.multiplayer.PlayerInfo;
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Draws the ice gloves on the entity model while IceGloves.isActive, and in first person on the
 * local player's arm when the rendered hand is empty.
 */
public class IceGlovesLayer extends RenderLayer<LivingEntity, HumanoidModel<LivingEntity>> implements FirstPersonAndBlockingLayer
{
    public static final ResourceLocation TEXTURE = new ResourceLocation("devilfruits", "textures/entity/layers/ice_gloves.png");
    public static final ResourceLocation TEXTURE_SLIM = new ResourceLocation("devilfruits", "textures/entity/layers/ice_gloves_slim.png");

    // The entity model to render with
    private final EntityModel<LivingEntity> model;

    public IceGlovesLayer(RenderLayerParent<LivingEntity, HumanoidModel<LivingEntity>> rendererIn, EntityModel<LivingEntity> modelIn)
    {
        super(rendererIn);
        this.model = modelIn;
    }

    /**
     * Get the texture of the Ice Gloves
     * @param userIn The Entity Wearing the Gloves
     * @return The needed Texture (normal / slim)
     */
    public ResourceLocation getTexture(LivingEntity userIn)
    {
        // Non-players always get TEXTURE; only a player whose model name equals "slim" exactly
        // gets TEXTURE_SLIM.
        ResourceLocation texture = TEXTURE;

        // If the user is a player
        if (userIn instanceof Player)
        {
            // Get the PlayerInfo
            PlayerInfo playerInfo = Minecraft.m_91087_().m_91403_().m_104949_(userIn.m_20148_());

            // Get the Model Name
            String modelName = playerInfo != null ? playerInfo.m_105336_() : null;

            // If it's a slim model, change the texture
            if("slim".equals(modelName)) texture = TEXTURE_SLIM;
        }

        return texture;
    }

    /**
     * Render the Ice Gloves on the entity model while they are active
     * @param poseStackIn Pose Stack
     * @param bufferIn Buffer Source
     * @param packedLightIn Combined Light
     * @param livingEntityIn The Entity
     * @param limbSwingIn The distance for the move of all limbs
     * @param limbSwingAmountIn The speed of the move for all limbs
     * @param partialTickIn The partial tick
     * @param ageInTicksIn The entity age
     * @param netHeadYawIn The look yaw
     * @param headPitchIn The look pitch
     */
    @Override
    public void m_6494_(PoseStack poseStackIn, MultiBufferSource bufferIn, int packedLightIn, LivingEntity livingEntityIn, float limbSwingIn, float limbSwingAmountIn, float partialTickIn, float ageInTicksIn, float netHeadYawIn, float headPitchIn)
    {
        // Nothing is drawn while the gloves are inactive, and all four colour factors are 1.0, so
        // the texture is drawn unchanged.
        if (IceGloves.isActive(livingEntityIn))
        {
            VertexConsumer vertexconsumer = bufferIn.m_6299_(RenderType.m_110473_(this.getTexture(livingEntityIn)));
            this.model.m_7695_(poseStackIn, vertexconsumer, packedLightIn, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        }
    }

    /**
     * If the entity is using the Ice Gloves and doesn't have any item in hand, cancel the rendering of the actual arm
     */
    @Override
    @SuppressWarnings("resource")
    public boolean shouldCancelVanillaRenderingPostEvent(LocalPlayer playerIn, InteractionHand renderedHandIn, ItemStack itemStackIn)
    {
        // Only the main hand with an empty stack is cancelled here; the off hand, or any held
        // item, falls back to the interface default.
        if (renderedHandIn == InteractionHand.MAIN_HAND && itemStackIn.m_41619_() && IceGloves.isActive(playerIn)) return true;

        return FirstPersonAndBlockingLayer.super.shouldCancelVanillaRenderingPostEvent(playerIn, renderedHandIn, itemStackIn);
    }

    // Can render this layer if the Entity is using the gloves and no item in hand
    public boolean canRenderLayer(LocalPlayer playerIn, InteractionHand renderedHandIn, ItemStack itemStackIn) {
        // Unlike the cancel check, this ignores which hand is rendered, so an empty off hand also
        // passes.
        return IceGloves.isActive(playerIn) && itemStackIn.m_41619_();
    }

    /**
     * Render the Gloves for the arm swing
     * @param playerIn The Player
     * @param renderedHandIn The Hand currently checked
     * @param itemStackIn The ItemStack the hand is holding
     * @param poseStackIn Pose Stack
     * @param bufferIn Buffer Source
     * @param packedLightIn Combined Light
     * @param equipProgressIn The Player Equip Progress
     * @param swingProgressIn The Player Swing Progress
     * @param partialTicksIn The Partial Ticks
     */
    @SuppressWarnings("resource")
    public void renderArmLayer(LocalPlayer playerIn, InteractionHand renderedHandIn, ItemStack itemStackIn, PoseStack poseStackIn, MultiBufferSource bufferIn, int packedLightIn, float equipProgressIn, float swingProgressIn, float partialTicksIn)
    {
        // Renderer, model and shader texture come from the client's own player (f_91074_), while
        // arm side and glove texture come from playerIn; if the two differ, the arm shape and the
        // glove texture belong to different players.
        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;
        boolean rightArm = playerIn.m_5737_() != HumanoidArm.LEFT;
        // f is 1 for a right main arm and -1 for a left one; it mirrors every x offset and angle
        // below, so one set of constants serves both sides.
        float f = rightArm ? 1.0F : -1.0F;
        float f1 = Mth.m_14116_(swingProgressIn);
        float f2 = -0.3F * Mth.m_14031_(f1 * (float)Math.PI);
        float f3 = 0.4F * Mth.m_14031_(f1 * ((float)Math.PI * 2F));
        float f4 = -0.4F * Mth.m_14031_(swingProgressIn * (float)Math.PI);

        // Every pose change from here to the m_85849_ call at the end stays inside this method;
        // keep the two calls paired, with no early return between them.
        poseStackIn.m_85836_();
        poseStackIn.m_85837_(f * (f2 + 0.64000005F), f3 + -0.6F + equipProgressIn * -0.6F, f4 + -0.71999997F);
        poseStackIn.m_252781_(Axis.f_252436_.m_252977_(f * 45.0F));
        float f5 = Mth.m_14031_(swingProgressIn * swingProgressIn * (float)Math.PI);
        float f6 = Mth.m_14031_(f1 * (float)Math.PI);
        poseStackIn.m_252781_(Axis.f_252436_.m_252977_(f * f6 * 70.0F));
        poseStackIn.m_252781_(Axis.f_252403_.m_252977_(f * f5 * -20.0F));

        AbstractClientPlayer abstractclientplayerentity = player;
        RenderSystem.setShaderTexture(0, abstractclientplayerentity.m_108560_());

        // Only the x offset is mirrored by f; the y and z offsets are the same for both arms.
        poseStackIn.m_85837_(f * -1.0F, 3.6f, 3.5f);
        poseStackIn.m_252781_(Axis.f_252403_.m_252977_(120.0F * f));
        poseStackIn.m_252781_(Axis.f_252529_.m_252977_(200.0F));
        poseStackIn.m_252781_(Axis.f_252436_.m_252977_(f * -135.0F));
        poseStackIn.m_85837_(f * 5.6f, 0f, 0f);
        PlayerRenderer playerrenderer = (PlayerRenderer)minecraft.m_91290_().m_114382_(player);
        PlayerModel<AbstractClientPlayer> renderPlayerModel = playerrenderer.m_7200_();
        ModelPart renderedArm = rightArm ? renderPlayerModel.f_102811_ : renderPlayerModel.f_102812_;
        ModelPart renderedSleeve = rightArm ? renderPlayerModel.f_103375_ : renderPlayerModel.f_103374_;

        // The renderer's shared player model is set to fixed values before drawing, so state left
        // on it from other rendering does not bend the first-person arm.
        renderPlayerModel.f_102608_ = 0.0F;
        renderPlayerModel.f_102817_ = false;
        renderPlayerModel.f_102818_ = 0.0F;
        renderPlayerModel.m_6973_(playerIn, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        // Arm and sleeve are both drawn with the glove texture, not the player skin.
        renderedArm.m_104306_(poseStackIn, bufferIn.m_6299_(RenderType.m_110473_(getTexture(playerIn))), packedLightIn, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        renderedSleeve.m_104306_(poseStackIn, bufferIn.m_6299_(RenderType.m_110473_(getTexture(playerIn))), packedLightIn, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        poseStackIn.m_85849_();
    }

    // Render the Blocking Animation for the Arm
    @SuppressWarnings("resource")
    public void renderBlockingArmLayer(LocalPlayer playerIn, InteractionHand renderedHandIn, ItemStack itemStackIn, PoseStack poseStackIn, MultiBufferSource bufferIn, int packedLightIn, float equipProgressIn, float swingProgressIn, float partialTicksIn)
    {
        // No pose changes here: the arm is drawn at whatever pose the caller supplies.
        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer localPlayer = minecraft.f_91074_;
        boolean rightArm = playerIn.m_5737_() != HumanoidArm.LEFT;

        PlayerRenderer playerrenderer = (PlayerRenderer) minecraft.m_91290_().m_114382_(localPlayer);
        PlayerModel<AbstractClientPlayer> renderPlayerModel = playerrenderer.m_7200_();
        // The arm choice is the reverse of renderArmLayer: a right main arm draws f_102812_ and
        // f_103374_ here.
        ModelPart renderedArm = rightArm ? renderPlayerModel.f_102812_ : renderPlayerModel.f_102811_;
        ModelPart renderedSleeve = rightArm ? renderPlayerModel.f_103374_ : renderPlayerModel.f_103375_;

        renderedArm.m_104306_(poseStackIn, bufferIn.m_6299_(RenderType.m_110473_(getTexture(playerIn))), packedLightIn, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        renderedSleeve.m_104306_(poseStackIn, bufferIn.m_6299_(RenderType.m_110473_(getTexture(playerIn))), packedLightIn, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
    }
}
