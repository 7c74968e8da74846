/*
 * Models a tall ice spire as one root part, "Glacier", which holds six boxes of its own and
 * nineteen rotated child parts, and tilts that root every frame to follow the entity's facing.
 * createBodyLayer lays out all geometry on a 64 by 64 sheet, and every box samples from UV corner
 * 0,0. The constructor fetches the baked part by the same name. m_6973_ writes only the root's
 * rotation, and m_7695_ draws the root, so every child inherits the turn while keeping its fixed
 * offset.
 */
package fr.telberio.devilfruits.client.models.projectiles.ice_projectiles;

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

	public class IceGlacierModel<T extends Entity> extends EntityModel<T> {
		public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("devilfruits", "ice_glacier"), "main");
		private final ModelPart Glacier;
		public IceGlacierModel(ModelPart root) {
			this.Glacier = root.m_171324_("Glacier");
		}
		public static LayerDefinition createBodyLayer() {
			MeshDefinition meshdefinition = new MeshDefinition();
			PartDefinition partdefinition = meshdefinition.m_171576_();

			// The six direct boxes form the spire's core, spanning Y -23 to 32, from a 2-unit cap
			// to a thin 47-unit shaft. The pose moves the part's pivot to Y -48.
			PartDefinition Glacier = partdefinition.m_171599_("Glacier", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-6.0F, -17.0F, -6.0F, 12.0F, 36.0F, 10.0F, new CubeDeformation(0.0F))
			.m_171514_(0, 0).m_171488_(-5.0F, 19.0F, -5.0F, 10.0F, 8.0F, 8.0F, new CubeDeformation(0.0F))
			.m_171514_(0, 0).m_171488_(-8.0F, -4.0F, -7.0F, 17.0F, 15.0F, 13.0F, new CubeDeformation(0.0F))
			.m_171514_(0, 0).m_171488_(-9.0F, -19.0F, -8.0F, 19.0F, 15.0F, 15.0F, new CubeDeformation(0.0F))
			.m_171514_(0, 0).m_171488_(-5.0F, -23.0F, -4.0F, 11.0F, 2.0F, 7.0F, new CubeDeformation(0.0F))
			.m_171514_(0, 0).m_171488_(-3.4F, -15.0F, -4.0F, 6.0F, 47.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -48.0F, 0.0F));

			// Most children pivot at Y 27 in Glacier space and lean by small angles. Here 0.1745
			// rad is 10 degrees about Z, applied to a 43-unit shard covering Y -12..31 before
			// rotation.
			Glacier.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171480_().m_171488_(-1.0F, -39.0F, -3.0F, 4.0F, 43.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 27.0F, 0.0F, 0.0F, 0.0F, 0.1745F));

			// Pivot Y 69 plus box Y -80.4 puts this shard at Y -11.4..31.6, close to the next
			// child's span (27 - 39 = -12 to 31). The two lean about 7.5 degrees about X in
			// opposite directions and sit at different Z.
			Glacier.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.0F, -80.4F, -8.4F, 4.0F, 43.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 69.0F, 0.0F, -0.1308F, -0.0057F, 0.0004F));

			Glacier.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.0F, -39.0F, -3.0F, 4.0F, 43.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 27.0F, 0.0F, 0.1308F, -0.0057F, -0.0004F));

			Glacier.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-5.0F, -20.7F, 1.9F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 27.0F, 0.0F, 0.0F, 0.0F, -0.1309F));

			Glacier.m_171599_("cube_r5", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-8.6F, -27.1F, -0.6F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.0F))
			.m_171514_(0, 0).m_171488_(-9.7F, -46.1F, 6.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.0F))
			.m_171514_(0, 0).m_171488_(-4.7F, -11.8F, -3.4F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 27.0F, 0.0F, 0.0F, 1.5708F, -0.0436F));

			Glacier.m_171599_("cube_r6", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171480_().m_171488_(3.0F, -8.0F, -0.6F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 27.0F, 0.0F, 0.0F, 1.5708F, 0.0436F));

			Glacier.m_171599_("cube_r7", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-11.0F, -31.0F, -6.6F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 27.0F, 0.0F, -3.1416F, -1.4399F, 3.098F));

			Glacier.m_171599_("cube_r8", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-7.5F, -24.0F, -6.6F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 27.0F, 0.0F, 0.0F, 0.0F, -0.0436F));

			Glacier.m_171599_("cube_r9", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-6.0F, -39.0F, -3.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 27.0F, 0.0F, -0.1309F, 0.0F, -0.1309F));

			// This is the only child whose pivot leaves the X = 0 axis (X -0.5576, Y 26.2804), and
			// its box is 2 units wide where the other small shards are 4.
			Glacier.m_171599_("cube_r10", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-3.2F, 2.5F, -3.1F, 2.0F, 6.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.5576F, 26.2804F, 0.0F, 0.0F, 0.0F, -0.1309F));

			Glacier.m_171599_("cube_r11", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171480_().m_171488_(-0.8F, 2.5F, -3.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 27.0F, 0.0F, 0.0F, 0.0F, 0.2182F));

			Glacier.m_171599_("cube_r12", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171480_().m_171488_(2.0F, -22.0F, -3.5F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 27.0F, 0.0F, -0.1745F, 0.0F, 0.1309F));

			Glacier.m_171599_("cube_r13", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171480_().m_171488_(2.0F, -47.0F, -8.5F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 27.0F, 0.0F, 0.0F, 0.0F, 0.0785F));

			Glacier.m_171599_("cube_r14", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171480_().m_171488_(2.0F, -39.0F, 1.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 27.0F, 0.0F, 0.0873F, 0.0F, 0.1309F));

			// A quarter-turn about Y (1.5708 rad) swaps this pillar's X and Z extents; with pivot
			// Y 31 it spans Y -14..23.
			Glacier.m_171599_("cube_r15", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.9F, -45.0F, -2.0F, 4.0F, 37.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 31.0F, 0.0F, 0.0F, 1.5708F, 0.0F));

			// Repeats the core stack a quarter-turn around Y. With pivot Y 11, the box at Y -27
			// covers -16..20 against the core's -17..19, and the 10 by 8 by 8 base covers 20..28
			// against 19..27. The copy is therefore shifted one unit along +Y, and its two widest
			// boxes are one unit wider.
			Glacier.m_171599_("cube_r16", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-3.9F, 9.0F, -4.0F, 10.0F, 8.0F, 8.0F, new CubeDeformation(0.0F))
			.m_171514_(0, 0).m_171488_(-4.9F, -27.0F, -5.0F, 12.0F, 36.0F, 10.0F, new CubeDeformation(0.0F))
			.m_171514_(0, 0).m_171488_(-7.9F, -14.0F, -6.0F, 18.0F, 15.0F, 13.0F, new CubeDeformation(0.0F))
			.m_171514_(0, 0).m_171488_(-8.9F, -29.0F, -7.0F, 20.0F, 15.0F, 15.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 11.0F, 0.0F, 0.0F, 1.5708F, 0.0F));

			// This child and the next two form a layered top between Y -24 and -16 (pivot 11 plus
			// box Y). Each is tilted about Z by 5 or 2.5 degrees, in alternating directions.
			Glacier.m_171599_("cube_r17", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-3.0F, -35.0F, -3.0F, 5.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 11.0F, 0.0F, 0.0F, 0.0F, 0.0873F));

			Glacier.m_171599_("cube_r18", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-6.0F, -33.0F, -5.0F, 13.0F, 5.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 11.0F, 0.0F, 0.0F, 0.0F, -0.0873F));

			Glacier.m_171599_("cube_r19", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-8.0F, -32.0F, -7.0F, 17.0F, 5.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 11.0F, 0.0F, 0.0F, 0.0F, 0.0436F));
			return LayerDefinition.m_171565_(meshdefinition, 64, 64);
		}

	// Orients the glacier along the entity's pitch and yaw (degrees to radians)
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// 0.017453292 is pi/180. Adding 90 first means a pitch of 0 gives an X rotation of 1.5708,
		// tipping the spire's long Y axis a quarter-turn, while a pitch of -90 gives 0 and leaves
		// it as built.
		Glacier.f_104203_ = (entity.m_146909_() + 90) * 0.017453292F;
		// Yaw is negated before conversion, so a yaw of 90 becomes -1.5708 rad about Y.
		Glacier.f_104204_ = -entity.m_146908_() * 0.017453292F;
		// Rotation fields keep their values between calls, so Z is set to 0 each time, along with
		// X and Y, leaving nothing from an earlier frame or entity.
		Glacier.f_104205_ = 0;
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int pPackedLight, int pPackedOverlay, float red, float green, float blue, float alpha) {
		// Drawing the root also draws all nineteen children, each under the rotation set in
		// m_6973_.
		Glacier.m_104306_(poseStack, vertexConsumer, pPackedLight, pPackedOverlay, red, green, blue, alpha);
	}

}
