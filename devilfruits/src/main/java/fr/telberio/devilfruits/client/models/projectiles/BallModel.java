/*
 * Builds and draws a ball-shaped projectile from three overlapping stepped shells and a smaller
 * core, all children of one part named "Whole". createBodyLayer describes the mesh, the
 * constructor takes "Whole" from the baked root, m_6973_ turns it to the entity's pitch and yaw,
 * and m_7695_ draws it. Every piece hangs under "Whole", so that one rotation carries the whole
 * ball.
 */
package fr.telberio.devilfruits.client.models.projectiles;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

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
import net.minecraft.world.entity.Entity;

public class BallModel<E extends Entity> extends EntityModel<E> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("devilfruits", "ball"), "main");
    private final ModelPart Whole;

    public BallModel(ModelPart root) {
        // The name must match the only top-level part built in createBodyLayer.
        this.Whole = root.m_171324_("Whole");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Pivot at height 9 with no cubes of its own; it only groups and places the pieces below
        // it.
        PartDefinition Whole = partdefinition.m_171599_("Whole", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 9.0F, 0.0F));

        // A 30-cube plus six 28-wide, 1-thick slabs set one unit past its faces steps back the
        // edges. The shell spans y -15 to 17, so it is centred at y 1, and the -1 offset brings
        // that centre onto the pivot of "Whole".
        Whole.m_171599_("ExternBall", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-15.0F, -14.0F, -15.0F, 30.0F, 30.0F, 30.0F, new CubeDeformation(0.0F))
                .m_171514_(121, 31).m_171488_(-14.0F, -13.0F, -16.0F, 28.0F, 28.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(121, 31).m_171488_(-14.0F, -13.0F, 15.0F, 28.0F, 28.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(179, 4).m_171488_(15.0F, -13.0F, -14.0F, 1.0F, 28.0F, 28.0F, new CubeDeformation(0.0F))
                .m_171514_(179, 4).m_171488_(-16.0F, -13.0F, -14.0F, 1.0F, 28.0F, 28.0F, new CubeDeformation(0.0F))
                .m_171514_(90, 0).m_171488_(-14.0F, -15.0F, -14.0F, 28.0F, 1.0F, 28.0F, new CubeDeformation(0.0F))
                .m_171514_(90, 0).m_171488_(-14.0F, 16.0F, -14.0F, 28.0F, 1.0F, 28.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -1.0F, 0.0F));

        // The same shell turned -0.6545 rad, about -37.5°, around the vertical axis, so its
        // corners fall between the first shell's corners.
        Whole.m_171599_("ExternBall2", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-15.0F, -14.0F, -15.0F, 30.0F, 30.0F, 30.0F, new CubeDeformation(0.0F))
                .m_171514_(121, 31).m_171488_(-14.0F, -13.0F, -16.0F, 28.0F, 28.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(121, 31).m_171488_(-14.0F, -13.0F, 15.0F, 28.0F, 28.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(179, 4).m_171488_(15.0F, -13.0F, -14.0F, 1.0F, 28.0F, 28.0F, new CubeDeformation(0.0F))
                .m_171514_(179, 4).m_171488_(-16.0F, -13.0F, -14.0F, 1.0F, 28.0F, 28.0F, new CubeDeformation(0.0F))
                .m_171514_(90, 0).m_171488_(-14.0F, -15.0F, -14.0F, 28.0F, 1.0F, 28.0F, new CubeDeformation(0.0F))
                .m_171514_(90, 0).m_171488_(-14.0F, 16.0F, -14.0F, 28.0F, 1.0F, 28.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -1.0F, 0.0F, 0.0F, -0.6545F, 0.0F));

        // The core is a 14-cube with 12-wide slabs, also centred at y 1 and shifted by -1. From V
        // 60 its box layout takes 14+14=28 rows, ending at 88, the texture height.
        Whole.m_171599_("InternBall", CubeListBuilder.m_171558_().m_171514_(0, 60).m_171488_(-7.0F, -6.0F, -7.0F, 14.0F, 14.0F, 14.0F, new CubeDeformation(0.0F))
                .m_171514_(57, 75).m_171488_(-6.0F, -5.0F, -8.0F, 12.0F, 12.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(57, 75).m_171488_(-6.0F, -5.0F, 7.0F, 12.0F, 12.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(84, 64).m_171488_(7.0F, -5.0F, -6.0F, 1.0F, 12.0F, 12.0F, new CubeDeformation(0.0F))
                .m_171514_(84, 64).m_171488_(-8.0F, -5.0F, -6.0F, 1.0F, 12.0F, 12.0F, new CubeDeformation(0.0F))
                .m_171514_(42, 60).m_171488_(-6.0F, -7.0F, -6.0F, 12.0F, 1.0F, 12.0F, new CubeDeformation(0.0F))
                .m_171514_(42, 60).m_171488_(-6.0F, 8.0F, -6.0F, 12.0F, 1.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -1.0F, 0.0F));

        // A third copy, tilted on all three axes so its edges cross those of the other two shells.
        Whole.m_171599_("ExternBall3", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-15.0F, -14.0F, -15.0F, 30.0F, 30.0F, 30.0F, new CubeDeformation(0.0F))
                .m_171514_(121, 31).m_171488_(-14.0F, -13.0F, -16.0F, 28.0F, 28.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(121, 31).m_171488_(-14.0F, -13.0F, 15.0F, 28.0F, 28.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(179, 4).m_171488_(15.0F, -13.0F, -14.0F, 1.0F, 28.0F, 28.0F, new CubeDeformation(0.0F))
                .m_171514_(179, 4).m_171488_(-16.0F, -13.0F, -14.0F, 1.0F, 28.0F, 28.0F, new CubeDeformation(0.0F))
                .m_171514_(90, 0).m_171488_(-14.0F, -15.0F, -14.0F, 28.0F, 1.0F, 28.0F, new CubeDeformation(0.0F))
                .m_171514_(90, 0).m_171488_(-14.0F, 16.0F, -14.0F, 28.0F, 1.0F, 28.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -1.0F, 0.0F, -3.0551F, -0.0114F, -0.7859F));

        // The side slabs at U 179 are 1 wide and 28 deep, so box layout takes 2×(28+1)=58 columns
        // and ends exactly at the texture width of 237.
        return LayerDefinition.m_171565_(meshdefinition, 237, 88);
    }

    @Override
    public void m_6973_(E entityIn, float limbSwingIn, float limbSwingAmountIn, float ageInTicksIn, float netHeadYawIn, float headPitchIn) {
        // Orient the ball along the entity's pitch and yaw
        this.Whole.f_104203_ = entityIn.m_146909_() * ((float) Math.PI / 180F);
        // Degrees become radians through π/180, and yaw gets an extra 180°, a half turn. Yaw 0
        // gives π rad, and yaw 90 gives about 4.712 rad.
        this.Whole.f_104204_ = (180F + entityIn.m_146908_()) * ((float) Math.PI / 180F);
    }

    @Override
    public void m_7695_(PoseStack poseStackIn, VertexConsumer vertexConsumerIn, int packedLightIn, int packedOverlayIn, float redIn, float greenIn, float blueIn, float alphaIn)
    {
        // Drawing the parent draws each child with its own offset and rotation.
        Whole.m_104306_(poseStackIn, vertexConsumerIn, packedLightIn, packedOverlayIn, redIn, greenIn, blueIn, alphaIn);
    }
}
