/*
 * Declares an active ability of the HIE_HIE_NO_MI fruit that supplies only its name key, its
 * description key and its fruit; all activation behaviour comes from
 * AbstractDevilFruitActiveAbility.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.hie_hie_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.speedscore.common.items.AbilityItem;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public class IceTime extends AbstractDevilFruitActiveAbility
{
    @Override
    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        // Both texts are built from fixed keys, so the shown words change only through the entries
        // for these keys.
        return Component.m_237115_("item.devilfruits.ice_time");
    }

    @Override
    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return Component.m_237115_("devilfruits.ability_description.ice_time");
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn)
    {
        return DevilFruit.DevilFruitEnum.HIE_HIE_NO_MI;
    }
}
