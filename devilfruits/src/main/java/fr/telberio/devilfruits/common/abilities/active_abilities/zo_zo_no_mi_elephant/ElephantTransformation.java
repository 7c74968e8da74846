/*
 * Turns an elephant-fruit user into the full elephant form. Activation runs both the parent hook
 * and the ITransformation hook. It then uses the stats controller from the user-menu capability to
 * add two max-health modifiers, two physical-strength modifiers and one step-height modifier, each
 * under its own key. onStop removes those same five keys and empties the trunk. The other methods
 * supply the display texts, the camera offset, the entity type drawn for the form and the owning
 * fruit.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.zo_zo_no_mi_elephant;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractPassiveDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.zo_zo_no_mi_elephant.ElephantTrunk;
import fr.telberio.devilfruits.common.items.DevilFruit.DevilFruitEnum;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.dependencies.geckolib.common.abilities.active_abilities.interfaces.ITransformation;
import fr.telberio.speedscore.common.helpers.EntityHelper.StatsController.Modifier;
import fr.telberio.speedscore.common.helpers.EntityHelper.StatsController.Stats;
import fr.telberio.speedscore.common.items.AbilityItem.AbilityData;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.material.Fluids;

public class ElephantTransformation extends AbstractPassiveDevilFruitActiveAbility implements ITransformation
{
	/**
	 * Keys that tag this form's modifiers in the stats controller. onStop removes modifiers by
	 * these exact strings, so each key must be the same when a modifier is added and when it is
	 * removed.
	 */
	public static String ADD_MAX_HEALTH_KEY = "devilfruits:elephant_add_max_health_key";
	public static String MUL_MAX_HEALTH_KEY = "devilfruits:elephant_mul_max_health_key";
	public static String ADD_STRENGTH_KEY = "devilfruits:elephant_add_strength_key";
	public static String MUL_STRENGTH_KEY = "devilfruits:elephant_mul_strength_key";
	public static String ADD_STEP_HEIGHT_KEY = "devilfruits:elephant_add_step_height";
	
	public ElephantTransformation(){}
	
	@Override
	public Component getName(LivingEntity userIn, AbilityData abilityDataIn)
	{
		// Returns a translation key that is resolved into text on display, not literal text.
		return Component.m_237115_("item.devilfruits.elephant_transformation");
	}
	
	@Override
	public Component getDescription(LivingEntity userIn, AbilityData abilityDataIn)
	{
		return Component.m_237115_("devilfruits.ability_description.elephant_transformation");
	}
	
	@Override
	public void onPassiveActivation(LivingEntity userIn, AbilityData abilityDataIn)
	{
		// The class parent hook and the ITransformation default hook are both called explicitly,
		// because overriding the method here would otherwise hide the interface default.
		super.onPassiveActivation(userIn, abilityDataIn);
		
		ITransformation.super.onPassiveActivation(userIn, abilityDataIn);
		
		// Without the capability, no stats change and the trunk check is skipped as well; only the
		// two super hooks will have run.
		UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
		if(userMenu != null)
		{
			double maxHealthAdderValue = 5f;
			Modifier maxHealthAdderModifier = new Modifier(ADD_MAX_HEALTH_KEY, maxHealthAdderValue, Modifier.Operations.ADD_TO_BASE);
			userMenu.getStatsController().addModifier(Stats.MAX_HEALTH, maxHealthAdderModifier);
			// shouldScaleHealth follows each max-health modifier, here and in onStop, so the two
			// health changes are handled one at a time rather than together.
			userMenu.getStatsController().shouldScaleHealth(userIn);
			
			double maxHealthMultiplierValue = 1.2;
			Modifier maxHealthMultiplierModifier = new Modifier(MUL_MAX_HEALTH_KEY, maxHealthMultiplierValue, Modifier.Operations.MULTIPLY_BASE);
			userMenu.getStatsController().addModifier(Stats.MAX_HEALTH, maxHealthMultiplierModifier);
			userMenu.getStatsController().shouldScaleHealth(userIn);
			
			// Strength and step height get no scaling call; only max-health changes are followed
			// by shouldScaleHealth.
			double strengthAdderValue = 5f;
			Modifier strengthAdderModifier = new Modifier(ADD_STRENGTH_KEY, strengthAdderValue, Modifier.Operations.ADD_TO_BASE);
			userMenu.getStatsController().addModifier(Stats.PHYSICAL_STRENGTH, strengthAdderModifier);
			
			double strengthMultiplierValue = 1.7;
			Modifier strengthMultiplierModifier = new Modifier(MUL_STRENGTH_KEY, strengthMultiplierValue, Modifier.Operations.MULTIPLY_BASE);
			userMenu.getStatsController().addModifier(Stats.PHYSICAL_STRENGTH, strengthMultiplierModifier);
			
			// Step height receives only a flat 1.0 addition, with no multiplier.
			Modifier stepHeightAddModifier = new Modifier(ADD_STEP_HEIGHT_KEY, 1.0, Modifier.Operations.ADD_TO_BASE);
			userMenu.getStatsController().addModifier(Stats.STEP_HEIGHT, stepHeightAddModifier);
			
			// The trunk is a separate trigger ability and is checked only when the user has it
			// registered under ElephantTrunk.KEY. The cast assumes that map entry is an
			// ElephantTrunk.
			if(userMenu.getTriggerAbilities().containsKey(ElephantTrunk.KEY))
			{
				ElephantTrunk elephantTrunk = (ElephantTrunk)userMenu.getTriggerAbilities().get(ElephantTrunk.KEY);
				// When the fluid kept in the trunk equals this fluid constant, m_20093_ is called
				// on the user as the form activates.
				if(((Object)elephantTrunk.getKeptFluid()).equals(Fluids.f_76195_))
				{
					userIn.m_20093_();
				}
			}
		}
	}
	
	@Override
	public void onStop(LivingEntity userIn, AbilityData abilityDataIn)
	{
		// The parent stop runs first. The five modifiers added on activation are then removed by
		// key, with health rescaled after each of the two max-health removals.
		super.onStop(userIn, abilityDataIn);
		
		UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
		if(userMenu != null)
		{
			userMenu.getStatsController().removeModifier(Stats.MAX_HEALTH, ADD_MAX_HEALTH_KEY);
			userMenu.getStatsController().shouldScaleHealth(userIn);
			
			userMenu.getStatsController().removeModifier(Stats.MAX_HEALTH, MUL_MAX_HEALTH_KEY);
			userMenu.getStatsController().shouldScaleHealth(userIn);
			
			userMenu.getStatsController().removeModifier(Stats.PHYSICAL_STRENGTH, ADD_STRENGTH_KEY);
			
			userMenu.getStatsController().removeModifier(Stats.PHYSICAL_STRENGTH, MUL_STRENGTH_KEY);
			
			userMenu.getStatsController().removeModifier(Stats.STEP_HEIGHT, ADD_STEP_HEIGHT_KEY);
		}
		
		// This sits outside the capability check, so the trunk content is emptied on every stop,
		// even when no stats were removed.
		ElephantTrunk.emptyTrunkContent(userIn);
	}

	public Double getCameraDistanceOffset(LivingEntity userIn, AbilityData abilityDataIn)
	{
		// Fixed camera distance offset for this form, larger than the hybrid form's 4.8.
		return 6.5d;
	}

	public EntityType<?> getTransformationType(LivingEntity userIn, AbilityData abilityDataIn)
	{
		// The registry is read at call time, so the entity type must already be registered when
		// the transformation queries it.
		return EntitiesRegistry.ELEPHANT.get();
	}

	@Override
	public DevilFruitEnum getFruit(LivingEntity userIn)
	{
		return DevilFruitEnum.ZO_ZO_NO_MI_ELEPHANT;
	}
}
