/*
 * Draws a GeckoLib animated human a second time with a light-form texture, but only while its
 * "global" animation controller is playing light_form.light_shift.start or
 * light_form.light_shift.end. The texture is LightFormLayer.TEXTURE_SLIM when the human entity is
 * a client player whose connection info reports "slim", and LightFormLayer.TEXTURE otherwise. The
 * extra pass uses the default baked model with a fixed light value and overlay instead of the
 * incoming ones.
 */
package fr.telberio.devilfruits.client.layers.animated_human;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import fr.telberio.devilfruits.client.layers.logias.LightFormLayer;
import fr.telberio.speedscore.common.dependencies.geckolib.common.entities.AnimatedHuman;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class GeoAnimatedHumanLightFormLayer extends GeoRenderLayer<AnimatedHuman> {

    public GeoAnimatedHumanLightFormLayer(GeoRenderer<AnimatedHuman> entityRendererIn) {
        super(entityRendererIn);
    }

    @Override
    public void render(PoseStack poseStackIn, AnimatedHuman animatableIn, BakedGeoModel bakedModelIn, RenderType renderTypeIn, MultiBufferSource bufferSourceIn, VertexConsumer bufferIn, float partialTickIn, int packedLightIn, int packedOverlayIn) {
        // Check if the light effect is currently playing and render it if it is
        AnimationController<? extends AnimatedHuman> animationController = animatableIn.getAnimationController("global");
        // The null checks skip drawing when there is no controller or no current animation; the
        // names must match exactly, so any other light_form animation draws nothing.
        if (animationController != null && animationController.getCurrentAnimation() != null && (animationController.getCurrentAnimation().animation().name().equals("light_form.light_shift.start") || animationController.getCurrentAnimation().animation().name().equals("light_form.light_shift.end"))) {
            RenderType armorRenderType = null;
            // A non-player entity, missing connection info or any value other than "slim" all
            // leave the render type null, which selects the default texture below.
            if (animatableIn.getHumanEntity() instanceof AbstractClientPlayer && Minecraft.m_91087_().m_91403_().m_104949_(animatableIn.getHumanEntity().m_20148_()) != null && Minecraft.m_91087_().m_91403_().m_104949_(animatableIn.getHumanEntity().m_20148_()).m_105336_().equals("slim"))
                armorRenderType = RenderType.m_110473_(LightFormLayer.TEXTURE_SLIM);
            if (armorRenderType == null)
                armorRenderType = RenderType.m_110473_(LightFormLayer.TEXTURE);

            // Re-render the light layer
            this.getRenderer().reRender(this.getDefaultBakedModel(animatableIn), poseStackIn, bufferSourceIn, animatableIn, armorRenderType, bufferSourceIn.m_6299_(armorRenderType), partialTickIn, 15728880, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        }
    }

}
