/*
 * A Pika Pika no Mi ability built on LightForm that, while its passive runs, raises the user's
 * physical strength and attack speed and speeds up the arm swing, with strength scaling on the
 * chosen arm-speed variant. The constructor registers the arm-speed customization: variant 0 is
 * always selectable, and variants 1 and 2 need fruit mastery of at least 3 and 5. Each passive
 * activation reads the variant once and uses it both for the stat modifiers and for the swing
 * acceleration. Attacks earn experience before LightForm's own handling runs, and energy is
 * charged only when starting and while the passive continues.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.pika_pika_no_mi;

import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IAttackSensitive;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.helpers.EntityHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class LightBlow extends LightForm implements IAttackSensitive {


    public static final ResourceLocation KEY = new ResourceLocation("devilfruits", "light_blow");

    public LightBlow() {
        // Starts from an empty list, so the two arm-speed entries added below are this ability's
        // only main options.
        this.mainOptions = NonNullList.m_122779_();
        // Selection entry keyed by ARM_SPEED; it shares that key with the option built on the next
        // line.
        ICustomizable.MainOption.SelectionModeMainOption armSpeedSelection = new ICustomizable.MainOption.SelectionModeMainOption(ARM_SPEED, 60, Component.m_237115_("devilfruits.ability_customization.light_form.arm_speed.main_option"));
        ((List) this.mainOptions).add(armSpeedSelection);
        ICustomizable.MainOption armSpeed = new ICustomizable.MainOption(ARM_SPEED, Component.m_237115_("devilfruits.ability_customization.light_form.arm_speed.main_option"), Component.m_237115_("devilfruits.ability_customization.light_form.arm_speed.main_option_description"), 1, ICustomizable.MainOption.ALWAYS_AVAILABLE);
        // The sub-option values 0, 1 and 2 are the variant numbers that getName and
        // onPassiveActivation switch on.
        armSpeed.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.light_form.arm_speed.light_speed"), Component.m_237115_("devilfruits.ability_customization.light_form.arm_speed.light_speed_description"), 0));
        armSpeed.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.light_form.arm_speed.high_speed"), Component.m_237115_("devilfruits.ability_customization.light_form.arm_speed.high_speed_description"), 1, (user, abilityData) -> this.getFruitMastery(user) >= 3));
        armSpeed.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.light_form.arm_speed.almost_regular"), Component.m_237115_("devilfruits.ability_customization.light_form.arm_speed.almost_regular_description"), 2, (user, abilityData) -> this.getFruitMastery(user) >= 5));
        this.mainOptions.add(armSpeed);
    }


    @Override
    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        Component description = Component.m_237119_();

        // Any variant outside 0 to 2 keeps the empty component, so the name is built with a blank
        // argument.
        switch (this.getAbilityVariant(userIn, abilityDataIn)) {
            case 0-> description = Component.m_237115_("devilfruits.ability_customization.light_form.arm_speed.light_speed");
            case 1-> description = Component.m_237115_("devilfruits.ability_customization.light_form.arm_speed.high_speed");
            case 2-> description = Component.m_237115_("devilfruits.ability_customization.light_form.arm_speed.almost_regular");
        }
        return Component.m_237110_("item.devilfruits.light_blow", description);
    }

    @Override
    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return Component.m_237115_("devilfruits.ability_description.light_blow");
    }

    @Override
    public void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        int i = getAbilityVariant(userIn, abilityDataIn);
        // Without the user menu capability no stats change, but the swing acceleration below still
        // applies.
        if(userMenu != null) {
            // Strength falls as the arm gets slower: variant 0 gives +7 base and a multiplier of
            // 4, variant 1 gives 6 and 3.5, variant 2 gives 5 and 3.
            double value = 7 - i;
            EntityHelper.StatsController.Modifier modifierA = new EntityHelper.StatsController.Modifier(ADD_STRENGTH_KEY,value, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE);
            userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, modifierA);
            value = 4f - (0.5f * i);
            EntityHelper.StatsController.Modifier modifierS = new EntityHelper.StatsController.Modifier(MUL_STRENGTH_KEY,value, EntityHelper.StatsController.Modifier.Operations.ADD_TO_ADDITIONAL_MULTIPLIED_BASE);
            userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, modifierS);
            // Attack speed gets a flat +15 whatever the variant.
            EntityHelper.StatsController.Modifier modifierb = new EntityHelper.StatsController.Modifier(ADD_ATTACK_SPEED_KEY,15,EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE);
            userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.ATTACK_SPEED,modifierb);
        }
        // Speeds up the arm swing: every tick at light speed, every fourth tick at high speed
        if(i == 0) {
            // Adds a second increment to f_20913_ this tick, but only while f_20911_ is set, and
            // the bound of 6 keeps the counter from being pushed past 6.
            if (userIn.f_20911_ && userIn.f_20913_ < 6) {
                userIn.f_20913_++;
            }
        } else if (i == 1) {
            // Gated on f_19797_ being a multiple of 4, so the extra step lands on ticks 0, 4, 8
            // and so on; variant 2 gets none.
            if (userIn.f_19797_ % 4 == 0 && userIn.f_20911_ && userIn.f_20913_ < 6) {
                userIn.f_20913_++;
            }
        }
    }

    @Override
    public boolean onAttackEntity(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, Entity targetIn, boolean isCanceledIn) {
        // Three experience points are granted on every call, before and independent of the
        // parent's result or the incoming cancel flag.
        earnExperience(userIn, abilityDataIn, 3);
        return super.onAttackEntity(userIn, abilityDataIn, targetIn, isCanceledIn);
    }

    @Override
    public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, IEnergyConsuming.Types consumptionTypeIn) {
        // A cost of 1 applies to the pre-start check, the continuing-passive check and the start
        // itself; every other consumption type costs 0.
        if (consumptionTypeIn == IEnergyConsuming.Types.CHECK_BEFORE_STARTING || consumptionTypeIn == IEnergyConsuming.Types.CHECK_CONTINE_PASSIVE || consumptionTypeIn == IEnergyConsuming.Types.IN_STARTING) {
            return 1f;
        }
        return 0;
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.PIKA_PIKA_NO_MI;
    }


    @Override
    public ResourceLocation getAbilityKey(LivingEntity userIn) {
        // Returns the same static key for every user.
        return KEY;
    }

}
