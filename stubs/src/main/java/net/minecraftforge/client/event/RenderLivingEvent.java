// Stand-in for Forge's RenderLivingEvent: posted around a living entity's render (Pre cancels it).
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/**
 * Living entity rendering.
 */
public abstract class RenderLivingEvent<T extends LivingEntity, M extends EntityModel<T>> extends Event
{
    private final LivingEntity entity;
    private final LivingEntityRenderer<T, M> renderer;
    private final float partialTick;
    private final PoseStack poseStack;
    private final MultiBufferSource multiBufferSource;
    private final int packedLight;

    protected RenderLivingEvent(LivingEntity entityIn, LivingEntityRenderer<T, M> rendererIn, float partialTickIn, PoseStack poseStackIn, MultiBufferSource multiBufferSourceIn, int packedLightIn)
    {
        this.entity = entityIn;
        this.renderer = rendererIn;
        this.partialTick = partialTickIn;
        this.poseStack = poseStackIn;
        this.multiBufferSource = multiBufferSourceIn;
        this.packedLight = packedLightIn;
    }

    public LivingEntity getEntity()
    {
        return this.entity;
    }

    public LivingEntityRenderer<T, M> getRenderer()
    {
        return this.renderer;
    }

    public float getPartialTick()
    {
        return this.partialTick;
    }

    public PoseStack getPoseStack()
    {
        return this.poseStack;
    }

    public MultiBufferSource getMultiBufferSource()
    {
        return this.multiBufferSource;
    }

    public int getPackedLight()
    {
        return this.packedLight;
    }

    /** Before the entity is drawn; cancelling skips it. */
    @Cancelable
    public static class Pre<T extends LivingEntity, M extends EntityModel<T>> extends RenderLivingEvent<T, M>
    {
        public Pre(LivingEntity entityIn, LivingEntityRenderer<T, M> rendererIn, float partialTickIn, PoseStack poseStackIn, MultiBufferSource multiBufferSourceIn, int packedLightIn)
        {
            super(entityIn, rendererIn, partialTickIn, poseStackIn, multiBufferSourceIn, packedLightIn);
        }
    }

    /** After the entity is drawn. */
    public static class Post<T extends LivingEntity, M extends EntityModel<T>> extends RenderLivingEvent<T, M>
    {
        public Post(LivingEntity entityIn, LivingEntityRenderer<T, M> rendererIn, float partialTickIn, PoseStack poseStackIn, MultiBufferSource multiBufferSourceIn, int packedLightIn)
        {
            super(entityIn, rendererIn, partialTickIn, poseStackIn, multiBufferSourceIn, packedLightIn);
        }
    }
}
