/*
 * Runs a punch ability for GOMU_GOMU_NO_MI as a timed sequence of moves picked from the user's
 * active gear and saved customization. The constructor builds the customization menu, and
 * getVariant turns the active gear and selected sub option into a PistolMove. An attack hook
 * stores that move and tick 0 in the ability's additional data through onAttack. Each
 * onPassiveActivation call then advances the tick and passes it to performEffect, which dispatches
 * to a per-move method that sends animations, scans for hits or attacks an area on fixed ticks,
 * and returns true on its last tick. onStop replays the move at STOPPING_TICK and clears the tags,
 * stat modifiers and locks.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.gomu_gomu_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractPassiveDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.abilities.effect_abilities.gomu_gomu_no_mi.RubberBody;
import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataInterface;
import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataProvider;
import fr.telberio.devilfruits.common.dependencies.DevilFruitsCommonDependencies;
import fr.telberio.devilfruits.common.dependencies.haki_rise.interfaces.HakiRiseCommonInterface;
import fr.telberio.devilfruits.common.helpers.ConfigHelper;
import fr.telberio.devilfruits.common.helpers.DevilFruitAbilitiesHelper;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.network.DevilFruitsNetwork;
import fr.telberio.devilfruits.common.network.server_packets.GomuAnimationsPacket;
import fr.telberio.devilfruits.common.network.server_packets.GomuAnimationsPacket.GomuMove;
import fr.telberio.devilfruits.common.network.server_packets.TransformationAnimationsPacket;
import fr.telberio.devilfruits.common.registries.MobEffectsRegistry;
import fr.telberio.devilfruits.common.registries.ParticleTypesRegistry;
import fr.telberio.devilfruits.common.registries.SoundEventsRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IAttackSensitive;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IVariants;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.helpers.AbilityHelper;
import fr.telberio.speedscore.common.helpers.EntityHelper.StatsController;
import fr.telberio.speedscore.common.helpers.NbtHelper;
import fr.telberio.speedscore.common.helpers.PlayerHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * The three interfaces each bring a group of hooks: ICustomizable supplies getMainOptions and
 * setConfiguration, IVariants supplies getAbilityVariant, and IAttackSensitive supplies the
 * onAttack* hooks that start a move. All per-user state lives in the AbilityData additional data
 * and on the user entity, never in fields of this object, so one instance serves every user.
 */
public class Pistol extends AbstractPassiveDevilFruitActiveAbility implements ICustomizable, IVariants, IAttackSensitive
{
	/**
	 * Passed to AbilityHelper.forcefullyStopActiveAbilities in onStart. The set lists Pistol.class
	 * itself together with five other ability classes.
	 */
	public static final Set<Class<?>> INCOMPATIBLE_ABILITIES = new HashSet<>(Arrays.asList(
			Axe.class,
			Bazooka.class,
			Gatling.class,
			Pistol.class,
			Rifle.class,
			Rocket.class
	));
	
	/**
	 * ANIMATION_NAME_TAG holds the move being played and ANIMATION_TICK_TAG its current tick.
	 * onAttack writes both, and every path that ends a move removes both. The attack hooks test
	 * for the name tag, while onPassiveActivation tests for the tick tag.
	 */
	protected static final String ANIMATION_NAME_TAG = "devilfruits:pistol_animation_name_tag";
	protected static final String ANIMATION_TICK_TAG = "devilfruits:pistol_animation_tick_tag";
	/**
	 * Added to the user only around the ability's own attack calls and removed right after them.
	 * onAttackEntity returns false while the tag is present.
	 */
	protected static final String ALLOW_ATTACK_TAG = "devilfruits:pistol_allow_attack";
	/**
	 * Written by setConfiguration for BASE changes, read and removed by onStop, and removed by
	 * onStart, so a saved move only survives from a configuration change to the next stop.
	 */
	protected static final String ACTIVE_MOVE_BEFORE_CONFIG_UPDATE_TAG = "devilfruits:pistol_active_move_before_update";
	protected static final ResourceLocation BASE = new ResourceLocation("devilfruits", "base");
	protected static final ResourceLocation GEAR2 = new ResourceLocation("devilfruits", "gear2");
	protected static final ResourceLocation GEAR4_BOUNDMAN = new ResourceLocation("devilfruits", "gear4_boundman");
	protected static final ResourceLocation GEAR5 = new ResourceLocation("devilfruits", "gear5");
	/**
	 * These three modifier keys are written again on every passive call and removed in onStop. The
	 * default branch of onPassiveActivation also removes the two reach keys before it reads the
	 * reach values.
	 */
	protected static final String BLOCK_REACH_KEY = "devilfruitspistol_block_reach_key";
	protected static final String ENTITY_REACH_KEY = "devilfruitspistol_entity_reach_key";
	protected static final String ADDITIONAL_PHYSICAL_STRENGTH_KEY = "devilfruitspistol_physical_strength_key";
	/**
	 * onAttack stores tick 0 and onPassiveActivation adds one before it calls performEffect, so
	 * passive ticks start at 1. Tick 0 therefore comes only from onUniqueActivation, and -1 only
	 * from a stop or a move switch.
	 */
	protected static final int UNIQUE_ACTIVATION_TICK = 0;
	protected static final int STOPPING_TICK = -1;
	/**
	 * The same key locks and unlocks crouching and movement through PlayerHelper. onStop releases
	 * both, whichever move set them.
	 */
	protected static final ResourceLocation PISTOL_LOCK_KEY = new ResourceLocation("devilfruits", "pistol_lock");
	/**
	 * Filled by the constructor in this order: selection mode, BASE, GEAR2, GEAR4_BOUNDMAN, GEAR5.
	 */
	protected List<MainOption> mainOptions = NonNullList.m_122779_();
	
