/*
 * Defines and draws a flame lance model made of flat crossed planes. createBodyLayer nests a
 * second group, firearrow2, inside the root part firearrow, and drawing firearrow draws both
 * groups. m_6973_ leaves every part unrotated, so the orientation comes only from the pose stack
 * passed to m_7695_.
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

public class ThrownFlameLanceModel<T extends Entity> extends EntityModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("devilfruits", "thrown_flame_lance"), "main");
	private final ModelPart firearrow;

	public ThrownFlameLanceModel(ModelPart root) {
		// Must match the root part name used in createBodyLayer.
		this.firearrow = root.m_171324_("firearrow");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// Root pivot at (0, 6.5, 8); it has no cubes and only positions the planes.
		PartDefinition firearrow = partdefinition.m_171599_("firearrow", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 6.5F, 8.0F));

		// A box 0 wide is a flat plane 13 tall and 33 long. The π turn on x flips it, and the
		// extra -π/2 on z lays it on its side, so it crosses cube_r2 at a right angle.
		firearrow.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(0, -22).m_171488_(0.0F, -6.5F, -25.0F, 0.0F, 13.0F, 33.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.0F, -25.0F, 3.1416F, 0.0F, -1.5708F));

		firearrow.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(0, -22).m_171488_(0.0F, -5.5F, -25.0F, 0.0F, 13.0F, 33.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.0F, -25.0F, 3.1416F, 0.0F, 0.0F));

		// A second group placed 16 units along -z and turned π on x; it repeats the same crossed
		// pair of planes.
		PartDefinition firearrow2 = firearrow.m_171599_("firearrow2", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, -16.0F, 3.1416F, 0.0F, 0.0F));

		firearrow2.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(0, -22).m_171488_(0.0F, -6.5F, -25.0F, 0.0F, 13.0F, 33.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.0F, -25.0F, 3.1416F, 0.0F, -1.5708F));

		firearrow2.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(0, -22).m_171488_(0.0F, -5.5F, -25.0F, 0.0F, 13.0F, 33.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.0F, -25.0F, 3.1416F, 0.0F, 0.0F));

		// Has no cubes, so it adds nothing to the drawing.
		firearrow2.m_171599_("bone", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		return LayerDefinition.m_171565_(meshdefinition, 32, 32);
	}

	/**
	 * Sets no rotation, so every part keeps the pose from createBodyLayer whatever entity is
	 * passed.
	 */
	@Override
	public void m_6973_(T entityIn, float limbSwingIn, float limbSwingAmountIn, float ageInTicksIn, float netHeadYawIn, float headPitchIn) {
	}

	@Override
	public void m_7695_(PoseStack poseStackIn, VertexConsumer vertexConsumerIn, int packedLightIn, int packedOverlayIn, float redIn, float greenIn, float blueIn, float alphaIn)
	{
		firearrow.m_104306_(poseStackIn, vertexConsumerIn, packedLightIn, packedOverlayIn, redIn, greenIn, blueIn, alphaIn);
	}
}
