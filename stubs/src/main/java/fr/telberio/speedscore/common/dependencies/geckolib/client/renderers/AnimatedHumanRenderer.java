// Replacement for speedscore's AnimatedHumanRenderer, written from the mod's calls: the GeckoLib renderer of an animated human.
package fr.telberio.speedscore.common.dependencies.geckolib.client.renderers;

import com.mojang.blaze3d.vertex.PoseStack;

import fr.telberio.speedscore.common.dependencies.geckolib.client.models.GeoAnimatedHumanModel;
import fr.telberio.speedscore.common.dependencies.geckolib.common.entities.AnimatedHuman;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Animated human renderer.
 */
public class AnimatedHumanRenderer<T extends AnimatedHuman> extends GeoEntityRenderer<T>
{
    public AnimatedHumanRenderer(EntityRendererProvider.Context contextIn, GeoAnimatedHumanModel<T> modelIn)
    {
        super(contextIn, modelIn);
        this.f_114477_ = 0.5F;
    }

    /** Renders the animated human (the same as {@link #m_7392_}). */
    public void render(T entityIn, float entityYawIn, float partialTickIn, PoseStack poseStackIn, MultiBufferSource bufferSourceIn, int packedLightIn)
    {
        this.m_7392_(entityIn, entityYawIn, partialTickIn, poseStackIn, bufferSourceIn, packedLightIn);
    }

    /** A renderer with the default animated human model. */
    public AnimatedHumanRenderer(EntityRendererProvider.Context contextIn)
    {
        this(contextIn, new GeoAnimatedHumanModel<>());
    }
}