	public Pistol()
	{
		// The first lambda maps the active gear to the id of the matching main option. GEAR3,
		// GEAR4_SNAKEMAN and GEAR4_TANKMAN fall to default and give null. The third lambda gives
		// the matching name, and any unmatched gear falls back to the base name.
		MainOption.SelectionModeMainOption selectionMode = new MainOption.SelectionModeMainOption(
				(user, abilityData) ->
				{
					switch(Gear2.getActiveGear(user))
					{
						case GEAR2: return GEAR2;
						case GEAR4_BOUNDMAN: return GEAR4_BOUNDMAN;
						case GEAR5: return GEAR5;
						case BASE: return BASE;
						default: return null;
					}
				},
				(enumSelectionModeIn, user, abilityData) -> 60,
				(user, abilityData) ->
				{
					switch(Gear2.getActiveGear(user))
					{
						case GEAR2: return Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear2.main_option");
						case GEAR4_BOUNDMAN: return Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear4_boundman.main_option");
						case GEAR5: return Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear5.main_option");
						default: return Component.m_237115_("devilfruits.ability_customization.gomu_variant.base.main_option");
					}
				}
		);
		this.mainOptions.add(selectionMode);
		// The BASE sub option keys 0 to 4 match cases 0 to 4 of the BASE switch in getVariant
		// (PISTOL, BULLET, JET_PISTOL, JET_BULLET, GIANT_PISTOL). Key 0 has no predicate. Key 1
		// needs fruit mastery 2, keys 2 and 3 need GEAR2 level 5, and key 4 needs GEAR3 level 5.
		MainOption base = new MainOption(
				BASE,
				Component.m_237115_("devilfruits.ability_customization.gomu_variant.base.main_option"),
				Component.m_237115_("devilfruits.ability_customization.gomu_variant.base.main_option_description"),
				1,
				MainOption.ALWAYS_AVAILABLE
		);
		base.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.pistol.base.pistol"),
				Component.m_237115_("devilfruits.ability_customization.pistol.base.pistol_description"),
				0));
		base.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.pistol.base.bullet"),
				Component.m_237115_("devilfruits.ability_customization.pistol.base.bullet_description"),
				1,
				(user, abilityData) -> getFruitMastery(user) >= 2));
		base.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.pistol.mastered.jet_pistol"),
				Component.m_237115_("devilfruits.ability_customization.pistol.mastered.jet_pistol_description"),
				2,
				(user, abilityData) -> Gear2.getGearLevel(user, Gear2.Gears.GEAR2) >= 5));
		base.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.pistol.mastered.jet_bullet"),
				Component.m_237115_("devilfruits.ability_customization.pistol.mastered.jet_bullet_description"),
				3,
				(user, abilityData) -> Gear2.getGearLevel(user, Gear2.Gears.GEAR2) >= 5));
		base.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.pistol.mastered.giant_pistol"),
				Component.m_237115_("devilfruits.ability_customization.pistol.mastered.giant_pistol_description"),
				4,
				(user, abilityData) -> Gear2.getGearLevel(user, Gear2.Gears.GEAR3) >= 5));
		this.mainOptions.add(base);
		// GEAR2 opens at fruit mastery 7. getVariant reads key 0 as JET_PISTOL and any other key
		// as JET_BULLET.
		MainOption gear2 = new MainOption(
				GEAR2,
				Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear2.main_option"),
				Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear2.main_option_description"),
				1,
				(user, abilityData) -> getFruitMastery(user) >= 7
		);
		gear2.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.pistol.gear2.jet_pistol"),
				Component.m_237115_("devilfruits.ability_customization.pistol.gear2.jet_pistol_description"),
				0));
		gear2.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.pistol.gear2.jet_bullet"),
				Component.m_237115_("devilfruits.ability_customization.pistol.gear2.jet_bullet_description"),
				1,
				(user, abilityData) -> getFruitMastery(user) >= 2));
		this.mainOptions.add(gear2);
		// Both conditions must hold: fruit mastery 15 and armament hardening mastery 4 from
		// HAKI_RISE_DEPENDENCY. Key 0 maps to KONG_GUN. Key 1, the culverin, also needs mastery
		// 20.
		MainOption boundman = new MainOption(
				GEAR4_BOUNDMAN,
				Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear4_boundman.main_option"),
				Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear4_boundman.main_option_description"),
				1,
				(user, abilityData) -> getFruitMastery(user) >= 15 &&
						DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY.getMasteryLevel(user, HakiRiseCommonInterface.HakiForm.ARMAMENT_HAKI_HARDENING) >= 4
		);
		boundman.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.pistol.gear4_boundman.kong_gun"),
				Component.m_237115_("devilfruits.ability_customization.pistol.gear4_boundman.kong_gun_description"),
				0));
		boundman.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.pistol.gear4_boundman.culverin"),
				Component.m_237115_("devilfruits.ability_customization.pistol.gear4_boundman.culverin_description"),
				1,
				(user, abilityData) -> getFruitMastery(user) >= 20));
		this.mainOptions.add(boundman);
		// Needs fruit mastery at or above the fruit's getMaxLevel and an awakened fruit. Keys 0 to
		// 3 map to G5_PISTOL, G5_BULLET, DAWN_PISTOL and MOLE_PISTOL in getVariant, and any higher
		// key also maps to MOLE_PISTOL.
		MainOption gear5 = new MainOption(
				GEAR5,
				Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear5.main_option"),
				Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear5.main_option_description"),
				1,
				(user, abilityData) -> getFruitMastery(user) >= getFruit(user).getMaxLevel() && isFruitAwakened(user)
		);
		gear5.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.pistol.gear5.pistol"),
				Component.m_237115_("devilfruits.ability_customization.pistol.gear5.pistol_description"),
				0));
		gear5.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.pistol.gear5.bullet"),
				Component.m_237115_("devilfruits.ability_customization.pistol.gear5.bullet_description"),
				1));
		gear5.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.pistol.gear5.dawn_pistol"),
				Component.m_237115_("devilfruits.ability_customization.pistol.gear5.dawn_pistol_description"),
				2));
		gear5.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.pistol.gear5.mole_pistol"),
				Component.m_237115_("devilfruits.ability_customization.pistol.gear5.mole_pistol_description"),
				3));
		this.mainOptions.add(gear5);
	}
	
	@Override
	public int getAbilityVariant(final LivingEntity userIn, final AbilityItem.AbilityData abilityDataIn)
	{
		// These numbers follow this switch, not the enum order: DAWN_PISTOL gives 11 and
		// MOLE_PISTOL gives 12, while their ordinals are 12 and 11.
		switch(getVariant(userIn, abilityDataIn))
		{
			case PISTOL: return 0;
			case BULLET: return 1;
			case JET_PISTOL: return 2;
			case JET_BULLET: return 3;
			case GIANT_PISTOL: return 4;
			case KONG_GUN: return 5;
			case CULVERIN: return 6;
			case JET_CULVERIN: return 7;
			case BELLY_BASH: return 8;
			case G5_PISTOL: return 9;
			case G5_BULLET: return 10;
			case DAWN_PISTOL: return 11;
			case MOLE_PISTOL: return 12;
		}
		
		return IVariants.super.getAbilityVariant(userIn, abilityDataIn);
	}
	
	@Override
	public boolean canStart(final LivingEntity userIn, final AbilityItem.AbilityData abilityDataIn)
	{
		// Returns false when m_21023_ holds for the SHRINKED effect. Otherwise the parent decides.
		if(userIn.m_21023_(MobEffectsRegistry.SHRINKED.get()))
			return false;
		else
			return super.canStart(userIn, abilityDataIn);
	}
	
	@Override
	public void onStart(final LivingEntity userIn, final AbilityItem.AbilityData abilityDataIn)
	{
		super.onStart(userIn, abilityDataIn);
		// A move saved by a setConfiguration made while Pistol was not running is not the one this
		// run starts, so onStop must not read it.
		abilityDataIn.getAdditionalData().m_128473_(ACTIVE_MOVE_BEFORE_CONFIG_UPDATE_TAG);
		// The other abilities are stopped after the parent's onStart has run.
		AbilityHelper.forcefullyStopActiveAbilities(userIn, INCOMPATIBLE_ABILITIES, abilityDataIn);
	}
	
	@Override
	public void onUniqueActivation(final LivingEntity userIn, final AbilityItem.AbilityData abilityDataIn)
	{
		super.onUniqueActivation(userIn, abilityDataIn);
		// Runs the current move at tick 0. Only the jet pistol and kong gun methods have a tick 0
		// case, where they start a looping pose, so every other move does nothing here and gains
		// no experience.
		this.performEffect(userIn, abilityDataIn, getVariant(userIn, abilityDataIn), UNIQUE_ACTIVATION_TICK);
	}
	
	@Override
	public void onPassiveActivation(final LivingEntity userIn, final AbilityItem.AbilityData abilityDataIn)
	{
		super.onPassiveActivation(userIn, abilityDataIn);
		// The crouch lock is checked again on every passive call, so switching away from
		// JET_PISTOL releases it on the next call.
		PistolMove pistolMove = this.getVariant(userIn, abilityDataIn);
		switch(pistolMove)
		{
			case JET_PISTOL: PlayerHelper.lockCrouching(userIn, PISTOL_LOCK_KEY); break;
			default: PlayerHelper.unlockCrouching(userIn, PISTOL_LOCK_KEY);
		}
		UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
		if(userMenu != null)
		{
			// Reach and strength modifiers are rebuilt from the current variant on every call. The
			// punch variants add 15.5 block reach and 17 entity reach. The bullet and Gear 4
			// variants add physical strength scaled from the base value, with a floor.
			final double blockReachValue, entityReachValue, additionalPhysicalStrength;
			switch(this.getVariant(userIn, abilityDataIn))
			{
				case PISTOL:
				case JET_PISTOL:
				case G5_PISTOL:
					blockReachValue = 15.5D;
					entityReachValue = 17.0D;
					additionalPhysicalStrength = 0.0D;
					break;
				case BULLET:
				case G5_BULLET:
					blockReachValue = 0.0D;
					entityReachValue = 0.0D;
					// Example: a base strength of 20 gives max(1.0, 20 × 0.1) ≈ 2.0, while a base
					// of 5 gives 0.5, which the floor raises to 1.0.
					additionalPhysicalStrength = Math.max(1.0D, userMenu.getStatsController().getBaseValue(userIn, StatsController.Stats.PHYSICAL_STRENGTH) * 0.1f);
					break;
				case JET_BULLET:
					blockReachValue = 0.0D;
					entityReachValue = 0.0D;
					additionalPhysicalStrength = Math.max(1.5D, userMenu.getStatsController().getBaseValue(userIn, StatsController.Stats.PHYSICAL_STRENGTH) * 0.3f);
					break;
				case KONG_GUN:
					blockReachValue = 0.0D;
					entityReachValue = 0.0D;
					// Example: KONG_GUN with a base strength of 20 adds the whole 20. JET_CULVERIN
					// with a base of 4 gives 2.0, which its floor raises to 3.0.
					additionalPhysicalStrength = Math.max(1.5D, userMenu.getStatsController().getBaseValue(userIn, StatsController.Stats.PHYSICAL_STRENGTH) * 1.f);
					break;
				case CULVERIN:
					blockReachValue = 0.0D;
					entityReachValue = 0.0D;
					additionalPhysicalStrength = Math.max(1.5D, userMenu.getStatsController().getBaseValue(userIn, StatsController.Stats.PHYSICAL_STRENGTH) * 0.3f);
					break;
				case JET_CULVERIN:
					blockReachValue = 0.0D;
					entityReachValue = 0.0D;
					additionalPhysicalStrength = Math.max(3.0D, userMenu.getStatsController().getBaseValue(userIn, StatsController.Stats.PHYSICAL_STRENGTH) * 0.5f);
					break;
				// Covers GIANT_PISTOL, BELLY_BASH, DAWN_PISTOL and MOLE_PISTOL. The reach
				// modifiers are removed before m_21133_ is read, and the negated values are then
				// written back under the same keys.
				default:
					userMenu.getStatsController().removeModifier(StatsController.Stats.BLOCK_REACH, BLOCK_REACH_KEY);
					userMenu.getStatsController().removeModifier(StatsController.Stats.ENTITY_REACH, ENTITY_REACH_KEY);
					blockReachValue = -userIn.m_21133_(ForgeMod.BLOCK_REACH.get());
					entityReachValue = -userIn.m_21133_(ForgeMod.ENTITY_REACH.get());
					additionalPhysicalStrength = 0.0D;
			}
			// All three modifiers are written on every call, including zero values, so each key
			// always reflects the variant of the latest call.
			userMenu.getStatsController().addModifier(StatsController.Stats.BLOCK_REACH, new StatsController.Modifier(BLOCK_REACH_KEY, blockReachValue, StatsController.Modifier.Operations.ADD_TO_BASE));
			userMenu.getStatsController().addModifier(StatsController.Stats.ENTITY_REACH, new StatsController.Modifier(ENTITY_REACH_KEY, entityReachValue, StatsController.Modifier.Operations.ADD_TO_BASE));
			userMenu.getStatsController().addModifier(StatsController.Stats.PHYSICAL_STRENGTH, new StatsController.Modifier(ADDITIONAL_PHYSICAL_STRENGTH_KEY, additionalPhysicalStrength, StatsController.Modifier.Operations.ADD_TO_ADDITIONAL));
		}
		// A running move is advanced only when ANIMATION_TICK_TAG is present, meaning an attack
		// hook has started one.
		if(abilityDataIn.getAdditionalData().m_128441_(ANIMATION_TICK_TAG))
		{
			boolean isMoveFinished = false;
			PistolMove currentMove = this.getVariant(userIn, abilityDataIn);
			PistolMove move = NbtHelper.readEnum(abilityDataIn.getAdditionalData().m_128469_(ANIMATION_NAME_TAG), PistolMove.class);
			// Example: onAttack stored PISTOL and tick 0. The next call runs tick 1, and the ninth
			// further call reaches tick 10, where performPistolPassive returns true and both tags
			// are removed.
			if(move == currentMove)
			{
				int animationTick = abilityDataIn.getAdditionalData().m_128451_(ANIMATION_TICK_TAG);
				++animationTick;
				isMoveFinished = this.performEffect(userIn, abilityDataIn, move, animationTick);
				if(isMoveFinished)
				{
					abilityDataIn.getAdditionalData().m_128473_(ANIMATION_NAME_TAG);
					abilityDataIn.getAdditionalData().m_128473_(ANIMATION_TICK_TAG);
				}
				else
				{
					// While the move is unfinished, the new tick is saved for the next passive
					// call.
					abilityDataIn.getAdditionalData().m_128405_(ANIMATION_TICK_TAG, animationTick);
				}
			}
			else
			{
				// When the gear or configuration has changed mid-move, the stored move, not the
				// current variant, receives STOPPING_TICK so its own cleanup runs, and the tags
				// are dropped without starting the new move.
				this.performEffect(userIn, abilityDataIn, move, STOPPING_TICK);
				abilityDataIn.getAdditionalData().m_128473_(ANIMATION_NAME_TAG);
				abilityDataIn.getAdditionalData().m_128473_(ANIMATION_TICK_TAG);
			}
		}
	}
	
	@Override
	public void onStop(final LivingEntity userIn, final AbilityItem.AbilityData abilityDataIn)
	{
		super.onStop(userIn, abilityDataIn);
		// Prefers the move recorded by setConfiguration, because after a BASE change getVariant
		// may name a different move than the one whose cleanup must run. The record is then
		// removed.
		final PistolMove pistolMove = abilityDataIn.getAdditionalData().m_128441_(ACTIVE_MOVE_BEFORE_CONFIG_UPDATE_TAG) ?
				NbtHelper.readEnum(abilityDataIn.getAdditionalData().m_128469_(ACTIVE_MOVE_BEFORE_CONFIG_UPDATE_TAG), PistolMove.class) :
				this.getVariant(userIn, abilityDataIn);
		abilityDataIn.getAdditionalData().m_128473_(ACTIVE_MOVE_BEFORE_CONFIG_UPDATE_TAG);
		this.performEffect(userIn, abilityDataIn, pistolMove, STOPPING_TICK);
		UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
		if(userMenu != null)
		{
			userMenu.getStatsController().removeModifier(StatsController.Stats.BLOCK_REACH, BLOCK_REACH_KEY);
			userMenu.getStatsController().removeModifier(StatsController.Stats.ENTITY_REACH, ENTITY_REACH_KEY);
			userMenu.getStatsController().removeModifier(StatsController.Stats.PHYSICAL_STRENGTH, ADDITIONAL_PHYSICAL_STRENGTH_KEY);
		}
		// Resets everything a move may have changed in the middle: stretch factor, the tags, and
		// both locks. A stop during a move that never reached its own ending still leaves the user
		// in a neutral state.
		RubberBody.setStretchFactor(userIn, 1.f);
		abilityDataIn.getAdditionalData().m_128473_(ANIMATION_NAME_TAG);
		abilityDataIn.getAdditionalData().m_128473_(ANIMATION_TICK_TAG);
		PlayerHelper.unlockMovements(userIn, PISTOL_LOCK_KEY);
		PlayerHelper.unlockCrouching(userIn, PISTOL_LOCK_KEY);
	}
	
	/**
	 * Finds what the user is aiming at, with separate block and entity reach. Returns either the
	 * EntityHitResult, when an entity is the nearer valid hit, or a BlockHitResult. A block hit
	 * past blockReachIn and an entity past the allowed distance are both replaced by results built
	 * with m_82426_ at that point.
	 */
	@Nullable
	public static HitResult getUserHitResult(LivingEntity userIn, final double blockReachIn, double entityReachIn)
	{
		float partialTicks = 1.0F;
		double reach = blockReachIn, entityReach = entityReachIn;
		// A single pick runs to the larger of the two reaches, so the entity search below covers
		// the same length.
		HitResult hit = userIn.m_19907_(Math.max(reach, entityReach), partialTicks, false);
		Vec3 eyePos = userIn.m_20299_(partialTicks);
		
		// From here on, reach holds the larger reach, and reachSqr holds its square until a block
		// hit lowers it. Example: reaches 4.5 and 17 give reach 17 and reachSqr 289.
		double reachSqr = reach;
		reach = reachSqr = Math.max(reach, entityReach);
		
		reachSqr *= reachSqr;
		if(hit != null && hit.m_6662_() != HitResult.Type.MISS)
		{
			// reachSqr becomes the squared distance to the hit, so only entities nearer than the
			// hit are searched. Example: a hit at 10 blocks gives 100, which is over 4.5 × 4.5 =
			// 20.25, so the hit is replaced.
			reachSqr = hit.m_82450_().m_82557_(eyePos);
			double blockReach = blockReachIn;
			if(reachSqr > blockReach * blockReach)
			{
				Vec3 pos = hit.m_82450_();
				hit = BlockHitResult.m_82426_(pos, Direction.m_122366_(eyePos.f_82479_, eyePos.f_82480_, eyePos.f_82481_), BlockPos.m_274446_(pos));
			}
		}
		
		Vec3 lookVec = userIn.m_20252_(1.0F);
		Vec3 endPos = eyePos.m_82520_(lookVec.f_82479_ * reach, lookVec.f_82480_ * reach, lookVec.f_82481_ * reach);
		// The box is the user's box stretched along the look vector by reach and grown by 1 on
		// each axis. Entities pass when m_5833_ is false and m_6087_ is true.
		AABB searchBox = userIn.m_20191_().m_82369_(lookVec.m_82490_(reach)).m_82377_(1.0D, 1.0D, 1.0D);
		EntityHitResult entityHit = ProjectileUtil.m_37287_(userIn, eyePos, endPos, searchBox, predicate -> !predicate.m_5833_() && predicate.m_6087_(), reachSqr);
		if(entityHit != null)
		{
			Vec3 entityHitPos = entityHit.m_82450_();
			double entityDistSqr = eyePos.m_82557_(entityHitPos);
			// An entity past reachSqr or past entityReach is swapped for a block-type result at
			// its position. Otherwise it wins when it is nearer than reachSqr or when there was no
			// hit. Example: an entity at 8 blocks with reachSqr 100 and entityReach 17 gives 64,
			// which passes both checks and is returned. At exactly reachSqr with a block hit
			// present, the block hit stays.
			if(entityDistSqr > reachSqr || entityDistSqr > entityReach * entityReach)
				hit = BlockHitResult.m_82426_(entityHitPos, Direction.m_122366_(lookVec.f_82479_, lookVec.f_82480_, lookVec.f_82481_), BlockPos.m_274446_(entityHitPos));
			else if(entityDistSqr < reachSqr || hit == null)
				hit = entityHit;
		}
		
		return hit;
	}
	
	/**
	 * Starts the move by storing its name and tick 0. The first passive call will run tick 1. Any
	 * previous name and tick are overwritten.
	 */
	public void onAttack(final LivingEntity userIn, final AbilityItem.AbilityData abilityDataIn, final PistolMove variantIn)
	{
		abilityDataIn.getAdditionalData().m_128365_(ANIMATION_NAME_TAG, NbtHelper.writeEnum(variantIn));
		abilityDataIn.getAdditionalData().m_128405_(ANIMATION_TICK_TAG, 0);
	}
	@Override
	public boolean onAttackEntity(final LivingEntity userIn, final AbilityItem.AbilityData abilityDataIn, Entity targetIn, boolean isCanceledIn)
	{
		// With no move running, starts the current variant and returns true. While a move runs,
		// returns false only if the user carries ALLOW_ATTACK_TAG, which happens during the attack
		// calls the perform methods make themselves, and returns true otherwise.
		if(!abilityDataIn.getAdditionalData().m_128441_(ANIMATION_NAME_TAG))
		{
			this.onAttack(userIn, abilityDataIn, this.getVariant(userIn, abilityDataIn));
			return true;
		}
		else if(userIn.m_19880_().contains(ALLOW_ATTACK_TAG))
			return false;
		return true;
	}
	@Override
	public boolean onAttackBlock(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, BlockPos posIn, Direction faceIn, final boolean isCanceledIn)
	{
		if(!abilityDataIn.getAdditionalData().m_128441_(ANIMATION_NAME_TAG))
		{
			PistolMove variant = this.getVariant(userIn, abilityDataIn);
			this.onAttack(userIn, abilityDataIn, variant);
			// With no move running, starting PISTOL passes isCanceledIn through unchanged, while
			// any other move returns true. While a move runs, isCanceledIn is always passed
			// through.
			return variant == PistolMove.PISTOL ? isCanceledIn : true;
		}
		return isCanceledIn;
	}
	
	@Override
	public void onContinueAttackingBlock(final LivingEntity userIn, final AbilityItem.AbilityData abilityDataIn, final BlockPos posIn, final Direction faceIn)
	{
		// Holding the attack on a block starts a new move as soon as the previous one has removed
		// its tags.
		if(!abilityDataIn.getAdditionalData().m_128441_(ANIMATION_NAME_TAG))
		{
			PistolMove variant = this.getVariant(userIn, abilityDataIn);
			this.onAttack(userIn, abilityDataIn, variant);
		}
	}
	
	@Override
	public void onAttackEmptySpace(final LivingEntity userIn, final AbilityItem.AbilityData abilityDataIn)
	{
		// The interface default runs first, then a move starts only if none is already stored.
		IAttackSensitive.super.onAttackEmptySpace(userIn, abilityDataIn);
		if(!abilityDataIn.getAdditionalData().m_128441_(ANIMATION_NAME_TAG))
			this.onAttack(userIn, abilityDataIn, this.getVariant(userIn, abilityDataIn));
	}
	@Override
	public Component getName(final LivingEntity userIn, final AbilityItem.AbilityData abilityDataIn)
	{
		// Name and description come from the GomuMove linked to the current variant, so they
		// change with the gear and the selection.
		return this.getVariant(userIn, abilityDataIn).getGomuMove().getName();
	}
	
	@Override
	public Component getDescription(final LivingEntity userIn, final AbilityItem.AbilityData abilityDataIn)
	{
		return this.getVariant(userIn, abilityDataIn).getGomuMove().getDescription();
	}
	@Override
	public int getUnlockingLevel() { return 1; }
	
	public List<MainOption> getMainOptions() { return this.mainOptions; }
	
	@Override
	public DevilFruit.DevilFruitEnum getFruit(final LivingEntity userIn) { return DevilFruit.DevilFruitEnum.GOMU_GOMU_NO_MI; }
	
	/**
	 * The active gear is checked first. Gears without a customization option map straight to one
	 * move: GEAR3 to GIANT_PISTOL, GEAR4_SNAKEMAN to JET_CULVERIN and GEAR4_TANKMAN to BELLY_BASH.
	 * Example: GEAR2 with GEAR2 index 1 gives JET_BULLET.
	 */
	protected PistolMove getVariant(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
	{
		switch(Gear2.getActiveGear(userIn))
		{
			case GEAR2: return this.getSelectedSubOptionIndex(abilityDataIn, GEAR2) == 0 ? PistolMove.JET_PISTOL : PistolMove.JET_BULLET;
			case GEAR3: return PistolMove.GIANT_PISTOL;
			case GEAR4_BOUNDMAN: return this.getSelectedSubOptionIndex(abilityDataIn, GEAR4_BOUNDMAN) == 0 ? PistolMove.KONG_GUN : PistolMove.CULVERIN;
			case GEAR4_SNAKEMAN: return PistolMove.JET_CULVERIN;
			case GEAR4_TANKMAN: return PistolMove.BELLY_BASH;
			case GEAR5:
				switch(this.getSelectedSubOptionIndex(abilityDataIn, GEAR5))
				{
					case 0: return PistolMove.G5_PISTOL;
					case 1: return PistolMove.G5_BULLET;
					case 2: return PistolMove.DAWN_PISTOL;
					default: return PistolMove.MOLE_PISTOL;
				}
		}
		// Any gear not matched above reads the BASE selection. Indices 0 to 8 map in enum order,
		// and any other index gives PISTOL.
		switch(this.getSelectedSubOptionIndex(abilityDataIn, BASE))
		{
			case 0: return PistolMove.PISTOL;
			case 1: return PistolMove.BULLET;
			case 2: return PistolMove.JET_PISTOL;
			case 3: return PistolMove.JET_BULLET;
			case 4: return PistolMove.GIANT_PISTOL;
			case 5: return PistolMove.KONG_GUN;
			case 6: return PistolMove.CULVERIN;
			case 7: return PistolMove.JET_CULVERIN;
			case 8: return PistolMove.BELLY_BASH;
			default: return PistolMove.PISTOL;
		}
	}
	
	@Override
	public int getPassiveExperienceGain(final LivingEntity userIn, final AbilityItem.AbilityData abilityDataIn) { return 0; }
	
	@Override
	public void setConfiguration(final AbilityItem.AbilityData abilityDataIn, final ResourceLocation mainOptionRegistryNameIn, final int subOptionKey, final int maxSelectableSubOptionsIn)
	{
		// Only BASE changes record the move selected before the first change. The record must be
		// written before super.setConfiguration, which changes the index read here. Keys above 3
		// are recorded as GIANT_PISTOL.
		if(mainOptionRegistryNameIn.equals(BASE))
		{
			final PistolMove activeMove;
			switch(this.getSelectedSubOptionIndex(abilityDataIn, BASE))
			{
				case 0: activeMove = PistolMove.PISTOL; break;
				case 1: activeMove = PistolMove.BULLET; break;
				case 2: activeMove = PistolMove.JET_PISTOL; break;
				case 3: activeMove = PistolMove.JET_BULLET; break;
				default: activeMove = PistolMove.GIANT_PISTOL;
			}
			if(!abilityDataIn.getAdditionalData().m_128441_(ACTIVE_MOVE_BEFORE_CONFIG_UPDATE_TAG))
				abilityDataIn.getAdditionalData().m_128365_(ACTIVE_MOVE_BEFORE_CONFIG_UPDATE_TAG, NbtHelper.writeEnum(activeMove));
		}
		ICustomizable.super.setConfiguration(abilityDataIn, mainOptionRegistryNameIn, subOptionKey, maxSelectableSubOptionsIn);
	}
	
	/**
	 * Runs one tick of moveIn and reports whether the move ended on this tick. Experience is added
	 * only on a finishing tick, only when the DEVIL_FRUITS_DATA capability is present, and only
	 * when expGain is above 0. Example: GIANT_PISTOL at tick 12 returns true and adds 2 experience
	 * to GOMU_GOMU_NO_MI mastery.
	 */
	public boolean performEffect(final LivingEntity userIn, final AbilityItem.AbilityData abilityDataIn, final PistolMove moveIn, int animationTickIn)
	{
		boolean isMoveFinished = false;
		final int expGain;
		switch(moveIn)
		{
			case PISTOL:
			case G5_PISTOL:
				expGain = 1;
				isMoveFinished = this.performPistolPassive(userIn, abilityDataIn, animationTickIn);
				break;
			case BULLET:
			case G5_BULLET:
				isMoveFinished = this.performBulletPassive(userIn, abilityDataIn, animationTickIn);
				expGain = 1;
				break;
			case JET_PISTOL:
				expGain = 1;
				isMoveFinished = this.performJetPistolPassive(userIn, abilityDataIn, animationTickIn);
				break;
			case JET_BULLET:
				expGain = 1;
				isMoveFinished = this.performJetBulletPassive(userIn, abilityDataIn, animationTickIn);
				break;
			// performGiantPistolPassive returns false on STOPPING_TICK, so stopping a giant
			// pistol grants no experience.
			case GIANT_PISTOL:
				expGain = 2;
				isMoveFinished = this.performGiantPistolPassive(userIn, abilityDataIn, animationTickIn);
				break;
			case KONG_GUN:
				expGain = 3;
				isMoveFinished = this.performKongGunPassive(userIn, abilityDataIn, animationTickIn);
				break;
			case CULVERIN:
				expGain = 3;
				isMoveFinished = this.performCulverinPassive(userIn, abilityDataIn, animationTickIn);
				break;
			case JET_CULVERIN:
				expGain = 3;
				isMoveFinished = this.performJetCulverinPassive(userIn, abilityDataIn, animationTickIn);
				break;
			case BELLY_BASH:
				expGain = 1;
				isMoveFinished = this.performBellyBashPassive(userIn, abilityDataIn, animationTickIn);
				break;
			// DAWN_PISTOL and MOLE_PISTOL take this branch: no method runs, expGain is 0 and false
			// is returned.
			default: expGain = 0;
		}
		if(isMoveFinished)
		{
			DevilFruitsDataInterface devilFruitData = userIn.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null);
			if(devilFruitData != null && expGain > 0)
				devilFruitData.getMastery(this.getFruit(userIn)).addExperience(expGain);
		}
		return isMoveFinished;
	}
	
	/**
	 * Tick 1 resets the stretch, clears any previous animation and then sends the arm-specific
	 * pistol animation with a stretch sound. Ticks 2 to 4 each scan for a target, so one target
	 * can be attacked up to three times. Tick 10 resets the stretch and ends the move. This method
	 * has no case for tick 0 or STOPPING_TICK.
	 */
	protected boolean performPistolPassive(final LivingEntity userIn, final AbilityItem.AbilityData abilityDataIn, final int ticksSinceStartIn)
	{
		HitResult hitResult = null;
		
		switch(ticksSinceStartIn)
		{
			case 1:
				RubberBody.setStretchFactor(userIn, 1.0F);
				// Packets and sound are sent only when m_5776_ is false, which is also where
				// ServerLifecycleHooks.getCurrentServer is read.
				if(!userIn.m_9236_().m_5776_())
				{
					// The packet radius is m_11312_() times 16. Example: 10 gives 160.
					int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
					
					// The no_animation packet goes out before the pistol animation so that
					// receivers drop whatever was playing before the new one-shot animation
					// starts.
					GomuAnimationsPacket resetPacket = new GomuAnimationsPacket(userIn.m_19879_(),
							"global", "no_animation",
							TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
					DevilFruitsNetwork.sendToNearPlayers(resetPacket, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(),
							userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
					
					GomuAnimationsPacket packet = new GomuAnimationsPacket(userIn.m_19879_(), "global",
							userIn.m_5737_() == HumanoidArm.RIGHT ? "base.pistol.right" : "base.pistol.left",
							TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
					DevilFruitsNetwork.sendToNearPlayers(packet, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(),
							userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
					userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.RUBBER_STRETCH.get(), SoundSource.PLAYERS,
							0.1F, userIn.m_217043_().m_188501_() * 0.2F + 0.8F);
				}
				break;
			case 2:
			case 3:
			case 4:
				// Both reach values read here come from m_21133_ for the Forge reach attributes,
				// which onPassiveActivation adjusts through the stats modifiers.
				hitResult = getUserHitResult(userIn, userIn.m_21133_(ForgeMod.BLOCK_REACH.get()), userIn.m_21133_(ForgeMod.ENTITY_REACH.get()));
				break;
			case 10:
				RubberBody.setStretchFactor(userIn, 1.0F);
				return true;
		}
		
		if(hitResult != null && hitResult.m_6662_() == HitResult.Type.ENTITY)
		{
			Vec3 eyePosition = userIn.m_146892_();
			double sqrDistTarget = eyePosition.m_82557_(hitResult.m_82450_());
			// The stretch factor is the hit distance as a fraction of entity reach. Example: reach
			// 20 and a target 10 blocks away give sqrt(100 / 400) = 0.5. At or past the reach, the
			// factor is left as it was.
			double sqrMaxDist = Math.pow(userIn.m_21133_(ForgeMod.ENTITY_REACH.get()), 2);
			if(sqrDistTarget < sqrMaxDist)
			{
				float ratio = (float) Math.sqrt(sqrDistTarget / sqrMaxDist);
				RubberBody.setStretchFactor(userIn, ratio);
			}
			
			// The tag brackets the attack so that onAttackEntity, which fires for this attack,
			// returns false instead of starting another move. Players set f_20922_ from m_36333_
			// minus 0.5 before m_5706_, mobs use m_7327_, and any other entity deals m_6469_
			// damage equal to its f_22281_ attribute.
			userIn.m_20049_(ALLOW_ATTACK_TAG);
			Entity target = ((EntityHitResult) hitResult).m_82443_();
			if(userIn instanceof Player)
			{
				((Player) userIn).f_20922_ = (int) (((Player) userIn).m_36333_() - 0.5f);
				((Player) userIn).m_5706_(target);
			}
			else if(userIn instanceof Mob)
				((Mob) userIn).m_7327_(target);
			else
				target.m_6469_(userIn.m_269291_().m_269333_(userIn), (float)userIn.m_21133_(Attributes.f_22281_));
			
			userIn.m_20137_(ALLOW_ATTACK_TAG);
		}
		
		return false;
	}
	
	/**
	 * Tick 1 sends the arm-specific bullet animation and sound. A single scan on tick 11 attacks
	 * at most once. Tick 13 ends the move. The stretch factor is never changed here, and there is
	 * no stop case.
	 */
	protected boolean performBulletPassive(final LivingEntity userIn, final AbilityItem.AbilityData abilityDataIn, final int ticksSinceStartIn)
	{
		HitResult hitResult = null;
		
		switch(ticksSinceStartIn)
		{
			case 1:
				if(!userIn.m_9236_().m_5776_())
				{
					GomuAnimationsPacket packet = new GomuAnimationsPacket(userIn.m_19879_(), "global",
							userIn.m_5737_() == HumanoidArm.RIGHT ? "base.bullet.right" : "base.bullet.left",
							TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
					int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
					DevilFruitsNetwork.sendToNearPlayers(packet, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(),
							userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
					userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.RUBBER_STRETCH.get(), SoundSource.PLAYERS,
							0.1F, userIn.m_217043_().m_188501_() * 0.2F + 0.8F);
				}
				break;
			case 11:
				hitResult = getUserHitResult(userIn, userIn.m_21133_(ForgeMod.BLOCK_REACH.get()), userIn.m_21133_(ForgeMod.ENTITY_REACH.get()));
				break;
			case 13:
				return true;
		}
		
		if(hitResult != null && hitResult.m_6662_() == HitResult.Type.ENTITY)
		{
			userIn.m_20049_(ALLOW_ATTACK_TAG);
			Entity target = ((EntityHitResult) hitResult).m_82443_();
			if(userIn instanceof Player)
			{
				((Player) userIn).f_20922_ = (int) (((Player) userIn).m_36333_() - 0.5f);
				((Player) userIn).m_5706_(target);
			}
			else if(userIn instanceof Mob)
				((Mob) userIn).m_7327_(target);
			else
				target.m_6469_(userIn.m_269291_().m_269333_(userIn), (float)userIn.m_21133_(Attributes.f_22281_));
			
			userIn.m_20137_(ALLOW_ATTACK_TAG);
		}
		
		return false;
	}
	
	/**
	 * A Gear 2 move with a looping pose. Tick 0 from a unique activation starts the pose. Tick 1
	 * plays the punch and enables instinctive GEAR2. Tick 3 plays the sound, ticks 5 and 6 scan
	 * and attack, and tick 10 returns to the pose loop, disables GEAR2 and ends the move. A stop
	 * clears the animation and disables GEAR2.
	 */
	protected boolean performJetPistolPassive(final LivingEntity userIn, final AbilityItem.AbilityData abilityDataIn, final int ticksSinceStartIn)
	{
		HitResult hitResult = null;
		
		switch(ticksSinceStartIn)
		{
			case STOPPING_TICK:
				if(!userIn.m_9236_().m_5776_())
				{
					GomuAnimationsPacket packet = new GomuAnimationsPacket(userIn.m_19879_(), "global",
							"no_animation", TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
					int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
					DevilFruitsNetwork.sendToNearPlayers(packet, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(),
							userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
				}
				// Disabling runs on both sides, outside the m_5776_ check, like the enabling on
				// tick 1.
				Gear2.disableInstinctiveGear(userIn, Gear2.Gears.GEAR2);
				break;
			case UNIQUE_ACTIVATION_TICK:
				if(!userIn.m_9236_().m_5776_())
				{
					GomuAnimationsPacket packet = new GomuAnimationsPacket(userIn.m_19879_(), "global",
							"gear2.jet_pistol.pose", TransformationAnimationsPacket.AnimationLoopType.LOOP);
					int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
					DevilFruitsNetwork.sendToNearPlayers(packet, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(),
							userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
				}
				break;
			case 1:
				RubberBody.setStretchFactor(userIn, 1.0F);
				if(!userIn.m_9236_().m_5776_())
				{
					GomuAnimationsPacket packet = new GomuAnimationsPacket(userIn.m_19879_(), "global",
							userIn.m_5737_() == HumanoidArm.RIGHT ? "gear2.jet_pistol.punch.right" : "gear2.jet_pistol.punch.left",
							TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
					int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
					DevilFruitsNetwork.sendToNearPlayers(packet, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(),
							userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
				}
				Gear2.enableInstinctiveGear(userIn, Gear2.Gears.GEAR2);
				break;
			case 3:
				if(!userIn.m_9236_().m_5776_())
				{
					userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.RUBBER_STRETCH.get(), SoundSource.PLAYERS,
							0.1F, userIn.m_217043_().m_188501_() * 0.2F + 0.8F);
				}
				break;
			case 5:
			case 6:
				hitResult = getUserHitResult(userIn, userIn.m_21133_(ForgeMod.BLOCK_REACH.get()), userIn.m_21133_(ForgeMod.ENTITY_REACH.get()));
				break;
			case 10:
				RubberBody.setStretchFactor(userIn, 1.0F);
				if(!userIn.m_9236_().m_5776_())
				{
					GomuAnimationsPacket packet = new GomuAnimationsPacket(userIn.m_19879_(), "global",
							"gear2.jet_pistol.pose", TransformationAnimationsPacket.AnimationLoopType.LOOP);
					int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
					DevilFruitsNetwork.sendToNearPlayers(packet, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(),
							userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
				}
				Gear2.disableInstinctiveGear(userIn, Gear2.Gears.GEAR2);
				return true;
		}
		
		if(hitResult != null && hitResult.m_6662_() == HitResult.Type.ENTITY)
		{
			Vec3 eyePosition = userIn.m_146892_();
			double sqrDistTarget = eyePosition.m_82557_(hitResult.m_82450_());
			double sqrMaxDist = Math.pow(userIn.m_21133_(ForgeMod.ENTITY_REACH.get()), 2);
			if(sqrDistTarget < sqrMaxDist)
			{
				float ratio = (float) Math.sqrt(sqrDistTarget / sqrMaxDist);
				RubberBody.setStretchFactor(userIn, ratio);
			}
			
			userIn.m_20049_(ALLOW_ATTACK_TAG);
			Entity target = ((EntityHitResult) hitResult).m_82443_();
			if(userIn instanceof Player)
			{
				((Player) userIn).f_20922_ = (int) (((Player) userIn).m_36333_() - 0.5f);
				((Player) userIn).m_5706_(target);
			}
			else if(userIn instanceof Mob)
				((Mob) userIn).m_7327_(target);
			else
				target.m_6469_(userIn.m_269291_().m_269333_(userIn), (float)userIn.m_21133_(Attributes.f_22281_));
			
			userIn.m_20137_(ALLOW_ATTACK_TAG);
		}
		
		return false;
	}
	
	/**
	 * Instinctive GEAR2 is enabled on tick 1 and disabled either on tick 9, which ends the move,
	 * or on a stop. Ticks 7 and 8 scan and attack. Unlike the jet pistol, a stop sends no
	 * animation packet.
	 */
	protected boolean performJetBulletPassive(final LivingEntity userIn, final AbilityItem.AbilityData abilityDataIn, final int ticksSinceStartIn)
	{
		HitResult hitResult = null;
		
		switch(ticksSinceStartIn)
		{
			case STOPPING_TICK:
				Gear2.disableInstinctiveGear(userIn, Gear2.Gears.GEAR2);
				break;
			case 1:
				if(!userIn.m_9236_().m_5776_())
				{
					GomuAnimationsPacket packet = new GomuAnimationsPacket(userIn.m_19879_(), "global",
							userIn.m_5737_() == HumanoidArm.RIGHT ? "gear2.jet_bullet.right" : "gear2.jet_bullet.left",
							TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
					int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
					DevilFruitsNetwork.sendToNearPlayers(packet, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(),
							userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
					userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.RUBBER_STRETCH.get(), SoundSource.PLAYERS,
							0.1F, userIn.m_217043_().m_188501_() * 0.2F + 0.8F);
				}
				Gear2.enableInstinctiveGear(userIn, Gear2.Gears.GEAR2);
				break;
			case 7:
			case 8:
				hitResult = getUserHitResult(userIn, userIn.m_21133_(ForgeMod.BLOCK_REACH.get()), userIn.m_21133_(ForgeMod.ENTITY_REACH.get()));
				break;
			case 9:
				Gear2.disableInstinctiveGear(userIn, Gear2.Gears.GEAR2);
				return true;
		}
		
		if(hitResult != null && hitResult.m_6662_() == HitResult.Type.ENTITY)
		{
			userIn.m_20049_(ALLOW_ATTACK_TAG);
			Entity target = ((EntityHitResult) hitResult).m_82443_();
			if(userIn instanceof Player)
			{
				((Player) userIn).f_20922_ = (int) (((Player) userIn).m_36333_() - 0.5f);
				((Player) userIn).m_5706_(target);
			}
			else if(userIn instanceof Mob)
				((Mob) userIn).m_7327_(target);
			else
				target.m_6469_(userIn.m_269291_().m_269333_(userIn), (float)userIn.m_21133_(Attributes.f_22281_));
			
			userIn.m_20137_(ALLOW_ATTACK_TAG);
		}
		
		return false;
	}
	
	/**
	 * A Gear 3 move that breaks blocks. Tick 1 sends the arm-specific animation and enables
	 * instinctive GEAR3. Ticks 5 to 11 each run an area attack, up to seven passes over the same
	 * targets. The shared ending below disables GEAR3.
	 */
	protected boolean performGiantPistolPassive(final LivingEntity userIn, final AbilityItem.AbilityData abilityDataIn, final int ticksSinceStartIn)
	{
		switch(ticksSinceStartIn)
		{
			// Stopping and tick 12 share one ending. It sends the GEAR3 idle loop if GEAR3 is
			// still active, otherwise no animation, and returns true only on tick 12.
			case STOPPING_TICK:
			case 12:
				if(!userIn.m_9236_().m_5776_())
				{
					GomuAnimationsPacket packet;
					if(Gear2.getActiveGear(userIn) == Gear2.Gears.GEAR3)
						packet = new GomuAnimationsPacket(userIn.m_19879_(), "global",
								userIn.m_5737_() == HumanoidArm.RIGHT ? "gear3.idle.right" : "gear3.idle.left",
								TransformationAnimationsPacket.AnimationLoopType.LOOP);
					else
						packet = new GomuAnimationsPacket(userIn.m_19879_(), "global",
								"no_animation", TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
					int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
					DevilFruitsNetwork.sendToNearPlayers(packet, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(),
							userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
				}
				Gear2.disableInstinctiveGear(userIn, Gear2.Gears.GEAR3);
				return ticksSinceStartIn != STOPPING_TICK;
			case 1:
				if(!userIn.m_9236_().m_5776_())
				{
					GomuAnimationsPacket packet = new GomuAnimationsPacket(userIn.m_19879_(), "global",
							userIn.m_5737_() == HumanoidArm.RIGHT ? "gear3.giant_pistol.right" : "gear3.giant_pistol.left",
							TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
					int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
					DevilFruitsNetwork.sendToNearPlayers(packet, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(),
							userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
				}
				Gear2.enableInstinctiveGear(userIn, Gear2.Gears.GEAR3);
				break;
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
				if(!userIn.m_9236_().m_5776_())
				{
					UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
					// Without the USER_MENU capability, the block threshold uses a base strength
					// of 1.0.
					final double basePhysicalStrength = userMenu != null ? userMenu.getStatsController().getBaseValue(userIn, StatsController.Stats.PHYSICAL_STRENGTH) : 1.0D;
					// The first lambda attacks each target with the same ALLOW_ATTACK_TAG bracket
					// as the single-target moves. The second decides per block: it breaks the
					// block with m_46961_ and returns false, or leaves it and returns true.
					DevilFruitAbilitiesHelper.performAttackOnArea(
							userIn,
							2.0f,
							6.0f,
							(attacker, target) ->
							{
								attacker.m_20049_(ALLOW_ATTACK_TAG);
								if(attacker instanceof Player)
								{
									((Player) attacker).f_20922_ = (int) (((Player) attacker).m_36333_() - 0.5f);
									((Player) attacker).m_5706_(target);
								}
								else if(attacker instanceof Mob)
									((Mob) attacker).m_7327_(target);
								else
									target.m_6469_(attacker.m_269291_().m_269333_(attacker), (float)attacker.m_21133_(Attributes.f_22281_));
								
								attacker.m_20137_(ALLOW_ATTACK_TAG);
							},
							(attacker, blockState, blockPos) ->
							{
								// Example: base strength 10 and an active hardening grade of 2 on
								// the punching arm give 10 × 0.5 + 0.3 × 2 = 5.6. The arm follows
								// m_5737_.
								double maxDestructibleExplosionResistance = basePhysicalStrength * 0.5f + 0.3f * DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY.getActiveArmamentGrade(
										userIn,
										userIn.m_5737_() == HumanoidArm.RIGHT ? HakiRiseCommonInterface.ApplicationArea.RIGHT_ARM : HakiRiseCommonInterface.ApplicationArea.LEFT_ARM,
										HakiRiseCommonInterface.ArmamentForm.HARDENING);
								// A block is broken when its m_60734_().m_7325_() value is at or
								// below the threshold, or when its fluid state matches either
								// fluid constant, whatever the threshold.
								if(blockState.m_60734_().m_7325_() <= maxDestructibleExplosionResistance || blockState.m_60819_().m_192917_(Fluids.f_76193_) || blockState.m_60819_().m_192917_(Fluids.f_76192_))
								{
									attacker.m_9236_().m_46961_(blockPos, true);
									return false;
								}
								return true;
							}
					);
				}
				break;
		}
		
		return false;
	}
	
	/**
	 * A Gear 4 boundman move driven by TransformationAnimationsPacket on the "arms" layer. Tick 0
	 * from a unique activation starts the looping active pose with a creak. Tick 1 plays the
	 * strike and a shockwave sound. Ticks 7 to 13 run area attacks, up to seven passes. Tick 14
	 * restarts the active loop and ends the move. A stop sends no_animation on that layer.
	 */
	protected boolean performKongGunPassive(final LivingEntity userIn, final AbilityItem.AbilityData abilityDataIn, final int ticksSinceStartIn)
	{
		switch(ticksSinceStartIn)
		{
			case STOPPING_TICK:
				if(!userIn.m_9236_().m_5776_())
				{
					TransformationAnimationsPacket packet = new TransformationAnimationsPacket(userIn.m_19879_(), "arms",
							"no_animation", TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
					int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
					DevilFruitsNetwork.sendToNearPlayers(packet, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(),
							userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
				}
				break;
			case 1:
				if(!userIn.m_9236_().m_5776_())
				{
					TransformationAnimationsPacket packet = new TransformationAnimationsPacket(userIn.m_19879_(), "arms",
							"kong_gun.strike", TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
					int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
					DevilFruitsNetwork.sendToNearPlayers(packet, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(),
							userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
					userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.GEAR4_SHOCKWAVE.get(), SoundSource.PLAYERS,
							0.5F, userIn.m_217043_().m_188501_() * 0.2F + 0.8F);
				}
				break;
			case 0:
				if(!userIn.m_9236_().m_5776_())
				{
					TransformationAnimationsPacket packet = new TransformationAnimationsPacket(userIn.m_19879_(), "arms",
							"kong_gun.active", TransformationAnimationsPacket.AnimationLoopType.LOOP);
					int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
					DevilFruitsNetwork.sendToNearPlayers(packet, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(),
							userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
					userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.GEAR4_CREAKING.get(), SoundSource.PLAYERS,
							0.2F, userIn.m_217043_().m_188501_() * 0.2F + 0.8F);
				}
				break;
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			{
				if(!userIn.m_9236_().m_5776_())
				{
					UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
					final double basePhysicalStrength = userMenu != null ? userMenu.getStatsController().getBaseValue(userIn, StatsController.Stats.PHYSICAL_STRENGTH) : 1.0D;
					DevilFruitAbilitiesHelper.performAttackOnArea(
							userIn,
							0.3f,
							3.0f,
							(attacker, target) ->
							{
								attacker.m_20049_(ALLOW_ATTACK_TAG);
								if(attacker instanceof Player)
								{
									((Player) attacker).f_20922_ = (int) (((Player) attacker).m_36333_() - 0.5f);
									((Player) attacker).m_5706_(target);
								}
								else if(attacker instanceof Mob)
									((Mob) attacker).m_7327_(target);
								else
									target.m_6469_(attacker.m_269291_().m_269333_(attacker), (float)attacker.m_21133_(Attributes.f_22281_));
								
								attacker.m_20137_(ALLOW_ATTACK_TAG);
							},
							(attacker, blockState, blockPos) ->
							{
								// Example: base strength 10 and hardening grade 2 give 10 × 1 +
								// 0.6 × 2 = 11.2, twice the giant pistol's strength factor.
								double maxDestructibleExplosionResistance = basePhysicalStrength * 1.f + 0.6f * DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY.getActiveArmamentGrade(
										userIn,
										userIn.m_5737_() == HumanoidArm.RIGHT ? HakiRiseCommonInterface.ApplicationArea.RIGHT_ARM : HakiRiseCommonInterface.ApplicationArea.LEFT_ARM,
										HakiRiseCommonInterface.ArmamentForm.HARDENING);
								if(blockState.m_60734_().m_7325_() <= maxDestructibleExplosionResistance || blockState.m_60819_().m_192917_(Fluids.f_76193_) || blockState.m_60819_().m_192917_(Fluids.f_76192_))
								{
									attacker.m_9236_().m_46961_(blockPos, true);
									return false;
								}
								return true;
							}
					);
				}
				break;
			}
			// After the move ends, the active loop is sent again, so the arms go back to the pose
			// started at tick 0.
			case 14:
				if(!userIn.m_9236_().m_5776_())
				{
					TransformationAnimationsPacket packet = new TransformationAnimationsPacket(userIn.m_19879_(), "arms",
							"kong_gun.active", TransformationAnimationsPacket.AnimationLoopType.LOOP);
					int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
					DevilFruitsNetwork.sendToNearPlayers(packet, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(),
							userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
					userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.GEAR4_CREAKING.get(), SoundSource.PLAYERS,
							0.2F, userIn.m_217043_().m_188501_() * 0.2F + 0.8F);
				}
				return true;
		}
		
		return false;
	}
	
	/**
	 * A Gear 4 boundman move that locks movement. Tick 1 locks movement and starts the culverin
	 * animation and a creak. Ticks 9 to 21 run an area attack whose third argument grows each
	 * tick. Tick 33 unlocks movement and ends the move. A stop unlocks movement.
	 */
	protected boolean performCulverinPassive(final LivingEntity userIn, final AbilityItem.AbilityData abilityDataIn, final int ticksSinceStartIn)
	{
		switch(ticksSinceStartIn)
		{
			case STOPPING_TICK:
				PlayerHelper.unlockMovements(userIn, PISTOL_LOCK_KEY);
				break;
			case 1:
				// Movement stays locked from tick 1 until tick 33 or a stop.
				PlayerHelper.lockMovements(userIn, PISTOL_LOCK_KEY);
				if(!userIn.m_9236_().m_5776_())
				{
					TransformationAnimationsPacket packet = new TransformationAnimationsPacket(userIn.m_19879_(), "global",
							"culverin", TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
					int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
					DevilFruitsNetwork.sendToNearPlayers(packet, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(),
							userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
					userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.GEAR4_CREAKING.get(), SoundSource.PLAYERS,
							0.2F, userIn.m_217043_().m_188501_() * 0.2F + 0.8F);
				}
				break;
			case 9:
				// This sound plays outside the m_5776_ check, unlike the tick 1 sound.
				userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.GEAR4_SHOCKWAVE.get(), SoundSource.PLAYERS,
						0.5F, userIn.m_217043_().m_188501_() * 0.2F + 0.8F);
				// falls through into the area attack
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			{
				if(!userIn.m_9236_().m_5776_())
				{
					// Example: tick 9 gives 0, so the third argument is 0. Tick 15 gives 0.5, so
					// it is 6.25. Tick 21 gives 1.0, so it is 12.5.
					float attackProgress = (ticksSinceStartIn - 9) / 12f;
					UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
					final double basePhysicalStrength = userMenu != null ? userMenu.getStatsController().getBaseValue(userIn, StatsController.Stats.PHYSICAL_STRENGTH) : 1.0D;
					DevilFruitAbilitiesHelper.performAttackOnArea(
							userIn,
							1.0f,
							12.5f * attackProgress,
							(attacker, target) ->
							{
								attacker.m_20049_(ALLOW_ATTACK_TAG);
								if(attacker instanceof Player)
								{
									((Player) attacker).f_20922_ = (int) (((Player) attacker).m_36333_() - 0.5f);
									((Player) attacker).m_5706_(target);
								}
								else if(attacker instanceof Mob)
									((Mob) attacker).m_7327_(target);
								else
									target.m_6469_(attacker.m_269291_().m_269333_(attacker), (float)attacker.m_21133_(Attributes.f_22281_));
								
								attacker.m_20137_(ALLOW_ATTACK_TAG);
							},
							(attacker, blockState, blockPos) ->
							{
								// Same threshold as the kong gun: base strength × 1 + 0.6 ×
								// hardening grade on the m_5737_ arm.
								double maxDestructibleExplosionResistance = basePhysicalStrength * 1.f + 0.6f * DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY.getActiveArmamentGrade(
										userIn,
										userIn.m_5737_() == HumanoidArm.RIGHT ? HakiRiseCommonInterface.ApplicationArea.RIGHT_ARM : HakiRiseCommonInterface.ApplicationArea.LEFT_ARM,
										HakiRiseCommonInterface.ArmamentForm.HARDENING);
								if(blockState.m_60734_().m_7325_() <= maxDestructibleExplosionResistance || blockState.m_60819_().m_192917_(Fluids.f_76193_) || blockState.m_60819_().m_192917_(Fluids.f_76192_))
								{
									attacker.m_9236_().m_46961_(blockPos, true);
									return false;
								}
								return true;
							}
					);
				}
				break;
			}
			case 33:
				PlayerHelper.unlockMovements(userIn, PISTOL_LOCK_KEY);
				return true;
		}
		
		return false;
	}
	
	/**
	 * A Gear 4 snakeman move. Tick 1 starts the jet_culverin animation and a creak. Ticks 9 to 15
	 * run a faster-growing area attack, and tick 22 ends the move. There is no stop case and no
	 * lock, so a stop only runs onStop's general cleanup.
	 */
	protected boolean performJetCulverinPassive(final LivingEntity userIn, final AbilityItem.AbilityData abilityDataIn, final int ticksSinceStartIn)
	{
		switch(ticksSinceStartIn)
		{
			case 1:
				if(!userIn.m_9236_().m_5776_())
				{
					TransformationAnimationsPacket packet = new TransformationAnimationsPacket(userIn.m_19879_(), "global",
							"jet_culverin", TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
					int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
					DevilFruitsNetwork.sendToNearPlayers(packet, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(),
							userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
					userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.GEAR4_CREAKING.get(), SoundSource.PLAYERS,
							0.2F, userIn.m_217043_().m_188501_() * 0.2F + 0.8F);
				}
				break;
			case 9:
				// As in the culverin, this sound sits outside the m_5776_ check.
				userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.GEAR4_SHOCKWAVE.get(), SoundSource.PLAYERS,
						0.5F, userIn.m_217043_().m_188501_() * 0.2F + 0.8F);
				// falls through into the area attack
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			{
				if(!userIn.m_9236_().m_5776_())
				{
					// The divisor is 6, so the third argument reaches its full 14.3 at tick 15.
					// Example: tick 12 gives 0.5 × 14.3 = 7.15.
					float attackProgress = (ticksSinceStartIn - 9) / 6f;
					UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
					final double basePhysicalStrength = userMenu != null ? userMenu.getStatsController().getBaseValue(userIn, StatsController.Stats.PHYSICAL_STRENGTH) : 1.0D;
					DevilFruitAbilitiesHelper.performAttackOnArea(
							userIn,
							1.0f,
							14.3f * attackProgress,
							(attacker, target) ->
							{
								attacker.m_20049_(ALLOW_ATTACK_TAG);
								if(attacker instanceof Player)
								{
									((Player) attacker).f_20922_ = (int) (((Player) attacker).m_36333_() - 0.5f);
									((Player) attacker).m_5706_(target);
								}
								else if(attacker instanceof Mob)
									((Mob) attacker).m_7327_(target);
								else
									target.m_6469_(attacker.m_269291_().m_269333_(attacker), (float)attacker.m_21133_(Attributes.f_22281_));
								
								attacker.m_20137_(ALLOW_ATTACK_TAG);
							},
							(attacker, blockState, blockPos) ->
							{
								// Example: base strength 10 and hardening grade 2 give 10 × 0.7 +
								// 0.5 × 2 = 8.0.
								double maxDestructibleExplosionResistance = basePhysicalStrength * 0.7f + 0.5f * DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY.getActiveArmamentGrade(
										userIn,
										userIn.m_5737_() == HumanoidArm.RIGHT ? HakiRiseCommonInterface.ApplicationArea.RIGHT_ARM : HakiRiseCommonInterface.ApplicationArea.LEFT_ARM,
										HakiRiseCommonInterface.ArmamentForm.HARDENING);
								if(blockState.m_60734_().m_7325_() <= maxDestructibleExplosionResistance || blockState.m_60819_().m_192917_(Fluids.f_76193_) || blockState.m_60819_().m_192917_(Fluids.f_76192_))
								{
									attacker.m_9236_().m_46961_(blockPos, true);
									return false;
								}
								return true;
							}
					);
				}
				break;
			}
			case 22:
				return true;
		}
		
		return false;
	}
	
	/**
	 * A Gear 4 tankman move. Tick 4 sends the belly_bash animation and a shockwave sound. Ticks 5
	 * to 9 damage and push every entity around the user, up to five times each. Tick 10 spawns a
	 * particle, and tick 15 ends the move. There is no stop case.
	 */
	protected boolean performBellyBashPassive(final LivingEntity userIn, final AbilityItem.AbilityData abilityDataIn, final int ticksSinceStartIn)
	{
		// Only this step runs where m_5776_ is true. The particle sits a quarter of m_20206_ above
		// the user's m_20186_ position.
		if(ticksSinceStartIn == 10 && userIn.m_9236_().m_5776_())
			userIn.m_9236_().m_7106_(ParticleTypesRegistry.GROUND_SHOCKWAVE.get(), userIn.m_20185_(), userIn.m_20186_() + (userIn.m_20206_() / 4.0F),
					userIn.m_20189_(), 10.1D, 5.0D, 0.0D);
		switch(ticksSinceStartIn)
		{
			case 4:
				if(!userIn.m_9236_().m_5776_())
				{
					TransformationAnimationsPacket packet = new TransformationAnimationsPacket(userIn.m_19879_(), "global",
							"belly_bash", TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
					int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
					DevilFruitsNetwork.sendToNearPlayers(packet, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(),
							userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
					userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.GEAR4_SHOCKWAVE.get(), SoundSource.PLAYERS,
							0.5F, userIn.m_217043_().m_188501_() * 0.2F + 0.8F);
				}
				break;
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
				if(!userIn.m_9236_().m_5776_())
				{
					UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
					float expansion = 2.f;
					// The average of three hardening grades (right arm, left arm, legs), truncated
					// to an int. Example: 2, 3 and 3 give 8 / 3 ≈ 2.67, which becomes 2.
					int averageArmamentGrade = (int) ((
							DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY.getActiveArmamentGrade(userIn, HakiRiseCommonInterface.ApplicationArea.RIGHT_ARM, HakiRiseCommonInterface.ArmamentForm.HARDENING) +
							DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY.getActiveArmamentGrade(userIn, HakiRiseCommonInterface.ApplicationArea.LEFT_ARM, HakiRiseCommonInterface.ArmamentForm.HARDENING) +
							DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY.getActiveArmamentGrade(userIn, HakiRiseCommonInterface.ApplicationArea.LEGS, HakiRiseCommonInterface.ArmamentForm.HARDENING)
					) / 3D);
					// Both factors come from ConfigHelper. Example: if they were 0.5 per strength
					// point and 1.5 per grade, base strength 10 and average grade 2 would give 10
					// × 0.5 + 2 × 1.5 = 8.0. The USER_MENU capability is read here without the
					// null fallback the other moves use.
					float damage = (float) (
							userMenu.getStatsController().getBaseValue(userIn, StatsController.Stats.PHYSICAL_STRENGTH) * ConfigHelper.GEAR4_TANKMAN_BELLY_BASH_DAMAGE_PER_POINT_OF_BASE_STRENGTH.get().floatValue() +
									averageArmamentGrade * ConfigHelper.GEAR4_TANKMAN_BELLY_BASH_ADDITIONAL_DAMAGE_PER_HARDENING_GRADE.get().floatValue()
					);
					// The query box is the user's box grown by 2 with m_82363_ in the positive
					// direction and then in the negative one. m_45933_ receives the user, and
					// players deal damage through m_269075_ while other users use m_269333_.
					for(Entity target : userIn.m_9236_().m_45933_(userIn, userIn.m_20191_().m_82363_(expansion, expansion, expansion).m_82363_(-expansion, -expansion, -expansion)))
					{
						if(userIn instanceof Player)
							target.m_6469_(userIn.m_269291_().m_269075_(((Player) userIn)), damage);
						else
							target.m_6469_(userIn.m_269291_().m_269333_(userIn), damage);
						// Only living targets get m_147240_ with strength 2.0. The direction
						// argument is the user's x and z minus the target's.
						if(target instanceof LivingEntity)
							((LivingEntity) target).m_147240_(2.0F, userIn.m_20185_() - target.m_20185_(), userIn.m_20189_() - target.m_20189_());
					}
				}
				break;
			case 15:
				return true;
		}
		
		return false;
	}
	
	/**
	 * Each move carries the GomuMove whose name and description getName and getDescription show.
	 * The declaration order, which puts MOLE_PISTOL before DAWN_PISTOL, sets the ordinals but not
	 * the numbers from getAbilityVariant.
	 */
	public enum PistolMove
	{
		PISTOL(GomuMove.PISTOL),
		BULLET(GomuMove.BULLET),
		JET_PISTOL(GomuMove.JET_PISTOL),
		JET_BULLET(GomuMove.JET_BULLET),
		GIANT_PISTOL(GomuMove.GIANT_PISTOL),
		KONG_GUN(GomuMove.KONG_GUN),
		CULVERIN(GomuMove.CULVERIN),
		JET_CULVERIN(GomuMove.JET_CULVERIN),
		BELLY_BASH(GomuMove.BELLY_BASH),
		G5_PISTOL(GomuMove.G5_PISTOL),
		G5_BULLET(GomuMove.G5_BULLET),
		MOLE_PISTOL(GomuMove.MOLE_PISTOL),
		DAWN_PISTOL(GomuMove.DAWN_PISTOL);
		
		/**
		 * values() is copied once at class load, and getValues returns that same array on every
		 * call instead of a new copy.
		 */
		private static final PistolMove[] values = values();
		private GomuAnimationsPacket.GomuMove gomuMove;
		
		private PistolMove(GomuAnimationsPacket.GomuMove gomuMoveIn) { this.gomuMove = gomuMoveIn; }
		
		public GomuAnimationsPacket.GomuMove getGomuMove() { return this.gomuMove; }
		
		public static PistolMove[] getValues() { return values; }
	}
}
