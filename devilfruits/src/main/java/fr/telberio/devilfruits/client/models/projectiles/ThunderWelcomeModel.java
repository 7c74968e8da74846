/*
 * Describes the look of the ThunderWelcomeEntity projectile as one part, "ExternBall": a 30-unit
 * cube with a 28-unit square plate, one unit thick, on each of its six faces, so the cube's edges
 * look cut back. createBodyLayer builds that geometry, and the constructor fetches the same part
 * by name from the baked root, so the two strings must agree. m_6973_ does nothing, so the ball
 * keeps a fixed pose. m_7695_ draws the single part with the caller's light, overlay and colour.
 */
package fr.telberio.devilfruits.client.models.projectiles;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import fr.telberio.devilfruits.common.entities.projectiles.ThunderWelcomeEntity;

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

	public class ThunderWelcomeModel extends EntityModel<ThunderWelcomeEntity> {
		public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("devilfruits", "thunderwelcome"), "main");
		private final ModelPart ExternBall;
		public ThunderWelcomeModel(ModelPart root) {
			this.ExternBall = root.m_171324_("ExternBall");
		}
		public static LayerDefinition createBodyLayer() {
			MeshDefinition meshdefinition = new MeshDefinition();
			PartDefinition partdefinition = meshdefinition.m_171576_();

			// The core spans -15..15 on X and Z and -14..16 on Y. Each plate sits just outside one
			// face, for example at Z -16..-15, and is inset one unit from that face's edges.
			// Opposite plates reuse one UV offset. The part pose lifts everything 7 units on Y.
			partdefinition.m_171599_("ExternBall", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-15.0F, -14.0F, -15.0F, 30.0F, 30.0F, 30.0F, new CubeDeformation(0.0F))
			.m_171514_(121, 31).m_171488_(-14.0F, -13.0F, -16.0F, 28.0F, 28.0F, 1.0F, new CubeDeformation(0.0F))
			.m_171514_(121, 31).m_171488_(-14.0F, -13.0F, 15.0F, 28.0F, 28.0F, 1.0F, new CubeDeformation(0.0F))
			.m_171514_(179, 4).m_171488_(15.0F, -13.0F, -14.0F, 1.0F, 28.0F, 28.0F, new CubeDeformation(0.0F))
			.m_171514_(179, 4).m_171488_(-16.0F, -13.0F, -14.0F, 1.0F, 28.0F, 28.0F, new CubeDeformation(0.0F))
			.m_171514_(90, 0).m_171488_(-14.0F, -15.0F, -14.0F, 28.0F, 1.0F, 28.0F, new CubeDeformation(0.0F))
			.m_171514_(90, 0).m_171488_(-14.0F, 16.0F, -14.0F, 28.0F, 1.0F, 28.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 7.0F, 0.0F));
			// The UV offsets are those of BallModel's ExternBall, laid out on its 237 by 88 sheet.
			return LayerDefinition.m_171565_(meshdefinition, 237, 88);
		}

		/**
		 * Left empty, so neither the entity nor any of the angle arguments changes the pose from
		 * frame to frame.
		 */
		@Override
		public void m_6973_(ThunderWelcomeEntity pEntity, float pLimbSwing, float pLimbSwingAmount, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {

		}

		@Override
		public void m_7695_(PoseStack poseStackIn, VertexConsumer vertexConsumerIn, int packedLightIn, int packedOverlayIn, float redIn, float greenIn, float blueIn, float alphaIn) {
			// All four colour arguments are passed straight through, so any tint or alpha chosen
			// by the caller applies to the whole ball.
			ExternBall.m_104306_(poseStackIn, vertexConsumerIn, packedLightIn, packedOverlayIn, redIn, greenIn, blueIn, alphaIn);
		}

	}
