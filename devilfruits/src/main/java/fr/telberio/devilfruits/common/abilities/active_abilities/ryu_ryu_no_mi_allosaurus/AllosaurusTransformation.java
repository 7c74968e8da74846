/*
 * Turns the user into the allosaurus form while the passive ability runs. Activation runs both the
 * parent class and ITransformation activation hooks, then adds flat and multiplying bonuses to
 * physical strength and max health through the user's stats controller. onStop takes the same four
 * modifiers off by key and rescales health, so the key fields are the only link between the two
 * methods. getTransformationType supplies the ALLOSAURUS entity type.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.ryu_ryu_no_mi_allosaurus;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractPassiveDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.dependencies.geckolib.common.abilities.active_abilities.interfaces.ITransformation;
import fr.telberio.speedscore.common.helpers.EntityHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class AllosaurusTransformation extends AbstractPassiveDevilFruitActiveAbility implements ITransformation
{
	/**
	 * Modifier ids shared by onPassiveActivation and onStop; removal finds a modifier only by the
	 * stat and key it was added under. The fields are static and not final, so reassigning one
	 * while the form is active would make onStop look up the new key instead of the one the
	 * modifier was stored under.
	 */
	public static String ADD_STRENGTH_KEY = "devilfruits:allosaurus_add_strength_key";
	public static String MUL_STRENGTH_KEY = "devilfruits:allosaurus_mul_strength_key";
	public static String ADD_MAX_HEALTH_KEY = "devilfruits:allosaurus_add_max_health";
	public static String MUL_MAX_HEALTH_KEY = "devilfruits:allosaurus_mul_max_health";
	
	@Override
	public void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
	{
		// The class hook runs first. The explicit ITransformation.super call after it is needed
		// because an inherited class method takes precedence over an interface default, so the
		// interface's activation would otherwise never run.
		super.onPassiveActivation(userIn, abilityDataIn);
		
		ITransformation.super.onPassiveActivation(userIn, abilityDataIn);
		
		// orElse(null) turns a missing USER_MENU capability into null; such a user still gets both
		// activation hooks but no stat changes.
		UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
		
		if(userMenu != null)
		{
			{
				// Each modifier pairs a value with an operation: ADD_TO_BASE for +9 strength and
				// +10 max health, MULTIPLY_BASE for 1.3 and 2. The stats controller decides how a
				// flat value and a factor on the same stat combine.
				double strengthAdderValue = 9D;
				EntityHelper.StatsController.Modifier
						strengthAdderModifier = new EntityHelper.StatsController.Modifier(ADD_STRENGTH_KEY, strengthAdderValue, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE);
				userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, strengthAdderModifier);
				
				double strengthMultiplierValue = 1.3D;
				EntityHelper.StatsController.Modifier
						strengthMultiplierModifier = new EntityHelper.StatsController.Modifier(MUL_STRENGTH_KEY, strengthMultiplierValue, EntityHelper.StatsController.Modifier.Operations.MULTIPLY_BASE);
				userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, strengthMultiplierModifier);
				
				double maxHealthAdderValue = 10D;
				EntityHelper.StatsController.Modifier
						maxHealthAddModifier = new EntityHelper.StatsController.Modifier(ADD_MAX_HEALTH_KEY, maxHealthAdderValue, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE);
				userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.MAX_HEALTH, maxHealthAddModifier);
				
				double maxHealthMultiplierValue = 2D;
				EntityHelper.StatsController.Modifier
						maxHealthMulModifier = new EntityHelper.StatsController.Modifier(MUL_MAX_HEALTH_KEY, maxHealthMultiplierValue, EntityHelper.StatsController.Modifier.Operations.MULTIPLY_BASE);
				userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.MAX_HEALTH, maxHealthMulModifier);
	
				// Called once, after all four modifiers are in, so health is rescaled against the
				// final max-health values.
				userMenu.getStatsController().shouldScaleHealth(userIn);
			}
		}
	}
	
	@Override
	public void onStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
	{
		super.onStop(userIn, abilityDataIn);
		
		// Same capability lookup as activation; the four removals mirror the four additions stat
		// for stat, and health is rescaled once the maximum is back to its earlier value.
		UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
		
		if(userMenu != null)
		{
			{
				userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, ADD_STRENGTH_KEY);
				userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, MUL_STRENGTH_KEY);
				
				userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.MAX_HEALTH, ADD_MAX_HEALTH_KEY);
				userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.MAX_HEALTH, MUL_MAX_HEALTH_KEY);
				userMenu.getStatsController().shouldScaleHealth(userIn);
			}
		}
	}
	
	public EntityType<?> getTransformationType(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
	{
		return EntitiesRegistry.ALLOSAURUS.get();
	}
	
	@Override
	public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn)
	{
		return null;
	}
}
