/*
 * Base for elemental form abilities that run as passive toggles. Starting one writes a "<ability
 * key>_active" flag into the user's menu data, then forcefully stops every active ability that is
 * also an elemental form. Stopping it removes that flag. The flag goes into client data or server
 * data depending on what m_5776_() on the entity's m_9236_() returns, so each side keeps its own
 * copy. The static isElementalFormActive reads the same flag by key, and subclasses supply that
 * key through getAbilityKey.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.abstracts;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractPassiveDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.helpers.ConfigHelper;
import fr.telberio.speedscore.common.abilities.active_abilities.AbstractActiveAbility;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IAttackSensitive;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.helpers.AbilityHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.Iterator;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractElementalForm extends AbstractPassiveDevilFruitActiveAbility implements IAttackSensitive
{
    @Override
    public int getUnlockingLevel()
    {
        // Read from config on every call, so a changed config value applies without rebuilding the
        // ability.
        return ConfigHelper.ELEMENTAL_FORM_UNLOCKING_LEVEL.get();
    }

    @Override
    public void onStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        // The parent's start logic runs first. The flag write and the sweep below happen only when
        // the user has a menu capability; without one, nothing more is done.
        super.onStart(userIn, abilityDataIn);
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if(userMenu != null)
        {
            CompoundTag data = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
            data.m_128379_(this.getAbilityKey(userIn).toString() + "_active", true);
            // Forcefully stop every active elemental form ability
            for(Iterator<Integer> activeAbilitiesIterator = userMenu.getActiveAbilities().iterator(); activeAbilitiesIterator.hasNext(); )
            {
                // Indexes come from the active list, and any index whose hasAbility check fails is
                // skipped before its stack is read.
                int abilityIndex = activeAbilitiesIterator.next();
                if(userMenu.hasAbility(abilityIndex))
                {
                    ItemStack activeAbilityStack = userMenu.getStackInSlot(abilityIndex);
                    AbstractActiveAbility activeAbility = AbstractActiveAbility.getAbilityInstance(activeAbilityStack.m_41720_());
                    // The test matches every subclass of AbstractElementalForm, so forms from
                    // other fruits are stopped too, while abilities that are not forms are left
                    // running.
                    if(activeAbility instanceof AbstractElementalForm)
                    {
                        AbilityHelper.forcefullyStopAbility(activeAbilityStack);
                    }
                }
            }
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
            // Removes exactly the key written in onStart. getAbilityKey must return the same
            // location at start and at stop, or the flag stays behind.
            data.m_128473_(this.getAbilityKey(userIn).toString() + "_active");
        }
    }

    @Override
    public int getPassiveExperienceGain(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return 0;
    }

    public abstract ResourceLocation getAbilityKey(LivingEntity userIn);

    /**
     * Returns false when the entity has no menu capability; otherwise it queries the same
     * "_active" key that onStart writes and onStop removes.
     */
    public static boolean isElementalFormActive(LivingEntity userIn, ResourceLocation abilityKeyIn)
    {
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if(userMenu != null)
        {
            CompoundTag data = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
            return data.m_128441_(abilityKeyIn.toString() + "_active");
        }
        return false;
    }
}
