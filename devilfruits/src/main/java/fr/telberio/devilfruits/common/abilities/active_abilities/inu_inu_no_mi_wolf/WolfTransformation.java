/*
 * Turns the user into a wolf as a toggled passive ability and grants matching stat boosts.
 * Activation runs the parent and ITransformation hooks, then, if the user has the user-menu
 * capability, registers four keyed modifiers on its stats controller. onStop removes them by the
 * same stat and key pairs, so those keys are the only link between the two methods. The other
 * overrides supply the entity type, texts, first-person rendering choices, camera offset and
 * dimensions used while transformed.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.inu_inu_no_mi_wolf;

import com.mojang.datafixers.util.Pair;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractPassiveDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.dependencies.geckolib.common.abilities.active_abilities.interfaces.ITransformation;
import fr.telberio.speedscore.common.helpers.EntityHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.item.ItemStack;

public class WolfTransformation extends AbstractPassiveDevilFruitActiveAbility implements ITransformation {

    /**
     * Each key names one stat modifier so onStop can remove exactly what activation added; both
     * strength modifiers sit on the same stat and are told apart only by their keys.
     */
    public static String ADD_STRENGTH_KEY = "devilfruits:wolf_add_strength";
    public static String MUL_STRENGTH_KEY = "devilfruits:wolf_mul_strength";
    public static String ADD_STEP_HEIGHT_KEY = "devilfruits:wolf_add_step_height";
    public static String SPEED_KEY = "devilfruits:wolf_speed";


    /**
     * Entity type the user appears as while transformed, taken from the mod's entity registry.
     */
    public EntityType<?> getTransformationType(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return EntitiesRegistry.WOLF.get();
    }

    @Override
    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return Component.m_237115_("item.devilfruits.wolf_transformation");
    }

    @Override
    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return Component.m_237115_("devilfruits.ability_description.wolf_transformation");
    }

    @Override
    public void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onPassiveActivation(userIn, abilityDataIn);
        // ITransformation's hook must be called explicitly because overriding the method stops the
        // interface default from running on its own.
        ITransformation.super.onPassiveActivation(userIn, abilityDataIn);

        // Without the capability no modifiers are added, and onStop then finds none to remove.
        UserMenuInterface userMenu = (UserMenuInterface) userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);

        if (userMenu != null) {
            double speedValue = 0.15D;
            EntityHelper.StatsController.Modifier speedModifier = new EntityHelper.StatsController.Modifier(SPEED_KEY, speedValue, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE);
            userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.MOVEMENT_SPEED, speedModifier);

            // Extra strength only when fighting bare-handed
            double strengthValue = userIn.m_21205_().m_41619_() ? 3.0D : 0.0D;
            // The flat bonus is 3.0 only if the main hand was empty when activation ran. It is not
            // recomputed when the held item changes later, and with an item in hand a 0.0 modifier
            // is still registered under the key.
            EntityHelper.StatsController.Modifier strengthAddModifier = new EntityHelper.StatsController.Modifier(ADD_STRENGTH_KEY, strengthValue, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE);
            userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, strengthAddModifier);

            // A 1.1 multiplier on the same strength stat, kept under a separate key from the flat
            // bonus.
            EntityHelper.StatsController.Modifier strengthMulModifier = new EntityHelper.StatsController.Modifier(MUL_STRENGTH_KEY, 1.1F, EntityHelper.StatsController.Modifier.Operations.MULTIPLY_BASE);
            userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, strengthMulModifier);

            // Adds 1.0 to step height, the height the user can climb without jumping.
            EntityHelper.StatsController.Modifier stepHeightAddModifier = new EntityHelper.StatsController.Modifier(ADD_STEP_HEIGHT_KEY, 1.0D, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE);
            userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.STEP_HEIGHT, stepHeightAddModifier);
        }

    }

    @Override
    public void onStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // Removal uses the same stat and key pairs as activation; a modifier added under any other
        // pair would outlast the transformation.
        super.onStop(userIn, abilityDataIn);

        UserMenuInterface userMenu = (UserMenuInterface) userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu !=  null) {
            userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.MOVEMENT_SPEED, SPEED_KEY);
            userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, ADD_STRENGTH_KEY);
            userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, MUL_STRENGTH_KEY);
            userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.STEP_HEIGHT, ADD_STEP_HEIGHT_KEY);
        }
    }

    @Override
    public boolean shouldAllowCustomRenderingInFirstPerson(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, InteractionHand renderedHandIn, ItemStack stackInHandIn) {
        // The held item keeps its normal first-person rendering rather than a custom one from the
        // transformation.
        return false;
    }

    @Override
    public boolean shouldCancelVanillaRenderingInFirstPerson(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, InteractionHand renderedHandIn, ItemStack stackInHandIn) {
        // Vanilla first-person rendering is cancelled only for a hand that holds nothing; any held
        // item still renders.
        return stackInHandIn.m_41619_();
    }

    public Double getCameraDistanceOffset(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // Fixed 2.0 camera distance offset, independent of the user and the ability state.
        return 2.0D;
    }

    @Override
    public Pair<Float, EntityDimensions> getEyeHeightAndDimensions(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, Pose currentPoseIn) {
        // Routes the call to the ITransformation default rather than to any implementation
        // inherited from the superclass.
        return ITransformation.super.getEyeHeightAndDimensions(userIn, abilityDataIn, currentPoseIn);
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        // The owning fruit is the same for every user; userIn is ignored.
        return DevilFruit.DevilFruitEnum.INU_INU_NO_MI_WOLF;
    }
}
