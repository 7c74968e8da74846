/*
 * Builds a customizable lightning beast ability for GORO_GORO_NO_MI whose name, description,
 * energy cost and spawned entity all depend on stored configuration choices. The constructor
 * builds the option tree once: a selection-mode entry, then voltage, variant and dynamic-option
 * entries, each with indexed sub-options. At run time getConfiguration is asked for the indices
 * stored under each key. getBeastVoltage, getAbilityVariant and getDynamicOption read the first
 * stored index and turn it into a voltage, a variant number or an option key, with a default when
 * nothing usable is stored. onStart plays a sound and particles in one branch of a world check,
 * and onUniqueActivation spawns a LightningBeastEntity only in the other branch.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.goro_goro_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.entities.projectiles.LightningBeastEntity;
import fr.telberio.devilfruits.common.helpers.ConfigHelper;
import fr.telberio.devilfruits.common.helpers.DevilFruitAbilitiesHelper;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.devilfruits.common.registries.SoundEventsRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IVariants;
import fr.telberio.speedscore.common.helpers.MathHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.List;
import java.util.function.BiFunction;

import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;

public class LightningBeast extends AbstractDevilFruitActiveAbility implements IVariants, ICustomizable {

    /**
     * These keys are the lookups passed to getConfiguration. getDynamicOption returns one of the
     * first two as a plain constant reference.
     */
    protected static final ResourceLocation BEAST_VOLTAGE = new ResourceLocation("devilfruits", "beast_voltage");
    protected static final ResourceLocation BEAST_VARIANT = new ResourceLocation("devilfruits", "beast_variant");
    protected static final ResourceLocation DYNAMIC_OPTION = new ResourceLocation("devilfruits", "dynamic_option");

    /**
     * The constructor fills this list once, in a fixed order: selection mode, voltage, variant,
     * dynamic option. getMainOptions hands back this same list.
     */
    protected List<MainOption> mainOptions = NonNullList.m_122779_();

    public LightningBeast() {
        // The selection-mode entry follows getDynamicOption. Its second lambda returns 60 for
        // every call. Its label shows the voltage title or the variant title, depending on which
        // key getDynamicOption currently returns.
        MainOption.SelectionModeMainOption selectionMode = new MainOption.SelectionModeMainOption(
                this::getDynamicOption,
                (selectionType, user, abilityData) -> 60,
                (BiFunction<LivingEntity, AbilityItem.AbilityData, Component>) (user, abilityData) -> {
                    // Comparing references with == works here because getDynamicOption only ever
                    // returns the BEAST_VOLTAGE or BEAST_VARIANT constants themselves.
                    return getDynamicOption(user, abilityData) == BEAST_VOLTAGE ?
                           Component.m_237115_("devilfruits.ability_customization.lightning_beast.beast_voltage.main_option")
                            : Component.m_237115_("devilfruits.ability_customization.lightning_beast.beast_variant.main_option");
                }
        );
        mainOptions.add(selectionMode);


        // Voltage sub-option indices 0, 1 and 2 must match the cases in getBeastVoltage, which
        // maps them to LOW, MEDIUM and HIGH. Renumbering them here without changing that switch
        // would change costs and spawned beasts.
        MainOption beastVoltage = new MainOption(
                BEAST_VOLTAGE,
                Component.m_237115_("devilfruits.ability_customization.lightning_beast.beast_voltage.main_option"),
                Component.m_237115_("devilfruits.ability_customization.lightning_beast.beast_voltage.main_option_description"),
                1,
                MainOption.ALWAYS_AVAILABLE
        );
        // Low voltage has no availability condition, so it stays selectable at any mastery.
        beastVoltage.addSubOption(new Option(
                Component.m_237115_("devilfruits.ability_customization.lightning_beast.beast_voltage.low_voltage"),
                Component.m_237115_("devilfruits.ability_customization.lightning_beast.beast_voltage.low_voltage_description"),
                0
        ));
        // Medium voltage unlocks only when fruit mastery is at least the configured medium level.
        // With a configured level of 10, mastery 9 keeps it locked and mastery 10 unlocks it.
        beastVoltage.addSubOption(new Option(
                Component.m_237115_("devilfruits.ability_customization.lightning_beast.beast_voltage.medium_voltage"),
                Component.m_237115_("devilfruits.ability_customization.lightning_beast.beast_voltage.medium_voltage_description"),
                1,
                (LivingEntity user, AbilityItem.AbilityData abilityData) -> getFruitMastery(user) >= ConfigHelper.GORO_GORO_NO_MI_MEDIUM_VOLTAGE_UNLOCKING_LEVEL.get()
        ));
        // High voltage uses the same >= test against its own configured level.
        beastVoltage.addSubOption(new Option(
                Component.m_237115_("devilfruits.ability_customization.lightning_beast.beast_voltage.high_voltage"),
                Component.m_237115_("devilfruits.ability_customization.lightning_beast.beast_voltage.high_voltage_description"),
                2,
                (LivingEntity user, AbilityItem.AbilityData abilityData) -> getFruitMastery(user) >= ConfigHelper.GORO_GORO_NO_MI_HIGH_VOLTAGE_UNLOCKING_LEVEL.get()
        ));
        mainOptions.add(beastVoltage);

        // getAbilityVariant reads back variant indices 0, 1 and 2. getName, getDescription and
        // onUniqueActivation map them to wolf, bird and dragon, so reordering these sub-options
        // affects all three methods.
        MainOption beastVariant = new MainOption(
                BEAST_VARIANT,
                Component.m_237115_("devilfruits.ability_customization.lightning_beast.beast_variant.main_option"),
                Component.m_237115_("devilfruits.ability_customization.lightning_beast.beast_variant.main_option_description"),
                1,
                MainOption.ALWAYS_AVAILABLE
        );
        beastVariant.addSubOption(new Option(
                Component.m_237115_("devilfruits.ability_customization.lightning_beast.beast_variant.wolf"),
                Component.m_237115_("devilfruits.ability_customization.lightning_beast.beast_variant.wolf_description"),
                0
        ));
        beastVariant.addSubOption(new Option(
                Component.m_237115_("devilfruits.ability_customization.lightning_beast.beast_variant.bird"),
                Component.m_237115_("devilfruits.ability_customization.lightning_beast.beast_variant.bird_description"),
                1
        ));
        beastVariant.addSubOption(new Option(
                Component.m_237115_("devilfruits.ability_customization.lightning_beast.beast_variant.dragon"),
                Component.m_237115_("devilfruits.ability_customization.lightning_beast.beast_variant.dragon_description"),
                2
        ));
        mainOptions.add(beastVariant);

        // This entry records which entry the selection mode edits. getDynamicOption maps index 0
        // to BEAST_VOLTAGE and index 1 to BEAST_VARIANT.
        MainOption dynamicOption = new MainOption(
                DYNAMIC_OPTION,
                Component.m_237115_("devilfruits.ability_customization.lightning_beast.dynamic_option.main_option"),
                Component.m_237115_("devilfruits.ability_customization.lightning_beast.dynamic_option.main_option_description"),
                1,
                MainOption.ALWAYS_AVAILABLE
        );
        dynamicOption.addSubOption(new Option(
                Component.m_237115_("devilfruits.ability_customization.lightning_beast.dynamic_option.beast_voltage"),
                Component.m_237115_("devilfruits.ability_customization.lightning_beast.dynamic_option.beast_voltage_description"),
                0
        ));
        dynamicOption.addSubOption(new Option(
                Component.m_237115_("devilfruits.ability_customization.lightning_beast.dynamic_option.beast_variant"),
                Component.m_237115_("devilfruits.ability_customization.lightning_beast.dynamic_option.beast_variant_description"),
                1
        ));
        mainOptions.add(dynamicOption);
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.GORO_GORO_NO_MI;
    }

    @Override
    public int getUnlockingLevel() {
        // The same unlock threshold of 5 is returned for every user.
        return 5;
    }

    @Override
    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // Both parts start empty, so a variant index outside 0–2 still yields a name, only with
        // the shape part blank.
        Component shapeName = Component.m_237119_();
        Component voltageName = Component.m_237119_();

        switch (getAbilityVariant(userIn, abilityDataIn)) {
            case 0: shapeName = Component.m_237115_("devilfruits.ability_customization.lightning_beast.beast_variant.wolf");break;
            case 1: shapeName = Component.m_237115_("devilfruits.ability_customization.lightning_beast.beast_variant.bird");break;
            case 2: shapeName = Component.m_237115_("devilfruits.ability_customization.lightning_beast.beast_variant.dragon");break;
        }

        switch (getBeastVoltage(userIn, abilityDataIn)) {
            case LOW: voltageName = Component.m_237115_("devilfruits.ability_customization.lightning_beast.beast_voltage.low_voltage");break;
            case MEDIUM: voltageName = Component.m_237115_("devilfruits.ability_customization.lightning_beast.beast_voltage.medium_voltage");break;
            case HIGH: voltageName = Component.m_237115_("devilfruits.ability_customization.lightning_beast.beast_voltage.high_voltage");break;
        }

        // The translation receives shape first and voltage second. For example, variant 2 with
        // stored voltage index 1 gives the dragon and medium-voltage texts.
        return Component.m_237110_("item.devilfruits.lightning_beast", shapeName, voltageName);
    }

    @Override
    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // This follows the same scheme as getName but uses the description keys of the same
        // sub-options, so the two stay in step.
        Component shapeDescription = Component.m_237119_();
        Component voltageDescription = Component.m_237119_();

        switch (getAbilityVariant(userIn, abilityDataIn)) {
            case 0: shapeDescription = Component.m_237115_("devilfruits.ability_customization.lightning_beast.beast_variant.wolf_description");break;
            case 1: shapeDescription = Component.m_237115_("devilfruits.ability_customization.lightning_beast.beast_variant.bird_description");break;
            case 2: shapeDescription = Component.m_237115_("devilfruits.ability_customization.lightning_beast.beast_variant.dragon_description");break;
        }

        switch (getBeastVoltage(userIn, abilityDataIn)) {
            case LOW: voltageDescription = Component.m_237115_("devilfruits.ability_customization.lightning_beast.beast_voltage.low_voltage_description");break;
            case MEDIUM: voltageDescription = Component.m_237115_("devilfruits.ability_customization.lightning_beast.beast_voltage.medium_voltage_description");break;
            case HIGH: voltageDescription = Component.m_237115_("devilfruits.ability_customization.lightning_beast.beast_voltage.high_voltage_description");break;
        }


        return Component.m_237110_("devilfruits.ability_description.lightning_beast", shapeDescription, voltageDescription);
    }

    @Override
    public void onStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // The parent's start logic runs before, and independently of, the branch below.
        super.onStart(userIn, abilityDataIn);

        // Sound and particles are produced only in this branch. onUniqueActivation spawns the
        // entity only under the negated check, so one world never does both.
        if (userIn.m_9236_().m_5776_()) {
            // Volume is fixed at 0.5. Pitch is the random draw times 0.2 plus 0.8, so a draw of
            // 0.5 gives 0.9.
            userIn.m_9236_().m_7785_(
                    userIn.m_20185_(),
                    userIn.m_20186_(),
                    userIn.m_20189_(),
                    SoundEventsRegistry.ELECTRIFIED.get(),
                    SoundSource.PLAYERS,
                    0.5F,
                    userIn.m_217043_().m_188501_() * 0.2F + 0.8F,
                    false);

            float halfWidth = userIn.m_20205_() / 2;

            // Fifteen motionless particles are scattered around the user. x and z land within
            // ±halfWidth of the position, and y lands between 0 and the second size value above
            // it. For example, a size value of 0.6 gives x and z offsets in [-0.3, 0.3].
            for (int i = 0; i < 15; i++) {
                double xPos = userIn.m_20185_() + MathHelper.randomFloat(-halfWidth, halfWidth);
                double yPos = userIn.m_20186_() + MathHelper.randomFloat(0F, userIn.m_20206_());
                double zPos = userIn.m_20189_() + MathHelper.randomFloat(-halfWidth, halfWidth);
                userIn.m_9236_().m_7106_(
                        DevilFruitAbilitiesHelper.getLightningBoltParticle(),
                        xPos,
                        yPos,
                        zPos,
                        0D,
                        0D,
                        0D
                );
            }
        }
    }

    @Override
    public void onUniqueActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onUniqueActivation(userIn, abilityDataIn);

        // Entity creation is limited to the branch opposite to the one that plays the effects in
        // onStart.
        if (!userIn.m_9236_().m_5776_()) {
            // WOLF is preset, so a variant index outside 0–2 still spawns a wolf.
            LightningBeastEntity.Variants variant = LightningBeastEntity.Variants.WOLF;
            switch (getAbilityVariant(userIn,abilityDataIn)) {
                case 0: variant = LightningBeastEntity.Variants.WOLF;break;
                case 1: variant = LightningBeastEntity.Variants.BIRD;break;
                case 2: variant = LightningBeastEntity.Variants.DRAGON;break;
            }
            // The beast receives the user, a fixed 0.5F, the chosen variant and the voltage read
            // at this moment. Changing the configuration later does not alter a beast already
            // spawned.
            LightningBeastEntity lightningBeast = new LightningBeastEntity(
                    EntitiesRegistry.LIGHTNING_BEAST.get(),
                    userIn,
                    0.5F,
                    variant,
                    getBeastVoltage(userIn, abilityDataIn)
            );
            // The beast is added to the user's own world.
            userIn.m_9236_().m_7967_(lightningBeast);
        }
    }

    @Override
    public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, IEnergyConsuming.Types consumptionTypeIn) {
        // Only the pre-start check and the unique activation use the voltage-based cost. Every
        // other consumption type falls through to the parent's value.
        if (consumptionTypeIn != IEnergyConsuming.Types.CHECK_BEFORE_STARTING && consumptionTypeIn != IEnergyConsuming.Types.IN_UNIQUE_ACTIVATION) {
            return super.getEnergyConsumption(userIn, abilityDataIn, consumptionTypeIn);
        }

        // Cost rises by 8 per voltage step: LOW costs 8, MEDIUM 16 and HIGH 24.
        switch (getBeastVoltage(userIn, abilityDataIn)) {
            case LOW: return 8F;
            case MEDIUM: return 16F;
            case HIGH: return 24F;
            default: return 1F;
        }
    }

    @Override
    public int getAbilityVariant(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // The first stored variant index is used as is, without a range check. With no stored
        // choice, the IVariants default decides.
        List<Integer> beastVariant = getConfiguration(abilityDataIn, BEAST_VARIANT);
        if (!beastVariant.isEmpty()) {
            return beastVariant.get(0);
        }
        return IVariants.super.getAbilityVariant(userIn, abilityDataIn);
    }

    @Override
    public int getCastingDuration(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return 5;
    }

    @Override
    public int getCooldownDuration(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return 3;
    }

    public List<MainOption> getMainOptions() {
        return mainOptions;
    }

    public DevilFruitAbilitiesHelper.Voltages getBeastVoltage(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // An empty configuration and an index outside 0–2 both fall back to LOW, so a stored 5
        // gives LOW.
        List<Integer> beastVoltage = getConfiguration(abilityDataIn, BEAST_VOLTAGE);
        if (!beastVoltage.isEmpty()) {
            switch (beastVoltage.get(0)) {
                case 0: return DevilFruitAbilitiesHelper.Voltages.LOW;
                case 1: return DevilFruitAbilitiesHelper.Voltages.MEDIUM;
                case 2: return DevilFruitAbilitiesHelper.Voltages.HIGH;
            }
        }
        return DevilFruitAbilitiesHelper.Voltages.LOW;
    }

    public ResourceLocation getDynamicOption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // BEAST_VOLTAGE is the result when nothing is stored or the index is neither 0 nor 1. The
        // selection mode therefore edits voltage unless variant was explicitly chosen.
        List<Integer> dynamicOption = getConfiguration(abilityDataIn, DYNAMIC_OPTION);
        if (!dynamicOption.isEmpty()) {
            switch (dynamicOption.get(0)) {
                case 0: return BEAST_VOLTAGE;
                case 1: return BEAST_VARIANT;
            }
        }
        return BEAST_VOLTAGE;
    }
}
