/*
 * Lowers the user's weight level by a small or a great step, chosen in the customization menu. The
 * constructor registers an option under WEIGHT_MODE with sub-options 0 and 1. getAbilityVariant
 * reads that choice back, and the same number picks the name, the description and the step handed
 * to the base class.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.kilo_kilo_no_mi;

import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.items.AbilityItem;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public class WeightManipulationDecrement extends WeightManipulation {

    public WeightManipulationDecrement() {
        // The trailing numbers on each Option are the variant values that the switches below match
        // on.
        ICustomizable.MainOption weigthMode = new ICustomizable.MainOption(WEIGHT_MODE, Component.m_237115_("devilfruits.ability_customization.weight_manipulation.weight_mode.main_option"), Component.m_237115_("devilfruits.ability_customization.weight_manipulation.weight_mode.main_option_description"), 1, ICustomizable.MainOption.ALWAYS_AVAILABLE);
        weigthMode.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.weight_manipulation_decrement.weight_mode.small_variation"), Component.m_237115_("devilfruits.ability_customization.weight_manipulation_decrement.weight_mode.small_variation_description"), 0));
        weigthMode.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.weight_manipulation_decrement.weight_mode.great_variation"), Component.m_237115_("devilfruits.ability_customization.weight_manipulation_decrement.weight_mode.great_variation_description"), 1));
        // Appended after the base class's selection-mode option.
        mainOptions.add(weigthMode);
    }

    @Override
    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        Component selectedOption;
        // An unknown variant fills the name's placeholder with empty text instead of failing.
        switch (getAbilityVariant(userIn, abilityDataIn)) {
            case 0:
                selectedOption = Component.m_237115_("devilfruits.ability_customization.weight_manipulation_decrement.weight_mode.small_variation");
                break;
            case 1:
                selectedOption = Component.m_237115_("devilfruits.ability_customization.weight_manipulation_decrement.weight_mode.great_variation");
                break;
            default:
                selectedOption = Component.m_237119_();
                break;
        }
        return Component.m_237110_("item.devilfruits.weight_manipulation_decrement", selectedOption);
    }

    @Override
    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // Unknown variants fall back to the base class description.
        switch (getAbilityVariant(userIn, abilityDataIn)) {
            case 0:
                return Component.m_237115_("devilfruits.ability_customization.weight_manipulation_decrement.weight_mode.small_variation_description");
            case 1:
                return Component.m_237115_("devilfruits.ability_customization.weight_manipulation_decrement.weight_mode.great_variation_description");
            default:
                return super.getDescription(userIn, abilityDataIn);
        }
    }

    @Override
    public int getWeightModifier(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // Variant 1 returns -10, more than the whole range, so after clamping it always lands on
        // the lowest allowed level. Example: from level 2, variant 0 gives 1, and variant 1 gives
        // -2 or -3 depending on mastery.
        switch (getAbilityVariant(userIn, abilityDataIn)) {
            case 0:
                return -1;
            case 1:
                return -10;
            default:
                // An unknown variant steps by 0, so activation only reapplies the current level's
                // gravity unless the user is sneaking.
                return 0;
        }
    }
}
