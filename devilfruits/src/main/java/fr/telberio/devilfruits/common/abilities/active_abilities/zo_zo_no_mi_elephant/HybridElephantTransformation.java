/*
 * Turns an elephant-fruit user into the hybrid elephant form. Activation runs the parent hook and
 * the ITransformation hook, then adds one max-health multiplier and two physical-strength
 * modifiers through the stats controller from the user-menu capability. onStop removes those three
 * keys. Eye height and hitbox come from the ITransformation default, except while the belly slam
 * trigger ability is RUNNING, when a fixed 2-by-2 size is used instead.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.zo_zo_no_mi_elephant;

import com.mojang.datafixers.util.Pair;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractPassiveDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.zo_zo_no_mi_elephant.HybridElephantBellySlam;
import fr.telberio.devilfruits.common.items.DevilFruit.DevilFruitEnum;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.speedscore.common.abilities.trigger_abilities.AbstractTriggerAbility;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.dependencies.geckolib.common.abilities.active_abilities.interfaces.ITransformation;
import fr.telberio.speedscore.common.helpers.EntityHelper.StatsController.Modifier;
import fr.telberio.speedscore.common.helpers.EntityHelper.StatsController.Modifier.Operations;
import fr.telberio.speedscore.common.helpers.EntityHelper.StatsController.Stats;
import fr.telberio.speedscore.common.items.AbilityItem.AbilityData;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;

public class HybridElephantTransformation extends AbstractPassiveDevilFruitActiveAbility implements ITransformation
{
	/**
	 * onStop looks up modifiers by these keys, so they must match the keys used in
	 * onPassiveActivation.
	 */
	public static String MUL_MAX_HEALTH_KEY = "devilfruits:hybrid_elephant_mul_max_health_key";
	public static String ADD_STRENGTH_KEY = "devilfruits:hybrid_elephant_add_strength_key";
	public static String MUL_STRENGTH_KEY = "devilfruits:hybrid_elephant_mul_strength_key";
	
	/**
	 * Eye height 2 and a 2-wide, 2-tall box. The false flag marks the dimensions as not fixed, so
	 * they can scale. The same shared instance is returned on every call made during the slam.
	 */
	protected static Pair<Float, EntityDimensions> BELLY_EYE_DIMENSIONS_PAIR = new Pair<Float, EntityDimensions>(2f, new EntityDimensions(2f, 2f, false));
	
	public HybridElephantTransformation(){}
	
	@Override
	public Component getName(LivingEntity userIn, AbilityData abilityDataIn)
	{
		return Component.m_237115_("item.devilfruits.hybrid_elephant_transformation");
	}
	
	@Override
	public Component getDescription(LivingEntity userIn, AbilityData abilityDataIn)
	{
		return Component.m_237115_("devilfruits.ability_description.hybrid_elephant_transformation");
	}
	
	@Override
	public void onPassiveActivation(LivingEntity userIn, AbilityData abilityDataIn)
	{
		super.onPassiveActivation(userIn, abilityDataIn);
		
		// Both hooks are called explicitly, because this override would otherwise hide the
		// interface default.
		ITransformation.super.onPassiveActivation(userIn, abilityDataIn);
		
		UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
		if(userMenu != null)
		{
			// Unlike the full form, max health gets only a 1.6 multiplier and no flat addition.
			double maxHealthMultiplierValue = 1.6;
			Modifier maxHealthMultiplierModifier = new Modifier(MUL_MAX_HEALTH_KEY, maxHealthMultiplierValue, Operations.MULTIPLY_BASE);
			userMenu.getStatsController().addModifier(Stats.MAX_HEALTH, maxHealthMultiplierModifier);
			userMenu.getStatsController().shouldScaleHealth(userIn);
			
			// Strength gains a flat 7 plus a 1.1 multiplier; the full form uses 5 and 1.7 instead.
			double strengthAdderValue = 7f;
			Modifier strengthAdderModifier = new Modifier(ADD_STRENGTH_KEY, strengthAdderValue, Operations.ADD_TO_BASE);
			userMenu.getStatsController().addModifier(Stats.PHYSICAL_STRENGTH, strengthAdderModifier);
			
			double strengthMultiplierValue = 1.1;
			Modifier strengthMultiplierModifier = new Modifier(MUL_STRENGTH_KEY, strengthMultiplierValue, Operations.MULTIPLY_BASE);
			userMenu.getStatsController().addModifier(Stats.PHYSICAL_STRENGTH, strengthMultiplierModifier);
		}
	}
	
	@Override
	public void onStop(LivingEntity userIn, AbilityData abilityDataIn)
	{
		// Only the three keys added on activation are removed. This form has no trunk content to
		// clear and no step-height modifier.
		super.onStop(userIn, abilityDataIn);
		
		UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
		if(userMenu != null)
		{
			userMenu.getStatsController().removeModifier(Stats.MAX_HEALTH, MUL_MAX_HEALTH_KEY);
			userMenu.getStatsController().shouldScaleHealth(userIn);
			
			userMenu.getStatsController().removeModifier(Stats.PHYSICAL_STRENGTH, ADD_STRENGTH_KEY);
			
			userMenu.getStatsController().removeModifier(Stats.PHYSICAL_STRENGTH, MUL_STRENGTH_KEY);
		}
	}
	
	@Override
	public Pair<Float, EntityDimensions> getEyeHeightAndDimensions(LivingEntity userIn, AbilityData abilityDataIn, Pose currentPoseIn)
	{
		// Checked on every call, so the size switches as soon as the slam state changes. A missing
		// capability, an unregistered slam or any state other than RUNNING falls through to the
		// default.
		UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
		if(userMenu != null && userMenu.getTriggerAbilities().containsKey(HybridElephantBellySlam.KEY))
        {
			// The cast assumes the entry stored under HybridElephantBellySlam.KEY is a
			// HybridElephantBellySlam.
			HybridElephantBellySlam bellySlam = ((HybridElephantBellySlam)userMenu.getTriggerAbilities().get(HybridElephantBellySlam.KEY));
			if(bellySlam.getState() == AbstractTriggerAbility.States.RUNNING)
			{
				return BELLY_EYE_DIMENSIONS_PAIR;
			}
        }
		return ITransformation.super.getEyeHeightAndDimensions(userIn, abilityDataIn, currentPoseIn);
	}

	public Double getCameraDistanceOffset(LivingEntity userIn, AbilityData abilityDataIn)
	{
		// Camera offset for the hybrid form, smaller than the full form's 6.5.
		return 4.8d;
	}

	public EntityType<?> getTransformationType(LivingEntity userIn, AbilityData abilityDataIn)
	{
		// The entity type is read from the registry at call time, so it must be registered before
		// the transformation asks for it.
		return EntitiesRegistry.HYBRID_ELEPHANT.get();
	}

	@Override
	public DevilFruitEnum getFruit(LivingEntity userIn)
	{
		// Belongs to the same fruit as the full elephant form.
		return DevilFruitEnum.ZO_ZO_NO_MI_ELEPHANT;
	}
}
