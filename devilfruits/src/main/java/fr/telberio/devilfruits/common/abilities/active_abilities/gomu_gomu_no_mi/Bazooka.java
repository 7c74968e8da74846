/*
 * Builds a GOMU_GOMU_NO_MI ability whose seven variants are each gated by a predicate on fruit
 * mastery, armament hardening mastery, awakening or a tankman unlock check. The constructor adds
 * the options to mainOptions in a fixed order, and getMainOptions returns that list itself.
 * Starting is blocked under SHRINKED, and a successful start runs the parent's start before
 * stopping any ability in INCOMPATIBLE_ABILITIES. getUnlockingLevel reports 3, and the other
 * overrides defer to the parent.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.gomu_gomu_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractPassiveDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.dependencies.DevilFruitsCommonDependencies;
import fr.telberio.devilfruits.common.dependencies.haki_rise.interfaces.HakiRiseCommonInterface;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.MobEffectsRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IVariants;
import fr.telberio.speedscore.common.helpers.AbilityHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class Bazooka extends AbstractPassiveDevilFruitActiveAbility implements ICustomizable, IVariants {

    /** Variants */
    protected static final ResourceLocation BASE = new ResourceLocation("devilfruits", "base");
    protected static final ResourceLocation GEAR2 = new ResourceLocation("devilfruits", "gear2");
    protected static final ResourceLocation GEAR3 = new ResourceLocation("devilfruits", "gear3");
    protected static final ResourceLocation GEAR4_BOUNDMAN = new ResourceLocation("devilfruits", "gear4_boundman");
    protected static final ResourceLocation GEAR4_SNAKEMAN = new ResourceLocation("devilfruits", "gear4_snakeman");
    protected static final ResourceLocation GEAR4_TANKMAN = new ResourceLocation("devilfruits", "gear4_tankman");
    protected static final ResourceLocation GEAR5 = new ResourceLocation("devilfruits", "gear5");

    /**
     * Arrays.asList() with no arguments makes this an empty set, so the forced stop in onStart
     * receives no classes. The set is static and mutable, so every Bazooka shares it and sees any
     * class added to it.
     */
    public static final Set<Class<?>> INCOMPATIBLE_ABILITIES = new HashSet<>(Arrays.asList());

    /**
     * Only the constructor adds to this list, giving one entry per variant from base up to gear5.
     * Each instance owns a separate list.
     */
    protected List<ICustomizable.MainOption> mainOptions = NonNullList.m_122779_();

    /**
     * Each predicate is evaluated whenever it is called, not when the option is built, so an
     * option's answer tracks the user's levels as they change.
     */
    public Bazooka() {
        // BASE
        MainOption base = new MainOption(BASE,
                Component.m_237115_("devilfruits.ability_customization.gomu_variant.base.main_option"),
                Component.m_237115_("devilfruits.ability_customization.gomu_variant.base.main_option_description"),
                1, ((user, abilityData) -> {
            // Base asks for fruit mastery 2, one below the 3 that getUnlockingLevel returns.
            return getFruitMastery(user) >= 2;
        }));
        this.mainOptions.add(base);

        // GEAR 2
        MainOption gear2 = new MainOption(GEAR2,
                Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear2.main_option"),
                Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear2.main_option_description"),
                1, ((user, abilityData) -> {
            return getFruitMastery(user) >= 7;
        }));
        this.mainOptions.add(gear2);

        // GEAR 3
        MainOption gear3 = new MainOption(GEAR3,
                Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear3.main_option"),
                Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear3.main_option_description"),
                1, ((user, abilityData) -> {
            return getFruitMastery(user) >= 8;
        }));
        this.mainOptions.add(gear3);

        // GEAR 4 : BOUNDMAN
        MainOption boundman = new MainOption(GEAR4_BOUNDMAN,
                Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear4_boundman.main_option"),
                Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear4_boundman.main_option_description"),
                1, ((user, abilityData) -> {
            // Boundman needs fruit mastery 15 and armament hardening mastery 4 together. At
            // mastery 20 with hardening 3 it still fails, because the haki check is independent of
            // the fruit level.
            return getFruitMastery(user) >= 15
                    && DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY.getMasteryLevel(user, HakiRiseCommonInterface.HakiForm.ARMAMENT_HAKI_HARDENING) >= 4;
        }));
        this.mainOptions.add(boundman);

        // GEAR 4 : SNAKEMAN
        MainOption snakeman = new MainOption(GEAR4_SNAKEMAN,
                Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear4_snakeman.main_option"),
                Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear4_snakeman.main_option_description"),
                1, ((user, abilityData) -> {
            // Snakeman's fruit bar is 16, one above boundman's; the haki requirement is the same.
            return getFruitMastery(user) >= 16
                    && DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY.getMasteryLevel(user, HakiRiseCommonInterface.HakiForm.ARMAMENT_HAKI_HARDENING) >= 4;
        }));
        this.mainOptions.add(snakeman);

        // GEAR 4 : TANKMAN
        MainOption tankman = new MainOption(GEAR4_TANKMAN,
                Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear4_tankman.main_option"),
                Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear4_tankman.main_option_description"),
                1, ((user, abilityData) -> {
            // This gate looks at no mastery value; it returns whatever Gear2.hasUnlockedTankman
            // reports.
            return Gear2.hasUnlockedTankman(user);
        }));
        this.mainOptions.add(tankman);

        // GEAR 5
        MainOption gear5 = new MainOption(GEAR5,
                Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear5.main_option"),
                Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear5.main_option_description"),
                1, ((user, abilityData) -> {
            // The bar is GOMU_GOMU_NO_MI's maximum level, because getFruit ignores the user. The
            // fruit must also be awakened.
            return getFruitMastery(user) >= this.getFruit(user).getMaxLevel()
                    && this.isFruitAwakened(user);
        }));
        this.mainOptions.add(gear5);
    }

    @Override
    public boolean canStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // If m_21023_ finds the SHRINKED entry on the user, the answer is false without consulting
        // the parent.
        if (userIn.m_21023_(MobEffectsRegistry.SHRINKED.get())) {
            return false;
        }
        return super.canStart(userIn, abilityDataIn);
    }

    @Override
    public void onStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onStart(userIn, abilityDataIn);
        // Runs after the parent start, so stopping incompatible abilities follows whatever the
        // parent already set up.
        AbilityHelper.forcefullyStopActiveAbilities(userIn, INCOMPATIBLE_ABILITIES, abilityDataIn);
    }

    @Override
    public void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // Adds nothing; passive activation is the parent's.
        super.onPassiveActivation(userIn, abilityDataIn);
    }

    @Override
    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return super.getName(userIn, abilityDataIn);
    }

    @Override
    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return super.getDescription(userIn, abilityDataIn);
    }

    @Override
    public int getUnlockingLevel() {
        // Returns 3, one above the base option's mastery bar of 2.
        return 3;
    }

    public List<MainOption> getMainOptions() {
        // Gives out the instance's own list, not a copy, so edits by callers change the options
        // this ability offers.
        return this.mainOptions;
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        // Returns GOMU_GOMU_NO_MI for every user, which fixes the gear5 max-level bar.
        return DevilFruit.DevilFruitEnum.GOMU_GOMU_NO_MI;
    }
}
