/*
 * Extracts hearts inside a Room in two ways. A fully charged attack on a living target may pull
 * out its heart as a dropped item. A sneaking user interacting with empty space pulls out their
 * own heart into an empty hand. Both paths create a heart stack, replace it with a rotten one when
 * the entity type is listed in the config, apply HEARTLESS with a duration of -1 and play a sound.
 * HEARTLESS itself blocks any further extraction from that entity. The attack path rolls a
 * percentage chance built from strength, sneaking, invisibility, speed and creative mode, while
 * self extraction always succeeds once its checks pass.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.ope_ope_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractPassiveDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.helpers.ConfigHelper;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.items.HeartItem;
import fr.telberio.devilfruits.common.items.RottenHeartItem;
import fr.telberio.devilfruits.common.registries.MobEffectsRegistry;
import fr.telberio.devilfruits.common.registries.SoundEventsRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IAttackSensitive;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IInteractionSensitive;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.helpers.EntityHelper;
import fr.telberio.speedscore.common.helpers.MathHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Mes extends AbstractPassiveDevilFruitActiveAbility implements IAttackSensitive, IInteractionSensitive
{
    //Methods overriding
    @Override
    public boolean canStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        // Starting requires the user to be inside a Room; on each attack, the target's own
        // position is checked against the Room as well.
        return super.canStart(userIn, abilityDataIn) && Room.isInRoom(userIn, userIn.m_20182_());
    }

    @Override
    public void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        super.onPassiveActivation(userIn, abilityDataIn);
    }

    @Override
    public boolean onAttackEntity(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, Entity targetIn, boolean isCanceledIn)
    {
        //Extract hearts
        if(!userIn.m_9236_().m_5776_() && Room.isInRoom(userIn, targetIn.m_20182_()))
        {
            //Fully charged attack
            float attackCooldownStrength = (userIn instanceof Player player) ? player.m_36403_(0.5F) : 1;
            // Non-players always count as fully charged; players need their charge value to be
            // exactly 1.0.
            boolean isFullStrengthAttack = attackCooldownStrength == 1.0F;
            // The target must be living, not of a config-immune type and not already HEARTLESS, so
            // a heart can never be taken from it twice.
            if(isFullStrengthAttack && targetIn instanceof LivingEntity targetLivingEntity && !ConfigHelper.MES_EXTRACTION_IMMUNE_ENTITIES.contains(targetIn.m_6095_()) && !targetLivingEntity.m_21023_(MobEffectsRegistry.HEARTLESS.get()))
            {
                //Set the initial extraction chance
                //% (if random number <= extractionChance => extract heart)
                int chanceToExtractHeart = 5;

                //====Chance modifiers====
                //Physical strength (add +1% for each additional strength point, according to physical strength stat)
                UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
                if(userMenu != null)
                {
                    double additionalDamage = userMenu.getStatsController().getAdditionalValue(userIn, EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH);
                    // Adds one percent per point of extra physical strength, and the int cast
                    // truncates the result; for example, 5 + 3.7 = 8.7 becomes 8.
                    chanceToExtractHeart = (int) (chanceToExtractHeart + 1 * additionalDamage);
                }

                //Sneaking and trying sneak attack bonus increase chance of +25%
                if(userIn.m_6047_() && userIn.f_19797_ - userIn.m_21215_() < 300 && (userIn.m_271686_() != targetIn || (userIn.f_19797_ - userIn.m_21213_()) < 300))
                {
                    chanceToExtractHeart += 25;
                }

                //Invisible user attacking a visible target increases chance of +50%
                if(userIn.m_20145_() && !targetIn.m_20145_())
                {
                    chanceToExtractHeart += 50;
                }

                //If the user is slower than the target player, remove 1% for every 0.01 speed point of difference
                if(targetIn instanceof Player)
                {
                    double userSpeedValue = userIn.m_21133_(Attributes.f_22279_);
                    double targetSpeedValue = targetLivingEntity.m_21133_(Attributes.f_22279_);
                    // Only a negative difference counts, because min caps it at 0, so a faster
                    // user gains nothing; for example, a user at 0.1 against a target at 0.2 gives
                    // -0.1 / 0.01 ≈ -10, truncated toward zero by the cast.
                    chanceToExtractHeart = (int) (chanceToExtractHeart + 1 * Math.min(userSpeedValue - targetSpeedValue, 0) / 0.01);
                }

                //If user in creative mode, always have chance of extraction at 100%
                if(userIn instanceof Player player && player.m_7500_())
                {
                    // This overrides every modifier above, including penalties that pushed the
                    // chance below zero.
                    chanceToExtractHeart = 100;
                }

                //Check if random number is <= extractionChance, then extract heart
                if(MathHelper.randomInt(1, 100) <= chanceToExtractHeart)
                {
                    //Extract heart
                    ItemStack heartItemStack = HeartItem.createHeartItemStack((LivingEntity) targetIn);

                    //Rotten heart
                    if(ConfigHelper.ROTTEN_HEART_OWNERS.contains(targetIn.m_6095_()))
                    {
                        // Entity types listed in the config get a rotten heart built from the
                        // normal stack.
                        heartItemStack = RottenHeartItem.createRottenHeartItemStack(heartItemStack);
                    }

                    // The heart drops as an item entity at the target's position rather than going
                    // into the user's inventory.
                    ItemEntity heartItemEntity = new ItemEntity(userIn.m_9236_(), targetIn.m_20185_(), targetIn.m_20186_(), targetIn.m_20189_(), heartItemStack);
                    userIn.m_9236_().m_7967_(heartItemEntity);

                    //Remove heart from target
                    ((LivingEntity)targetIn).m_147207_(new MobEffectInstance(MobEffectsRegistry.HEARTLESS.get(), -1, 0, false, false), userIn);

                    //Sound effect
                    userIn.m_9236_().m_6263_(null, targetIn.m_20185_(), targetIn.m_20186_() + targetIn.m_20206_() / 2D, targetIn.m_20189_(), SoundEventsRegistry.HEART_EXTRACTION.get(), SoundSource.PLAYERS, 0.5F, userIn.m_217043_().m_188501_() * 0.2F + 0.8F);

                    //Experience earning
                    this.earnExperience(userIn, abilityDataIn, 2);
                }
            }
        }
        return IAttackSensitive.super.onAttackEntity(userIn, abilityDataIn, targetIn, isCanceledIn);
    }

    public void onInteractWithEmptySpace(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        //Extract heart from self
        if(!userIn.m_9236_().m_5776_() && userIn.m_6047_())
        {
            // An empty main hand is preferred, then an empty off hand; when both hands are full,
            // availableHand is null and nothing happens.
            EquipmentSlot availableHand = userIn.m_21205_().m_41619_() ? EquipmentSlot.MAINHAND : userIn.m_21206_().m_41619_() ? EquipmentSlot.OFFHAND : null;
            if(availableHand != null)
            {
                // The same immunity and HEARTLESS guards as the attack path apply, but there is no
                // chance roll, so self extraction always succeeds once they pass.
                if(!ConfigHelper.MES_EXTRACTION_IMMUNE_ENTITIES.contains(userIn.m_6095_()) && !userIn.m_21023_(MobEffectsRegistry.HEARTLESS.get()))
                {
                    //Extract heart
                    ItemStack heartItemStack = HeartItem.createHeartItemStack(userIn);

                    //Rotten heart
                    if(ConfigHelper.ROTTEN_HEART_OWNERS.contains(userIn.m_6095_()))
                    {
                        heartItemStack = RottenHeartItem.createRottenHeartItemStack(heartItemStack);
                    }
                    // The heart goes straight into the chosen empty slot instead of being dropped,
                    // which is why an empty hand is required.
                    userIn.m_8061_(availableHand, heartItemStack);

                    //Remove heart from the user
                    userIn.m_147207_(new MobEffectInstance(MobEffectsRegistry.HEARTLESS.get(), -1, 0, false, false), userIn);

                    //Sound effect
                    userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_() + userIn.m_20206_() / 2D, userIn.m_20189_(), SoundEventsRegistry.HEART_EXTRACTION.get(), SoundSource.PLAYERS, 0.5F, userIn.m_217043_().m_188501_() * 0.2F + 0.8F);

                    //Experience earning
                    this.earnExperience(userIn, abilityDataIn, 2);
                }
            }
        }
    }

    @Override
    public int getPassiveExperienceGain(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        // There is no passive experience; each extraction grants 2 instead.
        return 0;
    }

    @Override
    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return Component.m_237115_("item.devilfruits.mes");
    }

    @Override
    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return Component.m_237115_("devilfruits.ability_description.mes");
    }

    @Override
    public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, IEnergyConsuming.Types consumptionTypeIn)
    {
        // Both the pre-start check and the running passive drain cost 0.25; every other type uses
        // the parent's value.
        if(consumptionTypeIn == IEnergyConsuming.Types.CHECK_BEFORE_STARTING || consumptionTypeIn == IEnergyConsuming.Types.IS_PASSIVE)
        {
            return 0.25F;
        }
        else {
            return super.getEnergyConsumption(userIn, abilityDataIn, consumptionTypeIn);
        }
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn)
    {
        return DevilFruit.DevilFruitEnum.OPE_OPE_NO_MI;
    }
}
