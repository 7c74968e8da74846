/*
 * Implements a light elemental form ability. While it is active, each passive tick pushes stat
 * modifiers into the user's stats controller, speeds up the arm swing counter, and locks or
 * unlocks the camera. On the server, entities near the user are also damaged and knocked back
 * while m_20142_ holds. Two customization options, keyed ARM_SPEED and SPRINT_SPEED, are read back
 * through getConfiguration: ARM_SPEED's first entry becomes the ability variant, which scales
 * strength, knockback, tool wear and energy cost, and SPRINT_SPEED maps to a sprint factor. onStop
 * removes modifiers under the same keys onPassiveActivation adds them with, so the two must stay
 * in step.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.pika_pika_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.abstracts.AbstractElementalForm;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.ParticleTypesRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IBreakingBlocksSensitive;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IVariants;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.helpers.AbilityHelper;
import fr.telberio.speedscore.common.helpers.EntityHelper;
import fr.telberio.speedscore.common.helpers.MathHelper;
import fr.telberio.speedscore.common.helpers.PlayerHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class LightForm extends AbstractElementalForm implements IBreakingBlocksSensitive, ICustomizable, IVariants, IEnergyConsuming {
	public static final ResourceLocation ANIMATED_LIGHT_FORM_ANIMATION_RESOURCE = new ResourceLocation("devilfruits", "animations/effects/animated_human.light_form.animation.json");
	/**
	 * Passed to AbilityHelper.forcefullyStopActiveAbilities in onStart, so starting this form
	 * stops an active LightTravel.
	 */
	public static final Set<Class<?>> INCOMPATIBLE_ABILITIES = new HashSet<Class<?>>(Arrays.asList(LightTravel.class));
	
	
	public static final ResourceLocation KEY = new ResourceLocation("devilfruits", "light_elemental_form");
	public static final String SUFFIX = "light_form";

	/**
	 * Each key becomes a string such as "devilfruits:light_form_add_speed". The same string names
	 * the modifier when it is added each tick and when it is removed in onStop, so renaming one
	 * side leaves a modifier behind.
	 */
	public static final String ADD_SPEED_KEY = String.format("%s:%s_%s", "devilfruits", SUFFIX, "add_speed");
	public static final String ADD_STRENGTH_KEY = String.format("%s:%s_%s", "devilfruits", SUFFIX, "add_strength");
	public static final String MUL_STRENGTH_KEY = String.format("%s:%s_%s", "devilfruits", SUFFIX, "mul_strength");
	public static final String ADD_STEP_HEIGHT_KEY = String.format("%s:%s_%s", "devilfruits", SUFFIX, "add_step_height");
	public static final String ADD_ATTACK_SPEED_KEY = String.format("%s:%s_%s", "devilfruits", SUFFIX, "add_attack_speed");
	public static final String ADD_JUMP_BOOST_KEY = String.format("%s:%s_%s", "devilfruits", SUFFIX, "add_jump_boost");
	
	/**
	 * Shared by lockCamera and unlockCamera, so an unlock releases only the lock taken under this
	 * key.
	 */
	protected static final ResourceLocation LOCK_KEY = new ResourceLocation("devilfruits", "light_form_lock_key");

	/**
	 * Key for both the selection-mode entry and the arm speed option, and the configuration key
	 * that getAbilityVariant reads.
	 */
	protected static final ResourceLocation ARM_SPEED = new ResourceLocation("devilfruits", "arm_speed");
	
	protected static final ResourceLocation SPRINT_SPEED = new ResourceLocation("devilfruits", "sprint_speed");

	
	/**
	 * Filled once by the constructor and handed out as the same list by getMainOptions.
	 */
	protected List<MainOption> mainOptions = NonNullList.m_122779_();

	public LightForm() {
		// The selection-mode entry is added first, ahead of the two option groups, and uses the
		// ARM_SPEED key.
		ICustomizable.MainOption.SelectionModeMainOption selectionMode = new ICustomizable.MainOption.SelectionModeMainOption(ARM_SPEED, 60, Component.m_237115_("devilfruits.ability_customization.light_form.arm_speed.main_option"));
		this.mainOptions.add(selectionMode);
		
		// The sub-option values 0, 1 and 2 are what getAbilityVariant returns. Lower values mean
		// more strength and knockback, a faster swing and higher energy costs.
		MainOption armSpeed = new ICustomizable.MainOption(ARM_SPEED,
				Component.m_237115_("devilfruits.ability_customization.light_form.arm_speed.main_option"),
				Component.m_237115_("devilfruits.ability_customization.light_form.arm_speed.main_option_description"),
				1,
				ICustomizable.MainOption.ALWAYS_AVAILABLE);
			
			armSpeed.addSubOption(new Option(
						Component.m_237115_("devilfruits.ability_customization.light_form.arm_speed.light_speed"),
						Component.m_237115_("devilfruits.ability_customization.light_form.arm_speed.light_speed_description"),
						0));
			
			armSpeed.addSubOption(new Option(
					Component.m_237115_("devilfruits.ability_customization.light_form.arm_speed.high_speed"),
					Component.m_237115_("devilfruits.ability_customization.light_form.arm_speed.high_speed_description"),
					1));
			
			armSpeed.addSubOption(new Option(
					Component.m_237115_("devilfruits.ability_customization.light_form.arm_speed.almost_regular"),
					Component.m_237115_("devilfruits.ability_customization.light_form.arm_speed.almost_regular_description"),
					2));
		
		this.mainOptions.add(armSpeed);
		
		
		// The sub-option values 0 to 5 are mapped by getSprintSpeedFactor to 1.5, 2, 2.5, 3, 5 and
		// 10, matching the numbers in the translation keys.
		MainOption sprintSpeed = new ICustomizable.MainOption(SPRINT_SPEED,
		Component.m_237115_("devilfruits.ability_customization.light_form.sprint_speed.main_option"),
		Component.m_237115_("devilfruits.ability_customization.light_form.sprint_speed.main_option_description"),
		1,
		ICustomizable.MainOption.ALWAYS_AVAILABLE);
		
		sprintSpeed.addSubOption(new Option(
				Component.m_237115_("devilfruits.ability_customization.light_form.sprint_speed.1dot5"),
				Component.m_237115_("devilfruits.ability_customization.light_form.sprint_speed.1dot5_description"),
				0));
		
		sprintSpeed.addSubOption(new Option(
				Component.m_237115_("devilfruits.ability_customization.light_form.sprint_speed.2dot0"),
				Component.m_237115_("devilfruits.ability_customization.light_form.sprint_speed.2dot0_description"),
				1));
		
		sprintSpeed.addSubOption(new Option(
				Component.m_237115_("devilfruits.ability_customization.light_form.sprint_speed.2dot5"),
				Component.m_237115_("devilfruits.ability_customization.light_form.sprint_speed.2dot5_description"),
				2));
		
		sprintSpeed.addSubOption(new Option(
				Component.m_237115_("devilfruits.ability_customization.light_form.sprint_speed.3dot0"),
				Component.m_237115_("devilfruits.ability_customization.light_form.sprint_speed.3dot0_description"),
				3));
		
		sprintSpeed.addSubOption(new Option(
				Component.m_237115_("devilfruits.ability_customization.light_form.sprint_speed.5dot0"),
				Component.m_237115_("devilfruits.ability_customization.light_form.sprint_speed.5dot0_description"),
				4));
		
		sprintSpeed.addSubOption(new Option(
				Component.m_237115_("devilfruits.ability_customization.light_form.sprint_speed.10dot0"),
				Component.m_237115_("devilfruits.ability_customization.light_form.sprint_speed.10dot0_description"),
				5));
		
		this.mainOptions.add(sprintSpeed);
	}
	
	@Override 
	public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		return Component.m_237115_("item.devilfruits.light_form");
	}

	@Override
	public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		return Component.m_237115_("devilfruits.ability_description.light_form");
	}
	
	@Override
	public void onStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		// The base start logic runs before incompatible abilities are stopped.
		super.onStart(userIn, abilityDataIn);
		AbilityHelper.forcefullyStopActiveAbilities(userIn, INCOMPATIBLE_ABILITIES, abilityDataIn);
	}

	@Override
	public void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		// If the capability is absent, the stat modifiers are skipped, but the swing, camera and
		// contact-hit steps below still run.
		final UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
		final int abilityVariant = this.getAbilityVariant(userIn, abilityDataIn);
		if(userMenu != null) {

			// While m_20142_ holds, the bonus is 0.1 times the sprint factor minus 0.13: factor 2
			// gives 0.07, factor 10 gives 0.87, and factor 1.5 gives about 0.02. Otherwise it is a
			// flat 0.025. With no sprint configuration the factor is 0, which gives -0.13.
			final double speedAddValue = userIn.m_20142_() ? 0.1F * this.getSprintSpeedFactor(userIn, abilityDataIn) - 0.13 : 0.025;
			final EntityHelper.StatsController.Modifier speedModifier = new EntityHelper.StatsController.Modifier(LightForm.ADD_SPEED_KEY, speedAddValue, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE);
			userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.MOVEMENT_SPEED, speedModifier);
			
			
			// Variant 0 gives +7 strength and a multiplier term of 4. Variant 1 gives +6 and 3.5,
			// and variant 2 gives +5 and 3.
			final double strengthAddValue = 7 - abilityVariant;
			final EntityHelper.StatsController.Modifier strengthAddModifier = new EntityHelper.StatsController.Modifier(LightForm.ADD_STRENGTH_KEY, strengthAddValue, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE);
			userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, strengthAddModifier);

			final double strengthMulValue = 4 - 0.5F * abilityVariant;
			final EntityHelper.StatsController.Modifier strengthMulModifier = new EntityHelper.StatsController.Modifier(LightForm.MUL_STRENGTH_KEY, strengthMulValue, EntityHelper.StatsController.Modifier.Operations.ADD_TO_ADDITIONAL_MULTIPLIED_BASE);
			userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, strengthMulModifier);

			
			// Step height, attack speed and jump boost get constant bonuses that do not depend on
			// any option.
			final EntityHelper.StatsController.Modifier stepHeightAddModifier = new EntityHelper.StatsController.Modifier(LightForm.ADD_STEP_HEIGHT_KEY, 1, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE);
			userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.STEP_HEIGHT, stepHeightAddModifier);
			
			
			final EntityHelper.StatsController.Modifier attackSpeedAddModifier = new EntityHelper.StatsController.Modifier(LightForm.ADD_ATTACK_SPEED_KEY, 15, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE);
			userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.ATTACK_SPEED, attackSpeedAddModifier);
			
			final EntityHelper.StatsController.Modifier jumpBoostAddModifier = new EntityHelper.StatsController.Modifier(LightForm.ADD_JUMP_BOOST_KEY, 0.3, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE);
			userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.JUMP_BOOST, jumpBoostAddModifier);
		}
		
		// Faster arm swing depending on the selected arm speed variant
		if(abilityVariant == 0) {
			if(userIn.f_20911_ && userIn.f_20913_ < 6) 
				userIn.f_20913_ += 1;
		}
		else if(abilityVariant == 1) {
			if(userIn.f_19797_ % 4 == 0 && userIn.f_20911_ && userIn.f_20913_ < 6) 
				userIn.f_20913_ += 1;
		}
		
		// This test runs every tick, so the lock is released as soon as m_20142_ stops or the
		// m_82556_ value of the m_20184_ vector drops to 0.03 or below.
		if(userIn.m_20142_() && userIn.m_20184_().m_82556_() > 0.03F) {
			PlayerHelper.lockCamera(userIn, LightForm.LOCK_KEY);
		}
		else {
			PlayerHelper.unlockCamera(userIn, LightForm.LOCK_KEY);
		}
		
		// Contact hits are applied only on the server. Each entity in the user's box, widened by 1
		// horizontally and 0.5 vertically, takes damage equal to the sprint factor on every tick
		// of sprinting. A factor of 10 therefore deals 10 per tick.
		if(!userIn.m_9236_().m_5776_()) {
			if(userIn.m_20142_()) {
				final float sprintSpeedFactor = this.getSprintSpeedFactor(userIn, abilityDataIn);
				final List<Entity> hitEntities = userIn.m_9236_().m_45933_(userIn, userIn.m_20191_().m_82377_(1, 0.5, 1));
				for(final Entity hitEntity : hitEntities) {
					hitEntity.m_6469_(userIn.m_9236_().m_269111_().m_269333_(userIn), sprintSpeedFactor);
					
					// Knockback strength equals the sprint factor. Its direction comes from the
					// yaw converted to radians by the factor 0.017453292.
					if(hitEntity instanceof LivingEntity)
						((LivingEntity) hitEntity).m_147240_(sprintSpeedFactor, Mth.m_14031_(userIn.m_146908_() * 0.017453292F), (-Mth.m_14089_(userIn.m_146908_() * 0.017453292F)));
				}
			}
		}
	}
	
	@Override
	public void onStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		// Every modifier added in onPassiveActivation is removed by its key. The camera is
		// unlocked even when the capability is missing, so no lock outlives the form.
		super.onStop(userIn, abilityDataIn);
		final UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
		if(userMenu != null) {
			userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.MOVEMENT_SPEED, LightForm.ADD_SPEED_KEY);
			userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, LightForm.ADD_STRENGTH_KEY);
			userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, LightForm.MUL_STRENGTH_KEY);
			userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.STEP_HEIGHT, LightForm.ADD_STEP_HEIGHT_KEY);
			userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.ATTACK_SPEED, LightForm.ADD_ATTACK_SPEED_KEY);
			userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.JUMP_BOOST, LightForm.ADD_JUMP_BOOST_KEY);
			
		}
		PlayerHelper.unlockCamera(userIn, LightForm.LOCK_KEY);
	}
	
	@Override
	public boolean onAttackEntity(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, Entity targetIn, boolean isCanceledIn) {
		// The cancellation result from the base class is returned unchanged.
		final boolean isCanceled = super.onAttackEntity(userIn, abilityDataIn, targetIn, isCanceledIn);
		final int abilityVariant = this.getAbilityVariant(userIn, abilityDataIn);
		// On the client, only a LIGHT_IMPACT particle is spawned, one m_20154_ step ahead of
		// m_146892_, when the m_21205_ stack passes m_41619_. Energy is drained only on the
		// server, and only if the attack was not cancelled.
		if(userIn.m_9236_().m_5776_()) {
			if(userIn.m_21205_().m_41619_()) {
				final Vec3 pos = userIn.m_146892_().m_82549_(userIn.m_20154_());
				userIn.m_9236_().m_7106_(ParticleTypesRegistry.LIGHT_IMPACT.get(), pos.m_7096_(), pos.m_7098_(), pos.m_7094_(), 0, 0, 0);
			}
		}
		else {
			if(!isCanceled) {
				// The factor 1 - 0.25 × variant combines with depleteLightPunchEnergy to cost 15
				// for variant 0, 7.5 × 0.75 = 5.625 for variant 1, and 5 × 0.5 = 2.5 for variant
				// 2.
				this.depleteLightPunchEnergy(userIn, abilityDataIn, 1 - 0.25F * abilityVariant);
			}
		}
		// Knockback runs on both sides, even for a cancelled attack. 15 / (1 + variant) is integer
		// division, giving 15, 7 and 5; variant 1 yields 7, not 7.5.
		if(targetIn instanceof LivingEntity) {
			((LivingEntity) targetIn).m_147240_(15 / (1 + abilityVariant), Mth.m_14031_(userIn.m_146908_() * 0.017453292F), (-Mth.m_14089_(userIn.m_146908_() * 0.017453292F)));
		}
				
		return isCanceled;
	}
	
	@Override
	public boolean onAttackBlock(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, BlockPos posIn, Direction faceIn, boolean isCanceledIn) {
		final boolean isCanceled = super.onAttackBlock(userIn, abilityDataIn, posIn, faceIn, isCanceledIn);
		if(userIn.m_9236_().m_5776_()) {
			if(userIn.m_21205_().m_41619_()) {
				final Vec3 pos = userIn.m_146892_().m_82549_(userIn.m_20154_());
				userIn.m_9236_().m_7106_(ParticleTypesRegistry.LIGHT_IMPACT.get(), pos.m_7096_(), pos.m_7098_(), pos.m_7094_(), 0, 0, 0);
			}
		}
		else {
			if(!isCanceled) {
				final int abilityVariant = this.getAbilityVariant(userIn, abilityDataIn);
				final ItemStack heldTool = userIn.m_21205_();
				if(heldTool.m_41763_()) {
					// Wear of 6 - 2 × variant (6, 4 or 2) is added to the held stack's damage
					// value, clamped between 0 and m_41776_ so it never passes the maximum.
					final int damageValue = MathHelper.clamp(heldTool.m_41773_() + (6 - 2 * abilityVariant), 0, heldTool.m_41776_());
					heldTool.m_41721_(damageValue);
				}
				final BlockState blockState = userIn.m_9236_().m_8055_(posIn);
				// The ratio is the m_60800_ value of the block over 10, minus 0.05 × variant,
				// clamped to between 0.1 and 1. For example, 1.5 at variant 0 gives 0.15, which
				// costs 15 × 0.15 = 2.25 energy. A value of 0 still costs the 0.1 floor.
				final float ratio = MathHelper.clamp((blockState.m_60800_(userIn.m_9236_(), posIn)/10) - (0.05F * abilityVariant), 0.1F, 1);
				this.depleteLightPunchEnergy(userIn, abilityDataIn, ratio);
			}
		}
		
		return isCanceled;
	}
	
	@Override
	public void onAttackEmptySpace(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		super.onAttackEmptySpace(userIn, abilityDataIn);
		if(userIn.m_9236_().m_5776_()) {
			if(userIn.m_21205_().m_41619_()) {
				final Vec3 pos = userIn.m_146892_().m_82549_(userIn.m_20154_());
				userIn.m_9236_().m_7106_(ParticleTypesRegistry.LIGHT_IMPACT.get(), pos.m_7096_(), pos.m_7098_(), pos.m_7094_(), 0, 0, 0);
			}
		}
		else {
			final int abilityVariant = this.getAbilityVariant(userIn, abilityDataIn);
			// There is no cancellation check here. Factors of 0.25, 0.15 and 0.05 cost 3.75, 1.125
			// and 0.25 energy for variants 0, 1 and 2. Variant 3 or higher makes the factor
			// negative.
			this.depleteLightPunchEnergy(userIn, abilityDataIn, 0.25F - 0.1F * abilityVariant);
		}
	}
	
	/**
	 * Every punch cost passes through here: the base amount is 15F / (1 + variant), scaled by the
	 * caller's factor. Nothing is drained without the capability.
	 */
	public void depleteLightPunchEnergy(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, float factorIn) {
		final UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
		if(userMenu != null) {
			final int abilityVariant = this.getAbilityVariant(userIn, abilityDataIn);
			// The 15F makes this floating-point division, so variant 1 gives 7.5 here, unlike the
			// integer knockback in onAttackEntity.
			userMenu.depleteEnergy((15F /(1 + abilityVariant)) * factorIn);
		}
	}

	public float onGetBreakSpeed(Player userIn, BlockState blockStateIn, float originalBreakSpeedIn, float currentBreakSpeedIn, Optional<BlockPos> positionIn) {
		// The incoming current speed is multiplied by 30. The original speed and the position are
		// not used.
		return currentBreakSpeedIn * 30;
	}

	public boolean onHarvestCheck(Player userIn, BlockState targetedBlockIn, boolean canHarvestIn) {
		// Harvest eligibility is passed through unchanged.
		return canHarvestIn;
	}

	@Override
	public int getAbilityVariant(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		// Only the first configured entry counts. An empty configuration falls back to variant 0,
		// the strongest and most energy-hungry setting.
		final List<Integer> armSpeed = this.getConfiguration(abilityDataIn, LightForm.ARM_SPEED);
		if(!armSpeed.isEmpty()) {
			return armSpeed.get(0);
		}
		return 0;
	}
	
	/**
	 * Any value outside 0 to 5, or an empty configuration, yields 0. That means no contact damage,
	 * a -0.13 speed modifier while sprinting, and zero sprint energy cost.
	 */
	public float getSprintSpeedFactor(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		final List<Integer> sprintSpeed = this.getConfiguration(abilityDataIn, LightForm.SPRINT_SPEED);
		if(!sprintSpeed.isEmpty()) {
			switch (sprintSpeed.get(0)) {
				case 0:
					return 1.5F;
					
				case 1:
					return 2;							
					
				case 2:
					return 2.5F;							
					
				case 3:
					return 3;							
					
				case 4:
					return 5;
					
				case 5:
					return 10;							
							
			}
		}
		return 0;
	}
	

	@Override
	public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, IEnergyConsuming.Types consumptionTypeIn) {
		// For the start check, the continue check and passive consumption, cost is half the sprint
		// factor while m_20142_ holds (for example 10 becomes 5), otherwise 0.25. Every other type
		// uses the base class value.
		if(consumptionTypeIn == IEnergyConsuming.Types.CHECK_BEFORE_STARTING || consumptionTypeIn == IEnergyConsuming.Types.CHECK_CONTINE_PASSIVE || consumptionTypeIn == IEnergyConsuming.Types.IS_PASSIVE) {
			if(userIn.m_20142_())
				return this.getSprintSpeedFactor(userIn, abilityDataIn)/2;
			return 0.25F;
		}
		return super.getEnergyConsumption(userIn, abilityDataIn, consumptionTypeIn);
	}

	public int getPassiveConsumptionTimer(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		// Returns a constant 1 regardless of user or ability data.
		return 1;
	}
	
	@Override
	public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
		return DevilFruit.DevilFruitEnum.PIKA_PIKA_NO_MI;
	}

	@Override
	public ResourceLocation getAbilityKey(LivingEntity userIn) {
		return KEY;
	}

	public List<MainOption> getMainOptions() {
		// The live list is returned, so a caller that changes it alters the options of this
		// instance.
		return this.mainOptions;
	}
}
