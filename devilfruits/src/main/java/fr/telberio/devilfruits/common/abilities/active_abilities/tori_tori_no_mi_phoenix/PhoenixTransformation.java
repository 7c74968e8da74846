/*
 * Turns the user into the EntitiesRegistry.PHOENIX transformation and boosts their stats while the
 * passive ability runs. onUniqueActivation starts the animation where m_5776_ is true and tags the
 * user for each trigger ability chosen under ACTIVE_TRIGGER_ABILITIES. onPassiveActivation re-adds
 * max-health and strength modifiers on every call and spawns flame particles whenever f_19797_ is
 * a multiple of 10. onStop removes those modifiers by the same keys and clears every trigger tag.
 * The TriggerAbilities enum ties each trigger to its sub-option index and tag, which isEnabled
 * reads back. getEyeHeightAndDimensions shrinks the hitbox to 1 by 1 while the user flies
 * sprinting or fly-dashes.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.tori_tori_no_mi_phoenix;

import com.mojang.datafixers.util.Pair;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractPassiveDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts.AbstractFlightEffect;
import fr.telberio.devilfruits.common.abilities.effect_abilities.tori_tori_no_mi_phoenix.PhoenixFlightEffect;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.abstracts.AbstractFlyingDash;
import fr.telberio.devilfruits.common.items.DevilFruit.DevilFruitEnum;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.devilfruits.common.registries.ParticleTypesRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.dependencies.geckolib.common.abilities.active_abilities.interfaces.ITransformation;
import fr.telberio.speedscore.common.dependencies.geckolib.common.entities.AbstractTransformationEntity;
import fr.telberio.speedscore.common.helpers.EntityHelper;
import fr.telberio.speedscore.common.helpers.MathHelper;
import fr.telberio.speedscore.common.items.AbilityItem.AbilityData;

import java.util.List;
import java.util.Locale;

import net.minecraft.core.NonNullList;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;

public class PhoenixTransformation extends AbstractPassiveDevilFruitActiveAbility implements ITransformation, ICustomizable {
    /**
     * These keys identify the modifiers both when added in onPassiveActivation and when removed in
     * onStop, so both methods must use the same strings.
     */
    public static String MUL_MAX_HEALTH_KEY = "devilfruits" + ":" + "phoenix_mul_max_health_key";
    public static String ADD_STRENGTH_KEY = "devilfruits" + ":" + "phoenix_add_strength_key";
    public static String MUL_STRENGTH_KEY = "devilfruits" + ":" + "phoenix_mul_strength_key";

    protected static final ResourceLocation ACTIVE_TRIGGER_ABILITIES = new ResourceLocation("devilfruits", "active_trigger_abilities");
    protected List<MainOption> mainOptions = NonNullList.m_122779_();

    public PhoenixTransformation() {
        // Sub-option values 0, 1 and 2 must equal the indexAsSubOption of TAKE_OFF, KICK_BARRAGE
        // and FLYING_DASH, since isTriggerAbilityActive matches them by number.
        MainOption activeTriggerAbilities = new MainOption(ACTIVE_TRIGGER_ABILITIES, Component.m_237115_("devilfruits.ability_customization.generic_transformation.active_trigger_abilities.main_option"), Component.m_237115_("devilfruits.ability_customization.generic_transformation.active_trigger_abilities.main_option_description"), 3, MainOption.ALWAYS_AVAILABLE);
        activeTriggerAbilities.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.phoenix_transformation.active_trigger_abilities.take_off"), Component.m_237115_("devilfruits.ability_customization.phoenix_transformation.active_trigger_abilities.take_off_description"), 0));
        activeTriggerAbilities.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.phoenix_transformation.active_trigger_abilities.kick_barrage"), Component.m_237115_("devilfruits.ability_customization.phoenix_transformation.active_trigger_abilities.kick_barrage_description"), 1));
        activeTriggerAbilities.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.phoenix_transformation.active_trigger_abilities.flying_dash"), Component.m_237115_("devilfruits.ability_customization.phoenix_transformation.active_trigger_abilities.flying_dash_description"), 2));
        mainOptions.add(activeTriggerAbilities);
    }

    @Override
    public Component getName(LivingEntity userIn, AbilityData abilityDataIn) {
        return Component.m_237115_("item.devilfruits.phoenix_transformation");
    }

    @Override
    public Component getDescription(LivingEntity userIn, AbilityData abilityDataIn) {
        return Component.m_237115_("devilfruits.ability_description.phoenix_transformation");
    }

    @Override
    public void onUniqueActivation(LivingEntity userIn, AbilityData abilityDataIn) {
        super.onUniqueActivation(userIn, abilityDataIn);
        // The animation is started only on the side where m_5776_ returns true, while the tags
        // below are added unconditionally.
        if (userIn.m_9236_().m_5776_()) {
            AbstractTransformationEntity.startTransformationAnimation(userIn);
        }
        // Adds one tag for each trigger ability enabled in the configuration, on both sides as
        // PhoenixInstinct does: TriggerAbilities.isEnabled later checks these tags, also where the
        // trigger abilities start on the server.
        for (TriggerAbilities triggerAbility : TriggerAbilities.getValues()) {
            if (this.isTriggerAbilityActive(triggerAbility, userIn, abilityDataIn)) {
                userIn.m_20049_(triggerAbility.getTag());
            }
        }
    }

    @Override
    public void onPassiveActivation(LivingEntity userIn, AbilityData abilityDataIn) {
        super.onPassiveActivation(userIn, abilityDataIn);
        // Runs both the superclass passive logic and the ITransformation default, in that order.
        ITransformation.super.onPassiveActivation(userIn, abilityDataIn);

        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null) {
            // Max health uses MULTIPLY_BASE with 5. shouldScaleHealth is called right after this
            // change, and again after the removal in onStop.
            double maxHealthMultiplierValue = 5D;
            EntityHelper.StatsController.Modifier maxHealthMultiplierModifier = new EntityHelper.StatsController.Modifier(MUL_MAX_HEALTH_KEY, maxHealthMultiplierValue, EntityHelper.StatsController.Modifier.Operations.MULTIPLY_BASE);
            userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.MAX_HEALTH, maxHealthMultiplierModifier);
            userMenu.getStatsController().shouldScaleHealth(userIn);
            
            // Strength gets two separate modifiers under different keys: ADD_TO_BASE with 2 and
            // MULTIPLY_BASE with 1.05.
            double strengthAdderValue = 2D;
            EntityHelper.StatsController.Modifier strengthAdderModifier = new EntityHelper.StatsController.Modifier(ADD_STRENGTH_KEY, strengthAdderValue, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE);
            userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, strengthAdderModifier);

            double strengthMultiplierValue = 1.05D;
            EntityHelper.StatsController.Modifier strengthMultiplierModifier = new EntityHelper.StatsController.Modifier(MUL_STRENGTH_KEY, strengthMultiplierValue, EntityHelper.StatsController.Modifier.Operations.MULTIPLY_BASE);
            userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, strengthMultiplierModifier);
        }

        // Particles appear only when f_19797_ is a multiple of 10. Each burst has 4 of f_123745_
        // and 10 YELLOW_FLAME, scattered across the user's width and height.
        if (userIn.f_19797_ % 10 == 0) {
            for (int i=0; i<4; i++) {
                double xPos = userIn.m_20182_().m_7096_() + MathHelper.randomDouble(-userIn.m_20205_() / 2, userIn.m_20205_() / 2);
                double yPos = userIn.m_20182_().m_7098_() + MathHelper.randomDouble(0, userIn.m_20206_());
                double zPos = userIn.m_20182_().m_7094_() + MathHelper.randomDouble(-userIn.m_20205_() / 2, userIn.m_20205_() / 2);
                userIn.m_9236_().m_7106_(ParticleTypes.f_123745_, xPos, yPos, zPos, 0, 0, 0);
            }
    
            for (int i=0; i<10; i++) {
                double xPos = userIn.m_20182_().m_7096_() + MathHelper.randomDouble(-userIn.m_20205_() / 2, userIn.m_20205_() / 2);
                double yPos = userIn.m_20182_().m_7098_() + MathHelper.randomDouble(0, userIn.m_20206_());
                double zPos = userIn.m_20182_().m_7094_() + MathHelper.randomDouble(-userIn.m_20205_() / 2, userIn.m_20205_() / 2);
                userIn.m_9236_().m_7106_((ParticleOptions)ParticleTypesRegistry.YELLOW_FLAME.get(), xPos, yPos, zPos, 0, 0, 0);
            }
        }
    }

    @Override
    public void onStop(LivingEntity userIn, AbilityData abilityDataIn) {
        super.onStop(userIn, abilityDataIn);

        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null) {
            // Removal goes by key, matching the three modifiers added in onPassiveActivation.
            // Health is rescaled once max health has changed.
            userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.MAX_HEALTH, MUL_MAX_HEALTH_KEY);
            userMenu.getStatsController().shouldScaleHealth(userIn);
            userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, ADD_STRENGTH_KEY);
            userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, MUL_STRENGTH_KEY);
        }
        // Every trigger tag is removed, whether or not onUniqueActivation added it, so no trigger
        // stays enabled after the transformation ends.
        for (TriggerAbilities triggerAbility : TriggerAbilities.getValues()) {
            userIn.m_20137_(triggerAbility.getTag());
        }
    }

    @Override
    public Pair<Float, EntityDimensions> getEyeHeightAndDimensions(LivingEntity userIn, AbilityData abilityDataIn, Pose currentPoseIn) {
        // The smaller box applies while the user flies with PhoenixFlightEffect and m_20142_ is
        // true, or during a flying dash. Otherwise the ITransformation default is used.
        if ((AbstractFlightEffect.isFlying(userIn, PhoenixFlightEffect.KEY) && userIn.m_20142_()) || AbstractFlyingDash.isFlyDashing(userIn)) {
            EntityDimensions newDimension = new EntityDimensions(1.0F, 1.0F, false);
            // Both dimensions are 1.0, so f_20378_ is 1.0 and the eye height comes out at 0.85.
            float eyeHeight = newDimension.f_20378_ * 0.85F;
            return new Pair<Float,EntityDimensions>(eyeHeight, newDimension);
        }
        return ITransformation.super.getEyeHeightAndDimensions(userIn, abilityDataIn, currentPoseIn);
    }

    @Override
    public Double getCameraDistanceOffset(LivingEntity userIn, AbilityData abilityDataIn) {
        // A fixed offset, whatever the user's state.
        return 8.6D;
    }

    @Override
    public EntityType<?> getTransformationType(LivingEntity userIn, AbilityData abilityDataIn) {
        return EntitiesRegistry.PHOENIX.get();
    }

    @Override
    public List<MainOption> getMainOptions() {
        return this.mainOptions;
    }

    public boolean isTriggerAbilityActive(TriggerAbilities triggerAbiliyIn, LivingEntity userIn, AbilityData abilityDataIn) {
        // Checks whether the boxed sub-option index appears in the configured list. For example,
        // FLYING_DASH is active only if 2 was selected.
        return this.getConfiguration(abilityDataIn, ACTIVE_TRIGGER_ABILITIES).contains(triggerAbiliyIn.getIndexAsSubOption());
    }

    @Override
	public DevilFruitEnum getFruit(LivingEntity userIn) {
		return DevilFruitEnum.TORI_TORI_NO_MI_PHOENIX;
	}

    public enum TriggerAbilities {
        TAKE_OFF(0),
        KICK_BARRAGE(1),
        FLYING_DASH(2);

        /**
         * Cached once. getValues hands out this same array rather than a copy.
         */
        private static final TriggerAbilities[] values = TriggerAbilities.values();
        private int indexAsSubOption;

        TriggerAbilities(int indexAsSubOptionIn) {
            this.indexAsSubOption = indexAsSubOptionIn;
        }

        public int getIndexAsSubOption() {
            return this.indexAsSubOption;
        }

        public String getTag() {
            // Builds the tag from the constant name, e.g. FLYING_DASH gives
            // "phoenix_transformation:flying_dash". Locale.ENGLISH keeps the lowercasing the same
            // on every system locale.
            return "phoenix_transformation:" + this.name().toLowerCase(Locale.ENGLISH);
        }

        public boolean isEnabled(LivingEntity userIn) {
            // True only while m_19880_ holds the tag added in onUniqueActivation, that is, until
            // onStop clears it.
            if (userIn.m_19880_().contains(this.getTag())) {
                return true;
            }
            return false;
        }

        public static TriggerAbilities[] getValues() {
            return values;
        }
    }
}
