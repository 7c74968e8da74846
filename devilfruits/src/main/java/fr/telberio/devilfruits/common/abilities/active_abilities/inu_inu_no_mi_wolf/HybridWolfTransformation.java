/*
 * Implements the wolf fruit's hybrid transformation as a passive ability. Activation plays a
 * transformation animation when m_5776_ is true. Each passive activation adds eight named
 * modifiers to the user's StatsController, and onStop removes the same eight before rescaling
 * health. The keys are built once from TRANSFORMATION_NAME, so onPassiveActivation and onStop must
 * keep using the same key for the same stat. While m_20142_ is true, the user gets a larger hitbox
 * and delta movement is not synced to players.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.inu_inu_no_mi_wolf;

import com.mojang.datafixers.util.Pair;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractPassiveDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.dependencies.geckolib.common.abilities.active_abilities.interfaces.ITransformation;
import fr.telberio.speedscore.common.dependencies.geckolib.common.entities.AbstractTransformationEntity;
import fr.telberio.speedscore.common.helpers.EntityHelper.StatsController;
import fr.telberio.speedscore.common.items.AbilityItem;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;

public class HybridWolfTransformation extends AbstractPassiveDevilFruitActiveAbility implements ITransformation
{
    /**
     * Changing this value later does not alter the keys below; they are formatted once when the
     * class is initialised.
     */
    public static String TRANSFORMATION_NAME = "hybrid_wolf";
    /**
     * Each key reads namespace, colon, then name and suffix, e.g.
     * devilfruits:hybrid_wolf_add_reach_distance.
     */
    public static String ADD_REACH_DISTANCE_KEY = String.format("%s:%s_%s", "devilfruits", TRANSFORMATION_NAME, "add_reach_distance");
    public static String ADD_ATTACK_RANGE_KEY = String.format("%s:%s_%s", "devilfruits", TRANSFORMATION_NAME, "add_attack_range");
    public static String ADD_SPEED_KEY = String.format("%s:%s_%s", "devilfruits", TRANSFORMATION_NAME, "add_speed");
    public static String ADD_STRENGTH_KEY = String.format("%s:%s_%s", "devilfruits", TRANSFORMATION_NAME, "add_strength");
    public static String MUL_STRENGTH_KEY = String.format("%s:%s_%s", "devilfruits", TRANSFORMATION_NAME, "mul_strength");
    public static String ADD_STEP_HEIGHT_KEY = String.format("%s:%s_%s", "devilfruits", TRANSFORMATION_NAME, "add_step_height");
    public static String ADD_MAX_HEALTH_KEY = String.format("%s:%s_%s", "devilfruits", TRANSFORMATION_NAME, "add_max_health");
    public static String MUL_MAX_HEALTH_KEY = String.format("%s:%s_%s", "devilfruits", TRANSFORMATION_NAME, "mul_max_health");

    /**
     * Returns the registered HYBRID_WOLF entity type as the form the user transforms into.
     */
    public EntityType<?> getTransformationType(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return EntitiesRegistry.HYBRID_WOLF.get();
    }

    @Override
    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return Component.m_237115_("item.devilfruits.hybrid_wolf_transformation");
    }

    @Override
    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return Component.m_237115_("devilfruits.ability_description.hybrid_wolf_transformation");
    }

    @Override
    public void onUniqueActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        super.onUniqueActivation(userIn, abilityDataIn);

        // Only the animation is started here, and only when m_5776_ is true; stat changes come
        // from onPassiveActivation.
        if(userIn.m_9236_().m_5776_())
        {
            AbstractTransformationEntity.startTransformationAnimation(userIn);
        }
    }

    @Override
    public void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        super.onPassiveActivation(userIn, abilityDataIn);
        // Both the abstract superclass and the ITransformation default are invoked, superclass
        // first, before any modifier is added.
        ITransformation.super.onPassiveActivation(userIn, abilityDataIn);

        // Without the USER_MENU capability no modifier is added, and onStop skips removal in the
        // same way.
        UserMenuInterface userMenu = (UserMenuInterface) userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null)
        {
            // Block reach and entity reach each get +1, added to the base.
            StatsController.Modifier reachDistanceModifier = new StatsController.Modifier(ADD_REACH_DISTANCE_KEY, 1d, StatsController.Modifier.Operations.ADD_TO_BASE);
            userMenu.getStatsController().addModifier(StatsController.Stats.BLOCK_REACH, reachDistanceModifier);

            StatsController.Modifier attackRangeModifier = new StatsController.Modifier(ADD_ATTACK_RANGE_KEY, 1d, StatsController.Modifier.Operations.ADD_TO_BASE);
            userMenu.getStatsController().addModifier(StatsController.Stats.ENTITY_REACH, attackRangeModifier);

            // The speed bonus is 0.05 while m_20142_ is true and 0 otherwise, taken at the moment
            // of this call.
            double speedValue = userIn.m_20142_() ? 0.05d : 0;
            StatsController.Modifier speedModifier = new StatsController.Modifier(ADD_SPEED_KEY, speedValue, StatsController.Modifier.Operations.ADD_TO_BASE);
            userMenu.getStatsController().addModifier(StatsController.Stats.MOVEMENT_SPEED, speedModifier);

            // The strength bonus is 8 when the m_21205_ stack passes m_41619_ and 5 otherwise. A
            // separate ×1.2 modifier under its own key is applied to the same stat.
            double strengthValue = userIn.m_21205_().m_41619_() ? 8d : 5d;
            StatsController.Modifier strengthAddModifier = new StatsController.Modifier(ADD_STRENGTH_KEY, strengthValue, StatsController.Modifier.Operations.ADD_TO_BASE);
            userMenu.getStatsController().addModifier(StatsController.Stats.PHYSICAL_STRENGTH, strengthAddModifier);

            StatsController.Modifier strengthMulModifier = new StatsController.Modifier(MUL_STRENGTH_KEY, 1.2f, StatsController.Modifier.Operations.MULTIPLY_BASE);
            userMenu.getStatsController().addModifier(StatsController.Stats.PHYSICAL_STRENGTH, strengthMulModifier);

            // Step height gets +1.
            StatsController.Modifier stepHeightAddModifier = new StatsController.Modifier(ADD_STEP_HEIGHT_KEY, 1d, StatsController.Modifier.Operations.ADD_TO_BASE);
            userMenu.getStatsController().addModifier(StatsController.Stats.STEP_HEIGHT, stepHeightAddModifier);

            // Max health gets +5 and a separate ×1.2 modifier; health is rescaled only after all
            // eight modifiers are set.
            StatsController.Modifier maxHealthAddModifier = new StatsController.Modifier(ADD_MAX_HEALTH_KEY, 5, StatsController.Modifier.Operations.ADD_TO_BASE);
            userMenu.getStatsController().addModifier(StatsController.Stats.MAX_HEALTH, maxHealthAddModifier);

            StatsController.Modifier maxHealthMulModifier = new StatsController.Modifier(MUL_MAX_HEALTH_KEY, 1.2d, StatsController.Modifier.Operations.MULTIPLY_BASE);
            userMenu.getStatsController().addModifier(StatsController.Stats.MAX_HEALTH, maxHealthMulModifier);

            userMenu.getStatsController().shouldScaleHealth(userIn);
        }
    }

    @Override
    public void onStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        // The superclass stop runs first, then the modifiers are removed, then the animation is
        // stopped.
        super.onStop(userIn, abilityDataIn);

        UserMenuInterface userMenu = (UserMenuInterface) userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null)
        {
            // Each removal must pair the same stat and key used in onPassiveActivation, including
            // the two keys shared by PHYSICAL_STRENGTH and MAX_HEALTH.
            userMenu.getStatsController().removeModifier(StatsController.Stats.BLOCK_REACH, ADD_REACH_DISTANCE_KEY);
            userMenu.getStatsController().removeModifier(StatsController.Stats.ENTITY_REACH, ADD_ATTACK_RANGE_KEY);
            userMenu.getStatsController().removeModifier(StatsController.Stats.MOVEMENT_SPEED, ADD_SPEED_KEY);
            userMenu.getStatsController().removeModifier(StatsController.Stats.PHYSICAL_STRENGTH, ADD_STRENGTH_KEY);
            userMenu.getStatsController().removeModifier(StatsController.Stats.PHYSICAL_STRENGTH, MUL_STRENGTH_KEY);
            userMenu.getStatsController().removeModifier(StatsController.Stats.STEP_HEIGHT, ADD_STEP_HEIGHT_KEY);
            userMenu.getStatsController().removeModifier(StatsController.Stats.MAX_HEALTH, ADD_MAX_HEALTH_KEY);
            userMenu.getStatsController().removeModifier(StatsController.Stats.MAX_HEALTH, MUL_MAX_HEALTH_KEY);

            // Health is rescaled after all removals, matching the order used when adding.
            userMenu.getStatsController().shouldScaleHealth(userIn);
        }

        if(userIn.m_9236_().m_5776_())
        {
            // Stopped only when m_5776_ is true, mirroring where onUniqueActivation started it.
            AbstractTransformationEntity.stopTransformationAnimation(userIn);
        }
    }

    public boolean shouldSyncDeltaMovementToPlayers(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        // Sync is turned off while m_20142_ is true and on otherwise.
        return !userIn.m_20142_();
    }

    @Override
    public Pair<Float, EntityDimensions> getEyeHeightAndDimensions(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, Pose currentPoseIn)
    {
        if(userIn.m_20142_())
        {
            // Both sizes are 2.5, so the eye sits at 2.5 × 0.85 = 2.125.
            EntityDimensions newDimension = new EntityDimensions(2.5f, 2.5f, false);
            float eyeHeight = newDimension.f_20378_ * 0.85f;
            return new Pair<>(eyeHeight, newDimension);
        }
        // In every other state, the ITransformation default decides eye height and size for the
        // given pose.
        return ITransformation.super.getEyeHeightAndDimensions(userIn, abilityDataIn, currentPoseIn);
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn)
    {
        return DevilFruit.DevilFruitEnum.INU_INU_NO_MI_WOLF;
    }
}
