/*
 * Runs an ice gloves passive ability. Each passive call refreshes a strength bonus, which is zero
 * while the ice form is active so the two don't stack. The same call sets a flag under KEY in the
 * user menu's tag for the current side; onStop removes both the bonus and the flag. The static
 * isActive reads that flag, so other code can ask whether the gloves are on. Experience comes from
 * attacks, and energy drain is a fixed amount.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.hie_hie_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractPassiveDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.helpers.ConfigHelper;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IAttackSensitive;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.helpers.EntityHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class IceGloves extends AbstractPassiveDevilFruitActiveAbility implements IAttackSensitive {

    public static final ResourceLocation KEY = new ResourceLocation("devilfruits", "ice_gloves");
    /**
     * A distinct key from the ice form's, so both modifiers could exist at once; the form check
     * below keeps this one at 0 while the form runs.
     */
    public static String ADD_STRENGTH_KEY = String.format("%s:%s", "devilfruits", "ice_glove_add_strength");

    @Override
    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) { return Component.m_237115_("item.devilfruits.ice_gloves"); }

    @Override
    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return Component.m_237115_("devilfruits.ability_description.ice_gloves");
    }

    @Override
    public boolean canStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return super.canStart(userIn, abilityDataIn);
    }

    @Override
    public void onStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onStart(userIn, abilityDataIn);
    }

    @Override
    public void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onPassiveActivation(userIn, abilityDataIn);

        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null) {

            // The ice form already grants this bonus, so it is not stacked
            double strengthAdderValue = userIn.m_21205_().m_41619_() && !IceForm.isElementalFormActive(userIn, IceForm.KEY) ?
                    (double)ConfigHelper.ICE_GLOVE_ADDITIONAL_DAMAGE.get().floatValue() : 0d;

            EntityHelper.StatsController.Modifier strengthAdderModifier = new EntityHelper.StatsController.Modifier(ADD_STRENGTH_KEY, strengthAdderValue, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE);
            userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, strengthAdderModifier);

            // Client and server keep separate tags, so the flag written here is visible to
            // isActive only when it is called on the same side.
            CompoundTag data = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();

            // onStop deletes the entry under this same key, which isActive then no longer finds.
            data.m_128379_(KEY.toString(), true);
        }
    }

    @Override
    public void onStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onStop(userIn, abilityDataIn);

        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null) {
            userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, ADD_STRENGTH_KEY);

            CompoundTag data = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
            data.m_128473_(KEY.toString());
        }
    }

    @Override
    public boolean onAttackEntity(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, Entity targetIn, boolean isCanceledIn) {

        // Grants 3 experience per attack, whether or not the attack was cancelled.
        earnExperience(userIn, abilityDataIn, 3);
        return IAttackSensitive.super.onAttackEntity(userIn, abilityDataIn, targetIn, isCanceledIn);
    }

    @Override
    public int getPassiveExperienceGain(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) { return 0; }

    @Override
    public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, IEnergyConsuming.Types consumptionTypeIn) {
        // A fixed 0.1 for the start check, the continue-passive check and the passive drain; other
        // types defer to the base class.
        if (consumptionTypeIn == IEnergyConsuming.Types.CHECK_BEFORE_STARTING || consumptionTypeIn == IEnergyConsuming.Types.CHECK_CONTINE_PASSIVE || consumptionTypeIn == IEnergyConsuming.Types.IS_PASSIVE) {
            return 0.1f;
        }
        return super.getEnergyConsumption(userIn, abilityDataIn, consumptionTypeIn);
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.HIE_HIE_NO_MI;
    }

    /**
     * Returns false when the user has no user-menu capability; otherwise it reports whether the
     * current side's tag holds the flag written by onPassiveActivation.
     */
    public static boolean isActive(LivingEntity userIn) {
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null) {
            CompoundTag data = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
            return data.m_128441_(KEY.toString());
        }
        return false;
    }
}
