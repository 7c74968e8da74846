/*
 * Builds and drives a cube model for an ice trident projectile. createBodyLayer describes one root
 * part named IcePartisan holding eighteen cubes of its own, six angled child cubes and two
 * mirrored side-blade groups. The constructor then fetches that part from the baked root by the
 * same name, so the layer must be built from createBodyLayer before an instance is made. Each
 * animation pass turns the part to follow the entity's two angle values, and rendering hands all
 * drawing to that single part.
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

/**
 * T is left open to any Entity because the animation step reads only angle values that every
 * Entity has.
 */
public class IceTridentModel<T extends Entity> extends EntityModel<T> {
	/**
	 * Key tying this model to its layer definition: namespace devilfruits, path ice_trident, layer
	 * main.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("devilfruits", "ice_trident"), "main");
	/**
	 * Root of everything drawn; cube_r1 to cube_r6 and both blade groups hang beneath it.
	 */
	private final ModelPart IcePartisan;

	public IceTridentModel(ModelPart root) {
		// The string must match the name given in createBodyLayer exactly, or no part is found
		// under it.
		this.IcePartisan = root.m_171324_("IcePartisan");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// The main body is eighteen cubes: a 2×2×2 block, a 1×1×37 rod, twelve 1×1×1 cubes in two
		// rows of six at z -1.1311 and z -0.0311, and four 1×1×8 rods reaching to z -13.6529; the
		// pose then moves the whole part to (0.1, 23.7, 0).
		PartDefinition IcePartisan = partdefinition.m_171599_("IcePartisan",
				CubeListBuilder.m_171558_()
						.m_171514_(0, 0).m_171488_(-1.0F, -0.7F, -5.7F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
						.m_171514_(0, 0).m_171488_(-0.4824F, -0.2F, -2.8311F, 1.0F, 1.0F, 37.0F, new CubeDeformation(0.0F))
						.m_171514_(0, 0).m_171488_(-0.2824F, -0.8F, -1.1311F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
						.m_171514_(0, 0).m_171488_(-0.6824F, -0.8F, -1.1311F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
						.m_171514_(0, 0).m_171488_(-0.6824F, 0.4F, -1.1311F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
						.m_171514_(0, 0).m_171488_(-0.2824F, 0.4F, -1.1311F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
						.m_171514_(0, 0).m_171488_(-0.6824F, -0.2F, -1.1311F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
						.m_171514_(0, 0).m_171488_(-0.2824F, -0.2F, -1.1311F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
						.m_171514_(0, 0).m_171488_(-0.2824F, -0.8F, -0.0311F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
						.m_171514_(0, 0).m_171488_(-0.6824F, -0.8F, -0.0311F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
						.m_171514_(0, 0).m_171488_(-0.2824F, 0.4F, -0.0311F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
						.m_171514_(0, 0).m_171488_(-0.6824F, 0.4F, -0.0311F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
						.m_171514_(0, 0).m_171488_(-0.2824F, -0.2F, -0.0311F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
						.m_171514_(0, 0).m_171488_(-0.6824F, -0.2F, -0.0311F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
						.m_171514_(5, 1).m_171488_(-1.0209F, -0.2111F, -13.6529F, 1.0F, 1.0F, 8.0F, new CubeDeformation(0.0F))
						.m_171514_(5, 1).m_171488_(0.0209F, -0.2111F, -13.6529F, 1.0F, 1.0F, 8.0F, new CubeDeformation(0.0F))
						.m_171514_(6, 1).m_171488_(-0.5F, -0.6027F, -13.5329F, 1.0F, 1.0F, 8.0F, new CubeDeformation(0.0F))
						.m_171514_(6, 0).m_171488_(-0.5F, 0.1804F, -13.5329F, 1.0F, 1.0F, 8.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.1F, 23.7F, 0.0F));

		// cube_r1 and cube_r2 are a pair of 1×1×3 cubes turned by -0.1745 and +0.1745 on the same
		// axis; for cube_r1 the cube offset and pose offset nearly cancel in x (-43 + 40.6464 ≈
		// -2.35 before rotation).
		IcePartisan.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171480_().m_171488_(-43.0F, -5.0F, -7.0F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(40.6464F, 4.7889F, -2.4204F, 0.0F, -0.1745F, 0.0F));

		IcePartisan.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-6.0F, -5.0F, -7.0F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(6.6548F, 4.7889F, -10.4082F, 0.0F, 0.1745F, 0.0F));

		// cube_r3 and cube_r4 tilt by -0.1309 and +0.1309 on the first rotation value; cube_r3's
		// cube at y -69.8 is brought back by its pose y of 69.2874, leaving it about -0.51 in y
		// before the tilt.
		IcePartisan.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -69.8F, -2.2F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.5F, 69.2874F, -23.3063F, -0.1309F, 0.0F, 0.0F));

		IcePartisan.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.9848F, -0.0347F, -0.1779F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.4848F, -0.2F, -16.3264F, 0.1309F, 0.0F, 0.0F));

		// cube_r5 and cube_r6 repeat the pattern with 1×2×3 cubes and rotations of -0.1222 and
		// +0.1222; -36.3 + 35.93 leaves cube_r5 about -0.37 in x before rotation.
		IcePartisan.m_171599_("cube_r5", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171480_().m_171488_(-36.3F, -2.0F, -0.8F, 1.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(35.93F, 1.3F, 1.1654F, 0.0F, -0.1222F, 0.0F));

		IcePartisan.m_171599_("cube_r6", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.3F, -2.0F, -0.6F, 1.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.4F, 1.3F, -3.3437F, 0.0F, 0.1222F, 0.0F));

		// SideBlade holds no cubes of its own; it only supplies a shared pivot and rotation for
		// cube_r7 to cube_r12, so changing its pose moves all six together.
		PartDefinition SideBlade = IcePartisan.m_171599_("SideBlade", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.5325F, 0.0F, -6.8175F, -0.0137F, 0.1038F, -0.1316F));

		SideBlade.m_171599_("cube_r7", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.8155F, -0.3F, -3.0811F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.4785F, 0.3F, -2.1478F, 0.0F, -0.6894F, 0.0F));

		SideBlade.m_171599_("cube_r8", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.8155F, -0.3F, -3.2811F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.5F, 0.3F, -1.8F, 0.0F, -0.8639F, 0.0F));

		SideBlade.m_171599_("cube_r9", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.8155F, -0.3F, -2.2811F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.0166F, 0.3F, -1.589F, 0.0F, -0.6458F, 0.0F));

		SideBlade.m_171599_("cube_r10", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-4.6792F, -0.3F, -1.5651F, 2.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.0203F, 0.2F, -0.3327F, 0.0F, -0.1134F, 0.0F));

		SideBlade.m_171599_("cube_r11", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.9792F, -0.3F, -1.0651F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.0203F, 0.1F, -0.3327F, 0.0F, 0.0785F, 0.0F));

		SideBlade.m_171599_("cube_r12", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.8F, -0.3F, -0.7F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.3675F, 0.0F, -0.1825F, 0.0F, -0.3054F, 0.0F));

		// SideBlade2 mirrors SideBlade: its second and third rotation values and its children's x
		// offsets and turns flip sign, e.g. cube_r7 sits at x -3.4785 turned -0.6894 while
		// cube_r13 sits at 3.4785 turned 0.6894. The two pivots, 0.5325 and 1.6675, are symmetric
		// about x 1.1, so an edit to one blade needs the matching edit here.
		PartDefinition SideBlade2 = IcePartisan.m_171599_("SideBlade2", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.6675F, 0.0F, -6.8175F, -0.0137F, -0.1038F, 0.1316F));

		SideBlade2.m_171599_("cube_r13", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171480_().m_171488_(-1.1845F, -0.3F, -3.1811F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(3.4785F, 0.3F, -2.1478F, 0.0F, 0.6894F, 0.0F));

		SideBlade2.m_171599_("cube_r14", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171480_().m_171488_(-1.1845F, -0.3F, -3.2811F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(4.5F, 0.3F, -1.8F, 0.0F, 0.8639F, 0.0F));

		SideBlade2.m_171599_("cube_r15", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171480_().m_171488_(-2.1845F, -0.3F, -2.2811F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(4.0166F, 0.3F, -1.589F, 0.0F, 0.6458F, 0.0F));

		SideBlade2.m_171599_("cube_r16", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171480_().m_171488_(0.6792F, -0.3F, -1.5651F, 2.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.0203F, 0.2F, -0.3327F, 0.0F, 0.1134F, 0.0F));

		SideBlade2.m_171599_("cube_r17", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171480_().m_171488_(-1.0208F, -0.3F, -1.0651F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.0203F, 0.1F, -0.3327F, 0.0F, -0.0785F, 0.0F));

		SideBlade2.m_171599_("cube_r18", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171480_().m_171488_(-1.2F, -0.3F, -0.7F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-0.3675F, 0.0F, -0.1825F, 0.0F, 0.3054F, 0.0F));

		// Returns the finished mesh with the two size arguments 31 and 31.
		return LayerDefinition.m_171565_(meshdefinition, 31, 31);
	}

	/**
	 * The pose is recomputed from the entity alone on each call; the limb, age and head arguments
	 * are ignored.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Degrees to radians with the sign flipped: an m_146909_ of 30 gives -30 × π/180 ≈
		// -0.5236.
		this.IcePartisan.f_104203_ = - entity.m_146909_() * ((float)Math.PI / 180F);
		// Adding 180 before converting turns the part half round from the entity's m_146908_: 0
		// gives π ≈ 3.1416, and 90 gives 90° ≈ 1.5708.
		this.IcePartisan.f_104204_ = ( - entity.m_146908_() + 180) * ((float)Math.PI / 180F);
		// Reset to 0 on each call so this field never keeps a value set elsewhere.
		this.IcePartisan.f_104205_ = 0;
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// Forwards every argument unchanged; all sub-parts were attached under IcePartisan in
		// createBodyLayer, so this one call is the only draw the model makes.
		IcePartisan.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
