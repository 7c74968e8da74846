/*
 * Builds, orients and draws a large fist-shaped projectile model for FireFistEntity. It has a part
 * named "Body" with a child "MainPart", both defined in createBodyLayer, and the constructor
 * fetches "Body". m_6973_ rotates Body from the entity's pitch and yaw, and m_7695_ draws Body,
 * which also draws MainPart with the same rotation.
 */
package fr.telberio.devilfruits.client.models.projectiles;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import fr.telberio.devilfruits.common.entities.projectiles.FireFistEntity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;

public class FireFistModel extends EntityModel<FireFistEntity> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("devilfruits", "firefist"), "main");
    private final ModelPart Body;

    public FireFistModel(ModelPart root) {
        this.Body = root.m_171324_("Body");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Five boxes reach forward from z -24 to z -53. The first box is 13 deep from -37, so it
        // meets MainPart's front face at z -24, and the shape runs unbroken along z from -53 to
        // 72.
        PartDefinition Body = partdefinition.m_171599_("Body", CubeListBuilder.m_171558_().m_171514_(144, 0).m_171488_(-14.0F, -14.0F, -37.0F, 28.0F, 28.0F, 13.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-9.0F, -9.0F, -35.0F, 16.0F, 16.0F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 192).m_171488_(-8.0F, -8.0F, -47.0F, 16.0F, 16.0F, 10.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 24).m_171488_(-8.0F, -4.0F, -45.0F, 16.0F, 8.0F, 6.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 96).m_171488_(-4.0F, -4.0F, -53.0F, 8.0F, 8.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // The zero pose puts MainPart on Body's pivot, so it turns with Body. Two 48-cubes span z
        // -24 to 72, and the two 32-cubes, spanning z -8 to 56, lie fully inside them.
        Body.m_171599_("MainPart", CubeListBuilder.m_171558_().m_171514_(0, 96).m_171488_(-24.0F, -24.0F, -24.0F, 48.0F, 48.0F, 48.0F, new CubeDeformation(0.0F))
                .m_171514_(160, 160).m_171488_(-16.0F, -16.0F, -8.0F, 32.0F, 32.0F, 32.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-24.0F, -24.0F, 24.0F, 48.0F, 48.0F, 48.0F, new CubeDeformation(0.0F))
                .m_171514_(160, 64).m_171488_(-16.0F, -16.0F, 24.0F, 32.0F, 32.0F, 32.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Under box layout each 48-unit box needs 2×(48+48)=192 columns and 96 rows, which fit in
        // this 512×512 texture.
        return LayerDefinition.m_171565_(meshdefinition, 512, 512);
    }

    @Override
    public void m_6973_(FireFistEntity entityIn, float limbSwingIn, float limbSwingAmountIn, float ageInTicksIn, float netHeadYawIn, float headPitchIn) {
        // Unlike the ball and bluebird models, pitch is negated and yaw has no 180° offset. Pitch
        // 30 gives -0.5236 rad, and yaw 90 gives 1.5708 rad.
        this.Body.f_104203_ = -entityIn.m_146909_() * ((float) Math.PI / 180F);
        this.Body.f_104204_ = entityIn.m_146908_() * ((float) Math.PI / 180F);
    }

    @Override
    public void m_7695_(PoseStack poseStackIn, VertexConsumer vertexConsumerIn, int packedLightIn, int packedOverlayIn, float redIn, float greenIn, float blueIn, float alphaIn)
    {
        Body.m_104306_(poseStackIn, vertexConsumerIn, packedLightIn, packedOverlayIn, redIn, greenIn, blueIn, alphaIn);
    }
}
