// Stand-in for Minecraft's EntityModel: base of the mod's entity models (setupAnim + renderToBuffer), with the shared animation fields.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.world.entity.Entity;

/**
 * An entity model.
 */
public abstract class EntityModel<T extends Entity>
{
    /** attackTime */
    public float f_102608_;

    protected EntityModel()
    {
    }

    /** setupAnim */
    public abstract void m_6973_(T entityIn, float limbSwingIn, float limbSwingAmountIn, float ageInTicksIn, float netHeadYawIn, float headPitchIn);

    /** renderToBuffer */
    public abstract void m_7695_(PoseStack poseStackIn, VertexConsumer consumerIn, int packedLightIn, int packedOverlayIn, float redIn, float greenIn, float blueIn, float alphaIn);
}
