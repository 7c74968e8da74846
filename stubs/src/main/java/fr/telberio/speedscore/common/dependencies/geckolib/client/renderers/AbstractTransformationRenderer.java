// Replacement for speedscore's AbstractTransformationRenderer, written from the mod's calls: the GeckoLib renderer of a transformation entity, in first or third person, with held items on named bones.
package fr.telberio.speedscore.common.dependencies.geckolib.client.renderers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import fr.telberio.speedscore.common.dependencies.geckolib.client.models.AbstractTransformationModel;
import fr.telberio.speedscore.common.dependencies.geckolib.common.entities.AbstractTransformationEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.BlockAndItemGeoLayer;

/**
 * Transformation renderer.
 */
public class AbstractTransformationRenderer<T extends AbstractTransformationEntity> extends GeoEntityRenderer<T>
{
    protected RenderingType renderingType = RenderingType.THIRD_PERSON;

    public AbstractTransformationRenderer(EntityRendererProvider.Context contextIn, AbstractTransformationModel<T> modelIn)
    {
        super(contextIn, modelIn);
        this.f_114477_ = this.getShadowRadius();
    }

    /** How the transformation is being drawn. */
    public RenderingType getRenderingType()
    {
        return this.renderingType;
    }

    /** Sets how the transformation is being drawn (first person for the client's own arms view). */
    public void setRenderingType(RenderingType renderingTypeIn)
    {
        this.renderingType = renderingTypeIn;
    }

    /** Shadow size of the transformation. */
    public float getShadowRadius()
    {
        return 0.5F;
    }

    /** The bone holding the item of a hand slot (null for other slots). */
    public String getItemBoneName(EquipmentSlot slotIn)
    {
        if (slotIn == EquipmentSlot.MAINHAND)
        {
            return "RightItem";
        }
        if (slotIn == EquipmentSlot.OFFHAND)
        {
            return "LeftItem";
        }
        return null;
    }

    /** Adds the layer drawing the user's held items on the item bones. */
    protected void generateBlockAndItemGeoLayer()
    {
        this.addRenderLayer(new BlockAndItemGeoLayer<T>(this)
        {
            @Override
            protected ItemStack getStackForBone(GeoBone boneIn, T animatableIn)
            {
                LivingEntity holder = animatableIn.hasTransformedEntity() ? animatableIn.getTransformedUser() : animatableIn;
                if (boneIn.getName().equals(AbstractTransformationRenderer.this.getItemBoneName(EquipmentSlot.MAINHAND)))
                {
                    return holder.m_6844_(EquipmentSlot.MAINHAND);
                }
                if (boneIn.getName().equals(AbstractTransformationRenderer.this.getItemBoneName(EquipmentSlot.OFFHAND)))
                {
                    return holder.m_6844_(EquipmentSlot.OFFHAND);
                }
                return null;
            }

            @Override
            protected void renderStackForBone(PoseStack poseStackIn, GeoBone boneIn, ItemStack stackIn, T animatableIn, MultiBufferSource bufferSourceIn, float partialTickIn, int packedLightIn, int packedOverlayIn)
            {
                boolean rightBone = boneIn.getName().equals(AbstractTransformationRenderer.this.getItemBoneName(EquipmentSlot.MAINHAND));
                HumanoidArm mainArm = animatableIn.m_5737_();
                HumanoidArm arm = rightBone ? mainArm : mainArm.m_20828_();
                AbstractTransformationRenderer.this.preItemRendering(arm, poseStackIn, boneIn, stackIn, animatableIn);
            }
        });
    }

    /** Moves the pose before a held item is drawn (nothing by default). */
    protected void preItemRendering(HumanoidArm renderedArmIn, PoseStack poseStackIn, GeoBone boneIn, ItemStack stackIn, T animatableIn)
    {
    }

    /** The user's head yaw at the partial tick. */
    public float getHeadRotationYaw(LivingEntity transformedUserIn, float partialTickIn)
    {
        return lerpDegrees(partialTickIn, transformedUserIn.f_20886_, transformedUserIn.f_20885_);
    }

    /** The user's body yaw at the partial tick, kept within 75 degrees of the head yaw. */
    public float getOffsettedHeadRotationYaw(LivingEntity transformedUserIn, float partialTickIn)
    {
        float head = this.getHeadRotationYaw(transformedUserIn, partialTickIn);
        float body = lerpDegrees(partialTickIn, transformedUserIn.f_20884_, transformedUserIn.f_20883_);
        float difference = wrapDegrees(head - body);
        difference = Math.max(-75.0F, Math.min(75.0F, difference));
        return head - difference;
    }

    /** The yaw the transformation faces: the user's body yaw. */
    public float getRotationYaw(LivingEntity transformedUserIn, float partialTickIn)
    {
        return lerpDegrees(partialTickIn, transformedUserIn.f_20884_, transformedUserIn.f_20883_);
    }

    /** Whether the name tag is shown (the user's name rules when transformed). */
    public boolean shouldShowName(T animatableIn)
    {
        return animatableIn.hasTransformedEntity() ? animatableIn.getTransformedUser().m_8077_() : animatableIn.m_8077_();
    }

    /** Draws the name tag (no drawing). */
    protected void renderNameTag(T entityIn, Component displayNameIn, PoseStack poseStackIn, MultiBufferSource bufferIn, int packedLightIn)
    {
    }

    @Override
    protected boolean m_6512_(T entityIn)
    {
        return this.shouldShowName(entityIn);
    }

    @Override
    protected void m_7649_(T entityIn, Component displayNameIn, PoseStack poseStackIn, MultiBufferSource bufferIn, int packedLightIn)
    {
        this.renderNameTag(entityIn, displayNameIn, poseStackIn, bufferIn, packedLightIn);
    }

    /** Scales the pose as the transformation asks. */
    @Override
    public void preRender(PoseStack poseStackIn, T animatableIn, BakedGeoModel modelIn, MultiBufferSource bufferSourceIn, VertexConsumer bufferIn, boolean isReRenderIn, float partialTickIn, int packedLightIn, int packedOverlayIn, float redIn, float greenIn, float blueIn, float alphaIn)
    {
        super.preRender(poseStackIn, animatableIn, modelIn, bufferSourceIn, bufferIn, isReRenderIn, partialTickIn, packedLightIn, packedOverlayIn, redIn, greenIn, blueIn, alphaIn);
        if (!isReRenderIn)
        {
            animatableIn.scalePoseStack(animatableIn, poseStackIn);
        }
    }

    private static float lerpDegrees(float deltaIn, float startIn, float endIn)
    {
        return startIn + deltaIn * wrapDegrees(endIn - startIn);
    }

    private static float wrapDegrees(float degreesIn)
    {
        float wrapped = degreesIn % 360.0F;
        if (wrapped >= 180.0F)
        {
            wrapped -= 360.0F;
        }
        if (wrapped < -180.0F)
        {
            wrapped += 360.0F;
        }
        return wrapped;
    }

    /** First-person (the client's own view) or third-person rendering. */
    public enum RenderingType
    {
        FIRST_PERSON,
        THIRD_PERSON
    }
}
