/*
 * Builds the Phoenix fruit's passive transformation ability and its customization menu, where
 * players pick sneak and jump trigger abilities, the body parts of the partial form, and whether
 * flight is on. When the ability activates, those choices become entity tags. TriggerAbilities and
 * FlyingFormParts map each menu choice to a main-option key, a sub-option index and a tag string,
 * and the presence of a tag is the state the rest of this class reads back. onPassiveActivation
 * keeps a separate flying-form tag in step with the form switch and with whether any phoenix
 * movement or attack is running. getEyeHeightAndDimensions and the first-person rendering hooks
 * read these tags, and onStop removes every tag this class sets.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.tori_tori_no_mi_phoenix;

import com.mojang.datafixers.util.Pair;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractPassiveDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts.AbstractFlightEffect;
import fr.telberio.devilfruits.common.abilities.effect_abilities.tori_tori_no_mi_phoenix.PhoenixInstinctFlightEffect;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.tori_tori_no_mi_phoenix.PhoenixCrash;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.tori_tori_no_mi_phoenix.PhoenixFlyingDash;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.tori_tori_no_mi_phoenix.PhoenixFlyingFormSwitch;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.tori_tori_no_mi_phoenix.PhoenixKickCrash;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.tori_tori_no_mi_phoenix.PhoenixTakeOff;
import fr.telberio.devilfruits.common.helpers.ConfigHelper;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.dependencies.geckolib.common.abilities.active_abilities.interfaces.ITransformation;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.List;
import java.util.Locale;

import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.item.ItemStack;

/**
 * Implements ITransformation so getTransformationType supplies the PHOENIX_INSTINCT entity type,
 * and ICustomizable so mainOptions is offered as a menu whose stored choices getConfiguration
 * reads back.
 */
public class PhoenixInstinct extends AbstractPassiveDevilFruitActiveAbility implements ITransformation, ICustomizable {
	/**
	 * Tag for the full flying form, stored in its string form
	 * "devilfruits:phoenix_instinct_flying_form_tag" and added only through setFlyingFormState.
	 */
	protected static final ResourceLocation FLYING_FORM_TAG = new ResourceLocation("devilfruits", "phoenix_instinct_flying_form_tag");
	
    /**
     * Keys of the main options: getConfiguration uses each key to find the stored choice for one
     * menu entry, and the enums below reuse the keys to tie a trigger or body part to its entry.
     */
    protected static final ResourceLocation LEFT_SNEAK_TRIGGER_ABILITY = new ResourceLocation("devilfruits", "left_sneak_trigger_ability");
    protected static final ResourceLocation RIGHT_SNEAK_TRIGGER_ABILITY = new ResourceLocation("devilfruits", "right_sneak_trigger_ability");
    protected static final ResourceLocation SNEAK_JUMP_TRIGGER_ABILITY = new ResourceLocation("devilfruits", "sneak_jump_trigger_ability");
    protected static final ResourceLocation PARTIAL_FORM = new ResourceLocation("devilfruits", "partial_form");
    protected static final ResourceLocation FLYING = new ResourceLocation("devilfruits", "flying");
    /**
     * Menu entries in the order the constructor adds them, filled once per instance;
     * getMainOptions hands out this same list.
     */
    protected List<ICustomizable.MainOption> mainOptions = NonNullList.m_122779_();

