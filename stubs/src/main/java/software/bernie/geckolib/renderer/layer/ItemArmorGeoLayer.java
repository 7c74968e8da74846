// Stand-in for GeckoLib's ItemArmorGeoLayer: picks the entity's armour stacks each render and maps bones to slots, stacks and vanilla model parts.
package software.bernie.geckolib.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoRenderer;

/**
 * Armour layer.
 */
public class ItemArmorGeoLayer<T extends LivingEntity & GeoAnimatable> extends GeoRenderLayer<T>
{
    protected ItemStack mainHandStack;
    protected ItemStack offhandStack;
    protected ItemStack helmetStack;
    protected ItemStack chestplateStack;
    protected ItemStack leggingsStack;
    protected ItemStack bootsStack;

    public ItemArmorGeoLayer(GeoRenderer<T> geoRendererIn)
    {
        super(geoRendererIn);
    }

    /** The stack a bone wears, by the default bone names. */
    protected ItemStack getArmorItemForBone(GeoBone boneIn, T animatableIn)
    {
        switch (boneIn.getName())
        {
            case "armorBipedLeftFoot":
            case "armorBipedRightFoot":
                return this.bootsStack;
            case "armorBipedLeftLeg":
            case "armorBipedRightLeg":
                return this.leggingsStack;
            case "armorBipedBody":
            case "armorBipedRightArm":
            case "armorBipedLeftArm":
                return this.chestplateStack;
            case "armorBipedHead":
                return this.helmetStack;
            default:
                return null;
        }
    }

    /** The slot of a worn stack. */
    protected EquipmentSlot getEquipmentSlotForBone(GeoBone boneIn, ItemStack stackIn, T animatableIn)
    {
        if (stackIn == this.bootsStack)
        {
            return EquipmentSlot.FEET;
        }
        if (stackIn == this.leggingsStack)
        {
            return EquipmentSlot.LEGS;
        }
        if (stackIn == this.helmetStack)
        {
            return EquipmentSlot.HEAD;
        }
        return EquipmentSlot.CHEST;
    }

    /** The vanilla model part matching a bone. */
    protected ModelPart getModelPartForBone(GeoBone boneIn, EquipmentSlot slotIn, ItemStack stackIn, T animatableIn, HumanoidModel<?> baseModelIn)
    {
        switch (boneIn.getName())
        {
            case "armorBipedLeftFoot":
            case "armorBipedLeftLeg":
                return baseModelIn.f_102814_;
            case "armorBipedRightFoot":
            case "armorBipedRightLeg":
                return baseModelIn.f_102813_;
            case "armorBipedRightArm":
                return baseModelIn.f_102811_;
            case "armorBipedLeftArm":
                return baseModelIn.f_102812_;
            case "armorBipedHead":
                return baseModelIn.f_102808_;
            default:
                return baseModelIn.f_102810_;
        }
    }

    /** Reads the worn stacks of the animatable. */
    @Override
    public void render(PoseStack poseStackIn, T animatableIn, BakedGeoModel bakedModelIn, RenderType renderTypeIn, MultiBufferSource bufferSourceIn, VertexConsumer bufferIn, float partialTickIn, int packedLightIn, int packedOverlayIn)
    {
        // This layer reads the six slots each render but draws no armour, unlike GeckoLib's layer,
        // which draws worn armour on the matching bones.
        this.mainHandStack = animatableIn.m_6844_(EquipmentSlot.MAINHAND);
        this.offhandStack = animatableIn.m_6844_(EquipmentSlot.OFFHAND);
        this.helmetStack = animatableIn.m_6844_(EquipmentSlot.HEAD);
        this.chestplateStack = animatableIn.m_6844_(EquipmentSlot.CHEST);
        this.leggingsStack = animatableIn.m_6844_(EquipmentSlot.LEGS);
        this.bootsStack = animatableIn.m_6844_(EquipmentSlot.FEET);
    }
}
