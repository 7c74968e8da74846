/*
 * Chooses, for each named armor bone of a transformation entity's GeckoLib model, which armor
 * stack it shows and which vanilla humanoid model part it follows. getArmorItemForBone reads the
 * phoenix flying-form state of the transformed user, or of the entity itself when there is none.
 * It blanks out leg, foot and sleeve armor that enabled phoenix parts would overlap. The other two
 * overrides send the extra body-mounted leggings bone to the leggings slot and the body part.
 */
package fr.telberio.devilfruits.client.layers.transformations;

import fr.telberio.devilfruits.common.abilities.active_abilities.tori_tori_no_mi_phoenix.PhoenixInstinct;
import fr.telberio.speedscore.common.dependencies.geckolib.common.entities.AbstractTransformationEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.ItemArmorGeoLayer;

public class GeoHumanoidArmorLayer<T extends AbstractTransformationEntity> extends ItemArmorGeoLayer<T> {
    private static final String LEFT_BOOT = "armorBipedLeftFoot";
    private static final String RIGHT_BOOT = "armorBipedRightFoot";
    private static final String LEFT_ARMOR_LEG = "armorBipedLeftLeg";
    private static final String RIGHT_ARMOR_LEG = "armorBipedRightLeg";
    private static final String CHESTPLATE = "armorBipedBody";
    private static final String CHESTPLATE_LEGGING = "armorBipedBodyLegs";
    private static final String RIGHT_SLEEVE = "armorBipedRightArm";
    private static final String LEFT_SLEEVE = "armorBipedLeftArm";
    private static final String HELMET = "armorBipedHead";

    public GeoHumanoidArmorLayer(GeoRenderer<T> geoRendererIn) {
        super(geoRendererIn);
    }

    @Override
    protected EquipmentSlot getEquipmentSlotForBone(GeoBone bone, ItemStack stack, T animatable) {
        // The body-mounted leggings bone is forced to the leggings slot so that it matches the
        // leggings stack getArmorItemForBone gives it. Every other bone keeps the superclass
        // choice.
        if (bone.getName().equals(CHESTPLATE_LEGGING)) return EquipmentSlot.LEGS;
        return super.getEquipmentSlotForBone(bone, stack, animatable);
    }

    @Override
    protected ItemStack getArmorItemForBone(GeoBone boneIn, T animatableIn) {
        ItemStack stack;
        LivingEntity abilityUser =  animatableIn.hasTransformedEntity() ? animatableIn.getTransformedUser() : animatableIn;
        boolean isInFlyingForm = PhoenixInstinct.isInFlyingForm(abilityUser);
        // Each part flag needs flying form first, so outside flying form all three are false and
        // no armor piece is hidden.
        boolean arePhoenixLegsActive = isInFlyingForm && PhoenixInstinct.FlyingFormParts.LEGS.isEnabled(abilityUser);
        boolean arePhoenixFeetActive = isInFlyingForm && PhoenixInstinct.FlyingFormParts.FEET.isEnabled(abilityUser);
        boolean arePhoenixWingsActive = isInFlyingForm && PhoenixInstinct.FlyingFormParts.WINGS.isEnabled(abilityUser);
        // Boots hide when either the leg or the foot part is enabled, leg armor only for the leg
        // part, and sleeves only for the wings. The body, body-mounted leggings and helmet bones
        // are never hidden, and unlisted bones get null.
        switch (boneIn.getName()) {
            case LEFT_BOOT,
            RIGHT_BOOT -> stack = !arePhoenixLegsActive && !arePhoenixFeetActive ? this.bootsStack : null;
            case LEFT_ARMOR_LEG,
            RIGHT_ARMOR_LEG -> stack = !arePhoenixLegsActive ? this.leggingsStack : null;
            case CHESTPLATE_LEGGING -> stack = this.leggingsStack;
            case CHESTPLATE -> stack = this.chestplateStack;
            case RIGHT_SLEEVE,
            LEFT_SLEEVE -> stack = !arePhoenixWingsActive ? this.chestplateStack : null;
            case HELMET -> stack = this.helmetStack;
            default -> stack = null;
        }
        return stack;
    }

    @Override
    protected ModelPart getModelPartForBone(GeoBone boneIn, EquipmentSlot slotIn, ItemStack stackIn, T animatableIn, HumanoidModel<?> baseModelIn) {
        ModelPart modelPart;
        // Boot and leg-armor bones on the same side share one leg part, and both body bones share
        // one part. Names not listed fall back to the superclass mapping.
        switch (boneIn.getName()) {
            case LEFT_BOOT,
            LEFT_ARMOR_LEG -> modelPart = baseModelIn.f_102814_;
            case RIGHT_BOOT,
            RIGHT_ARMOR_LEG-> modelPart = baseModelIn.f_102813_;
            case RIGHT_SLEEVE-> modelPart = baseModelIn.f_102811_;
            case LEFT_SLEEVE -> modelPart = baseModelIn.f_102812_;
            case CHESTPLATE,
            CHESTPLATE_LEGGING -> modelPart = baseModelIn.f_102810_;
            case HELMET -> modelPart = baseModelIn.f_102808_;
            default -> modelPart = super.getModelPartForBone(boneIn, slotIn, stackIn, animatableIn, baseModelIn);
        }
        return modelPart;
    }
}