	/**
	 * The last argument of each sub-option is the value that isTriggerAbilityActive and
	 * isFlyingFormPartActive look for, so these numbers must stay equal to the enum indices.
	 * Example: take off is sub-option 2 of sneak + jump, matching TriggerAbilities.TAKE_OFF(2,
	 * SNEAK_JUMP_TRIGGER_ABILITY).
	 */
	public PhoenixInstinct() {
        /*
         * 0 : Left sneak trigger ability
         * 1 : Right sneak trigger ability
         * 2 : Sneak + jump trigger ability
         * 3 : Partial form :
         *  0 : Wings
         *  1 : Legs
         *  2 : Feet
         *  3 : Beeds
         */
		
		// Left sneak ability (Must be an int, not a flag !!!)
        MainOption leftSneakTriggerAbility = new MainOption(
        		LEFT_SNEAK_TRIGGER_ABILITY,
                Component.m_237115_("devilfruits.ability_customization.generic_transformation.left_sneak_trigger_ability.main_option"),
                Component.m_237115_("devilfruits.ability_customization.generic_transformation.left_sneak_trigger_ability.main_option_description"),
                1,
                MainOption.ALWAYS_AVAILABLE
        );
        leftSneakTriggerAbility.addSubOption(
                new Option(
                        Component.m_237115_("devilfruits.ability_customization.generic.active_trigger_ability.none"),
                        Component.m_237115_("devilfruits.ability_customization.generic.active_trigger_ability.none_description"),
                        0
                )
        );
        leftSneakTriggerAbility.addSubOption(
                new Option(
                        Component.m_237115_("devilfruits.ability_customization.phoenix_instinct.left_sneak_trigger_ability.phoenix_crash"),
                        Component.m_237115_("devilfruits.ability_customization.phoenix_instinct.left_sneak_trigger_ability.phoenix_crash_description"),
                        1
                )
        );
        mainOptions.add(leftSneakTriggerAbility);

        // Right sneak ability (Must be an int, not a flag !!!)
        MainOption rightSneakTriggerAbility = new MainOption(
        		RIGHT_SNEAK_TRIGGER_ABILITY,
                Component.m_237115_("devilfruits.ability_customization.generic_transformation.right_sneak_trigger_ability.main_option"),
                Component.m_237115_("devilfruits.ability_customization.generic_transformation.right_sneak_trigger_ability.main_option_description"),
                1,
                MainOption.ALWAYS_AVAILABLE
        );
        rightSneakTriggerAbility.addSubOption(
                new Option(
                        Component.m_237115_("devilfruits.ability_customization.generic.active_trigger_ability.none"),
                        Component.m_237115_("devilfruits.ability_customization.generic.active_trigger_ability.none_description"),
                        0
                )
        );
        rightSneakTriggerAbility.addSubOption(
                new Option(
                        Component.m_237115_("devilfruits.ability_customization.phoenix_instinct.right_sneak_trigger_ability.phoenix_kick_crash"),
                        Component.m_237115_("devilfruits.ability_customization.phoenix_instinct.right_sneak_trigger_ability.phoenix_kick_crash_description"),
                        1
                )
        );
        mainOptions.add(rightSneakTriggerAbility);

        // Sneak + jump ability (Must be an int, not a flag !!!)
        MainOption sneakJumpTriggerAbility = new MainOption(
        		SNEAK_JUMP_TRIGGER_ABILITY,
                Component.m_237115_("devilfruits.ability_customization.generic_transformation.sneak_jump_trigger_ability.main_option"),
                Component.m_237115_("devilfruits.ability_customization.generic_transformation.sneak_jump_trigger_ability.main_option_description"),
                1,
                MainOption.ALWAYS_AVAILABLE
        );
        sneakJumpTriggerAbility.addSubOption(
                new Option(
                        Component.m_237115_("devilfruits.ability_customization.generic.active_trigger_ability.none"),
                        Component.m_237115_("devilfruits.ability_customization.generic.active_trigger_ability.none_description"),
                        0
                )
        );
        sneakJumpTriggerAbility.addSubOption(
                new Option(
                        Component.m_237115_("devilfruits.ability_customization.phoenix_instinct.sneak_jump_trigger_ability.partial_form_switch"),
                        Component.m_237115_("devilfruits.ability_customization.phoenix_instinct.sneak_jump_trigger_ability.partial_form_switch_description"),
                        1
                )
        );
        sneakJumpTriggerAbility.addSubOption(
                new Option(
                        Component.m_237115_("devilfruits.ability_customization.phoenix_instinct.sneak_jump_trigger_ability.take_off"),
                        Component.m_237115_("devilfruits.ability_customization.phoenix_instinct.sneak_jump_trigger_ability.take_off_description"),
                        2
                )
        );
        mainOptions.add(sneakJumpTriggerAbility);

        // Partial form body part customisation (Must be a flag !!!)
        MainOption partialForm = new MainOption(
        		PARTIAL_FORM,
                Component.m_237115_("devilfruits.ability_customization.phoenix_instinct.partial_form.main_option"),
                Component.m_237115_("devilfruits.ability_customization.phoenix_instinct.partial_form.main_option_description"),
                4,
                MainOption.ALWAYS_AVAILABLE
        );
        // This entry passes 4 as its fourth argument, one per body-part sub-option, where every
        // single-choice entry passes 1. All four parts share PARTIAL_FORM and are each tested on
        // their own, so any combination whose indices appear in the configuration is enabled.
        partialForm.addSubOption(
                new Option(
                        Component.m_237115_("devilfruits.ability_customization.phoenix_instinct.partial_form.wings"),
                        Component.m_237115_("devilfruits.ability_customization.phoenix_instinct.partial_form.wings_description"),
                        0
                )
        );
        partialForm.addSubOption(
                new Option(
                        Component.m_237115_("devilfruits.ability_customization.phoenix_instinct.partial_form.legs"),
                        Component.m_237115_("devilfruits.ability_customization.phoenix_instinct.partial_form.legs_description"),
                        1
                )
        );
        partialForm.addSubOption(
                new Option(
                        Component.m_237115_("devilfruits.ability_customization.phoenix_instinct.partial_form.feet"),
                        Component.m_237115_("devilfruits.ability_customization.phoenix_instinct.partial_form.feet_description"),
                        2
                )
        );
        partialForm.addSubOption(
                new Option(
                        Component.m_237115_("devilfruits.ability_customization.phoenix_instinct.partial_form.beeds"),
                        Component.m_237115_("devilfruits.ability_customization.phoenix_instinct.partial_form.beeds_description"),
                        3
                )
        );
        mainOptions.add(partialForm);
        
        // Flying (Must be an int, not a flag !!!)
        MainOption flying = new MainOption(
        		FLYING,
                Component.m_237115_("devilfruits.ability_customization.phoenix_instinct.flying.main_option"),
                Component.m_237115_("devilfruits.ability_customization.phoenix_instinct.flying.main_option_description"),
                1,
                MainOption.ALWAYS_AVAILABLE
        );
        // For flying, sub-option 0 means enabled and 1 means disabled, the reverse of the trigger
        // entries where 0 is none. TriggerAbilities.FLYING uses index 0, so its tag is added only
        // when flight is enabled.
        flying.addSubOption(
                new Option(
                        Component.m_237115_("devilfruits.ability_customization.phoenix_instinct.flying.enabled"),
                        Component.m_237115_("devilfruits.ability_customization.phoenix_instinct.flying.enabled_description"),
                        0
                )
        );
        flying.addSubOption(
                new Option(
                        Component.m_237115_("devilfruits.ability_customization.phoenix_instinct.flying.disabled"),
                        Component.m_237115_("devilfruits.ability_customization.phoenix_instinct.flying.disabled_description"),
                        1
                )
        );
        mainOptions.add(flying);
    }


