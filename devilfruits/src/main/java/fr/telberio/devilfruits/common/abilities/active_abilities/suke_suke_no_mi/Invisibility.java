/*
 * Defines an invisibility ability with two variants: index 0 targets only the user, and index 1
 * targets the entities found around the user, unlocked at fruit mastery 2. Each passive activation
 * first restores every entity recorded in the user menu's "sukeTargetsData" compound and deletes
 * its entry. It then tags and hides the new targets and records them. onStop runs the same restore
 * loop without recording anything new. The record lives in client data or server data, chosen by
 * m_5776_(), so each side keeps its own list.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.suke_suke_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractPassiveDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IDuplicate;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IVariants;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class Invisibility extends AbstractPassiveDevilFruitActiveAbility implements ICustomizable, IVariants, IDuplicate {

    /**
     * Added as a string to each hidden entity's m_19880_() collection and removed again on
     * restore, so other code can tell which entities this ability hid.
     */
    public static final ResourceLocation SUKE_SUKE_INVISIBILITY_TAG = new ResourceLocation("devilfruits",
            "suke_suke_invisibility_tag");
    public static final ResourceLocation ACTIVE_MODE = new ResourceLocation("devilfruits", "active_mode");

    /**
     * The sub-option list of the active-mode entry is indexed by the value getAbilityVariant
     * returns, so sub-option order must match the variant numbers in onPassiveActivation.
     */
    protected List<MainOption> mainOptions = NonNullList.m_122779_();

    public Invisibility() {
        // Instanciate the customization options possibilities
        MainOption.SelectionModeMainOption selectionMode = new MainOption.SelectionModeMainOption(ACTIVE_MODE, 60, Component.m_237115_("devilfruits.ability_customization.invisibility.active_mode.main_option"));
        ((List) mainOptions).add(selectionMode);

        // Sub-option 0 (auto) is always offered; sub-option 1 (shared) is offered only while
        // getFruitMastery(user) is at least 2.
        MainOption activeMode = new MainOption(ACTIVE_MODE, Component.m_237115_("devilfruits.ability_customization.invisibility.active_mode.main_option"), Component.m_237115_("devilfruits.ability_customization.invisibility.active_mode.main_option_description"), 1, MainOption.ALWAYS_AVAILABLE);
        activeMode.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.invisibility.active_mode.auto_invisibility"), Component.m_237115_("devilfruits.ability_customization.invisibility.active_mode.auto_invisibility_description"), 0));
        activeMode.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.invisibility.active_mode.shared_invisibility"), Component.m_237115_("devilfruits.ability_customization.invisibility.active_mode.shared_invisibility_description"), 1, (user,abilityData) -> getFruitMastery(user) >= 2));
        mainOptions.add(activeMode);
    }

    @Override
    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // Looks up the sub-option whose position equals the current variant. For example, variant
        // 1 yields the shared-invisibility name, which becomes the argument of the item key.
        return Component.m_237110_("item.devilfruits.invisibility", mainOptions.get(getMainOptionIndex(ACTIVE_MODE)).getSubOptions().get(getAbilityVariant(userIn, abilityDataIn)).getName(userIn, abilityDataIn));
    }

    @Override
    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return mainOptions.get(getMainOptionIndex(ACTIVE_MODE)).getSubOptions().get(getAbilityVariant(userIn, abilityDataIn)).getDescription(userIn, abilityDataIn);
    }

    @Override
    public void onStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onStart(userIn, abilityDataIn);
    }

    @Override
    public void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onPassiveActivation(userIn, abilityDataIn);

        // Collects the entities to hide on this activation; it stays empty for any variant other
        // than 0 or 1.
        List<Entity> entitiesToTurnInvisible = NonNullList.m_122779_();

        // Gather the targets depending on the selected variant
        switch (getAbilityVariant(userIn, abilityDataIn)) {
            case 0:
                entitiesToTurnInvisible.add(userIn);
                break;
            case 1:
                // Uses the entities returned by m_45933_ for the user's m_20191_() box after two
                // m_82363_ calls with ±2.0. The user is passed in as the first argument and is not
                // added explicitly in this case.
                entitiesToTurnInvisible.addAll(userIn.m_9236_().m_45933_(userIn, userIn.m_20191_().m_82363_(2.0, 2.0, 2.0).m_82363_(-2.0, -2.0, -2.0)));
                break;
            default:
                break;
        }

        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null) {
            // Reads and writes client data or server data depending on m_5776_(), so each side
            // restores only the entities it recorded itself.
            CompoundTag userData = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
            // Record layout: "targetCount" plus keys "0" to "n-1", each holding a compound with
            // "entityId". For example, two targets give keys "0" and "1" with targetCount 2.
            CompoundTag sukeTargetsData = userData.m_128441_("sukeTargetsData") ? userData.m_128469_("sukeTargetsData") : new CompoundTag();
            int targetCount = sukeTargetsData.m_128441_("targetCount") ? sukeTargetsData.m_128451_("targetCount") : 0;
            // Undoes the previous activation before hiding anyone. Each recorded entity that can
            // still be found by id loses the tag and is made visible again: m_8034_() for living
            // entities, m_6842_(false) otherwise.
            for (int i = 0; i < targetCount; i++) {
                if (sukeTargetsData.m_128441_(String.valueOf(i))) {
                    CompoundTag targetData = sukeTargetsData.m_128469_(String.valueOf(i));
                    int entityId = targetData.m_128441_("entityId") ? targetData.m_128451_("entityId") : 0;
                    Entity target = userIn.m_9236_().m_6815_(entityId);
                    if (target != null) {
                        target.m_19880_().remove(SUKE_SUKE_INVISIBILITY_TAG.toString());
                        if (target instanceof LivingEntity) ((LivingEntity) target).m_8034_(); else target.m_6842_(false);
                    }
                    // The entry is deleted even when the entity is no longer found, so stale ids
                    // do not pile up.
                    sukeTargetsData.m_128473_(String.valueOf(i));
                }
            }

            // Rewrites the record from index 0. Each target gets the tag, m_6842_(true) and an
            // entry holding its m_19879_() id.
            for (int i = 0; i < entitiesToTurnInvisible.size(); i++) {
                CompoundTag targetData = new CompoundTag();
                Entity target = entitiesToTurnInvisible.get(i);
                targetData.m_128405_("entityId", target.m_19879_());
                target.m_19880_().add(SUKE_SUKE_INVISIBILITY_TAG.toString());
                target.m_6842_(true);
                sukeTargetsData.m_128365_(String.valueOf(i), targetData);
            }
            // Sets the count to the new list size so the next activation or onStop restores
            // exactly these entries.
            sukeTargetsData.m_128405_("targetCount", entitiesToTurnInvisible.size());
            userData.m_128365_("sukeTargetsData", sukeTargetsData);
        }
    }

    @Override
    public void onStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onStop(userIn, abilityDataIn);

        // Same restore loop as in onPassiveActivation, without recording new targets afterward.
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null) {
            CompoundTag userData = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
            CompoundTag sukeTargetsData = userData.m_128441_("sukeTargetsData") ? userData.m_128469_("sukeTargetsData") : new CompoundTag();
            int targetCount = sukeTargetsData.m_128441_("targetCount") ? sukeTargetsData.m_128451_("targetCount") : 0;
            for (int i = 0; i < targetCount; i++) {
                if (sukeTargetsData.m_128441_(String.valueOf(i))) {
                    CompoundTag targetData = sukeTargetsData.m_128469_(String.valueOf(i));
                    int entityId = targetData.m_128441_("entityId") ? targetData.m_128451_("entityId") : 0;
                    Entity target = userIn.m_9236_().m_6815_(entityId);
                    if (target != null) {
                        target.m_19880_().remove(SUKE_SUKE_INVISIBILITY_TAG.toString());
                        if (target instanceof LivingEntity) ((LivingEntity) target).m_8034_(); else target.m_6842_(false);
                    }
                    sukeTargetsData.m_128473_(String.valueOf(i));
                }
            }
        }
    }

    @Override
    public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, IEnergyConsuming.Types consumptionTypeIn) {
        // Costs 10 only for the pre-start check and for a unique activation; every other
        // consumption type costs 0.
        if (consumptionTypeIn != IEnergyConsuming.Types.IN_UNIQUE_ACTIVATION && consumptionTypeIn != IEnergyConsuming.Types.CHECK_BEFORE_STARTING) return 0;
        return 10;
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.SUKE_SUKE_NO_MI;
    }

    public List<MainOption> getMainOptions() {
        return this.mainOptions;
    }

    @Override
    public int getAbilityVariant(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        List<Integer> activeMode = getConfiguration(abilityDataIn, ACTIVE_MODE);
        // Uses the first value configured for ACTIVE_MODE. With nothing configured, it falls back
        // to the IVariants default.
        return !activeMode.isEmpty() ? activeMode.get(0) : IVariants.super.getAbilityVariant(userIn, abilityDataIn);
    }

    public int getMaxDuplicates(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // Allows at most 2 duplicates of this ability.
        return 2;
    }

}
