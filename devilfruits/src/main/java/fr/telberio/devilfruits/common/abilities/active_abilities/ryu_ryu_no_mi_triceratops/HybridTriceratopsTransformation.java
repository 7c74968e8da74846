/*
 * Applies the hybrid triceratops form as a passive transformation. Activation runs the class and
 * ITransformation hooks, then adds health, strength, step-height, block-reach and entity-reach
 * modifiers through the user's stats controller under fixed keys. onStop removes the same seven
 * stat/key pairs, rescales health and disables HeliceratopsTriggerControl for the user. While that
 * trigger is active and the Heliceratops flight effect reports flying, getEyeHeightAndDimensions
 * returns FLYING_DIMENSIONS; otherwise it uses the interface default. The other overrides return
 * fixed values for the name, description, camera offset, movement syncing, entity type and fruit.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.ryu_ryu_no_mi_triceratops;

import com.mojang.datafixers.util.Pair;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractPassiveDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts.AbstractFlightEffect;
import fr.telberio.devilfruits.common.abilities.effect_abilities.ryu_ryu_no_mi_triceratops.HeliceratopsEffect;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.ryu_ryu_no_mi_triceratops.HeliceratopsTriggerControl;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.dependencies.geckolib.common.abilities.active_abilities.interfaces.ITransformation;
import fr.telberio.speedscore.common.helpers.EntityHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;

public class HybridTriceratopsTransformation extends AbstractPassiveDevilFruitActiveAbility implements ITransformation
{
	/**
	 * Size returned only during Heliceratops flight; the eye height that goes with it is derived
	 * from its f_20378_ field.
	 */
	public static EntityDimensions FLYING_DIMENSIONS = new EntityDimensions(2.2F, 5.04F, false);
	
	public static String TRANSFORMATION_NAME = "hybrid_triceratops";
	/**
	 * Keys are built once at class load from TRANSFORMATION_NAME; for example,
	 * ADD_REACH_DISTANCE_KEY becomes "devilfruits:hybrid_triceratops_add_reach_distance".
	 * Reassigning TRANSFORMATION_NAME later does not rebuild them, and onStop relies on getting
	 * back the exact strings used at activation.
	 */
	public static String ADD_REACH_DISTANCE_KEY = String.format("%s:%s_%s", "devilfruits", TRANSFORMATION_NAME, "add_reach_distance");
	public static String ADD_ATTACK_RANGE_KEY = String.format("%s:%s_%s", "devilfruits", TRANSFORMATION_NAME, "add_attack_range");
	public static String ADD_STRENGTH_KEY = String.format("%s:%s_%s", "devilfruits", TRANSFORMATION_NAME, "add_strength");
	public static String MUL_STRENGTH_KEY = String.format("%s:%s_%s", "devilfruits", TRANSFORMATION_NAME, "mul_strength");
	public static String ADD_STEP_HEIGHT_KEY = String.format("%s:%s_%s", "devilfruits", TRANSFORMATION_NAME, "add_step_height");
	public static String ADD_MAX_HEALTH_KEY = String.format("%s:%s_%s", "devilfruits", TRANSFORMATION_NAME, "add_max_health");
	public static String MUL_MAX_HEALTH_KEY = String.format("%s:%s_%s", "devilfruits", TRANSFORMATION_NAME, "mul_max_health");
	
	@Override
	public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
	{
		// Built from a fixed key; the user and ability data are not consulted, and getDescription
		// below works the same way.
		return Component.m_237115_("item.devilfruits.hybrid_triceratops_transformation");
	}
	
	@Override
	public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
	{
		return Component.m_237115_("devilfruits.ability_description.hybrid_triceratops_transformation");
	}
	
	@Override
	public void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
	{
		super.onPassiveActivation(userIn, abilityDataIn);
		
		// Explicit call so the ITransformation default also runs after the class hook; an
		// inherited class method would otherwise hide it.
		ITransformation.super.onPassiveActivation(userIn, abilityDataIn);
		
		// A user without the USER_MENU capability gets no stat modifiers here.
		UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
		
		if(userMenu != null)
		{
			{
				double maxHealthAdderValue = 5D;
				EntityHelper.StatsController.Modifier
						maxHealthAdderModifier = new EntityHelper.StatsController.Modifier(ADD_MAX_HEALTH_KEY, maxHealthAdderValue, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE);
				userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.MAX_HEALTH, maxHealthAdderModifier);
				// Health is rescaled after each max-health modifier rather than once at the end,
				// so the controller rescales once with only the +5 present and again after the
				// x1.5 factor is added.
				userMenu.getStatsController().shouldScaleHealth(userIn);
				
				double maxHealthMultiplierValue = 1.5D;
				EntityHelper.StatsController.Modifier
						maxHealthMultiplierModifier = new EntityHelper.StatsController.Modifier(MUL_MAX_HEALTH_KEY, maxHealthMultiplierValue, EntityHelper.StatsController.Modifier.Operations.MULTIPLY_BASE);
				userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.MAX_HEALTH, maxHealthMultiplierModifier);
				userMenu.getStatsController().shouldScaleHealth(userIn);
				
				// Strength gets a flat +9 and a 1.2 factor, and step height gets a flat +1; none
				// of these trigger a health rescale.
				double strengthAdderValue = 9D;
				EntityHelper.StatsController.Modifier
						strengthAdderModifier = new EntityHelper.StatsController.Modifier(ADD_STRENGTH_KEY, strengthAdderValue, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE);
				userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, strengthAdderModifier);
				
				double strengthMultiplierValue = 1.2D;
				EntityHelper.StatsController.Modifier
						strengthMultiplierModifier = new EntityHelper.StatsController.Modifier(MUL_STRENGTH_KEY, strengthMultiplierValue, EntityHelper.StatsController.Modifier.Operations.MULTIPLY_BASE);
				userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, strengthMultiplierModifier);
				
				double stepHeightAdderValue = 1.0D;
				EntityHelper.StatsController.Modifier
						stepHeightAdderModifier = new EntityHelper.StatsController.Modifier(ADD_STEP_HEIGHT_KEY, stepHeightAdderValue, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE);
				userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.STEP_HEIGHT, stepHeightAdderModifier);
				
				// The reach-distance key goes on BLOCK_REACH and the attack-range key on
				// ENTITY_REACH. onStop must remove each under the same stat, or the lookup will
				// not find it.
				double reachDistanceAdderValue = 2.0D;
				EntityHelper.StatsController.Modifier
						reachDistanceAdderModifier = new EntityHelper.StatsController.Modifier(ADD_REACH_DISTANCE_KEY, reachDistanceAdderValue, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE);
				userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.BLOCK_REACH, reachDistanceAdderModifier);
				
				double attackRangeAdderValue = 2.5D;
				EntityHelper.StatsController.Modifier
						attackRangeAdderModifier = new EntityHelper.StatsController.Modifier(ADD_ATTACK_RANGE_KEY, attackRangeAdderValue, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE);
				userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.ENTITY_REACH, attackRangeAdderModifier);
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
			{
				// Each call targets one stat/key pair matching an addition above, and health is
				// rescaled only after all seven are gone.
				userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, ADD_STRENGTH_KEY);
				userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, MUL_STRENGTH_KEY);
				
				userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.MAX_HEALTH, ADD_MAX_HEALTH_KEY);
				userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.MAX_HEALTH, MUL_MAX_HEALTH_KEY);
				
				userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.STEP_HEIGHT, ADD_STEP_HEIGHT_KEY);
				
				userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.ENTITY_REACH, ADD_ATTACK_RANGE_KEY);
				userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.BLOCK_REACH, ADD_REACH_DISTANCE_KEY);
				userMenu.getStatsController().shouldScaleHealth(userIn);
				
				// Leaving the form also disables the Heliceratops trigger for this user. The call
				// sits inside the null check, so it is skipped for a user without USER_MENU.
				HeliceratopsTriggerControl.disableAbility(userIn);
			}
		}
	}
	
	@Override
	public Pair<Float, EntityDimensions> getEyeHeightAndDimensions(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, Pose currentPoseIn)
	{
		// Checked on every call, so the returned size follows the flight state. The trigger must
		// be active and the flight effect under HeliceratopsEffect.KEY must report flying; an
		// active trigger while grounded falls through to the default.
		if(HeliceratopsTriggerControl.isAbilityActive(userIn) && AbstractFlightEffect.isFlying(userIn, HeliceratopsEffect.KEY))
		{
			// Eye height is 0.85 times the flying dimensions' f_20378_ value and is paired with
			// those same dimensions.
			float eyeHeight = FLYING_DIMENSIONS.f_20378_ * 0.85F;
			return new Pair<Float, EntityDimensions>(eyeHeight, FLYING_DIMENSIONS);
		}
		
		return ITransformation.super.getEyeHeightAndDimensions(userIn, abilityDataIn, currentPoseIn);
	}
	
	/**
	 * Fixed answers that ignore user and ability data: delta movement is always synced, and the
	 * camera offset is always 7.
	 */
	public boolean shouldSyncDeltaMovementToPlayers(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
	{
		return true;
	}
	
	public Double getCameraDistanceOffset(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
	{
		return 7.0D;
	}
	
	public EntityType<?> getTransformationType(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
	{
		return EntitiesRegistry.HYBRID_TRICERATOPS.get();
	}
	
	@Override
	public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn)
	{
		return DevilFruit.DevilFruitEnum.RYU_RYU_NO_MI_TRICERATOPS;
	}
}
