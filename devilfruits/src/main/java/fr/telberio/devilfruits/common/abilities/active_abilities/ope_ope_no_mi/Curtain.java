/*
 * A passive ability that raises a CurtainEntity shield and carries its health across stops and
 * restarts. Starting spawns the entity with the health left at the last stop plus regeneration for
 * the time since. The entity's UUID is then stored under TAG_CURTAIN_UUID in the per-user compound
 * from CurtainProtection. Stopping looks up that UUID, saves the entity's health and the user's
 * tick count into the ability's additional data, removes the entity and drops the UUID. Maximum
 * health and energy cost both scale with fruit mastery and ability level. addAbilityExperience
 * lets outside code feed experience to any equipped Curtain.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.ope_ope_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractPassiveDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.abilities.effect_abilities.ope_ope_no_mi.CurtainProtection;
import fr.telberio.devilfruits.common.entities.effects.CurtainEntity;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.speedscore.common.abilities.active_abilities.AbstractActiveAbility;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ILevelable;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.helpers.LevelHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class Curtain extends AbstractPassiveDevilFruitActiveAbility implements ILevelable {

    /**
     * Key in the compound returned by CurtainProtection.getCurtainProtectionData. Its presence
     * marks a curtain spawned for this user and not yet stopped.
     */
    public static final String TAG_CURTAIN_UUID = "curtain_uuid";

    @Override
    public int getUnlockingLevel() {
        return 18;
    }

    @Override
    public boolean canStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // With no stored UUID a new curtain may be made. With one, starting is allowed only if it
        // still resolves to a CurtainEntity. A UUID that resolves to nothing blocks the start
        // until onStop clears it.
        if (Room.isInRoom(userIn, userIn.m_20182_()) && super.canStart(userIn, abilityDataIn)) {
            CompoundTag curtainProtectionData = CurtainProtection.getCurtainProtectionData(userIn);
            if (!curtainProtectionData.m_128441_(TAG_CURTAIN_UUID)) {
                return true;
            } else {
                Entity entity = LevelHelper.getEntityFromUUID(userIn.m_9236_(), curtainProtectionData.m_128342_(TAG_CURTAIN_UUID));
                if (entity instanceof CurtainEntity) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onUniqueActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onUniqueActivation(userIn, abilityDataIn);

        if (!userIn.m_9236_().m_5776_()) {
            UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);

            // Create protection
            CurtainEntity curtain = new CurtainEntity(userIn.m_9236_(), userIn, this.getAvailableCurtainHealth(userIn, abilityDataIn), this.getCurtainMaxHealth(userIn, abilityDataIn));
            // The entity is added to the level before its UUID is stored. Flag 4 is then raised on
            // the user menu.
            userIn.m_9236_().m_7967_(curtain);
            CompoundTag curtainProtectionData = CurtainProtection.getCurtainProtectionData(userIn);
            curtainProtectionData.m_128362_(TAG_CURTAIN_UUID, curtain.m_20148_());
            userMenu.addServerSynchronizationFlag(4);
        }
    }

    @Override
    public void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onPassiveActivation(userIn, abilityDataIn);
    }

    @Override
    public void onStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onStop(userIn, abilityDataIn);

        if (!userIn.m_9236_().m_5776_()) {
            CompoundTag curtainProtectionData = CurtainProtection.getCurtainProtectionData(userIn);
            if (curtainProtectionData.m_128441_(TAG_CURTAIN_UUID)) {
                Entity entity = LevelHelper.getEntityFromUUID(userIn.m_9236_(), curtainProtectionData.m_128342_(TAG_CURTAIN_UUID));
                if (entity instanceof CurtainEntity) {
                    // Health is saved before the entity is removed. A curtain that can no longer
                    // be found counts as destroyed and is saved at 0, which
                    // getAvailableCurtainHealth later lifts to at least 1.
                    this.saveCurtainHealthAndTime(userIn, abilityDataIn, ((CurtainEntity) entity).getHealth());
                    entity.m_146870_();
                } else {
                    this.saveCurtainHealthAndTime(userIn, abilityDataIn, 0);
                }
                // Removing the key lets canStart allow a fresh curtain next time.
                curtainProtectionData.m_128473_(TAG_CURTAIN_UUID);
            }
        }
    }


    private void saveCurtainHealthAndTime(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, float curtainEntityHealthIn) {
        // Both values are stored together: the tick count lets getAvailableCurtainHealth measure
        // downtime, and the health is its starting point.
        abilityDataIn.getAdditionalData().m_128405_("tickCount_when_saving", userIn.f_19797_);
        abilityDataIn.getAdditionalData().m_128350_("curtainHealth_when_saving", curtainEntityHealthIn);
    }

    private int getElapsedTickWhileCurtainIsInactive(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // With no saved tick the baseline is 0, so the user's whole tick count counts as downtime.
        int savedTickCount = abilityDataIn.getAdditionalData().m_128441_("tickCount_when_saving") ? abilityDataIn.getAdditionalData().m_128451_("tickCount_when_saving") : 0;
        return userIn.f_19797_ - savedTickCount;
    }

    private float getSavedCurtainHealthBeforeBeingInactive(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // A curtain that was never saved starts from its full maximum health.
        return abilityDataIn.getAdditionalData().m_128441_("curtainHealth_when_saving") ? abilityDataIn.getAdditionalData().m_128457_("curtainHealth_when_saving") : this.getCurtainMaxHealth(userIn, abilityDataIn);
    }

    private float getAvailableCurtainHealth(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        float remainingHealthFromBeforeBeingDisabled = this.getSavedCurtainHealthBeforeBeingInactive(userIn, abilityDataIn);
        float maxHealth = this.getCurtainMaxHealth(userIn, abilityDataIn);
        int ticksInactive = this.getElapsedTickWhileCurtainIsInactive(userIn, abilityDataIn);

        // A negative gap means the user's tick count is below the saved one. The baseline is
        // re-saved at the current tick and the gap is treated as zero, so no health is recovered
        // this time.
        if (ticksInactive < 0) {
            this.saveCurtainHealthAndTime(userIn, abilityDataIn, remainingHealthFromBeforeBeingDisabled);
            ticksInactive = 0;
        }

        int secondInactive = ticksInactive / 20;
        // The three terms sum to 2.45 health per whole second, and the integer division drops
        // partial seconds. For example, 30 saved health after 210 ticks off gives 10 seconds, 24.5
        // recovered and 54.5 in total, if that is under the maximum.
        float recoveredHealthWhileInactive = 1.0f * secondInactive + 0.25f * secondInactive + 1.2f * secondInactive;
        // Clamped between 1 and the current maximum, so a curtain saved at 0 still spawns with 1
        // health.
        return Math.max(Math.min(remainingHealthFromBeforeBeingDisabled + recoveredHealthWhileInactive, maxHealth), 1.0f);
    }

    public float getCurtainMaxHealth(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        float abilityLevel = this.getLevel(userIn, abilityDataIn);
        float fruitMastery = this.getFruitMastery(userIn);
        // For example, mastery 2 and level 3 give 50 + 10 + 30 = 90.
        return 50.0f + 5.0f * fruitMastery + 10.0f * abilityLevel;
    }

    @Override
    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return Component.m_237115_("item.devilfruits.curtain");
    }

    @Override
    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return Component.m_237115_("devilfruits.ability_description.curtain");
    }

    @Override
    public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, IEnergyConsuming.Types consumptionTypeIn) {
        if (consumptionTypeIn == IEnergyConsuming.Types.CHECK_BEFORE_STARTING || consumptionTypeIn == IEnergyConsuming.Types.IS_PASSIVE) {
            float abilityLevel = this.getLevel(userIn, abilityDataIn);
            float fruitMastery = this.getFruitMastery(userIn);
            // The cost falls from 20 by up to 8 for mastery and up to 8 for level, each taken as a
            // fraction of its maximum. At both maxima it is 4; with half mastery and level 5 it is
            // 20 - 4 - 8 = 8.
            return 20.0f - 8.0f * (fruitMastery / this.getFruit(userIn).getMaxLevel()) - 8.0f * (abilityLevel / this.getMaxLevel(userIn, abilityDataIn));
        }
        return super.getEnergyConsumption(userIn, abilityDataIn, consumptionTypeIn);
    }

    public int getMaxLevel(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // Also serves as the level divisor in getEnergyConsumption.
        return 5;
    }

    public String getLevelingKey(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return "devilfruits:" + "curtain";
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.OPE_OPE_NO_MI;
    }

    /**
     * Adds experience to every Curtain found in the user's active ability slots, and does nothing
     * if the user has no user-menu capability. Each matching stack's data is read, increased and
     * written back to the stack so the increase is stored on the item.
     */
    public static void addAbilityExperience(LivingEntity userIn, float amountIn) {
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null) {
            for (int i : userMenu.getActiveAbilities()) {
                if (userMenu.hasAbility(i)) {
                    ItemStack abilityStack = userMenu.getStackInSlot(i);
                    AbstractActiveAbility curtainAbility = AbstractActiveAbility.getAbilityInstance(abilityStack.m_41720_());
                    if (curtainAbility instanceof Curtain) {
                        AbilityItem.AbilityData abilityData = AbilityItem.AbilityData.getAbilityData(abilityStack);
                        ((Curtain) curtainAbility).increaseExperience(userIn, abilityData, amountIn);
                        AbilityItem.AbilityData.writeAbilityData(abilityStack, abilityData);

                    }
                }
            }
        }
    }
}
