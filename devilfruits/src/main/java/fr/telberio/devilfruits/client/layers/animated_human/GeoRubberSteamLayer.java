/*
 * Draws an animated smoke overlay on an AnimatedHuman whose human entity is in GEAR2, either as
 * the active gear or as the instinctive gear. The same overlay keeps drawing while the "steam"
 * controller is still playing "gear2.steam.fade". Each call picks one of three smoke textures from
 * the client clock and reads an optional per-user alpha from the user menu's client data. It then
 * makes eight smoke bones visible, re-renders the model once with the smoke texture and hides
 * those bones again.
 */
package fr.telberio.devilfruits.client.layers.animated_human;

import com.mojang.blaze3d.Blaze3D;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import fr.telberio.devilfruits.common.abilities.active_abilities.gomu_gomu_no_mi.Gear2;
import fr.telberio.devilfruits.common.registries.MobEffectsRegistry;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.dependencies.geckolib.common.entities.AnimatedHuman;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class GeoRubberSteamLayer<T extends AnimatedHuman> extends GeoRenderLayer<T>
{
    public static final ResourceLocation TEXTURE1 = new ResourceLocation("devilfruits", "textures/entity/layers/gear2_smoke_1.png");
    public static final ResourceLocation TEXTURE2 = new ResourceLocation("devilfruits", "textures/entity/layers/gear2_smoke_2.png");
    public static final ResourceLocation TEXTURE3 = new ResourceLocation("devilfruits", "textures/entity/layers/gear2_smoke_3.png");

    /**
     * Frames cycled in this order. The frame index is taken modulo this array's length, so adding
     * a texture lengthens the cycle without touching render.
     */
    public static final ResourceLocation[] TEXTURES = new ResourceLocation[]{
            TEXTURE1,
            TEXTURE2,
            TEXTURE3
    };

    public GeoRubberSteamLayer(GeoRenderer<T> entityRendererIn) {
        super(entityRendererIn);
    }

    @Override
    public void render(PoseStack poseStackIn, T animatableIn, BakedGeoModel bakedModelIn, RenderType renderTypeIn, MultiBufferSource bufferSourceIn, VertexConsumer bufferIn, float partialTickIn, int packedLightIn, int packedOverlayIn)
    {
        // May be null when the animatable has no "steam" controller, and the condition below
        // checks for that before using it.
        AnimationController<? extends AnimatedHuman> steamController = animatableIn.getAnimationController("steam");
        Gear2.Gears activeGear = Gear2.getActiveGear(animatableIn.getHumanEntity());
        Gear2.Gears activeInstinctiveGear = Gear2.getActiveInstinctiveGear(animatableIn.getHumanEntity());
        // There are two ways in. The first is GEAR2 active or instinctive while the negated
        // m_21023_ check on CHILLED passes. The second is the steam controller not STOPPED and
        // playing "gear2.steam.fade", which lets smoke finish fading after the gear ends. The null
        // check on the human entity comes first so the later calls on it are reached only with an
        // entity.
        if (animatableIn.getHumanEntity() != null
                && (((activeGear == Gear2.Gears.GEAR2 || activeInstinctiveGear == Gear2.Gears.GEAR2)
                && !animatableIn.getHumanEntity().m_21023_(MobEffectsRegistry.CHILLED.get())) || (steamController != null && steamController.getAnimationState() != AnimationController.State.STOPPED && steamController.getCurrentAnimation() != null && steamController.getCurrentAnimation().animation().name().equals("gear2.steam.fade")))
        )
        {
            // Clock value scaled by 20 and truncated. Each texture then stays for 5 of these
            // ticks, so currentTick 17 gives 17 / 5 = 3, and 3 % 3 = 0, which is the first frame.
            int currentTick = (int) (Blaze3D.m_83640_() * 20);
            int textureIndex = (currentTick / 5) % TEXTURES.length;

            // The default translucency is used unless the user menu is present and its client data
            // holds the "devilfruits:gear2_steam_alpha" key. In that case the stored float
            // replaces it unchanged.
            float alpha = 0.25f;
            UserMenuInterface userMenu = animatableIn.getHumanEntity().getCapability(UserMenuProvider.USER_MENU).orElse(null);
            if (userMenu != null && userMenu.getClientData().m_128441_("devilfruits:gear2_steam_alpha"))
                alpha = userMenu.getClientData().m_128457_("devilfruits:gear2_steam_alpha");

            RenderType renderType = null;
            if (animatableIn.getHumanEntity() instanceof AbstractClientPlayer && Minecraft.m_91087_().m_91403_().m_104949_(animatableIn.getHumanEntity().m_20148_()) != null && Minecraft.m_91087_().m_91403_().m_104949_(animatableIn.getHumanEntity().m_20148_()).m_105336_().equals("slim"))
            {
                renderType = RenderType.m_110473_(TEXTURES[textureIndex]);
            }

            // Guarantees a non-null render type with the current frame whatever the skin-model
            // check above decided.
            if (renderType == null)
                renderType = RenderType.m_110473_(TEXTURES[textureIndex]);

            // The smoke start bones are unhidden only for the duration of the single reRender
            // below.
            this.getGeoModel().getAnimationProcessor().getBone("RightSmokeBodyStart").setHidden(false);
            this.getGeoModel().getAnimationProcessor().getBone("LeftSmokeBodyStart").setHidden(false);

            this.getGeoModel().getAnimationProcessor().getBone("RightArmSmokeStart").setHidden(false);
            this.getGeoModel().getAnimationProcessor().getBone("LeftArmSmokeStart").setHidden(false);

            this.getGeoModel().getAnimationProcessor().getBone("RightLegSmokeStart").setHidden(false);
            this.getGeoModel().getAnimationProcessor().getBone("LeftLegSmokeStart").setHidden(false);

            this.getGeoModel().getAnimationProcessor().getBone("RightSmokeHeadStart").setHidden(false);
            this.getGeoModel().getAnimationProcessor().getBone("LeftSmokeHeadStart").setHidden(false);

            // Draws the default baked model with the smoke render type and a fixed packed light in
            // place of packedLightIn, so the incoming light value has no effect. Only the alpha
            // argument differs from full opacity.
            this.getRenderer().reRender(this.getDefaultBakedModel(animatableIn), poseStackIn, bufferSourceIn, animatableIn, renderType, bufferSourceIn.m_6299_(renderType), partialTickIn, 0xF000F0, OverlayTexture.f_118083_, 1, 1, 1, alpha);

            // The bones are hidden again right after drawing, so other passes over the same geo
            // model's animation processor find them hidden as before.
            this.getGeoModel().getAnimationProcessor().getBone("RightSmokeBodyStart").setHidden(true);
            this.getGeoModel().getAnimationProcessor().getBone("LeftSmokeBodyStart").setHidden(true);

            this.getGeoModel().getAnimationProcessor().getBone("RightArmSmokeStart").setHidden(true);
            this.getGeoModel().getAnimationProcessor().getBone("LeftArmSmokeStart").setHidden(true);

            this.getGeoModel().getAnimationProcessor().getBone("RightLegSmokeStart").setHidden(true);
            this.getGeoModel().getAnimationProcessor().getBone("LeftLegSmokeStart").setHidden(true);

            this.getGeoModel().getAnimationProcessor().getBone("RightSmokeHeadStart").setHidden(true);
            this.getGeoModel().getAnimationProcessor().getBone("LeftSmokeHeadStart").setHidden(true);
        }
    }
}