    @Override
    public int getUnlockingLevel() {
        // The level is read from the config value on each call, so a changed setting applies
        // without rebuilding the ability.
        return ConfigHelper.PHOENIX_INSTINCT_UNLOCKING_LEVEL.get();
    }

    @Override
    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return Component.m_237115_("item.devilfruits.phoenix_instinct");
    }

    @Override
    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return Component.m_237115_("devilfruits.ability_description.phoenix_instinct");
    }

    @Override
    public void onStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onStart(userIn, abilityDataIn);
    }

    @Override
    public void onUniqueActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // Runs the parent activation first, then adds one tag per selected trigger and enables
        // each selected body part. Tags from choices not selected are not removed here; only
        // onStop clears them.
        super.onUniqueActivation(userIn, abilityDataIn);
        // Example: with left sneak set to 1 and sneak + jump set to 2, PHOENIX_CRASH and TAKE_OFF
        // get their tags, while PARTIAL_FORM_SWITCH, which needs 1 under the same key, does not.
        for (TriggerAbilities triggerAbility : TriggerAbilities.getValues()) {
            if (isTriggerAbilityActive(triggerAbility, userIn, abilityDataIn)) {
                userIn.m_20049_(triggerAbility.getTag());
            }
        }
        for (FlyingFormParts bodyPart : FlyingFormParts.getValues()) {
            if (isFlyingFormPartActive(bodyPart, userIn, abilityDataIn)) {
                bodyPart.enable(userIn);
            }
        }
    }

    @Override
    public void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // The class inherits onPassiveActivation from both the parent and ITransformation, and the
        // interface default can only be reached by naming it, so both run before the flying-form
        // check.
        super.onPassiveActivation(userIn, abilityDataIn);
        ITransformation.super.onPassiveActivation(userIn, abilityDataIn);
        // While the form switch is on, the flying form is requested each time this runs. Otherwise
        // the tag is dropped only when none of the listed phoenix abilities is in use and the
        // phoenix flight effect is off, so the bird form lasts through a crash, dash or take-off
        // even after the switch turns off. setFlyingFormState still refuses to add the tag unless
        // the transformation is PHOENIX_INSTINCT.
        if (PhoenixFlyingFormSwitch.isSwitchedOn(userIn)) {
        	setFlyingFormState(userIn, true);
        }
        else if (isInFlyingForm(userIn)
        		&& !Bluebird.isUsingAbility(userIn)
        		&& !PhoenixBrand.isUsingAbility(userIn)
        		&& !PhoenixTakeOff.isTakingOff(userIn)
        		&& !PhoenixFlyingDash.isFlyDashing(userIn)
        		&& !PhoenixCrash.isUsingAbility(userIn)
        		&& !PhoenixKickCrash.isUsingAbility(userIn)
        		&& !AbstractFlightEffect.isFlying(userIn, PhoenixInstinctFlightEffect.KEY)) {
        	setFlyingFormState(userIn, false);
        }
    }

    @Override
    public void onStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onStop(userIn, abilityDataIn);
        // Clears every trigger tag and body-part tag without consulting the configuration, so a
        // choice changed after activation still leaves no tag behind.
        for (TriggerAbilities triggerAbility : TriggerAbilities.getValues()) {
            userIn.m_20137_(triggerAbility.getTag());
        }
        for (FlyingFormParts bodyPart : FlyingFormParts.getValues()) {
            bodyPart.disable(userIn);
        }
        // Drops the flying form and also turns the switch off; if the switch stayed on, the next
        // onPassiveActivation would set the flying form again.
        setFlyingFormState(userIn, false);
        PhoenixFlyingFormSwitch.setSwitchState(userIn, false);
    }

    @Override
    public Pair<Float, EntityDimensions> getEyeHeightAndDimensions(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, Pose currentPoseIn) {
    	// Picks the pose used for sizing. While the phoenix flight effect is active it is
    	// FALL_FLYING when m_20142_ holds and STANDING otherwise. A flying dash forces FALL_FLYING
    	// regardless, because that check comes last.
    	Pose pose = currentPoseIn;
		if(AbstractFlightEffect.isFlying(userIn, PhoenixInstinctFlightEffect.KEY))
		{
			if(userIn.m_20142_())
				pose = Pose.FALL_FLYING;
			else
				pose = Pose.STANDING;
		}
		if(PhoenixFlyingDash.isFlyDashing(userIn))
			pose = Pose.FALL_FLYING;
    	// Eye height and dimensions are taken from the user for the chosen pose rather than for
    	// the incoming pose.
    	float eyeHeight = userIn.m_20236_(pose);
    	EntityDimensions dimensions = userIn.m_6972_(pose);
    	
    	// The extra height applies only in flying form, and only once even when both LEGS and FEET
    	// are enabled, since both are tested in one condition.
    	if(isInFlyingForm(userIn)) {
    		// Bird legs or feet make the hitbox and eye height 0.069 taller
    		if(FlyingFormParts.LEGS.isEnabled(userIn) || FlyingFormParts.FEET.isEnabled(userIn)) {
    			// Scales height only, keeping width factor 1, by the ratio that adds 0.069, and
    			// scales eye height by the same ratio so it keeps its place in the box. Example:
    			// height 1.8 gives factor 1.869 / 1.8 ≈ 1.0383, so eye height 1.62 becomes about
    			// 1.682.
    			float factor = (dimensions.f_20378_+0.069f)/dimensions.f_20378_;
    			dimensions = dimensions.m_20390_(1f, factor);
    			eyeHeight = eyeHeight*factor;
    		}
    	}
    	return Pair.of(eyeHeight, dimensions);
    }


	/**
	 * Returns true with no condition, so elytra-style flight is allowed whenever this is
	 * consulted.
	 */
	public boolean canElytraFly(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
	{
		return true;
	}

    /**
     * setFlyingFormState compares the user's current transformation against this same registry
     * entry, so the flying-form tag can only be set while the two match.
     */
    public EntityType<?> getTransformationType(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return EntitiesRegistry.PHOENIX_INSTINCT.get();
    }

    /**
     * Returns the live list built in the constructor, not a copy.
     */
    public List<MainOption> getMainOptions() {
        return mainOptions;
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.TORI_TORI_NO_MI_PHOENIX;
    }

    @Override
    public boolean shouldCancelVanillaRenderingInFirstPerson(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, InteractionHand renderedHandIn, ItemStack stackInHandIn) {
        // Custom first-person handling applies only in flying form with wings enabled, and then
        // the ITransformation default decides; in every other case vanilla rendering is kept.
        if (isInFlyingForm(userIn) && FlyingFormParts.WINGS.isEnabled(userIn)) {
            return ITransformation.super.shouldCancelVanillaRenderingInFirstPerson(userIn, abilityDataIn, renderedHandIn, stackInHandIn);
        }
        return false;
    }

    @Override
    public boolean shouldAllowCustomRenderingInFirstPerson(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, InteractionHand renderedHandIn, ItemStack stackInHandIn) {
        // Uses the same condition as the cancel check above, so custom rendering is allowed in
        // exactly the cases where vanilla rendering may be cancelled.
        if (isInFlyingForm(userIn) && FlyingFormParts.WINGS.isEnabled(userIn)) {
            return ITransformation.super.shouldAllowCustomRenderingInFirstPerson(userIn, abilityDataIn, renderedHandIn, stackInHandIn);
        }
        return false;
    }

    /**
     * A trigger is active when the stored configuration for its key contains its sub-option index.
     * TAKE_OFF and PARTIAL_FORM_SWITCH share a key, so only index 2 versus 1 tells them apart.
     */
    public boolean isTriggerAbilityActive(TriggerAbilities triggerAbiliyIn, LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return getConfiguration(abilityDataIn, triggerAbiliyIn.getMainOptionKey()).contains(triggerAbiliyIn.getIndexAsSubOption());
    }

    /**
     * Same lookup for body parts, all under PARTIAL_FORM, so each part's result does not depend on
     * the others.
     */
    public boolean isFlyingFormPartActive(FlyingFormParts bodyPartIn, LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return getConfiguration(abilityDataIn, bodyPartIn.getMainOptionKey()).contains(bodyPartIn.getIndexAsSubOption());
    }
    
    /**
     * Adds the tag only when the transformation is the PHOENIX_INSTINCT type and the new state is
     * true. Every other case removes it, so asking for true while not transformed also clears the
     * flying form.
     */
    public static void setFlyingFormState(LivingEntity userIn, boolean newFlyingFormStateIn) {
        if(ITransformation.getTransformation(userIn) == EntitiesRegistry.PHOENIX_INSTINCT.get() && newFlyingFormStateIn)
        	userIn.m_20049_(FLYING_FORM_TAG.toString());
        else
        	userIn.m_20137_(FLYING_FORM_TAG.toString());
	}
	
	/**
	 * Reads the tag rather than a field, so the result reflects whatever setFlyingFormState last
	 * did or onStop cleared.
	 */
	public static boolean isInFlyingForm(LivingEntity userIn) {
		return userIn.m_19880_().contains(FLYING_FORM_TAG.toString());
	}
    
    
    /**
     * Each trigger pairs the sub-option value that selects it with the main option it belongs to.
     * Its tag is the one onUniqueActivation adds and onStop removes.
     */
    public enum TriggerAbilities {
    	/**
    	 * The key is written as PhoenixInstinct.FLYING because inside this enum a plain FLYING
    	 * names this constant itself.
    	 */
    	FLYING(0, PhoenixInstinct.FLYING),
        PHOENIX_CRASH(1, LEFT_SNEAK_TRIGGER_ABILITY),
        PHOENIX_KICK_CRASH(1, RIGHT_SNEAK_TRIGGER_ABILITY),
        TAKE_OFF(2, SNEAK_JUMP_TRIGGER_ABILITY),
        PARTIAL_FORM_SWITCH(1, SNEAK_JUMP_TRIGGER_ABILITY);

        /**
         * Cached once because values() builds a new array on each call; getValues hands out this
         * shared array, so callers must not write to it.
         */
        private static final TriggerAbilities[] values = TriggerAbilities.values();
        private int indexAsSubOption;
        private ResourceLocation mainOptionKey;

        TriggerAbilities(int indexAsSubOptionIn, ResourceLocation mainOptionKeyIn) {
            this.indexAsSubOption = indexAsSubOptionIn;
            this.mainOptionKey = mainOptionKeyIn;
        }

        public int getIndexAsSubOption() {
            return this.indexAsSubOption;
        }
        
        public ResourceLocation getMainOptionKey() {
            return this.mainOptionKey;
        }

        /**
         * Example: TAKE_OFF gives "phoenix_instinct_form:take_off". Locale.ENGLISH keeps the
         * lowercase result independent of the system locale, so the tags that are added and the
         * tags that are looked up match.
         */
        public String getTag() {
            return "phoenix_instinct_form:" + this.name().toLowerCase(Locale.ENGLISH);
        }

        /**
         * True only when this trigger's tag is present on the user.
         */
        public boolean isEnabled(LivingEntity userIn) {
            if (userIn.m_19880_().contains(getTag())) {
                return true;
            }
            return false;
        }

        public static TriggerAbilities[] getValues() {
            return TriggerAbilities.values;
        }
    }

    /**
     * Body parts of the partial form, all tied to PARTIAL_FORM, with indices 0 to 3 matching the
     * constructor's sub-options. LEGS and FEET enlarge the hitbox, and WINGS gates first-person
     * rendering.
     */
    public enum FlyingFormParts {
        WINGS(0, PARTIAL_FORM),
        LEGS(1, PARTIAL_FORM),
        FEET(2, PARTIAL_FORM),
        BEEDS(3, PARTIAL_FORM);

        /**
         * Cached array shared by every caller of getValues, as in TriggerAbilities.
         */
        private static final FlyingFormParts[] values = FlyingFormParts.values();
        private int indexAsSubOption;
        private ResourceLocation mainOptionKey;

        FlyingFormParts(int indexAsSubOptionIn, ResourceLocation mainOptionKeyIn) {
            this.indexAsSubOption = indexAsSubOptionIn;
            this.mainOptionKey = mainOptionKeyIn;
        }

        public int getIndexAsSubOption() {
            return this.indexAsSubOption;
        }
        
        public ResourceLocation getMainOptionKey() {
            return this.mainOptionKey;
        }

        /**
         * Example: LEGS gives "phoenix_instinct_partial_form:legs", whose prefix differs from the
         * trigger tags, so the two enums never produce the same tag.
         */
        protected String getTag() {
            return "phoenix_instinct_partial_form:" + this.name().toLowerCase(Locale.ENGLISH);
        }

        public boolean isEnabled(LivingEntity userIn) {
            if (userIn.m_19880_().contains(getTag())) {
                return true;
            }
            return false;
        }

        /**
         * onUniqueActivation enables each selected part by adding its tag, and isEnabled reads
         * that tag back.
         */
        public void enable(LivingEntity userIn) {
            userIn.m_20049_(getTag());
        }

        /**
         * onStop calls this for every part, selected or not, removing its tag.
         */
        public void disable(LivingEntity userIn) {
            userIn.m_20137_(getTag());
        }

        public static FlyingFormParts[] getValues() {
            return FlyingFormParts.values;
        }
    }
}
