/*
 * Sets up the Gomu Gomu no Mi Rocket ability as a passive devil-fruit active ability with the same
 * seven variant options and gates as Rifle. Fruit mastery thresholds, armament hardening mastery,
 * the Gear2 tankman unlock and awakening decide which options a user passes. The constructor
 * builds mainOptions per instance, and getMainOptions returns it. canStart blocks a SHRINKED user
 * before deferring to the superclass, and onStart calls the superclass start and then stops the
 * entries of INCOMPATIBLE_ABILITIES through AbilityHelper. Rocket differs from Rifle only in its
 * unlocking level of 1.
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

public class Rocket extends AbstractPassiveDevilFruitActiveAbility implements ICustomizable, IVariants {

    /**
     * Empty, because Arrays.asList receives no elements; it is public and mutable, and onStart
     * passes it to AbilityHelper.
     */
    public static final Set<Class<?>> INCOMPATIBLE_ABILITIES = new HashSet<>(Arrays.asList());
    /**
     * Keys identifying each variant option, matching those declared in Rifle.
     */
    protected static final ResourceLocation BASE = new ResourceLocation("devilfruits", "base");
    protected static final ResourceLocation GEAR2 = new ResourceLocation("devilfruits", "gear2");
    protected static final ResourceLocation GEAR3 = new ResourceLocation("devilfruits", "gear3");
    protected static final ResourceLocation GEAR4_BOUNDMAN = new ResourceLocation("devilfruits", "gear4_boundman");
    protected static final ResourceLocation GEAR4_SNAKEMAN = new ResourceLocation("devilfruits", "gear4_snakeman");
    protected static final ResourceLocation GEAR4_TANKMAN = new ResourceLocation("devilfruits", "gear4_tankman");
    protected static final ResourceLocation GEAR5 = new ResourceLocation("devilfruits", "gear5");
    /**
     * Initialized before the constructor body runs, so the adds below never see a null list; the
     * order of adds is the order callers of getMainOptions see.
     */
    protected List<MainOption> mainOptions = NonNullList.m_122779_();

    public Rocket() {
        // BASE
        MainOption base = new MainOption(BASE, Component.m_237115_("devilfruits.ability_customization.gomu_variant.base.main_option"), Component.m_237115_("devilfruits.ability_customization.gomu_variant.base.main_option_description"), 1, (user, abilityData) -> getFruitMastery(user) >= 2);
        // The lambdas capture this and run at check time: mastery 2 unlocks base, 7 unlocks gear2
        // and 8 unlocks gear3.
        mainOptions.add(base);
        // GEAR2
        MainOption gear2 = new MainOption(GEAR2, Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear2.main_option"), Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear2.main_option_description"), 1, (user, abilityData) -> getFruitMastery(user) >= 7);
        mainOptions.add(gear2);
        // GEAR3
        MainOption gear3 = new MainOption(GEAR3, Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear3.main_option"), Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear3.main_option_description"), 1, (user, abilityData) -> getFruitMastery(user) >= 8);
        mainOptions.add(gear3);
        // GEAR4_BOUNDMAN
        MainOption boundman = new MainOption(GEAR4_BOUNDMAN, Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear4_boundman.main_option"), Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear4_boundman.main_option_description"), 1, (user, abilityData) -> getFruitMastery(user) >= 15 && DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY.getMasteryLevel(user, HakiRiseCommonInterface.HakiForm.ARMAMENT_HAKI_HARDENING) >= 4);
        // Requires fruit mastery of at least 15 and hardening mastery of at least 4; snakeman
        // raises the fruit threshold to 16 with the same hardening need.
        mainOptions.add(boundman);
        // GEAR4_SNAKEMAN
        MainOption snakeman = new MainOption(GEAR4_SNAKEMAN, Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear4_snakeman.main_option"), Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear4_snakeman.main_option_description"), 1, (user, abilityData) -> getFruitMastery(user) >= 16 && DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY.getMasteryLevel(user, HakiRiseCommonInterface.HakiForm.ARMAMENT_HAKI_HARDENING) >= 4);
        mainOptions.add(snakeman);
        // GEAR4_TANKMAN
        MainOption tankman = new MainOption(GEAR4_TANKMAN, Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear4_tankman.main_option"), Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear4_tankman.main_option_description"), 1, (user, abilityData) -> Gear2.hasUnlockedTankman(user));
        // Only Gear2.hasUnlockedTankman decides this option; no mastery level is read here.
        mainOptions.add(tankman);
        // GEAR5
        MainOption gear5 = new MainOption(GEAR5, Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear5.main_option"), Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear5.main_option_description"), 1, (user, abilityData) -> getFruitMastery(user) >= getFruit(user).getMaxLevel() && isFruitAwakened(user));
        // The overridden getFruit makes the threshold GOMU_GOMU_NO_MI's getMaxLevel, combined with
        // the awakening check.
        mainOptions.add(gear5);
    }

    @Override
    public boolean canStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // A SHRINKED user is rejected immediately, before super.canStart can run.
        if (userIn.m_21023_(MobEffectsRegistry.SHRINKED.get()))
            return false;
        return super.canStart(userIn, abilityDataIn);
    }

    @Override
    public void onStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // Ordering puts the superclass start before the call that stops incompatible abilities.
        super.onStart(userIn, abilityDataIn);
        // Forcefully stop abilities that are incompatible
        AbilityHelper.forcefullyStopActiveAbilities(userIn, INCOMPATIBLE_ABILITIES, abilityDataIn);
    }

    @Override
    public void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // Delegates unchanged, like getName and getDescription below, so these overrides add no
        // behavior.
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
        // Unlocking level for Rocket, lower than Rifle's 5.
        return 1;
    }

    public List<MainOption> getMainOptions() {
        // Exposes the internal list directly; modifications by callers affect this ability's
        // options.
        return mainOptions;
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        // Always GOMU_GOMU_NO_MI, independent of the user passed in.
        return DevilFruit.DevilFruitEnum.GOMU_GOMU_NO_MI;
    }
}
