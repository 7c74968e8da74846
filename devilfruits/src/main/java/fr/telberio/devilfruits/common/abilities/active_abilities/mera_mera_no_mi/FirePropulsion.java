/*
 * Fire propulsion ability for the Mera Mera fruit. Its on state is a flag kept in the user's
 * USER_MENU capability data. onUniqueActivation writes the key
 * fire_propulsion.fire_propulsion_enabled, onStop removes it, and the static
 * isFirePropulsionEnabled reports whether the key is present. Each of the three picks client or
 * server data by m_5776_ on the user's level, so each side keeps its own flag. The unlock level
 * comes from config, and canStart refuses while FireForm reports its own propulsion flag.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.mera_mera_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractPassiveDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.helpers.ConfigHelper;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public class FirePropulsion extends AbstractPassiveDevilFruitActiveAbility
{
    @Override
    public int getUnlockingLevel()
    {
        return ConfigHelper.FIRE_PROPULSION_UNLOCKING_LEVEL.get();
    }

    @Override
    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return Component.m_237115_("item.devilfruits.fire_propulsion");
    }

    @Override
    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return Component.m_237115_("devilfruits.ability_description.fire_propulsion");
    }

    @Override
    public boolean canStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        // The parent's checks must pass, and FireForm.isFirePropulsionEnabled must also be false
        // for the user.
        return super.canStart(userIn, abilityDataIn) && !FireForm.isFirePropulsionEnabled(userIn);
    }

    @Override
    public void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        super.onPassiveActivation(userIn, abilityDataIn);
    }

    @Override
    public void onUniqueActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        super.onUniqueActivation(userIn, abilityDataIn);

        // Without the capability nothing is written, so isFirePropulsionEnabled keeps returning
        // false for this user.
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);

        if(userMenu != null)
        {
            // Each side writes to its own tag, so the flag appears only on the side that ran this
            // call.
            CompoundTag data = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();

            data.m_128379_("fire_propulsion.fire_propulsion_enabled", true);
        }
    }

    @Override
    public void onStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        super.onStop(userIn, abilityDataIn);

        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);

        if(userMenu != null)
        {
            CompoundTag data = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();

            // Removing the key is what clears the state. isFirePropulsionEnabled only passes the
            // key name to m_128441_ and never reads the stored boolean.
            data.m_128473_("fire_propulsion.fire_propulsion_enabled");
        }
    }

    @Override
    public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, IEnergyConsuming.Types consumptionTypeIn)
    {
        // The start check and passive upkeep both cost 0.1; every other consumption type defers to
        // the parent.
        return consumptionTypeIn == Types.CHECK_BEFORE_STARTING || consumptionTypeIn == Types.IS_PASSIVE ? 0.1f : super.getEnergyConsumption(userIn, abilityDataIn, consumptionTypeIn);
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn)
    {
        return DevilFruit.DevilFruitEnum.MERA_MERA_NO_MI;
    }
    
    /**
     *  STATIC METHODS
     */
    
    public static final Set<Class<?>> INCOMPATIBLE_ABILITIES = new HashSet<>(Arrays.asList(FireForm.class));
    
    /**
     * Returns false when the user has no USER_MENU capability. Otherwise it checks the client or
     * server tag that matches m_5776_ on the user's level.
     */
    public static boolean isFirePropulsionEnabled(LivingEntity userIn)
    {
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
    
        if(userMenu != null)
        {
            CompoundTag data = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
        
            return data.m_128441_("fire_propulsion.fire_propulsion_enabled");
        }
        
        return false;
    }
}
