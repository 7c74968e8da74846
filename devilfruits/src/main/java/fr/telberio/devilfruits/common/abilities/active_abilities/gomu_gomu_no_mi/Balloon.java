/*
 * Defines a GOMU_GOMU_NO_MI ability with seven selectable variants, each unlocked by a predicate
 * over the user's fruit mastery, armament hardening mastery or awakening. The constructor fills
 * mainOptions once per instance in a fixed order, and getMainOptions hands back that same list.
 * canStart refuses the SHRINKED case before the parent check, and onStart runs the parent start
 * before force-stopping anything in INCOMPATIBLE_ABILITIES. getUnlockingLevel fixes the level at
 * 2, and the other overrides defer to the parent.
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

public class Balloon extends AbstractPassiveDevilFruitActiveAbility implements ICustomizable, IVariants {

    /** Variants */
    protected static final ResourceLocation BASE = new ResourceLocation("devilfruits", "base");
    protected static final ResourceLocation GEAR2 = new ResourceLocation("devilfruits", "gear2");
    protected static final ResourceLocation GEAR3 = new ResourceLocation("devilfruits", "gear3");
    protected static final ResourceLocation GEAR4_BOUNDMAN = new ResourceLocation("devilfruits", "gear4_boundman");
    protected static final ResourceLocation GEAR4_SNAKEMAN = new ResourceLocation("devilfruits", "gear4_snakeman");
    protected static final ResourceLocation GEAR4_TANKMAN = new ResourceLocation("devilfruits", "gear4_tankman");
    protected static final ResourceLocation GEAR5 = new ResourceLocation("devilfruits", "gear5");

    /**
     * Arrays.asList() with no arguments leaves this set empty, so onStart passes no classes to the
     * forced stop. Any class added here is passed on every start. The set is static and mutable,
     * so every instance shares it.
     */
    public static final Set<Class<?>> INCOMPATIBLE_ABILITIES = new HashSet<>(Arrays.asList());

    /**
     * Filled only by the constructor, in the order base, gear2, gear3, boundman, snakeman,
     * tankman, gear5. Each instance builds its own list.
     */
    protected List<ICustomizable.MainOption> mainOptions = NonNullList.m_122779_();

    /**
     * Each option pairs a variant id with translatable name and description keys and a predicate
     * on the user. The predicate reads mastery when it is called, so its answer follows the user's
     * current levels, not the levels at construction.
     */
    public Balloon() {
        // BASE
        MainOption base = new MainOption(BASE,
                Component.m_237115_("devilfruits.ability_customization.gomu_variant.base.main_option"),
                Component.m_237115_("devilfruits.ability_customization.gomu_variant.base.main_option_description"),
                1, ((user, abilityData) -> {
            // Base needs fruit mastery of at least 2, the same value getUnlockingLevel returns.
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
            // Both checks must hold. Mastery 15 with hardening 3 fails, while mastery 15 with
            // hardening 4 passes. Snakeman asks for one more fruit level, 16, with the same haki
            // need.
            return getFruitMastery(user) >= 15
                    && DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY.getMasteryLevel(user, HakiRiseCommonInterface.HakiForm.ARMAMENT_HAKI_HARDENING) >= 4;
        }));
        this.mainOptions.add(boundman);

        // GEAR 4 : SNAKEMAN
        MainOption snakeman = new MainOption(GEAR4_SNAKEMAN,
                Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear4_snakeman.main_option"),
                Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear4_snakeman.main_option_description"),
                1, ((user, abilityData) -> {
            return getFruitMastery(user) >= 16
                    && DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY.getMasteryLevel(user, HakiRiseCommonInterface.HakiForm.ARMAMENT_HAKI_HARDENING) >= 4;
        }));
        this.mainOptions.add(snakeman);

        // GEAR 4 : TANKMAN
        MainOption tankman = new MainOption(GEAR4_TANKMAN,
                Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear4_tankman.main_option"),
                Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear4_tankman.main_option_description"),
                1, ((user, abilityData) -> {
            // Fruit and haki mastery play no part here; the result comes wholly from
            // Gear2.hasUnlockedTankman.
            return Gear2.hasUnlockedTankman(user);
        }));
        this.mainOptions.add(tankman);

        // GEAR 5
        MainOption gear5 = new MainOption(GEAR5,
                Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear5.main_option"),
                Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear5.main_option_description"),
                1, ((user, abilityData) -> {
            // getFruit always names GOMU_GOMU_NO_MI, so the bar is that fruit's maximum level. The
            // fruit must also be awakened, so reaching the max alone is not enough.
            return getFruitMastery(user) >= this.getFruit(user).getMaxLevel()
                    && this.isFruitAwakened(user);
        }));
        this.mainOptions.add(gear5);
    }

    @Override
    public boolean canStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // When m_21023_ reports the SHRINKED entry for the user, the ability refuses to start and
        // the parent's checks never run.
        if (userIn.m_21023_(MobEffectsRegistry.SHRINKED.get())) {
            return false;
        }
        return super.canStart(userIn, abilityDataIn);
    }

    @Override
    public void onStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onStart(userIn, abilityDataIn);
        // The parent start runs first, and only then are classes in INCOMPATIBLE_ABILITIES
        // force-stopped for this user.
        AbilityHelper.forcefullyStopActiveAbilities(userIn, INCOMPATIBLE_ABILITIES, abilityDataIn);
    }

    @Override
    public void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // Passive activation behaves exactly as in the parent class.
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
        return 2;
    }

    public List<MainOption> getMainOptions() {
        // Returns the live list rather than a copy, so a caller's changes alter this instance's
        // options.
        return this.mainOptions;
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        // The user is ignored. The gear5 predicate relies on this fixed fruit for its max-level
        // bar.
        return DevilFruit.DevilFruitEnum.GOMU_GOMU_NO_MI;
    }
}
