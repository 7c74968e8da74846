// Stand-in for Minecraft's HumanoidModel: the humanoid part tree (head, hat, body, arms, legs) with its pose state.
package net.minecraft.client.model;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.LivingEntity;

/**
 * A biped model: named parts taken from the baked root.
 */
public class HumanoidModel<T extends LivingEntity> extends EntityModel<T>
{
    /** head */
    public final ModelPart f_102808_;
    /** hat */
    public final ModelPart f_102809_;
    /** body */
    public final ModelPart f_102810_;
    /** rightArm */
    public final ModelPart f_102811_;
    /** leftArm */
    public final ModelPart f_102812_;
    /** rightLeg */
    public final ModelPart f_102813_;
    /** leftLeg */
    public final ModelPart f_102814_;
    /** leftArmPose */
    public ArmPose f_102815_ = ArmPose.EMPTY;
    /** rightArmPose */
    public ArmPose f_102816_ = ArmPose.EMPTY;
    /** crouching */
    public boolean f_102817_;
    /** swimAmount */
    public float f_102818_;

    public HumanoidModel(ModelPart rootIn)
    {
        this.f_102808_ = rootIn.m_171324_("head");
        this.f_102809_ = rootIn.m_171324_("hat");
        this.f_102810_ = rootIn.m_171324_("body");
        this.f_102811_ = rootIn.m_171324_("right_arm");
        this.f_102812_ = rootIn.m_171324_("left_arm");
        this.f_102813_ = rootIn.m_171324_("right_leg");
        this.f_102814_ = rootIn.m_171324_("left_leg");
    }

    /** createMesh: the vanilla biped layout. */
    public static MeshDefinition m_170681_(CubeDeformation deformationIn, float yOffsetIn)
    {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, deformationIn), PartPose.m_171419_(0.0F, yOffsetIn, 0.0F));
        // The hat grows by a fixed 0.5 and ignores the passed deformation in this stub, while
        // Minecraft extends the passed deformation by 0.5.
        root.m_171599_("hat", CubeListBuilder.m_171558_().m_171514_(32, 0).m_171488_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.5F)), PartPose.m_171419_(0.0F, yOffsetIn, 0.0F));
        root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(16, 16).m_171488_(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F, deformationIn), PartPose.m_171419_(0.0F, yOffsetIn, 0.0F));
        root.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171488_(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, deformationIn), PartPose.m_171419_(-5.0F, 2.0F + yOffsetIn, 0.0F));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171480_().m_171488_(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, deformationIn), PartPose.m_171419_(5.0F, 2.0F + yOffsetIn, 0.0F));
        root.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, deformationIn), PartPose.m_171419_(-1.9F, 12.0F + yOffsetIn, 0.0F));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171480_().m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, deformationIn), PartPose.m_171419_(1.9F, 12.0F + yOffsetIn, 0.0F));
        return mesh;
    }

    /** The parts drawn by this model. */
    protected List<ModelPart> parts()
    {
        return List.of(this.f_102808_, this.f_102809_, this.f_102810_, this.f_102811_, this.f_102812_, this.f_102813_, this.f_102814_);
    }

    /** setupAnim: crouching lowers the head and bends the body like the vanilla pose. */
    @Override
    public void m_6973_(T entityIn, float limbSwingIn, float limbSwingAmountIn, float ageInTicksIn, float netHeadYawIn, float headPitchIn)
    {
        // Only the head rotation and the crouch tilt of the body are set, and limb swing, age, arm
        // poses and swim amount are ignored; Minecraft also swings the arms and legs, poses the
        // arms for each arm pose and, when crouching, shifts the head, arms and legs.
        this.f_102808_.f_104204_ = netHeadYawIn * ((float) Math.PI / 180.0F);
        this.f_102808_.f_104203_ = headPitchIn * ((float) Math.PI / 180.0F);
        this.f_102810_.f_104203_ = this.f_102817_ ? 0.5F : 0.0F;
        this.f_102809_.m_104315_(this.f_102808_);
    }

    @Override
    public void m_7695_(PoseStack poseStackIn, VertexConsumer consumerIn, int packedLightIn, int packedOverlayIn, float redIn, float greenIn, float blueIn, float alphaIn)
    {
        for (ModelPart part : this.parts())
        {
            part.m_104306_(poseStackIn, consumerIn, packedLightIn, packedOverlayIn, redIn, greenIn, blueIn, alphaIn);
        }
    }

    /** Arm poses. */
    public enum ArmPose
    {
        EMPTY(false),
        ITEM(false),
        BLOCK(false),
        BOW_AND_ARROW(true),
        THROW_SPEAR(false),
        CROSSBOW_CHARGE(true),
        CROSSBOW_HOLD(true),
        SPYGLASS(false),
        TOOT_HORN(false),
        BRUSH(false);

        private final boolean twoHanded;

        ArmPose(boolean twoHandedIn)
        {
            this.twoHanded = twoHandedIn;
        }

        /** isTwoHanded */
        public boolean m_102897_()
        {
            return this.twoHanded;
        }
    }
}
