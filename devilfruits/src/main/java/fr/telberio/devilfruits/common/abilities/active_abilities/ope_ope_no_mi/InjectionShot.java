/*
 * Implements a passive ability that, while the user is inside a Room, adds 1 to the user's entity
 * and block reach and turns each fully charged swing into an extra hit. Starting requires the user
 * to stand in a Room and to hold either one specific item or any TieredItem or TridentItem. Entity
 * hits, block hits and empty-space swings all lead into onAttack. onAttack first checks the
 * attack-strength counter against the full-charge threshold. The client-side branch only spawns
 * particles, while the other branch plays the sound, deals damage, drains energy and grants
 * experience. onPassiveActivation adds two keyed reach modifiers and onStop removes them by the
 * same keys, so those keys must stay identical between the two calls.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.ope_ope_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractPassiveDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.ParticleTypesRegistry;
import fr.telberio.devilfruits.common.registries.SoundEventsRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IAttackSensitive;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.helpers.EntityHelper;
import fr.telberio.speedscore.common.helpers.MathHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;

public class InjectionShot extends AbstractPassiveDevilFruitActiveAbility implements IAttackSensitive
{
    /**
     * Keys that identify the two reach modifiers, letting onStop remove exactly what
     * onPassiveActivation added; each is built as a "devilfruits:name" string.
     */
    public static String ADD_ENTITY_REACH_DISTANCE_KEY = String.format("%s:%s", "devilfruits", "injection_shot_add_entity_reach_distance");
    public static String ADD_BLOCK_REACH_DISTANCE_KEY = String.format("%s:%s", "devilfruits", "injection_shot_add_block_reach_distance");

    //Methods overriding
    @Override
    public int getUnlockingLevel()
    {
        return 4;
    }

    @Override
    public boolean canStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        ItemStack mainHandItemStack = userIn.m_21205_();
        // Three conditions must all hold: the parent's own checks pass, the user's position is
        // inside a Room, and the main-hand stack is either the one item tested here or an instance
        // of TieredItem or TridentItem.
        return super.canStart(userIn, abilityDataIn) && Room.isInRoom(userIn, userIn.m_20182_())
                &&
                (
                        mainHandItemStack.m_150930_(Items.f_42398_) || mainHandItemStack.m_41720_() instanceof TieredItem || mainHandItemStack.m_41720_() instanceof TridentItem
                )
                ;
    }

    @Override
    public void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        super.onPassiveActivation(userIn, abilityDataIn);

        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        // Without the user-menu capability no modifier is added, and onStop then has nothing to
        // remove either.
        if(userMenu != null)
        {
            //Update entity reach distance
            EntityHelper.StatsController.Modifier entityReachDistanceModifier = new EntityHelper.StatsController.Modifier(ADD_ENTITY_REACH_DISTANCE_KEY, 1, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE);
            // ADD_TO_BASE with value 1 extends entity reach by one; onAttack later reads the
            // entity reach attribute to place its particles, so this extra reach moves them
            // further out.
            userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.ENTITY_REACH, entityReachDistanceModifier);

            //Update block reach distance
            EntityHelper.StatsController.Modifier blockReachDistanceModifier = new EntityHelper.StatsController.Modifier(ADD_BLOCK_REACH_DISTANCE_KEY, 1, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE);
            userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.BLOCK_REACH, blockReachDistanceModifier);
        }
    }

    @Override
    public void onStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        super.onStop(userIn, abilityDataIn);

        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        // Removal goes by stat and key, mirroring the add; without it the extra reach of 1 would
        // outlive the ability.
        if(userMenu != null)
        {
            //Update entity reach distance
            userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.ENTITY_REACH, ADD_ENTITY_REACH_DISTANCE_KEY);

            //Update block reach distance
            userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.BLOCK_REACH, ADD_BLOCK_REACH_DISTANCE_KEY);
        }
    }

    @Override
    public int getPassiveExperienceGain(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        // Keeping the passive running earns nothing; experience comes only from onAttack, which
        // grants 2 per charged attack.
        return 0;
    }

    @Override
    public boolean onAttackEntity(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, Entity targetIn, boolean isCanceledIn)
    {
        // The interface default decides cancellation first; onAttack runs only when the attack is
        // not canceled, and that same flag is returned to the caller.
        boolean isCanceled = IAttackSensitive.super.onAttackEntity(userIn, abilityDataIn, targetIn, isCanceledIn);
        if(!isCanceled)
        {
            this.onAttack(userIn, abilityDataIn, targetIn);
        }
        return isCanceled;
    }

    @Override
    public boolean onAttackBlock(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, BlockPos posIn, Direction faceIn, boolean isCanceledIn)
    {
        boolean isCanceled = IAttackSensitive.super.onAttackBlock(userIn, abilityDataIn, posIn, faceIn, isCanceledIn);
        if(!isCanceled)
        {
            // A block hit has no entity target, so onAttack plays effects, drains energy and
            // grants experience without dealing any damage.
            this.onAttack(userIn, abilityDataIn, null);
        }
        return isCanceled;
    }

    @Override
    public void onAttackEmptySpace(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        if(userIn.m_9236_().m_5776_())
        {
            // Same threshold as in onAttack: a player's own value, otherwise 1 divided by the
            // attribute, times 20; for example, an attack speed of 4 gives 5 ticks.
            float maxAttackStrengthTicker = (float) ((userIn instanceof Player player) ? player.m_36333_() : 1 / userIn.m_21133_(Attributes.f_22283_) * 20);
            // The counter is raised to the threshold, rounded up to int, so the check in onAttack
            // can pass for a swing at empty space on this side only.
            userIn.f_20922_ = (int) Math.ceil(maxAttackStrengthTicker);
        }
        // Runs on both sides; on the server the counter is not raised here, so the charge check in
        // onAttack uses the real counter.
        this.onAttack(userIn, abilityDataIn, null);
    }

    @Override
    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return Component.m_237115_("item.devilfruits.injection_shot");
    }

    @Override
    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return Component.m_237115_("devilfruits.ability_description.injection_shot");
    }

    @Override
    public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, IEnergyConsuming.Types consumptionTypeIn)
    {
        // The pre-start check and the per-attack drain in onAttack, which asks for CUSTOM, both
        // cost 20; every other type falls back to the parent, and this matches the "per attack"
        // label of 20.
        if(consumptionTypeIn == IEnergyConsuming.Types.CHECK_BEFORE_STARTING || consumptionTypeIn == IEnergyConsuming.Types.CUSTOM)
        {
            return 20;
        }
        else {
            return super.getEnergyConsumption(userIn, abilityDataIn, consumptionTypeIn);
        }
    }

    @Override
    public Component getConsumptionAmountLabel(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return Component.m_237110_("devilfruits.tabs.energy_field.per_attack", 20).m_130940_(ChatFormatting.DARK_GRAY);
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn)
    {
        return DevilFruit.DevilFruitEnum.OPE_OPE_NO_MI;
    }
    //Other methods
    public void onAttack(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, @Nullable Entity targetIn)
    {
        float maxAttackStrengthTicker = (float) ((userIn instanceof Player player) ? player.m_36333_() : 1 / userIn.m_21133_(Attributes.f_22283_) * 20);
        // Only a fully charged swing does anything; for example, a non-player with attack speed 2
        // needs the counter at 10 or more.
        if(userIn.f_20922_ >= maxAttackStrengthTicker)
        {
            if(userIn.m_9236_().m_5776_())
            {
                //Injection Shot particles
                Vec3 hitPos = userIn.m_146892_().m_82549_(userIn.m_20154_().m_82490_(userIn.m_21133_(ForgeMod.ENTITY_REACH.get())));
                float rangeBorders = 0.5F;
                for(int i = 0; i < 5; ++i)
                {
                    userIn.m_9236_().m_7106_(ParticleTypes.f_123797_, hitPos.m_7096_() + MathHelper.randomFloat(-rangeBorders, rangeBorders), hitPos.m_7098_() + MathHelper.randomFloat(-rangeBorders, rangeBorders), hitPos.m_7094_() + MathHelper.randomFloat(-rangeBorders, rangeBorders), 0.2, 0.2, 0.2);
                }

                //Shockwave particle
                Vec3 shockwavePos = userIn.m_146892_().m_82549_(userIn.m_20154_().m_82490_(userIn.m_21133_(ForgeMod.ENTITY_REACH.get()) * 0.75));
                // The shockwave sits at three quarters of that distance, so a reach of 4 puts it 3
                // blocks ahead.
                userIn.m_9236_().m_7106_(ParticleTypesRegistry.SHOCKWAVE.get(), shockwavePos.m_7096_(), shockwavePos.m_7098_(), shockwavePos.m_7094_(), 1.1, 5, 0);
            }
            else
            {
                //Sound
                userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.INJECTION_SHOT.get(), SoundSource.PLAYERS, 0.2F, userIn.m_217043_().m_188501_() * 0.2F + 0.8F);

                //Damage entity
                if(targetIn != null)
                {
                    // Damage is the user's attribute value floored at 2.5 and then multiplied by
                    // 1.5; an attribute of 1 gives 2.5 × 1.5 = 3.75, and an attribute of 6 gives
                    // 9.
                    float defaultDamage = (float) Math.max(userIn.m_21133_(Attributes.f_22281_), 2.5F);
                    targetIn.m_6469_(userIn.m_269291_().m_269333_(userIn), defaultDamage * 1.5F);

                    //Reset the target's invulnerability time
                    targetIn.f_19802_ = 0;
                }

                //Energy consumption
                UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
                if(userMenu != null)
                {
                    // Drains the CUSTOM amount, 20, for each charged attack; this step is skipped
                    // when the capability is absent.
                    userMenu.depleteEnergy(this.getEnergyConsumption(userIn, abilityDataIn, IEnergyConsuming.Types.CUSTOM));
                }

                //Experience earning
                this.earnExperience(userIn, abilityDataIn, 2);
            }
        }
    }
}
