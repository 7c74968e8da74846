/*
 * Builds and draws a fixed shape of eleven spike groups that all hang under one part named
 * "IceSpikes". createBodyLayer creates the whole tree of named parts and cubes and returns it as a
 * LayerDefinition. The constructor takes the root ModelPart made from that tree and keeps only its
 * "IceSpikes" child. m_7695_ draws that child with whatever pose stack, buffer, light, overlay and
 * color it is given. m_6973_ ignores its input, so the shape never changes from frame to frame.
 */
package fr.telberio.devilfruits.client.models.effects;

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
 * The type parameter only satisfies the EntityModel bound; neither override reads an entity, so
 * any Entity subtype gets the same shape.
 */
public class IceSpikesModel<T extends Entity> extends EntityModel<T> {
	/**
	 * Joins namespace devilfruits, path ice_spikes and layer name main into the single key for
	 * this model's layer.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("devilfruits", "ice_spikes"), "main");
	/**
	 * The only part kept; the eleven Spike groups are reached through it rather than stored one by
	 * one.
	 */
	private final ModelPart IceSpikes;
	public IceSpikesModel(ModelPart root) {
		// Uses the same "IceSpikes" string that createBodyLayer gives the one part it creates on
		// the root, so the two strings must stay equal or this lookup no longer matches the built
		// tree.
		this.IceSpikes = root.m_171324_("IceSpikes");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		// partdefinition is the mesh root; IceSpikes is the only part called on it directly.
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// The empty cube list gives IceSpikes no geometry of its own; it only carries the values
		// 5, 23, -4 that every Spike group below is placed under.
		PartDefinition IceSpikes = partdefinition.m_171599_("IceSpikes", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 23.0F, -4.0F));

