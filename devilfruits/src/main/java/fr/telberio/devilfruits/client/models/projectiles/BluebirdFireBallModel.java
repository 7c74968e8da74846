/*
 * Builds, orients and draws a two-box fireball model for BluebirdFireBall. createBodyLayer defines
 * one part named "Bluebird", and the constructor fetches it from the baked root. m_6973_ then sets
 * its pitch and yaw from the entity, and m_7695_ draws it with that rotation.
 */
package fr.telberio.devilfruits.client.models.projectiles;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import fr.telberio.devilfruits.common.entities.projectiles.BluebirdFireBall;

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

public class BluebirdFireBallModel extends EntityModel<BluebirdFireBall> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("devilfruits", "bluebirdfireball"), "main");
    private final ModelPart Bluebird;

    public BluebirdFireBallModel(ModelPart rootIn) {
        // Must use the same name as the part created in createBodyLayer.
        this.Bluebird = rootIn.m_171324_("Bluebird");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Two 11×11 boxes sit end to end along z: the 10-deep one spans z -6 to 4 and the 5-deep
        // one spans z 4 to 9, giving one body 15 long. The box at V 0 uses 10+11=21 rows under box
        // layout, so the second box starts at V 21.
        partdefinition.m_171599_("Bluebird", CubeListBuilder.m_171558_().m_171514_(0, 21).m_171488_(-5.5F, -5.5F, 4.0F, 11.0F, 11.0F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-5.5F, -5.5F, -6.0F, 11.0F, 11.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    @Override
    public void m_6973_(BluebirdFireBall entityIn, float limbSwingIn, float limbSwingAmountIn, float ageInTicksIn, float netHeadYawIn, float headPitchIn) {
        // Orient the fireball along the entity's pitch and yaw
        this.Bluebird.f_104203_ = entityIn.m_146909_() * ((float) Math.PI / 180F);
        // As in the ball model, yaw gets an extra 180°, so yaw 0 gives π rad, while pitch 45 gives
        // 0.7854 rad.
        this.Bluebird.f_104204_ = (180F + entityIn.m_146908_()) * ((float) Math.PI / 180F);
    }

    @Override
    public void m_7695_(PoseStack poseStackIn, VertexConsumer vertexConsumerIn, int packedLightIn, int packedOverlayIn, float redIn, float greenIn, float blueIn, float alphaIn)
    {
        Bluebird.m_104306_(poseStackIn, vertexConsumerIn, packedLightIn, packedOverlayIn, redIn, greenIn, blueIn, alphaIn);
    }
}
