/*
 * Active Goro Goro No Mi ability that defines only its translated name and description and reports
 * its fruit. All activation and energy behaviour is inherited unchanged from
 * AbstractDevilFruitActiveAbility, and the name does not depend on the user or the ability data.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.goro_goro_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.speedscore.common.items.AbilityItem;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public class ElectricTravel extends AbstractDevilFruitActiveAbility {

    @Override
    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return Component.m_237115_("item.devilfruits.electric_travel");
    }

    @Override
    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return Component.m_237115_("devilfruits.ability_description.electric_travel");
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.GORO_GORO_NO_MI;
    }
}