		// One 11 by 8 by 8 cube whose second coordinate runs from -8 to -8 + 8 = 0, so it ends at
		// its part's origin; the last three pose values are -0.5236, 0, 0, with -0.5236 being -π/6
		// rounded.
		PartDefinition Spike = IceSpikes.m_171599_("Spike", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-4.85F, -8.0F, -6.85F, 11.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-5.3F, 1.0F, 2.6F, -0.5236F, 0.0F, 0.0F));

		// Each cube's start on the second axis plus its height equals the previous cube's start:
		// -18.5 + 9 = -9.5, then -24.5 + 6 = -18.5, so the blocks stack up toward the tip at
		// -34.1.
		PartDefinition SpikeTop = Spike.m_171599_("SpikeTop", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-3.9F, -9.5F, -6.2F, 9.0F, 10.0F, 9.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(-3.65F, -18.5F, -5.45F, 8.0F, 9.0F, 7.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 4).m_171488_(-2.4F, -24.5F, -4.85F, 6.0F, 6.0F, 6.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(-1.05F, -34.1F, -2.85F, 3.0F, 6.0F, 3.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(-2.0F, -29.5F, -4.1F, 5.0F, 11.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.3F, -4.0F, 0.1F, 0.6981F, 0.0F, 0.0F));

		// cube_r1 is called on SpikeTop, so it moves with SpikeTop and Spike; its middle pose
		// value 1.5708 is π/2 rounded, and it includes a flat 12 by 1 by 16 slab from -4.5 to
		// -3.5.
		SpikeTop.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(2.8F, -33.5F, 3.9F, 5.0F, 11.0F, 4.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 4).m_171488_(2.4F, -28.5F, 3.15F, 6.0F, 6.0F, 5.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(1.15F, -22.5F, 2.55F, 8.0F, 9.0F, 6.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(-2.1F, -4.5F, -2.2F, 12.0F, 1.0F, 16.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(0.9F, -13.5F, 1.8F, 9.0F, 10.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-5.4F, 4.0F, 4.3F, 0.0F, 1.5708F, 0.0F));

		// Same 7 by 5 by 7 base cube that Spike3 uses, ending at 0 since -5 + 5 = 0; only the pose
		// differs between the two.
		PartDefinition Spike2 = IceSpikes.m_171599_("Spike2", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.8F, -5.0F, -3.1F, 7.0F, 5.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-10.0F, 1.0F, -0.4F, -0.0385F, 0.2148F, -0.1787F));

		// The stack runs upward as -5 + 6 = 1, -11 + 6 = -5 and -15 + 4 = -11; SpikeTop3 repeats
		// this exact list of eight cubes, so editing one does not change the other.
		PartDefinition SpikeTop2 = Spike2.m_171599_("SpikeTop2", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.6F, -5.0F, -2.7F, 6.0F, 6.0F, 6.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(-2.1F, -11.0F, -2.2F, 5.0F, 6.0F, 5.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(-2.1F, -11.0F, -2.2F, 5.0F, 6.0F, 5.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(-2.6F, -5.0F, -2.7F, 6.0F, 6.0F, 6.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(-1.6F, -15.0F, -1.8F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(-0.7F, -20.0F, -0.8F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(-1.2F, -18.0F, -1.3F, 3.0F, 7.0F, 3.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(-0.2F, -21.2F, -0.3F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.3F, -4.0F, 0.1F, 0.3302F, 0.1235F, -0.2793F));

		// A single 5 by 6 by 5 cube turned by π/2 rounded on the middle pose axis, like cube_r1.
		SpikeTop2.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-3.5F, -2.1F, -2.3F, 5.0F, 6.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.4F, -9.0F, 0.3F, 0.0F, 1.5708F, 0.0F));

		// The middle pose value -0.2182 is the negative of the 0.2182 that Spike5 and Spike6 use.
		PartDefinition Spike3 = IceSpikes.m_171599_("Spike3", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.8F, -5.0F, -3.1F, 7.0F, 5.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.3F, 1.0F, -0.4F, 0.0F, -0.2182F, 0.0F));

		// SpikeTop2 and SpikeTop3 share both their cubes and the offset 0.3, -4, 0.1; they differ
		// only in the last three values, 0.3302, 0.1235, -0.2793 against 0.6944, -0.0653, 0.1135.
		PartDefinition SpikeTop3 = Spike3.m_171599_("SpikeTop3", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.6F, -5.0F, -2.7F, 6.0F, 6.0F, 6.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(-2.1F, -11.0F, -2.2F, 5.0F, 6.0F, 5.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(-2.1F, -11.0F, -2.2F, 5.0F, 6.0F, 5.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(-2.6F, -5.0F, -2.7F, 6.0F, 6.0F, 6.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(-1.6F, -15.0F, -1.8F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(-0.7F, -20.0F, -0.8F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(-1.2F, -18.0F, -1.3F, 3.0F, 7.0F, 3.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(-0.2F, -21.2F, -0.3F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.3F, -4.0F, 0.1F, 0.6944F, -0.0653F, 0.1135F));

		// The first and last pose values are -3.1416 and 3.1416, which are -π and π rounded.
		SpikeTop3.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.3F, -3.2F, -2.5F, 5.0F, 6.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.4F, -8.0F, 1.3F, -3.1416F, 0.0436F, 3.1416F));

		// From Spike4 on, each Spike part has an empty cube list and serves only as a pose for the
		// parts called on it.
		PartDefinition Spike4 = IceSpikes.m_171599_("Spike4", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.3F, 5.0F, 4.6F, -0.1259F, -0.8259F, 0.0738F));

		// Seven cubes instead of SpikeTop3's eight: the second -2.6, -5 cube is gone and the first
		// is 4 tall, so it ends at -5 + 4 = -1 rather than 1.
		PartDefinition SpikeTop4 = Spike4.m_171599_("SpikeTop4", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.6F, -5.0F, -2.7F, 6.0F, 4.0F, 6.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(-2.1F, -11.0F, -2.2F, 5.0F, 6.0F, 5.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(-2.1F, -11.0F, -2.2F, 5.0F, 6.0F, 5.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(-1.6F, -15.0F, -1.8F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(-0.7F, -20.0F, -0.8F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(-1.2F, -18.0F, -1.3F, 3.0F, 7.0F, 3.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(-0.2F, -21.2F, -0.3F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.3F, -4.0F, 0.1F, 0.6912F, -0.0934F, 0.1476F));

		// Offset 0.4, -9, 1.3 differs from cube_r3's 0.4, -8, 1.3 only on the second axis.
		SpikeTop4.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.4F, -2.1F, -1.9F, 5.0F, 6.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.4F, -9.0F, 1.3F, -3.1416F, 0.0F, 3.1416F));

		// Spike5 and Spike6 share the pose values 0, 0.2182, 0 and differ only in their first
		// three values.
		PartDefinition Spike5 = IceSpikes.m_171599_("Spike5", CubeListBuilder.m_171558_(), PartPose.m_171423_(-10.3F, 7.0F, 5.6F, 0.0F, 0.2182F, 0.0F));

		// Every cube in this chain sits between m_171480_() and m_171555_(false); the same pairing
		// appears in cube_r5, SpikeTop6, cube_r7, SpikeTop9, SpikeTop10 and SpikeTop11, but not in
		// cube_r6, SpikeTop7, SpikeTop8, SpikeTop12 or anything under Spike through Spike4.
		PartDefinition SpikeTop5 = Spike5.m_171599_("SpikeTop5", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171480_().m_171488_(-2.9F, -11.0F, -2.8F, 5.0F, 7.0F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(0, 0).m_171480_().m_171488_(-2.9F, -11.0F, -2.8F, 5.0F, 6.0F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(0, 0).m_171480_().m_171488_(-2.4F, -15.0F, -2.2F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(0, 0).m_171480_().m_171488_(-1.3F, -20.0F, -1.2F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(0, 0).m_171480_().m_171488_(-1.8F, -18.0F, -1.7F, 3.0F, 7.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(0, 0).m_171480_().m_171488_(-0.8F, -21.2F, -0.7F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(4.7F, -3.3F, 1.7F, -0.7595F, 0.2125F, 0.1653F));

		// The values 3.1416, -1.5272, 3.1416 put π rounded on the first and last axes.
		SpikeTop5.m_171599_("cube_r5", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171480_().m_171488_(-2.7F, -6.4F, 1.3F, 5.0F, 6.0F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(3.6F, -5.0F, -0.3F, 3.1416F, -1.5272F, 3.1416F));

		// Spike6 sits at 10 on the second axis, below Spike5's 7, before its child's -7 offset is
		// added.
		PartDefinition Spike6 = IceSpikes.m_171599_("Spike6", CubeListBuilder.m_171558_(), PartPose.m_171423_(-6.3F, 10.0F, 6.6F, 0.0F, 0.2182F, 0.0F));

		// Offset -3.3, -7, 0.1, unlike the 0.3, -4, 0.1 that SpikeTop through SpikeTop4 share.
		PartDefinition SpikeTop6 = Spike6.m_171599_("SpikeTop6", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171480_().m_171488_(-2.9F, -11.0F, -2.2F, 5.0F, 6.0F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(0, 0).m_171480_().m_171488_(-2.4F, -15.0F, -1.8F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(0, 0).m_171480_().m_171488_(-1.3F, -20.0F, -0.8F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(0, 0).m_171480_().m_171488_(-1.8F, -18.0F, -1.3F, 3.0F, 7.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(0, 0).m_171480_().m_171488_(-0.8F, -21.2F, -0.3F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-3.3F, -7.0F, 0.1F, 0.3762F, 0.2315F, -0.4728F));

		// Three small cubes stacked as -21.2 + 2 = -19.2, -20 + 2 = -18 and -18 + 4 = -14; only
		// the last pose value, 0.829, is non-zero, and unlike its sibling cube_r7 these cubes are
		// not wrapped in the m_171480_() pair.
		SpikeTop6.m_171599_("cube_r6", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(4.3F, -21.2F, -7.1F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(3.8F, -20.0F, -7.6F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(3.3F, -18.0F, -8.1F, 3.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.4F, 4.0F, 4.3F, 0.0F, 0.0F, 0.829F));

		// Shares cube_r6's offsets of 4 and 4.3 on the second and third axes but sits at 3.6
		// instead of -0.4, and uses -0.1309 as its only non-zero rotation value.
		SpikeTop6.m_171599_("cube_r7", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171480_().m_171488_(-4.4F, -19.2F, -8.6F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(0, 0).m_171480_().m_171488_(-4.9F, -18.0F, -9.1F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(0, 0).m_171480_().m_171488_(-5.4F, -16.0F, -9.6F, 3.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(3.6F, 4.0F, 4.3F, 0.0F, 0.0F, -0.1309F));

		// Spike7 is furthest out on the third axis of all the groups, at 10.6.
		PartDefinition Spike7 = IceSpikes.m_171599_("Spike7", CubeListBuilder.m_171558_(), PartPose.m_171423_(-0.7F, -1.0F, 10.6F, -0.232F, -0.8035F, 0.3171F));

		// The result is not stored because nothing is called on SpikeTop7.
		Spike7.m_171599_("SpikeTop7", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.1F, -11.0F, -2.2F, 5.0F, 6.0F, 5.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(-1.6F, -15.0F, -1.8F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(-0.7F, -20.0F, -0.8F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(-1.2F, -18.0F, -1.3F, 3.0F, 7.0F, 3.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(-0.2F, -21.2F, -0.3F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.6289F, 6.0F, -0.2507F, 0.2964F, 0.1915F, 0.4146F));

		// Spike8's last three pose values are 0.1153, -0.2049, -0.1332; Spike9 flips the signs of
		// the first and third.
		PartDefinition Spike8 = IceSpikes.m_171599_("Spike8", CubeListBuilder.m_171558_(), PartPose.m_171423_(-6.7F, 0.0F, -2.4F, 0.1153F, -0.2049F, -0.1332F));

		// Same corner as SpikeTop7's lowest cube, but only 1 tall (-11 to -10) where SpikeTop7's
		// is 6.
		Spike8.m_171599_("SpikeTop8", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.1F, -11.0F, -2.2F, 5.0F, 1.0F, 5.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(-1.6F, -15.0F, -1.8F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(-0.7F, -20.0F, -0.8F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(-1.2F, -18.0F, -1.3F, 3.0F, 7.0F, 3.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(-0.2F, -21.2F, -0.3F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.0305F, 8.9154F, 4.4025F, 0.5633F, -0.0702F, 0.1106F));

		// A second, smaller stack under Spike8 rather than its own Spike group; its first two pose
		// values are the negatives of SpikeTop8's, 0.5633 and -0.0702, while 0.1106 stays the
		// same.
		Spike8.m_171599_("SpikeTop12", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.738F, -8.8F, -2.184F, 4.0F, 1.0F, 4.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(-1.128F, -11.58F, -1.716F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(-0.986F, -16.04F, -0.936F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(-0.596F, -13.58F, -1.326F, 2.0F, 5.0F, 2.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(-0.576F, -16.976F, -0.346F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.7305F, 9.8154F, 3.9975F, -0.5633F, 0.0702F, 0.1106F));

		// Spike9 sits lowest of the groups, at 13 on the second axis.
		PartDefinition Spike9 = IceSpikes.m_171599_("Spike9", CubeListBuilder.m_171558_(), PartPose.m_171423_(-4.3F, 13.0F, 4.4F, -0.1153F, -0.2049F, 0.1332F));

		// Offset -0.3, -4, -0.1 is the negative of the usual 0.3, -4, 0.1 on the first and third
		// axes; the rotation equals SpikeTop10's.
		Spike9.m_171599_("SpikeTop9", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171480_().m_171488_(-2.9F, -11.0F, -2.8F, 5.0F, 1.0F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(0, 0).m_171480_().m_171488_(-2.4F, -15.0F, -2.2F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(0, 0).m_171480_().m_171488_(-1.3F, -20.0F, -1.2F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(0, 0).m_171480_().m_171488_(-1.8F, -18.0F, -1.7F, 3.0F, 7.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(0, 0).m_171480_().m_171488_(-0.8F, -21.2F, -0.7F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-0.3F, -4.0F, -0.1F, -0.5603F, -0.0934F, -0.1476F));

		PartDefinition Spike10 = IceSpikes.m_171599_("Spike10", CubeListBuilder.m_171558_(), PartPose.m_171423_(-8.3F, 1.0F, 6.4F, -0.0165F, -0.2341F, -0.3131F));

		// The tallest stack, reaching -38.424; the child offset of 17.6455 on the second axis
		// brings it back down toward the other spikes.
		Spike10.m_171599_("SpikeTop10", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171480_().m_171488_(-2.892F, -28.96F, -3.552F, 6.0F, 6.0F, 6.0F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(0, 0).m_171480_().m_171488_(-1.26F, -36.6F, -2.232F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(0, 0).m_171480_().m_171488_(-2.5F, -33.96F, -3.192F, 5.0F, 11.0F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(0, 0).m_171480_().m_171488_(-0.82F, -38.424F, -1.772F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(3.6922F, 17.6455F, -10.2388F, -0.5603F, -0.0934F, -0.1476F));

		PartDefinition Spike11 = IceSpikes.m_171599_("Spike11", CubeListBuilder.m_171558_(), PartPose.m_171423_(-5.0F, 0.3F, 0.3F, 0.1062F, 0.2097F, 0.0889F));

		// Mirrors SpikeTop10 on the third axis, with the offset ±10.2388 and the first two
		// rotations flipped; a cube of depth 6 spans -3.552 to 2.448 there and -2.448 to 3.552
		// here. It adds an 8 by 2 by 8 base cube that SpikeTop10 lacks.
		Spike11.m_171599_("SpikeTop11", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171480_().m_171488_(-4.132F, -23.44F, -3.536F, 8.0F, 2.0F, 8.0F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(0, 0).m_171480_().m_171488_(-2.892F, -28.96F, -2.448F, 6.0F, 6.0F, 6.0F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(0, 0).m_171480_().m_171488_(-1.26F, -36.6F, -0.768F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(0, 0).m_171480_().m_171488_(-2.5F, -33.96F, -1.808F, 5.0F, 11.0F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(0, 0).m_171480_().m_171488_(-0.82F, -38.424F, -0.228F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(3.6922F, 17.6455F, 10.2388F, 0.5603F, 0.0934F, -0.1476F));
		// Passes the finished mesh with 16 and 16; meshdefinition is local, so nothing can add
		// parts after this returns.
		return LayerDefinition.m_171565_(meshdefinition, 16, 16);
	}

	/**
	 * Every argument is ignored, including entity, so part poses stay as createBodyLayer set them.
	 */
	@Override
	public void m_6973_(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Static effect model, nothing is animated.
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// Passes all eight arguments on unchanged; only parts built under IceSpikes are drawn, so
		// a part added directly on partdefinition would not appear.
		IceSpikes.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
