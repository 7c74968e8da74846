// Stand-in for Minecraft's PlayerModel: the humanoid tree plus sleeves, pants and jacket.
package net.minecraft.client.model;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.LivingEntity;

/**
 * The player model.
 */
public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T>
{
    /** leftSleeve */
    public final ModelPart f_103374_;
    /** rightSleeve */
    public final ModelPart f_103375_;
    /** leftPants */
    public final ModelPart f_103376_;
    /** rightPants */
    public final ModelPart f_103377_;
    /** jacket */
    public final ModelPart f_103378_;
    private final boolean slim;

    public PlayerModel(ModelPart rootIn, boolean slimIn)
    {
        super(rootIn);
        this.slim = slimIn;
        this.f_103374_ = rootIn.m_171324_("left_sleeve");
        this.f_103375_ = rootIn.m_171324_("right_sleeve");
        this.f_103376_ = rootIn.m_171324_("left_pants");
        this.f_103377_ = rootIn.m_171324_("right_pants");
        this.f_103378_ = rootIn.m_171324_("jacket");
    }

    /** createMesh: the vanilla player layout, slim arms 3 wide. */
    public static MeshDefinition m_170825_(CubeDeformation deformationIn, boolean slimIn)
    {
        MeshDefinition mesh = HumanoidModel.m_170681_(deformationIn, 0.0F);
        PartDefinition root = mesh.m_171576_();
        // The slim flag only narrows the sleeves here; Minecraft's slim mesh also rebuilds the
        // arms and sleeves 3 wide at y 2.5, and every Minecraft player mesh gives the left arm and
        // leg their own texture offsets and adds ear and cloak parts.
        float armWidth = slimIn ? 3.0F : 4.0F;
        CubeDeformation outer = deformationIn.m_171469_(0.25F);
        root.m_171599_("left_sleeve", CubeListBuilder.m_171558_().m_171514_(48, 48).m_171488_(-1.0F, -2.0F, -2.0F, armWidth, 12.0F, 4.0F, outer), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        root.m_171599_("right_sleeve", CubeListBuilder.m_171558_().m_171514_(40, 32).m_171488_(-3.0F, -2.0F, -2.0F, armWidth, 12.0F, 4.0F, outer), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        root.m_171599_("left_pants", CubeListBuilder.m_171558_().m_171514_(0, 48).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, outer), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
        root.m_171599_("right_pants", CubeListBuilder.m_171558_().m_171514_(0, 32).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, outer), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        root.m_171599_("jacket", CubeListBuilder.m_171558_().m_171514_(16, 32).m_171488_(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F, outer), PartPose.f_171404_);
        return mesh;
    }

    @Override
    protected List<ModelPart> parts()
    {
        List<ModelPart> parts = new ArrayList<>(super.parts());
        parts.addAll(List.of(this.f_103374_, this.f_103375_, this.f_103376_, this.f_103377_, this.f_103378_));
        return parts;
    }

    /** setupAnim: the outer layers follow their limbs. */
    @Override
    public void m_6973_(T entityIn, float limbSwingIn, float limbSwingAmountIn, float ageInTicksIn, float netHeadYawIn, float headPitchIn)
    {
        super.m_6973_(entityIn, limbSwingIn, limbSwingAmountIn, ageInTicksIn, netHeadYawIn, headPitchIn);
        this.f_103374_.m_104315_(this.f_102812_);
        this.f_103375_.m_104315_(this.f_102811_);
        this.f_103376_.m_104315_(this.f_102814_);
        this.f_103377_.m_104315_(this.f_102813_);
        this.f_103378_.m_104315_(this.f_102810_);
    }
}
