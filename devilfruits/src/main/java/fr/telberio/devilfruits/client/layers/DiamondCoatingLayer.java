/*
 * Draws a diamond coat and crack overlays on a living entity whose DiamondCoating ability is on:
 * in third person through m_6494_, and in first person through renderArmLayer and
 * renderBlockingArmLayer. Every texture comes from RESOURCE_LOCATIONS through four static getters.
 * Body textures follow the coating tag (FULL, PARTIAL or ARMS) found in the user menu client data.
 * Arm textures follow whether the player info reports "slim". Crack textures follow a level from 1
 * to 4 that getCracksLevel reads from the CRACKS tags. In each path the coat is submitted before
 * the cracks, and a null texture is skipped.
 */
package fr.telberio.devilfruits.client.layers;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import fr.telberio.devilfruits.common.abilities.active_abilities.kira_kira_no_mi.DiamondCoating;
import fr.telberio.devilfruits.common.abilities.effect_abilities.kira_kira_no_mi.DiamondCoatingPassive;
import fr.telberio.speedscore.client.layers.FirstPersonAndBlockingLayer;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;

import java.util.HashMap;
import java.util.Map;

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
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class DiamondCoatingLayer extends RenderLayer<LivingEntity, HumanoidModel<LivingEntity>> implements FirstPersonAndBlockingLayer {
    /**
     * Holds 25 entries: 5 coat textures, then 5 crack textures for each of levels 1 to 4. The
     * crack getters build keys as "cracks" + level + suffix, so changing a key here also changes
     * what those concatenations must produce. A key that is not present makes get return null, and
     * callers treat null as "draw nothing".
     */
    public static final Map<String, ResourceLocation> RESOURCE_LOCATIONS = new HashMap<String, ResourceLocation>() {{
        // Coat
        put("coat_arms", new ResourceLocation("devilfruits", "textures/entity/layers/diamond_coating_coat_arms.png"));
        put("coat_arms_slim", new ResourceLocation("devilfruits", "textures/entity/layers/diamond_coating_coat_arms_slim.png"));
        put("coat_body_arms", new ResourceLocation("devilfruits", "textures/entity/layers/diamond_coating_coat_body_arms.png"));
        put("coat_body_full", new ResourceLocation("devilfruits", "textures/entity/layers/diamond_coating_coat_body_full.png"));
        put("coat_body_partial", new ResourceLocation("devilfruits", "textures/entity/layers/diamond_coating_coat_body_partial.png"));

        // Cracks layer 1
        put("cracks1_arms", new ResourceLocation("devilfruits", "textures/entity/layers/diamond_coating_cracks1_arms.png"));
        put("cracks1_arms_slim", new ResourceLocation("devilfruits", "textures/entity/layers/diamond_coating_cracks1_arms_slim.png"));
        put("cracks1_body_arms", new ResourceLocation("devilfruits", "textures/entity/layers/diamond_coating_cracks1_body_arms.png"));
        put("cracks1_body_full", new ResourceLocation("devilfruits", "textures/entity/layers/diamond_coating_cracks1_body_full.png"));
        put("cracks1_body_partial", new ResourceLocation("devilfruits", "textures/entity/layers/diamond_coating_cracks1_body_partial.png"));

        // Cracks layer 2
        put("cracks2_arms", new ResourceLocation("devilfruits", "textures/entity/layers/diamond_coating_cracks2_arms.png"));
        put("cracks2_arms_slim", new ResourceLocation("devilfruits", "textures/entity/layers/diamond_coating_cracks2_arms_slim.png"));
        put("cracks2_body_arms", new ResourceLocation("devilfruits", "textures/entity/layers/diamond_coating_cracks2_body_arms.png"));
        put("cracks2_body_full", new ResourceLocation("devilfruits", "textures/entity/layers/diamond_coating_cracks2_body_full.png"));
        put("cracks2_body_partial", new ResourceLocation("devilfruits", "textures/entity/layers/diamond_coating_cracks2_body_partial.png"));

        // Cracks layer 3
        put("cracks3_arms", new ResourceLocation("devilfruits", "textures/entity/layers/diamond_coating_cracks3_arms.png"));
        put("cracks3_arms_slim", new ResourceLocation("devilfruits", "textures/entity/layers/diamond_coating_cracks3_arms_slim.png"));
        put("cracks3_body_arms", new ResourceLocation("devilfruits", "textures/entity/layers/diamond_coating_cracks3_body_arms.png"));
        put("cracks3_body_full", new ResourceLocation("devilfruits", "textures/entity/layers/diamond_coating_cracks3_body_full.png"));
        put("cracks3_body_partial", new ResourceLocation("devilfruits", "textures/entity/layers/diamond_coating_cracks3_body_partial.png"));

        // Cracks layer 4
        put("cracks4_arms", new ResourceLocation("devilfruits", "textures/entity/layers/diamond_coating_cracks4_arms.png"));
        put("cracks4_arms_slim", new ResourceLocation("devilfruits", "textures/entity/layers/diamond_coating_cracks4_arms_slim.png"));
        put("cracks4_body_arms", new ResourceLocation("devilfruits", "textures/entity/layers/diamond_coating_cracks4_body_arms.png"));
        put("cracks4_body_full", new ResourceLocation("devilfruits", "textures/entity/layers/diamond_coating_cracks4_body_full.png"));
        put("cracks4_body_partial", new ResourceLocation("devilfruits", "textures/entity/layers/diamond_coating_cracks4_body_partial.png"));
    }};

    /**
     * Used only by renderLayer for the third-person body layers. The first-person paths use the
     * local player's PlayerModel instead.
     */
    private final HumanoidModel<LivingEntity> model;

    public DiamondCoatingLayer(RenderLayerParent<LivingEntity, HumanoidModel<LivingEntity>> rendererIn, HumanoidModel<LivingEntity> modelIn) {
        super(rendererIn);
        this.model = modelIn;
    }


    /**
     * Renders the body coating and cracks layers.
     */
    @Override
    public void m_6494_(PoseStack poseStackIn, MultiBufferSource bufferIn, int packedLightIn, LivingEntity livingEntityIn, float limbSwingIn, float limbSwingAmountIn, float partialTickIn, float ageInTicksIn, float netHeadYawIn, float headPitchIn) {
        // The body and arm layers are drawn only when m_20145_ returns false and the ability is
        // on. The four textures are resolved once here, before any drawing.
        if(!livingEntityIn.m_20145_() && DiamondCoating.isAbilityOn(livingEntityIn)){
            ResourceLocation coatBodyLayer = getCoatBodyTexture(livingEntityIn);
            ResourceLocation coatArmsLayer = getCoatArmsTexture(livingEntityIn);
            ResourceLocation cracksBodyLayer = getCracksBodyTexture(livingEntityIn);
            ResourceLocation cracksArmsLayer = getCracksArmsTexture(livingEntityIn);


            // Null when the entity has no user menu capability or no coating tag in its client
            // data. The arm coat below still draws in that case, because getCoatArmsTexture never
            // returns null.
            if(coatBodyLayer != null){
                this.renderLayer(coatBodyLayer, bufferIn, poseStackIn, packedLightIn);
            }
            if(coatArmsLayer != null){
                this.renderLayer(coatArmsLayer, bufferIn, poseStackIn, packedLightIn);
            }

            // Null whenever the cracks level is 0, so an uncracked coating draws only the coat
            // layers.
            if(cracksBodyLayer != null){
                this.renderLayer(cracksBodyLayer, bufferIn, poseStackIn, packedLightIn);
            }
            if(cracksArmsLayer != null){
                this.renderLayer(cracksArmsLayer, bufferIn, poseStackIn, packedLightIn);
            }
        }
    }

    @Override
    public boolean shouldCancelVanillaRenderingPostEvent(LocalPlayer playerIn, InteractionHand renderedHandIn, ItemStack itemStackIn) {
        // Returns true only for the main hand with an empty stack while the ability is on. Every
        // other case falls through to the interface default.
        if(renderedHandIn == InteractionHand.MAIN_HAND && itemStackIn.m_41619_() && DiamondCoating.isAbilityOn(playerIn)) return true;
        return FirstPersonAndBlockingLayer.super.shouldCancelVanillaRenderingPostEvent(playerIn, renderedHandIn, itemStackIn);
    }

    /**
     * The hand and stack arguments are not consulted; only the m_20145_ result and the ability
     * state decide.
     */
    public boolean canRenderLayer(LocalPlayer playerIn, InteractionHand renderedHandIn, ItemStack itemStackIn) {
        return !playerIn.m_20145_() && DiamondCoating.isAbilityOn(playerIn);
    }

    public void renderArmLayer(LocalPlayer playerIn, InteractionHand renderedHandIn, ItemStack itemStackIn, PoseStack poseStackIn, MultiBufferSource bufferIn, int packedLightIn, float equipProgressIn, float swingProgressIn, float partialTicksIn) {
        // The local player taken from f_91074_ supplies the skin texture and the renderer's model.
        // playerIn supplies the handedness, the model setup and the coating textures.
        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer localPlayer = minecraft.f_91074_;
        // Any arm value other than LEFT counts as right-handed. The factor of 1 or -1 mirrors x
        // offsets and rotation signs, so a left-handed player gets x = -(swingX + 0.64000005).
        boolean isRightHanded = playerIn.m_5737_() != HumanoidArm.LEFT;
        float handSideFactor = isRightHanded ? 1.0F : -1.0F;
        // swingRoot drives swingX and swingY, while swingZ uses swingProgressIn directly. The
        // three results are scaled by -0.3, 0.4 and -0.4.
        float swingRoot = Mth.m_14116_(swingProgressIn);
        float swingX = -0.3F * Mth.m_14031_(swingRoot * (float)Math.PI);
        float swingY = 0.4F * Mth.m_14031_(swingRoot * ((float)Math.PI * 2F));
        float swingZ = -0.4F * Mth.m_14031_(swingProgressIn * (float)Math.PI);
        // Paired with the m_85849_ call at the end of this method. The two must stay matched, so
        // any early exit added in between has to call m_85849_ as well.
        poseStackIn.m_85836_();
        // The y offset falls as equip progress rises. At equipProgressIn 0 it is swingY - 0.6, and
        // at 1 it is swingY - 1.2.
        poseStackIn.m_85837_(handSideFactor * (swingX + 0.64000005F), (double)(swingY + -0.6F + equipProgressIn * -0.6F), (double)(swingZ + -0.71999997F));
        poseStackIn.m_252781_(Axis.f_252436_.m_252977_(handSideFactor * 45.0F));
        float swingRoll = Mth.m_14031_(swingProgressIn * swingProgressIn * (float)Math.PI);
        float swingSway = Mth.m_14031_(swingRoot * (float)Math.PI);
        // Both swing rotations are mirrored by handSideFactor, so a left arm swings the opposite
        // way around the same axes.
        poseStackIn.m_252781_(Axis.f_252436_.m_252977_(handSideFactor * swingSway * 70.0F));
        poseStackIn.m_252781_(Axis.f_252403_.m_252977_(handSideFactor * swingRoll * -20.0F));

        // Binds the local player's m_108560_ texture to shader slot 0 before the arm is
        // positioned.
        RenderSystem.setShaderTexture(0, localPlayer.m_108560_());
        // A second chain of translations and rotations. Every step is mirrored by handSideFactor
        // except the 200-degree turn about f_252529_, which is the same for both hands.
        poseStackIn.m_85837_(handSideFactor * -1.0F, 3.6F, 3.5D);
        poseStackIn.m_252781_(Axis.f_252403_.m_252977_(handSideFactor * 120.0F));
        poseStackIn.m_252781_(Axis.f_252529_.m_252977_(200.0F));
        poseStackIn.m_252781_(Axis.f_252436_.m_252977_(handSideFactor * -135.0F));
        poseStackIn.m_85837_(handSideFactor * 5.6F, 0.0D, 0.0D);
        PlayerRenderer playerRenderer = (PlayerRenderer)minecraft.m_91290_().m_114382_(localPlayer);
        PlayerModel<AbstractClientPlayer> playerModel = playerRenderer.m_7200_();
        // A right-handed player gets f_102811_ and a left-handed one gets f_102812_.
        // renderBlockingArmLayer picks the opposite part.
        ModelPart renderedArm = isRightHanded ? playerModel.f_102811_ : playerModel.f_102812_;

        // These fields are assigned before m_6973_ runs with all-zero arguments. That way, values
        // left on the shared model by an earlier render do not feed into the arm pose.
        playerModel.f_102608_ = 0.0F;
        playerModel.f_102817_ = false;
        playerModel.f_102818_ = 0.0F;
        playerModel.m_6973_(playerIn, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);


        // Textures come from playerIn, even though the model and skin binding above come from the
        // local player.
        ResourceLocation coatArmsLayer = getCoatArmsTexture(playerIn);
        ResourceLocation cracksArmsLayer = getCracksArmsTexture(playerIn);


        // Each texture gets its own buffer from bufferIn through m_110473_. The coat goes first
        // and the cracks second, on the same arm part with the same pose.
        if(coatArmsLayer != null){
            renderedArm.m_104301_(poseStackIn, bufferIn.m_6299_(RenderType.m_110473_(coatArmsLayer)), packedLightIn, OverlayTexture.f_118083_);
        }
        if(cracksArmsLayer != null){
            renderedArm.m_104301_(poseStackIn, bufferIn.m_6299_(RenderType.m_110473_(cracksArmsLayer)), packedLightIn, OverlayTexture.f_118083_);
        }

        poseStackIn.m_85849_();
    }

    /**
     * Unlike renderArmLayer, this method applies no transforms and makes no m_6973_ call. The arm
     * is drawn with the pose stack exactly as the caller passes it, using the opposite arm part.
     */
    public void renderBlockingArmLayer(LocalPlayer playerIn, InteractionHand renderedHandIn, ItemStack itemStackIn, PoseStack poseStackIn, MultiBufferSource bufferIn, int packedLightIn, float equipProgressIn, float swingProgressIn, float partialTicksIn) {
        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer localPlayer = minecraft.f_91074_;
        boolean isRightHanded = playerIn.m_5737_() != HumanoidArm.LEFT;

        PlayerRenderer playerRenderer = (PlayerRenderer)minecraft.m_91290_().m_114382_(localPlayer);
        PlayerModel<AbstractClientPlayer> playerModel = playerRenderer.m_7200_();
        // The mapping is the reverse of renderArmLayer: a right-handed player draws f_102812_
        // here.
        ModelPart renderedArm = isRightHanded ? playerModel.f_102812_ : playerModel.f_102811_;

        ResourceLocation coatArmsLayer = getCoatArmsTexture(playerIn);
        ResourceLocation cracksArmsLayer = getCracksArmsTexture(playerIn);


        // The coat is drawn before the cracks, as in the other paths, and a null crack texture
        // (level 0) is skipped.
        if(coatArmsLayer != null){
            renderedArm.m_104301_(poseStackIn, bufferIn.m_6299_(RenderType.m_110473_(coatArmsLayer)), packedLightIn, OverlayTexture.f_118083_);
        }
        if(cracksArmsLayer != null){
            renderedArm.m_104301_(poseStackIn, bufferIn.m_6299_(RenderType.m_110473_(cracksArmsLayer)), packedLightIn, OverlayTexture.f_118083_);
        }
    }

    /**
     * Renders the layer with the specified texture
     */
    private void renderLayer(ResourceLocation textureIn, MultiBufferSource bufferIn, PoseStack poseStackIn, int packedLightIn) {
        // Draws the whole layer model, not just one part, using the given texture's render type.
        // The four 1.0F arguments are passed unchanged for every layer.
        VertexConsumer vertexconsumer = bufferIn.m_6299_(RenderType.m_110473_(textureIn));
        this.model.m_7695_(poseStackIn, vertexconsumer, packedLightIn, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
    }

    /**
     * Gets the resource location for the body coat texture given player using user menu client data
     */
    private static ResourceLocation getCoatBodyTexture(LivingEntity livingEntityIn){
        // Returns null when the capability is absent. When several coating tags are present, FULL
        // wins over PARTIAL, and PARTIAL wins over ARMS, because the checks run in that order.
        UserMenuInterface userMenu = livingEntityIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if(userMenu != null){
            CompoundTag userData = userMenu.getClientData();
            if(userData.m_128441_(DiamondCoating.Coatings.FULL.getTag().toString())) return RESOURCE_LOCATIONS.get("coat_body_full");
            if(userData.m_128441_(DiamondCoating.Coatings.PARTIAL.getTag().toString())) return RESOURCE_LOCATIONS.get("coat_body_partial");
            if(userData.m_128441_(DiamondCoating.Coatings.ARMS.getTag().toString())) return RESOURCE_LOCATIONS.get("coat_body_arms");
        }
        return null;
    }
    /**
     * Gets the resource location for the arm coat texture given the entity's skin model
     */
    private static ResourceLocation getCoatArmsTexture(LivingEntity livingEntityIn){
        // "slim" is checked only for a Player whose m_104949_ lookup by m_20148_ is not null.
        // Non-players and players with no lookup result get the wide texture, so this getter never
        // returns null.
        if(livingEntityIn instanceof Player && Minecraft.m_91087_().m_91403_().m_104949_(livingEntityIn.m_20148_()) != null && Minecraft.m_91087_().m_91403_().m_104949_(livingEntityIn.m_20148_()).m_105336_().equals("slim")) return RESOURCE_LOCATIONS.get("coat_arms_slim");
        else return RESOURCE_LOCATIONS.get("coat_arms");
    }
    /**
     * Gets the resource location for the arm cracks texture given the cracks level and the entity's skin model
     */
    private static ResourceLocation getCracksArmsTexture(LivingEntity livingEntityIn){
        // Any level outside 1 to 4, including the 0 returned when no tag is set, means no crack
        // overlay. For example, level 3 on a slim player resolves the key "cracks3_arms_slim".
        int cracksLevel = getCracksLevel(livingEntityIn);
        if(cracksLevel < 1 || cracksLevel > 4) return null;

        if(livingEntityIn instanceof Player && Minecraft.m_91087_().m_91403_().m_104949_(livingEntityIn.m_20148_()) != null && Minecraft.m_91087_().m_91403_().m_104949_(livingEntityIn.m_20148_()).m_105336_().equals("slim")) return RESOURCE_LOCATIONS.get("cracks" + cracksLevel + "_arms_slim");
        else return RESOURCE_LOCATIONS.get("cracks" + cracksLevel + "_arms");
    }
    /**
     * Gets the resource location for the body cracks texture given player using user menu client data
     */
    private static ResourceLocation getCracksBodyTexture(LivingEntity livingEntityIn){
        // The level is checked before the capability lookup. For example, level 2 with the PARTIAL
        // tag returns "cracks2_body_partial", and level 2 with no coating tag returns null.
        int cracksLevel = getCracksLevel(livingEntityIn);
        if(cracksLevel < 1 || cracksLevel > 4) return null;

        UserMenuInterface userMenu = livingEntityIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if(userMenu != null){
            CompoundTag userData = userMenu.getClientData();
            if(userData.m_128441_(DiamondCoating.Coatings.FULL.getTag().toString())) return RESOURCE_LOCATIONS.get("cracks" + cracksLevel + "_body_full");
            if(userData.m_128441_(DiamondCoating.Coatings.PARTIAL.getTag().toString())) return RESOURCE_LOCATIONS.get("cracks" + cracksLevel + "_body_partial");
            if(userData.m_128441_(DiamondCoating.Coatings.ARMS.getTag().toString())) return RESOURCE_LOCATIONS.get("cracks" + cracksLevel + "_body_arms");
        }
        return null;
    }

    /**
     * A simple method that return the cracks level corresponding to the player using the user menu client data. Returns 0 if there's no cracks level found.
     */
    private static int getCracksLevel(LivingEntity userIn){
        // The first matching tag wins, so client data holding both CRACKS1 and CRACKS3 yields 1. A
        // missing capability or no matching tag yields 0, which both crack getters reject.
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if(userMenu != null){
            CompoundTag userData = userMenu.getClientData();
            if(userData.m_128441_(DiamondCoatingPassive.CRACKS1_TAG.toString())) return 1;
            if(userData.m_128441_(DiamondCoatingPassive.CRACKS2_TAG.toString())) return 2;
            if(userData.m_128441_(DiamondCoatingPassive.CRACKS3_TAG.toString())) return 3;
            if(userData.m_128441_(DiamondCoatingPassive.CRACKS4_TAG.toString())) return 4;
        }
        return 0;
    }
}
