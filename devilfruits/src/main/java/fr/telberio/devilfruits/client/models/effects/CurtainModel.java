package fr.telberio.devilfruits.client.models.effects;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import fr.telberio.devilfruits.common.entities.effects.CurtainEntity;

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

/**
 * Static model of the curtain: one flat wall, 24 pixels wide and 32 high (two blocks), standing
 * in front of the origin. CurtainRenderer turns it to face the way its owner looks.
 */
public class CurtainModel extends EntityModel<CurtainEntity> {
	/**
	 * Names this mesh as devilfruits:curtain with layer "main". The part tree handed to the
	 * constructor has to be the one baked from createBodyLayer, since it is searched for the
	 * "Curtain" child.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("devilfruits", "curtain"), "main");
	private final ModelPart Curtain;

	public CurtainModel(ModelPart root) {
		this.Curtain = root.m_171324_("Curtain");
	}

	/**
	 * Units are model pixels. The root sits at Y 24, the bottom of entity model space, and the
	 * wall rises from there, one pixel thick, 12 pixels in front of the pivot.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		partdefinition.m_171599_("Curtain", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-12.0F, -32.0F, -12.0F, 24.0F, 32.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

		return LayerDefinition.m_171565_(meshdefinition, 64, 64);
	}

	@Override
	public void m_6973_(CurtainEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Static effect model, nothing is animated.
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		Curtain.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
