/*
 * Applies the triceratops form as a passive transformation. Activation runs the class and
 * ITransformation hooks, then adds step-height, movement-speed, strength and max-health modifiers
 * through the user's stats controller and rescales health. onStop removes the same six stat/key
 * pairs and rescales health again, so each key field must keep its value between the two calls.
 * The other overrides supply the name and description components, a camera offset of 7,
 * first-person rendering choices and the TRICERATOPS entity type.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.ryu_ryu_no_mi_triceratops;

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
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class TriceratopsTransformation extends AbstractPassiveDevilFruitActiveAbility implements ITransformation
{
	/**
	 * Static, non-final ids that tie each added modifier to its removal in onStop. All six are
	 * removed there, including the speed modifier even when its value is 0.
	 */
	public static String ADD_STEP_HEIGHT_KEY = "devilfruits:triceratops_add_step_height_key";
	public static String ADD_STRENGTH_KEY = "devilfruits:triceratops_add_strength_key";
	public static String MUL_STRENGTH_KEY = "devilfruits:triceratops_mul_strength_key";
	public static String ADD_SPEED_KEY = "devilfruits:triceratops_add_speed_key";
	public static String ADD_MAX_HEALTH_KEY = "devilfruits:triceratops_add_max_health";
	public static String MUL_MAX_HEALTH_KEY = "devilfruits:triceratops_mul_max_health";
	
	@Override
	public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
	{
		return Component.m_237115_("item.devilfruits.triceratops_transformation");
	}
	
	@Override
	public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
	{
		return Component.m_237115_("devilfruits.ability_description.triceratops_transformation");
	}
	
	@Override
	public void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
	{
		super.onPassiveActivation(userIn, abilityDataIn);
		
		// Explicit call so the ITransformation default runs after the class hook instead of being
		// hidden by it.
		ITransformation.super.onPassiveActivation(userIn, abilityDataIn);
		
		// Without the USER_MENU capability, no modifiers are added here and none are removed in
		// onStop.
		UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
		
		if(userMenu != null)
		{
			{
				EntityHelper.StatsController.Modifier
						stepHeightAddModifier = new EntityHelper.StatsController.Modifier(ADD_STEP_HEIGHT_KEY, 1D, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE);
				userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.STEP_HEIGHT, stepHeightAddModifier);
				
				// Sampled once, at activation: the bonus is 0.06 if m_20142_ is true at that
				// moment and 0 otherwise. Nothing in this class updates it later, so a user who
				// activates while m_20142_ is false keeps a zero bonus for the whole form.
				double speedAdderValue = userIn.m_20142_() ? 0.06D : 0D;
				EntityHelper.StatsController.Modifier
						speedAdderModifier = new EntityHelper.StatsController.Modifier(ADD_SPEED_KEY, speedAdderValue, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE);
				userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.MOVEMENT_SPEED, speedAdderModifier);
				
				// Strength gets a flat +6 and a 1.3 factor; the stats controller decides how the
				// two combine.
				double strengthAdderValue = 6D;
				EntityHelper.StatsController.Modifier
						strengthAdderModifier = new EntityHelper.StatsController.Modifier(ADD_STRENGTH_KEY, strengthAdderValue, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE);
				userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, strengthAdderModifier);
				
				double strengthMultiplierValue = 1.3D;
				EntityHelper.StatsController.Modifier
						strengthMultiplierModifier = new EntityHelper.StatsController.Modifier(MUL_STRENGTH_KEY, strengthMultiplierValue, EntityHelper.StatsController.Modifier.Operations.MULTIPLY_BASE);
				userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, strengthMultiplierModifier);
				
				// Max health gets a flat +10 and a 2.51 factor, paired the same way as the
				// strength modifiers.
				double maxHealthAdderValue = 10D;
				EntityHelper.StatsController.Modifier
						maxHealthAddModifier = new EntityHelper.StatsController.Modifier(ADD_MAX_HEALTH_KEY, maxHealthAdderValue, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE);
				userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.MAX_HEALTH, maxHealthAddModifier);
				
				double maxHealthMultiplierValue = 2.51D;
				EntityHelper.StatsController.Modifier
						maxHealthMulModifier = new EntityHelper.StatsController.Modifier(MUL_MAX_HEALTH_KEY, maxHealthMultiplierValue, EntityHelper.StatsController.Modifier.Operations.MULTIPLY_BASE);
				userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.MAX_HEALTH, maxHealthMulModifier);
				
				// One rescale, after both max-health modifiers are in.
				userMenu.getStatsController().shouldScaleHealth(userIn);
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
				// Removes every modifier added at activation, each under the same stat it was
				// added to, and then rescales health to the restored maximum.
				userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.MOVEMENT_SPEED, ADD_SPEED_KEY);
				userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.STEP_HEIGHT, ADD_STEP_HEIGHT_KEY);
				userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, ADD_STRENGTH_KEY);
				userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, MUL_STRENGTH_KEY);
				
				userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.MAX_HEALTH, ADD_MAX_HEALTH_KEY);
				userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.MAX_HEALTH, MUL_MAX_HEALTH_KEY);
				
				userMenu.getStatsController().shouldScaleHealth(userIn);
			}
		}
	}
	
	/**
	 * Fixed camera offset of 7, whatever the user or ability state.
	 */
	public Double getCameraDistanceOffset(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
	{
		return 7.0D;
	}
	
	@Override
	public boolean shouldAllowCustomRenderingInFirstPerson(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, InteractionHand renderedHandIn, ItemStack stackInHandIn)
	{
		return ITransformation.super.shouldAllowCustomRenderingInFirstPerson(userIn, abilityDataIn, renderedHandIn, stackInHandIn);
	}
	
	@Override
	public boolean shouldCancelVanillaRenderingInFirstPerson(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, InteractionHand renderedHandIn, ItemStack stackInHandIn)
	{
		// The answer depends only on stackInHandIn.m_41619_(); the user, ability data and hand are
		// ignored.
		return stackInHandIn.m_41619_();
	}
	
	public EntityType<?> getTransformationType(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
	{
		return EntitiesRegistry.TRICERATOPS.get();
	}
	
	@Override
	public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn)
	{
		return DevilFruit.DevilFruitEnum.RYU_RYU_NO_MI_TRICERATOPS;
	}
}
