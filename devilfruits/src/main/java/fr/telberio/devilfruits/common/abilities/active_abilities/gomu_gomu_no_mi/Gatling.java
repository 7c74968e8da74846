/*
 * Implements a GOMU_GOMU_NO_MI barrage ability whose concrete move (a GatlingMove) is chosen by
 * getVariant from the user's active gear, fruit mastery, haki and the selected customization
 * sub-option. Each attack hook calls onAttack, which toggles a barrage by writing or removing a
 * move name and a tick counter in the ability's additional NBT. onPassiveActivation then advances
 * that counter and hands it to performEffect, which dispatches to one per-move routine that sends
 * animation packets, plays sounds, strikes entities in an area and, for some moves, breaks blocks.
 * Tick 0 marks unique activation and tick -1 marks stopping, and a routine that returns true ends
 * the barrage so its tags are cleared. Kong Organ and Full Barrage also keep state in the UserMenu
 * capability's client or server data, which isFullBarrageActive reads from outside the ability.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.gomu_gomu_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractPassiveDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataInterface;
import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataProvider;
import fr.telberio.devilfruits.common.dependencies.DevilFruitsCommonDependencies;
import fr.telberio.devilfruits.common.dependencies.haki_rise.interfaces.HakiRiseCommonInterface;
import fr.telberio.devilfruits.common.helpers.DevilFruitAbilitiesHelper;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.network.DevilFruitsNetwork;
import fr.telberio.devilfruits.common.network.server_packets.GomuAnimationsPacket;
import fr.telberio.devilfruits.common.network.server_packets.TransformationAnimationsPacket;
import fr.telberio.devilfruits.common.registries.MobEffectsRegistry;
import fr.telberio.devilfruits.common.registries.ParticleTypesRegistry;
import fr.telberio.devilfruits.common.registries.SoundEventsRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IAttackSensitive;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IVariants;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.helpers.AbilityHelper;
import fr.telberio.speedscore.common.helpers.EntityHelper;
import fr.telberio.speedscore.common.helpers.MathHelper;
import fr.telberio.speedscore.common.helpers.NbtHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * The customization menu comes from getMainOptions, numeric ids for each move from
 * getAbilityVariant, and the IAttackSensitive hooks feed every attack into the same on/off toggle.
 */
public class Gatling extends AbstractPassiveDevilFruitActiveAbility implements ICustomizable, IVariants,
		IAttackSensitive
{
	/**
	 * Passed to AbilityHelper.forcefullyStopActiveAbilities in onStart; the set holds Gatling's
	 * own class alongside the five other listed ability classes.
	 */
	public static final Set<Class<?>> INCOMPATIBLE_ABILITIES = new HashSet<>(Arrays.asList(
			Axe.class, Bazooka.class, Gatling.class, Pistol.class, Rifle.class, Rocket.class));
	
	/**
	 * Stores the running GatlingMove as NBT; onAttack sets it together with ANIMATION_TICK_TAG,
	 * and every path that removes one of the two removes the other as well.
	 */
	protected static final String ANIMATION_NAME_TAG = "devilfruits:gatling_animation_name_tag";
	/**
	 * Counter of passive ticks since the barrage was toggled on; its presence is also what makes
	 * getEnergyConsumption charge per move.
	 */
	protected static final String ANIMATION_TICK_TAG = "devilfruits:gatling_animation_tick_tag";
	/**
	 * Put on the attacker only while an area strike delivers a hit, so onAttackEntity can tell
	 * those hits apart from the user's own attacks and skip the toggle.
	 */
	protected static final String ALLOW_ATTACK_TAG = "devilfruits:gatling_allow_attack";
	
	/**
	 * Main option identifiers; in the switches on Gear2.getActiveGear the same-named case labels
	 * are Gear2.Gears constants, while returned values and getSelectedSubOptionIndex arguments are
	 * these ResourceLocations.
	 */
	protected static final ResourceLocation BASE = new ResourceLocation("devilfruits", "base");
	protected static final ResourceLocation GEAR2 = new ResourceLocation("devilfruits", "gear2");
	protected static final ResourceLocation GEAR3 = new ResourceLocation("devilfruits", "gear3");
	protected static final ResourceLocation GEAR4_BOUNDMAN = new ResourceLocation("devilfruits", "gear4_boundman");
	protected static final ResourceLocation GEAR4_SNAKEMAN = new ResourceLocation("devilfruits", "gear4_snakeman");
	protected static final ResourceLocation GEAR4_TANKMAN = new ResourceLocation("devilfruits", "gear4_tankman");
	protected static final ResourceLocation GEAR5 = new ResourceLocation("devilfruits", "gear5");
	
	/**
	 * Tick handed to performEffect when the ability is first activated; onAttack also stores it,
	 * and onPassiveActivation raises it to 1 before the first call.
	 */
	protected static final int UNIQUE_ACTIVATION_TICK = 0;
	/**
	 * Sentinel tick telling a move routine to reset its animation and return true.
	 */
	protected static final int STOPPING_TICK = -1;
	
	/**
	 * Game time at which the Kong Organ start animation began; it lives in the UserMenu data so
	 * onPassiveActivation and performKongOrganPassive both read it.
	 */
	private static final String KONG_ORGAN_START_ANIMATION_GAME_TIME_TAG = "devilfruits:kong_organ_start_animation_game_time";
	/**
	 * Only presence matters: performFullBarragePassive sets it on tick 1, removes it on stop, and
	 * isFullBarrageActive checks for the key.
	 */
	private static final String FULL_BARRAGE_TAG = "devilfruits:full_barrage";
	/**
	 * Keeps the user's f_19811_ value from activation time so onStop can put it back after passive
	 * ticks forced it to true.
	 */
	private static final String NO_CULLING_TAG = "no_culling";
	
	/**
	 * Filled in the constructor in menu order: selection mode, then base, Boundman, Snakeman and
	 * Gear 5 options.
	 */
	protected List<MainOption> mainOptions;
	
	public Gatling()
	{
		this.mainOptions = NonNullList.m_122779_();
		
		// The selection-mode option picks which main option applies from the active gear, so the
		// menu follows gear changes instead of a stored choice.
		final MainOption.SelectionModeMainOption selectionMode = new MainOption.SelectionModeMainOption(
				(user, abilityData) ->
				{
					// Gears with no case here (including GEAR2 and GEAR3) return null; BASE maps
					// to the base option only when Gear 2 or Gear 3 has reached level 5, the same
					// test as the base option's own unlock predicate.
					switch(Gear2.getActiveGear(user))
					{
					case BASE:
						return Gear2.getGearLevel(user, Gear2.Gears.GEAR2) >= 5
								|| Gear2.getGearLevel(user, Gear2.Gears.GEAR3) >= 5 ? BASE : null;
					case GEAR4_BOUNDMAN:
						return GEAR4_BOUNDMAN;
					case GEAR4_SNAKEMAN:
						return GEAR4_SNAKEMAN;
					case GEAR5:
						return GEAR5;
					default:
						return null;
					}
				},
				(selectionTypeIn, user, abilityData) -> 60,
				(user, abilityData) ->
				{
					// Label for the selection entry; unlisted gears reuse the base label.
					switch(Gear2.getActiveGear(user))
					{
					case GEAR2:
						return Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear2.main_option");
					case GEAR4_BOUNDMAN:
						return Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear4_boundman.main_option");
					case GEAR4_SNAKEMAN:
						return Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear4_snakeman.main_option");
					case GEAR5:
						return Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear5.main_option");
					case BASE:
						return Component.m_237115_("devilfruits.ability_customization.gomu_variant.base.main_option");
					default:
						return Component.m_237115_("devilfruits.ability_customization.gomu_variant.base.main_option");
					}
				});
		this.mainOptions.add(selectionMode);
		
		// Base Options
		final MainOption base = new MainOption(BASE,
				Component.m_237115_("devilfruits.ability_customization.gomu_variant.base.main_option"),
				Component.m_237115_("devilfruits.ability_customization.gomu_variant.base.main_option_description"), 1,
				(user, abilityData) ->
				Gear2.getGearLevel(user, Gear2.Gears.GEAR2) >= 5
				|| Gear2.getGearLevel(user, Gear2.Gears.GEAR3) >= 5);
		// Sub-option numbers 0, 1 and 2 line up with the indices getVariant switches on under
		// BASE; Jet and Giant stay locked until Gear 2 or Gear 3 respectively reaches level 5.
		base.addSubOption(new Option(
				Component.m_237115_("devilfruits.ability_customization.gatling.base.gatling"),
				Component.m_237115_("devilfruits.ability_customization.gatling.base.gatling_description"), 0));
		base.addSubOption(new Option(
				Component.m_237115_("devilfruits.ability_customization.gatling.mastered.jet_gatling"),
				Component.m_237115_("devilfruits.ability_customization.gatling.mastered.jet_gatling_description"), 1,
				(user, abilityData) -> Gear2.getGearLevel(user, Gear2.Gears.GEAR2) >= 5));
		base.addSubOption(new Option(
				Component.m_237115_("devilfruits.ability_customization.gatling.mastered.giant_gatling"),
				Component.m_237115_("devilfruits.ability_customization.gatling.mastered.giant_gatling_description"), 2,
				(user, abilityData) -> Gear2.getGearLevel(user, Gear2.Gears.GEAR3) >= 5));
		this.mainOptions.add(base);
		
		// Boundman
		final MainOption boundman = new MainOption(GEAR4_BOUNDMAN,
				Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear4_boundman.main_option"),
				Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear4_boundman.main_option_description"), 1,
				(user, abilityData) ->
				{
					// Boundman needs fruit mastery of at least 15 and armament hardening mastery
					// of at least 4; failing either check returns false.
					if(Gatling.this.getFruitMastery(user) >= 15)
					{
						if(DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY.getMasteryLevel(user,
								HakiRiseCommonInterface.HakiForm.ARMAMENT_HAKI_HARDENING) >= 4)
						{
							return true;
						}
					}
					return false;
				});
		// Sub-option 0 (Kong Organ) has no predicate, so it is available whenever the Boundman
		// option is.
		boundman.addSubOption(new Option(
				Component.m_237115_("devilfruits.ability_customization.gatling.gear4_boundman.kong_organ"),
				Component.m_237115_("devilfruits.ability_customization.gatling.gear4_boundman.kong_organ_description"), 0));
		// Same mastery 18 threshold that getVariant applies before choosing KONG_GATLING over
		// plain GATLING.
		boundman.addSubOption(new Option(
				Component.m_237115_("devilfruits.ability_customization.gatling.gear4_boundman.kong_gatling"),
				Component.m_237115_("devilfruits.ability_customization.gatling.gear4_boundman.kong_gatling_description"), 1,
				(user, abilityData) -> Gatling.this.getFruitMastery(user) >= 18));
		this.mainOptions.add(boundman);
		
		// Snakeman
		final MainOption snakeman = new MainOption(GEAR4_SNAKEMAN,
				Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear4_snakeman.main_option"),
				Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear4_snakeman.main_option_description"), 1,
				(user, abilityData) ->
				{
					// Snakeman uses the same hardening requirement as Boundman but a fruit mastery
					// of 16.
					if(Gatling.this.getFruitMastery(user) >= 16)
					{
						if(DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY.getMasteryLevel(user,
								HakiRiseCommonInterface.HakiForm.ARMAMENT_HAKI_HARDENING) >= 4)
						{
							return true;
						}
					}
					return false;
				});
		snakeman.addSubOption(new Option(
				Component.m_237115_("devilfruits.ability_customization.gatling.gear4_snakeman.black_mamba"),
				Component.m_237115_("devilfruits.ability_customization.gatling.gear4_snakeman.black_mamba_description"), 0));
		// Mastery 23 plus future vision, mirrored in getVariant so an unmet condition falls back
		// to GATLING.
		snakeman.addSubOption(new Option(
				Component.m_237115_("devilfruits.ability_customization.gatling.gear4_snakeman.hydra"),
				Component.m_237115_("devilfruits.ability_customization.gatling.gear4_snakeman.hydra_description"), 1,
				(user, abilityData) -> Gatling.this.getFruitMastery(user) >= 23
				&& DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY.hasFutureVision(user)));
		this.mainOptions.add(snakeman);

		// Gear5
		final MainOption gear5 = new MainOption(GEAR5,
				Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear5.main_option"),
				Component.m_237115_("devilfruits.ability_customization.gomu_variant.gear5.main_option_description"), 1,
				(user, abilityData) -> Gatling.this.getFruitMastery(user)
						>= Gatling.this.getFruit(user).getMaxLevel()
						&& Gatling.this.isFruitAwakened(user));
		// Gear 5 unlocks only at the fruit's maximum level with awakening; its three sub-options
		// have no predicate and getVariant maps any index above 1 to DAWN_GATLING.
		gear5.addSubOption(new Option(
				Component.m_237115_("devilfruits.ability_customization.gatling.gear5.gatling"),
				Component.m_237115_("devilfruits.ability_customization.gatling.gear5.gatling_description"), 0));
		gear5.addSubOption(new Option(
				Component.m_237115_("devilfruits.ability_customization.gatling.gear5.giant_gatling"),
				Component.m_237115_("devilfruits.ability_customization.gatling.gear5.giant_gatling_description"), 1));
		gear5.addSubOption(new Option(
				Component.m_237115_("devilfruits.ability_customization.gatling.gear5.dawn_gatling"),
				Component.m_237115_("devilfruits.ability_customization.gatling.gear5.dawn_gatling_description"), 2));
		this.mainOptions.add(gear5);
	}
	
	@Override
	public boolean canStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
	{
		// A user under the SHRINKED effect cannot start the ability, regardless of what the parent
		// allows.
		if(userIn.m_21023_(MobEffectsRegistry.SHRINKED.get()))
			return false;
		return super.canStart(userIn, abilityDataIn);
	}
	
	@Override
	public void onStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
	{
		super.onStart(userIn, abilityDataIn);
		// Runs after the parent's start so that any other listed punch ability still active on the
		// same user is stopped.
		AbilityHelper.forcefullyStopActiveAbilities(userIn, Gatling.INCOMPATIBLE_ABILITIES, abilityDataIn);
	}
	
	@Override
	public void onUniqueActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
	{
		super.onUniqueActivation(userIn, abilityDataIn);
		// Only Kong Organ and the two Giant Gatling branches act on tick 0; the other routines
		// return false there without effects.
		this.performEffect(userIn, abilityDataIn, this.getVariant(userIn, abilityDataIn), Gatling.UNIQUE_ACTIVATION_TICK);
		// Saves f_19811_ after the tick-0 effect so onStop can restore it; onPassiveActivation
		// overwrites the live value every tick.
		abilityDataIn.getAdditionalData().m_128379_(NO_CULLING_TAG, userIn.f_19811_);
	}
	
	@Override
	public void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
	{
		super.onPassiveActivation(userIn, abilityDataIn);
		// Forced on every passive tick while the ability is active, and restored from
		// NO_CULLING_TAG only in onStop.
		userIn.f_19811_ = true;
		final boolean isClientSide = userIn.m_9236_().m_5776_();
		final LazyOptional<UserMenuInterface> userMenuOpt = userIn.getCapability(UserMenuProvider.USER_MENU);
		final UserMenuInterface userMenu = userMenuOpt.orElse(null);
		
		// Recomputed each tick, so a gear or sub-option change is detected by comparing it with
		// the stored move below.
		final GatlingMove currentMove = this.getVariant(userIn, abilityDataIn);
		
		switch(currentMove)
		{
		case KONG_ORGAN:
		{
			// Kong Organ swaps its start animation for the looping active one once 14 game ticks
			// have passed since the recorded start; e.g. start at 1000 means the swap happens at
			// 1014, after which the tag is gone and the elapsed value reads 0 so it is not sent
			// again.
			if(userMenu != null)
			{
				// Extract data from UserMenu
				final CompoundTag data = userIn.m_9236_().m_5776_()
						? userMenu.getClientData() : userMenu.getServerData();
	
				// Get necessary variables
				final long elapsedTimeSinceKongOrganAnimStart = data.m_128441_(Gatling.KONG_ORGAN_START_ANIMATION_GAME_TIME_TAG)
						? (userIn.m_9236_().m_46467_() - data.m_128454_(Gatling.KONG_ORGAN_START_ANIMATION_GAME_TIME_TAG))
								: 0;
	
				// Switch to Active Animation when Starting Animation has ended
				if(elapsedTimeSinceKongOrganAnimStart >= 14)
				{
					data.m_128473_(Gatling.KONG_ORGAN_START_ANIMATION_GAME_TIME_TAG);
					// Animation packets come only from the server, but the tag removal above
					// happens on both sides against each side's own data.
					if(!isClientSide)
					{
						final TransformationAnimationsPacket animationsPacket = new TransformationAnimationsPacket(
								userIn.m_19879_(), "arms", "kong_organ.active",
								TransformationAnimationsPacket.AnimationLoopType.LOOP);
						// The server value from m_6846_().m_11312_() is multiplied by 16 to give
						// the packet radius, so 10 yields 160.
						final int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_()
								.m_11312_() * 16;
						DevilFruitsNetwork.sendToNearPlayers(animationsPacket,
								new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(),
										userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
					}
				}
			}
			break;
		}
		default:
			break;
		}
		
		// A barrage is running only after onAttack wrote the tick tag; without it this ability
		// does nothing per tick beyond the Kong Organ check.
		if(abilityDataIn.getAdditionalData().m_128441_(Gatling.ANIMATION_TICK_TAG))
		{
			boolean isMoveFinished = false;
			final GatlingMove move = NbtHelper.readEnum(abilityDataIn.getAdditionalData().m_128469_(
					Gatling.ANIMATION_NAME_TAG), GatlingMove.class);
			
			// Trace: onAttack stores tick 0, the next passive tick raises it to 1 (start
			// animation), and from tick 2 most routines enter their striking branch.
			if(move == currentMove)
			{
				int animationTick = abilityDataIn.getAdditionalData().m_128451_(Gatling.ANIMATION_TICK_TAG);
				++animationTick;
				
				isMoveFinished = this.performEffect(userIn, abilityDataIn, move, animationTick);
				if(isMoveFinished)
				{
					// A routine returning true ends the move; both tags go so the next attack
					// starts a fresh barrage at tick 0.
					abilityDataIn.getAdditionalData().m_128473_(Gatling.ANIMATION_NAME_TAG);
					abilityDataIn.getAdditionalData().m_128473_(Gatling.ANIMATION_TICK_TAG);
				}
				else
				{
					// Written back only when the move continues, keeping the counter in the NBT
					// rather than in a field so each AbilityData has its own.
					abilityDataIn.getAdditionalData().m_128405_(Gatling.ANIMATION_TICK_TAG, animationTick);
				}
			}
			else
			{
				// Interrupt current animation and reset everything
				this.performEffect(userIn, abilityDataIn, move, Gatling.STOPPING_TICK);
				// The move changed mid-barrage: the stored move, not the current one, receives the
				// stop tick so its own animation and instinctive gear are undone before the tags
				// are cleared.
				abilityDataIn.getAdditionalData().m_128473_(Gatling.ANIMATION_NAME_TAG);
				abilityDataIn.getAdditionalData().m_128473_(Gatling.ANIMATION_TICK_TAG);
			}
		}
	}
	
	@Override
	public void onStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
	{
		super.onStop(userIn, abilityDataIn);
		// The stop effect uses the variant computed now, which differs from the stored move if the
		// gear changed since the last tick.
		this.performEffect(userIn, abilityDataIn, this.getVariant(userIn, abilityDataIn), Gatling.STOPPING_TICK);
		// Restores the pre-activation value only if onUniqueActivation saved one; otherwise the
		// current value is kept.
		userIn.f_19811_ = abilityDataIn.getAdditionalData().m_128441_(Gatling.NO_CULLING_TAG)
				? abilityDataIn.getAdditionalData().m_128471_(Gatling.NO_CULLING_TAG) : userIn.f_19811_;
		abilityDataIn.getAdditionalData().m_128473_(Gatling.ANIMATION_NAME_TAG);
		abilityDataIn.getAdditionalData().m_128473_(Gatling.ANIMATION_TICK_TAG);
		// Clearing all three tags returns the ability data to the state a fresh activation
		// expects.
		abilityDataIn.getAdditionalData().m_128473_(Gatling.NO_CULLING_TAG);
	}
	
	@Override
	public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
	{
		// Name and description come from the GomuMove paired with the current variant, so they
		// change with gear and sub-option.
		return this.getVariant(userIn, abilityDataIn).getGomuMove().getName();
	}
	
	@Override
	public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
	{
		return this.getVariant(userIn, abilityDataIn).getGomuMove().getDescription();
	}
	
	@Override
	public int getUnlockingLevel()
	{
		// Ability becomes available at fruit level 4.
		return 4;
	}
	
	public List<MainOption> getMainOptions()
	{
		return this.mainOptions;
	}
	
	@Override
	public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn)
	{
		return DevilFruit.DevilFruitEnum.GOMU_GOMU_NO_MI;
	}
	
	@Override
	public int getAbilityVariant(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
	{
		// Fixed numeric ids per move; they do not follow enum order, e.g. KONG_ORGAN is 3 while
		// JET_GATLING is 1.
		switch(this.getVariant(userIn, abilityDataIn))
		{
		case KONG_ORGAN:
			return 3;
		case GATLING:
			return 0;
		case JET_GATLING:
			return 1;
		case GIANT_GATLING:
			return 2;
		case KONG_GATLING:
			return 4;
		case BLACK_MAMBA:
			return 5;
		case HYDRA:
			return 6;
		case FULL_BARRAGE:
			return 7;
		case G5_GATLING:
			return 8;
		case G5_GIANT_GATLING:
			return 9;
		case DAWN_GATLING:
			return 10;
		default:
			return IVariants.super.getAbilityVariant(userIn, abilityDataIn);
		}
	}
	
	@Override
	public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn,
			IEnergyConsuming.Types consumptionTypeIn)
	{
		// Move-specific costs apply only while a barrage is running and only for the three listed
		// consumption types; e.g. a running Black Mamba costs 4 per check, Full Barrage costs 0,
		// and any other case uses the parent's value.
		if(abilityDataIn.getAdditionalData().m_128441_(Gatling.ANIMATION_TICK_TAG)
				&& (consumptionTypeIn == IEnergyConsuming.Types.CHECK_BEFORE_STARTING
				|| consumptionTypeIn == IEnergyConsuming.Types.CHECK_CONTINE_PASSIVE
				|| consumptionTypeIn == IEnergyConsuming.Types.IS_PASSIVE))
		{
			switch(this.getVariant(userIn, abilityDataIn))
			{
			case BLACK_MAMBA:
				return 4F;
			case DAWN_GATLING:
				return 3F;
			case FULL_BARRAGE:
				return 0F;
			case G5_GATLING:
				return 2F;
			case G5_GIANT_GATLING:
				return 3F;
			case GATLING:
				return 2F;
			case GIANT_GATLING:
				return 3F;
			case HYDRA:
				return 4F;
			case JET_GATLING:
				return 2F;
			case KONG_GATLING:
				return 4F;
			case KONG_ORGAN:
				return 4F;
			}
		}
		return super.getEnergyConsumption(userIn, abilityDataIn, consumptionTypeIn);
	}
	
	@Override
	public int getPassiveExperienceGain(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
	{
		// No passive experience; mastery comes from hits through earnMasteryExperience instead.
		return 0;
	}
	
	@Override
	public boolean onAttackEntity(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, Entity targetIn,
			boolean isCanceledIn)
	{
		// Hits made from inside the area-strike lambdas carry ALLOW_ATTACK_TAG, so they return
		// false here and do not toggle the barrage off.
		if(userIn.m_19880_().contains(Gatling.ALLOW_ATTACK_TAG))
			return false;
		// Any other entity hit toggles the barrage through onAttack.
		this.onAttack(userIn, abilityDataIn, this.getVariant(userIn, abilityDataIn));
		return true;
	}
	
	@Override
	public boolean onAttackBlock(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, BlockPos posIn,
			Direction faceIn, boolean isCanceledIn)
	{
		// Hitting a block toggles the barrage like an entity hit.
		this.onAttack(userIn, abilityDataIn, this.getVariant(userIn, abilityDataIn));
		return true;
	}
	
	@Override
	public void onContinueAttackingBlock(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, BlockPos posIn,
			Direction faceIn)
	{
		IAttackSensitive.super.onContinueAttackingBlock(userIn, abilityDataIn, posIn, faceIn);
		// Runs after the interface's default handling, and toggles on each call just as the other
		// attack hooks do.
		this.onAttack(userIn, abilityDataIn, this.getVariant(userIn, abilityDataIn));
	}
	
	@Override
	public void onAttackEmptySpace(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
	{
		IAttackSensitive.super.onAttackEmptySpace(userIn, abilityDataIn);
		// Swinging at nothing toggles the barrage too.
		this.onAttack(userIn, abilityDataIn, this.getVariant(userIn, abilityDataIn));
	}
	
	/**
	 * Toggle: with a move stored it stops and clears it, otherwise it stores variantIn at tick 0
	 * for onPassiveActivation to advance.
	 */
	public void onAttack(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, GatlingMove variantIn)
	{
		if(abilityDataIn.getAdditionalData().m_128441_(Gatling.ANIMATION_NAME_TAG))
		{
			// Interrupt current animation and reset everything
			this.performEffect(userIn, abilityDataIn, variantIn, Gatling.STOPPING_TICK);
			abilityDataIn.getAdditionalData().m_128473_(Gatling.ANIMATION_NAME_TAG);
			abilityDataIn.getAdditionalData().m_128473_(Gatling.ANIMATION_TICK_TAG);
		}
		else
		{
			// Name and tick are always written together, which is what lets onPassiveActivation
			// key on the tick tag and this method key on the name tag.
			abilityDataIn.getAdditionalData().m_128365_(Gatling.ANIMATION_NAME_TAG, NbtHelper.writeEnum(variantIn));
			abilityDataIn.getAdditionalData().m_128405_(Gatling.ANIMATION_TICK_TAG, Gatling.UNIQUE_ACTIVATION_TICK);
		}
	}
	
	/**
	 * Returns true when the move has ended; HYDRA reuses the Black Mamba routine, and moves
	 * without a case leave the result false.
	 */
	public boolean performEffect(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, GatlingMove moveIn,
			int animationTickIn)
	{
		boolean isMoveFinished = false;
		switch(moveIn)
		{
		case GATLING:
			isMoveFinished = this.performGatlingPassive(userIn, abilityDataIn, animationTickIn);
			break;
		case JET_GATLING:
			isMoveFinished = this.performJetGatlingPassive(userIn, abilityDataIn, animationTickIn);
			break;
		case GIANT_GATLING:
			isMoveFinished = this.performGiantGatlingPassive(userIn, abilityDataIn, animationTickIn);
			break;
		case KONG_ORGAN:
			isMoveFinished = this.performKongOrganPassive(userIn, abilityDataIn, animationTickIn);
			break;
		case KONG_GATLING:
			isMoveFinished = this.performKongGatlingPassive(userIn, abilityDataIn, animationTickIn);
			break;
		case BLACK_MAMBA:
			isMoveFinished = this.performBlackMambaPassive(userIn, abilityDataIn, animationTickIn);
			break;
		case HYDRA:
			isMoveFinished = this.performBlackMambaPassive(userIn, abilityDataIn, animationTickIn);
			break;
		case FULL_BARRAGE:
			isMoveFinished = this.performFullBarragePassive(userIn, abilityDataIn, animationTickIn);
			break;
		}
		return isMoveFinished;
	}
	
	/**
	 * Resolves the move from the active gear first and only then from the selected sub-option, so
	 * the same menu choice can yield different moves under different gears.
	 */
	protected GatlingMove getVariant(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
	{
		switch(Gear2.getActiveGear(userIn))
		{
		case GEAR2:
			return GatlingMove.JET_GATLING;
		case GEAR3:
			// Gear 3 gives Giant Gatling only from fruit mastery 12; below that it falls back to
			// the plain Gatling.
			return this.getFruitMastery(userIn) >= 12 ? GatlingMove.GIANT_GATLING : GatlingMove.GATLING;
		case GEAR4_BOUNDMAN:
			// Sub-option 0 is Kong Organ; any other index gives Kong Gatling at mastery 18 or more
			// and plain Gatling below.
			return this.getSelectedSubOptionIndex(abilityDataIn, GEAR4_BOUNDMAN) == 0
					? GatlingMove.KONG_ORGAN : this.getFruitMastery(userIn) >= 18
					? GatlingMove.KONG_GATLING : GatlingMove.GATLING;
		case GEAR4_SNAKEMAN:
			// Sub-option 0 is Black Mamba; otherwise Hydra needs mastery 23 and future vision,
			// else plain Gatling.
			return this.getSelectedSubOptionIndex(abilityDataIn, GEAR4_SNAKEMAN) == 0
					? GatlingMove.BLACK_MAMBA : (this.getFruitMastery(userIn) >= 23
					&& DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY.hasFutureVision(userIn)
					? GatlingMove.HYDRA : GatlingMove.GATLING);
		case GEAR4_TANKMAN:
			// Tankman has no sub-option read here and always yields Full Barrage.
			return GatlingMove.FULL_BARRAGE;
		case GEAR5:
			// Index 0 and 1 pick the two Gear 5 gatlings; every other index, including values
			// beyond 2, gives Dawn Gatling.
			switch(this.getSelectedSubOptionIndex(abilityDataIn, GEAR5))
			{
			case 0:
				return GatlingMove.G5_GATLING;
			case 1:
				return GatlingMove.G5_GIANT_GATLING;
			default:
				return GatlingMove.DAWN_GATLING;
			}
		default:
			// Base gear and any gear without a case above read the BASE sub-option; indices
			// outside 0–2 fall back to Gatling.
			switch(this.getSelectedSubOptionIndex(abilityDataIn, BASE))
			{
			case 0:
				return GatlingMove.GATLING;
			case 1:
				return GatlingMove.JET_GATLING;
			case 2:
				return GatlingMove.GIANT_GATLING;
			default:
				return GatlingMove.GATLING;
			}
		}
	}
	
	/**
	 * Gives Mastery Experience to the User of the Fruit
	 */
	private void earnMasteryExperience(LivingEntity userIn, int expGainIn, float probabilityToEarnIn)
	{
		final LazyOptional<DevilFruitsDataInterface> capability = userIn.getCapability(
				DevilFruitsDataProvider.DEVIL_FRUITS_DATA);
		final DevilFruitsDataInterface devilFruitData = capability.orElse(null);
		// Nothing is awarded without the capability or for a gain of 0 or less; a probability of 1
		// or more skips the roll, while e.g. 0.15 awards the point only when
		// MathHelper.randomFloat(0, 1) returns at most 0.15.
		if(devilFruitData != null && expGainIn > 0 && (probabilityToEarnIn >= 1
				|| MathHelper.randomFloat(0, 1) <= probabilityToEarnIn))
		{
			devilFruitData.getMastery(this.getFruit(userIn)).addExperience(expGainIn);
		}
	}
	
	/**
	 * Plain Gatling routine: an animation on tick 1, then a small area strike every tick from tick
	 * 2 on, with no block breaking.
	 */
	protected boolean performGatlingPassive(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn,
			int ticksSinceStartIn)
	{
		switch(ticksSinceStartIn)
		{
		// Stop resets the global animation to none and reports the move finished.
		case Gatling.STOPPING_TICK:
		{
			// Reset Animation
			if(!userIn.m_9236_().m_5776_())
			{
				final int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
				final GomuAnimationsPacket animationsPacket = new GomuAnimationsPacket(
						userIn.m_19879_(), "global", "no_animation",
						TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
				DevilFruitsNetwork.sendToNearPlayers(animationsPacket,
						new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(),
								userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
			}
			return true;
		}
		// Unique activation has nothing to do for this move.
		case Gatling.UNIQUE_ACTIVATION_TICK:
		{
			break;
		}
		// The looping base animation is sent once; later ticks rely on the loop instead of
		// resending it.
		case 1:
		{
			// Animation
			if(!userIn.m_9236_().m_5776_())
			{
				final int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
				final GomuAnimationsPacket animationsPacket = new GomuAnimationsPacket(
						userIn.m_19879_(), "global", "base.gatling",
						TransformationAnimationsPacket.AnimationLoopType.LOOP);
				DevilFruitsNetwork.sendToNearPlayers(animationsPacket,
						new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(),
								userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
			}
			break;
		}
		// Runs from tick 2 onward; the strike below runs on both sides, while sound is
		// server-only.
		default:
		{
			// Sound
			if(!userIn.m_9236_().m_5776_())
			{
				// A sound on game ticks divisible by 5, i.e. at most four per second at 20 ticks
				// per second.
				if(userIn.f_19797_ % 5 == 0)
				{
					userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(),
							SoundEventsRegistry.GATLING_BLOW.get(), SoundSource.PLAYERS, 0.15F,
							userIn.m_217043_().m_188501_() * 0.2F + 0.8F);
				}
			}
			
			// Hit Entities
			DevilFruitAbilitiesHelper.performAttackOnArea(userIn, 2.0D, 4.0D,
					(attacker, target) ->
			{
				// The tag brackets the hit so the attack event it raises is ignored by
				// onAttackEntity; it is removed right after so the user's own next attack toggles
				// again.
				attacker.m_20049_(Gatling.ALLOW_ATTACK_TAG);
				if(attacker instanceof final Player player)
				{
					// Sets the player's f_20922_ from m_36333_() just before m_5706_ so each
					// barrage hit is delivered through the normal player attack path.
					player.f_20922_ = (int) (player.m_36333_() - 0.5F);
					player.m_5706_(target);
				}
				else if(attacker instanceof final Mob mob)
				{
					mob.m_7327_(target);
				}
				else
				{
					// Attackers that are neither players nor mobs deal their attack-damage
					// attribute directly as damage.
					target.m_6469_(attacker.m_269291_().m_269333_(attacker),
							(float) attacker.m_21133_(Attributes.f_22281_));
				}
				attacker.m_20137_(Gatling.ALLOW_ATTACK_TAG);
				if(target instanceof final LivingEntity livingEntity)
				{
					// Halves the target's f_19802_ after each hit so successive barrage hits are
					// not all absorbed by it.
					livingEntity.f_19802_ /= 2;
				}
				// One mastery point with a 5% chance per hit, lower than the 15% the other moves
				// give.
				this.earnMasteryExperience(userIn, 1, 0.05F);
			}, null);
		}
		}
		// This move never ends by itself: only the stop tick returns true, so it runs until the
		// next attack, a move change or onStop.
		return false;
	}
	
	/**
	 * Jet Gatling routine: like Gatling but with a wider area, client-side shockwave particles and
	 * Gear 2 instinctive mode held on while it runs.
	 */
	protected boolean performJetGatlingPassive(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn,
			int ticksSinceStartIn)
	{
		switch(ticksSinceStartIn)
		{
		case Gatling.STOPPING_TICK:
		{
			// Reset Animation
			if(!userIn.m_9236_().m_5776_())
			{
				final int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
				final GomuAnimationsPacket animationsPacket = new GomuAnimationsPacket(
						userIn.m_19879_(), "global", "no_animation",
						TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
				DevilFruitsNetwork.sendToNearPlayers(animationsPacket,
						new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(),
								userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
			}
			// Disable instinct gear
			Gear2.disableInstinctiveGear(userIn, Gear2.Gears.GEAR2);
			// Stop resets the animation and turns Gear 2 instinctive mode off before ending the
			// move.
			return true;
		}
		case Gatling.UNIQUE_ACTIVATION_TICK:
		{
			break;
		}
		case 1:
		{
			// Animation
			if(!userIn.m_9236_().m_5776_())
			{
				final int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
				final GomuAnimationsPacket animationsPacket = new GomuAnimationsPacket(
						userIn.m_19879_(), "global", "gear2.gatling",
						TransformationAnimationsPacket.AnimationLoopType.LOOP);
				DevilFruitsNetwork.sendToNearPlayers(animationsPacket,
						new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(),
								userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
			}
			// Enable instinct gear
			Gear2.enableInstinctiveGear(userIn, Gear2.Gears.GEAR2);
			// Tick 1 sends the Gear 2 loop and turns instinctive mode on; it stays on until the
			// stop tick.
			break;
		}
		default:
		{
			// Effect
			if(userIn.m_9236_().m_5776_())
			{
				// Particles are client-only; the server branch below plays the sound instead.
				final Vec3 lookAngle = userIn.m_20154_();
				final double radius = 1.75D;
				// Five shockwave particles per tick, each at a random spot up to 5 blocks ahead
				// along the look direction.
				for(int i = 0; i < 5; ++i)
				{
					// Two directions across the look vector are built from it and a permuted copy,
					// then mixed by a random angle to spread particles around the line of sight.
					final Vec3 tangent = lookAngle.m_82537_(
							new Vec3(-lookAngle.f_82481_, lookAngle.f_82479_, lookAngle.f_82480_));
				    final Vec3 bitangent = lookAngle.m_82537_(tangent);
					final double angle = MathHelper.randomDouble(-Math.PI, Math.PI);
					final Vec3 perpendicularVec = tangent.m_82490_(Math.sin(angle))
							.m_82549_(bitangent.m_82490_(Math.cos(angle))).m_82541_();
					final Vec3 crossVec = perpendicularVec.m_82537_(lookAngle).m_82541_();
					// Each coordinate adds a random 0–5 step along the look vector plus random
					// offsets within ±1.75 along the two cross directions.
					final double x = userIn.m_20185_() + lookAngle.m_7096_() * MathHelper.randomDouble(0.0D, 5.0D)
							+ perpendicularVec.m_7096_() * MathHelper.randomDouble(-radius, radius)
							+ crossVec.m_7096_() * MathHelper.randomDouble(-radius, radius);
					final double y = userIn.m_20188_() + lookAngle.m_7098_() * MathHelper.randomDouble(0.0D, 5.0D)
							+ perpendicularVec.m_7098_() * MathHelper.randomDouble(-radius, radius)
							+ crossVec.m_7098_() * MathHelper.randomDouble(-radius, radius);
					final double z = userIn.m_20189_() + lookAngle.m_7094_() * MathHelper.randomDouble(0.0D, 5.0D)
							+ perpendicularVec.m_7094_() * MathHelper.randomDouble(-radius, radius)
							+ crossVec.m_7094_() * MathHelper.randomDouble(-radius, radius);
					userIn.m_9236_().m_7106_(ParticleTypesRegistry.SHOCKWAVE.get(), x, y, z, 1.5D, 5.0D, 0.0D);
				}
			}
			else
			{
				// Sound on every even game tick, more often than the plain Gatling's every fifth.
				if(userIn.f_19797_ % 2 == 0)
				{
					userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(),
							SoundEventsRegistry.GEAR2_GATLING_BLOW.get(), SoundSource.PLAYERS, 0.2F,
							userIn.m_217043_().m_188501_() * 0.2F + 0.8F);
				}
			}
			
			// Hit Entities
			DevilFruitAbilitiesHelper.performAttackOnArea(userIn, 3.5D, 5.0D,
					(attacker, target) ->
			{
				// Same tag bracketing as the plain Gatling so these hits do not toggle the
				// barrage.
				attacker.m_20049_(Gatling.ALLOW_ATTACK_TAG);
				if(attacker instanceof final Player player)
				{
					player.f_20922_ = (int) (player.m_36333_() - 0.5F);
					player.m_5706_(target);
				}
				else if(attacker instanceof final Mob mob)
				{
					mob.m_7327_(target);
				}
				else
				{
					target.m_6469_(attacker.m_269291_().m_269333_(attacker),
							(float) attacker.m_21133_(Attributes.f_22281_));
				}
				attacker.m_20137_(Gatling.ALLOW_ATTACK_TAG);
				if(target instanceof final LivingEntity livingEntity)
				{
					// Divides by 1.5 instead of 2, so the target keeps more of its f_19802_ than
					// under the other moves.
					livingEntity.f_19802_ /= 1.5D;
				}
				// One mastery point with a 15% chance per hit.
				this.earnMasteryExperience(userIn, 1, 0.15F);
			}, null);
		}
		}
		return false;
	}
	
	/**
	 * Giant Gatling routine with two forms chosen by Gear 3 level; both break blocks, and their
	 * strikes run only on the server.
	 */
	protected boolean performGiantGatlingPassive(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn,
			int ticksSinceStartIn)
	{
		final LazyOptional<UserMenuInterface> userMenuOpt = userIn.getCapability(UserMenuProvider.USER_MENU);
		final UserMenuInterface userMenu = userMenuOpt.orElse(null);
		// Gear 3 level 4 or more uses the mastered form, which starts striking on tick 2 and
		// toggles instinctive Gear 3.
		if(Gear2.getGearLevel(userIn, Gear2.Gears.GEAR3) >= 4)
		{
			switch(ticksSinceStartIn)
			{
			case Gatling.STOPPING_TICK:
			{
				// Reset Animation
				if(!userIn.m_9236_().m_5776_())
				{
					final int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_()
							.m_11312_() * 16;
					GomuAnimationsPacket animationsPacket;
					// On stop the user returns to the Gear 3 idle stance for their main arm if
					// Gear 3 is still active, otherwise to no animation.
					if(Gear2.getActiveGear(userIn) == Gear2.Gears.GEAR3)
					{
						animationsPacket = new GomuAnimationsPacket(
								userIn.m_19879_(), "global", userIn.m_5737_() == HumanoidArm.RIGHT
								? "gear3.idle.right" : "gear3.idle.left",
										TransformationAnimationsPacket.AnimationLoopType.LOOP);
					}
					else
					{
						animationsPacket = new GomuAnimationsPacket(
								userIn.m_19879_(), "global", "no_animation",
								TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
					}
					DevilFruitsNetwork.sendToNearPlayers(animationsPacket,
							new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(),
									userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
				}
				// Disable instinct gear
				Gear2.disableInstinctiveGear(userIn, Gear2.Gears.GEAR3);
				// Both stop branches return true, ending the move.
				return true;
			}
			// Tick 0 puts the user into the Gear 3 idle stance matching their main arm.
			case Gatling.UNIQUE_ACTIVATION_TICK:
			{
				// Reset Animation
				if(!userIn.m_9236_().m_5776_())
				{
					final int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
					final GomuAnimationsPacket animationsPacket = new GomuAnimationsPacket(
							userIn.m_19879_(), "global", userIn.m_5737_() == HumanoidArm.RIGHT
							? "gear3.idle.right" : "gear3.idle.left",
									TransformationAnimationsPacket.AnimationLoopType.LOOP);
					DevilFruitsNetwork.sendToNearPlayers(animationsPacket,
							new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(),
									userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
				}
				break;
			}
			// Tick 1 sends the mastered looping animation and enables instinctive Gear 3.
			case 1:
			{
				// Animation
				if(!userIn.m_9236_().m_5776_())
				{
					final int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
					final GomuAnimationsPacket animationsPacket = new GomuAnimationsPacket(
							userIn.m_19879_(), "global", "gear3.giant_gatling.mastered",
							TransformationAnimationsPacket.AnimationLoopType.LOOP);
					DevilFruitsNetwork.sendToNearPlayers(animationsPacket,
							new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(),
									userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
				}
				// Enable instinct gear
				Gear2.enableInstinctiveGear(userIn, Gear2.Gears.GEAR3);
				break;
			}
			// Tick 2 onward; everything here, strikes included, is server-only.
			default:
			{
				// Sound
				if(!userIn.m_9236_().m_5776_())
				{
					// Sound on game ticks divisible by 4.
					if(userIn.f_19797_ % 4 == 0)
					{
						userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(),
								SoundEventsRegistry.GEAR2_GATLING_BLOW.get(), SoundSource.PLAYERS, 0.3F,
								userIn.m_217043_().m_188501_() * 0.2F + 0.8F);
					}
					// Destroy blocks
					final float thickness = 11.0F;
					// Lifts the user so the strike area is centred vertically; e.g. thickness 11
					// gives half 5.5, and if m_20192_() returns 1.5 the user is raised by 4.0,
					// while 5.5 or more gives 0.
					final float yOffset = Math.max(0.0F, (thickness / 2.0F) - userIn.m_20192_());
					// Temporarily moves the user up; the matching move down after the strike must
					// stay paired with this one or the user drifts each tick.
					userIn.m_146884_(userIn.m_20182_().m_82520_(0.0D, yOffset, 0.0D));
					// Falls back to a base strength of 1 when the UserMenu capability is missing.
					final double basePhysicalStrength = userMenu != null ? userMenu.getStatsController().getBaseValue(
							userIn, EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH) : 1;
					// The widest non-Black-Mamba area, 11 thick and 10 long, with a block callback
					// for destruction.
					DevilFruitAbilitiesHelper.performAttackOnArea(userIn, thickness, 10.0D,
							(attacker, target) ->
					{
						attacker.m_20049_(Gatling.ALLOW_ATTACK_TAG);
						if(attacker instanceof final Player player)
						{
							player.f_20922_ = (int) (player.m_36333_() - 0.5F);
							player.m_5706_(target);
						}
						else if(attacker instanceof final Mob mob)
						{
							mob.m_7327_(target);
						}
						else
						{
							target.m_6469_(attacker.m_269291_().m_269333_(attacker),
									(float) attacker.m_21133_(Attributes.f_22281_));
						}
						attacker.m_20137_(Gatling.ALLOW_ATTACK_TAG);
						if(target instanceof final LivingEntity livingEntity)
						{
							livingEntity.f_19802_ /= 2;
						}
						this.earnMasteryExperience(userIn, 1, 0.15F);
					},
					(attacker, blockState, blockPos) ->
					{
						// Block hardness threshold: e.g. strength 10 and armament grade 2 give 10
						// × 0.5 + 0.3 × 2 = 5.6; the grade is read for the main arm's hardening.
						final double maxDestructibleExplosionResistance = basePhysicalStrength
								* 0.5D + (0.3F * DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY.getActiveArmamentGrade(
										userIn, userIn.m_5737_() == HumanoidArm.RIGHT
										? HakiRiseCommonInterface.ApplicationArea.RIGHT_ARM
										: HakiRiseCommonInterface.ApplicationArea.LEFT_ARM,
												HakiRiseCommonInterface.ArmamentForm.HARDENING));
						// Blocks whose m_7325_() value is at or below the threshold, or whose
						// fluid state matches either listed fluid, are destroyed regardless of
						// strength.
						if(blockState.m_60734_().m_7325_() <= maxDestructibleExplosionResistance
								|| blockState.m_60819_().m_192917_(Fluids.f_76193_)
								|| blockState.m_60819_().m_192917_(Fluids.f_76192_))
						{
							attacker.m_9236_().m_46961_(blockPos, true);
							// Destroyed blocks return false and all others return true to
							// performAttackOnArea.
							return false;
						}
						return true;
					});
					// Undoes the earlier lift by the same yOffset.
					userIn.m_146884_(userIn.m_20182_().m_82520_(0.0D, -yOffset, 0.0D));
				}
			}
			}
		}
		else
		{
			// Below Gear 3 level 4 the move has a long wind-up and no instinctive gear toggling.
			switch(ticksSinceStartIn)
			{
			// Stop sends the idle stance only if Gear 3 is still active; otherwise no packet is
			// sent, but the move still ends.
			case Gatling.STOPPING_TICK:
			{
		    	// Reset Animation
		    	if(!userIn.m_9236_().m_5776_() && Gear2.getActiveGear(userIn) == Gear2.Gears.GEAR3)
		    	{
		        	final int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_()
		        			.m_11312_() * 16;
		    		final GomuAnimationsPacket animationsPacket = new GomuAnimationsPacket(
		    				userIn.m_19879_(), "global", userIn.m_5737_() == HumanoidArm.RIGHT
		    				? "gear3.idle.right" : "gear3.idle.left",
		    						TransformationAnimationsPacket.AnimationLoopType.LOOP);
		    		DevilFruitsNetwork.sendToNearPlayers(animationsPacket,
							new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(),
									userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
		    	}
				return true;
			}
			// Tick 0 sets the Gear 3 idle stance matching the main arm, as in the mastered form.
			case Gatling.UNIQUE_ACTIVATION_TICK:
			{
		    	// Reset Animation
		    	if(!userIn.m_9236_().m_5776_())
		    	{
		        	final int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_()
		        			.m_11312_() * 16;
		    		final GomuAnimationsPacket animationsPacket = new GomuAnimationsPacket(
		    				userIn.m_19879_(), "global", userIn.m_5737_() == HumanoidArm.RIGHT
		    				? "gear3.idle.right" : "gear3.idle.left",
		    						TransformationAnimationsPacket.AnimationLoopType.LOOP);
		    		DevilFruitsNetwork.sendToNearPlayers(animationsPacket,
							new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(),
									userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
		    	}
		    	break;
			}
			// Tick 1 plays the start animation once and then falls through the empty cases to the
			// break at 19.
			case 1:
			{
				// Animation
				if(!userIn.m_9236_().m_5776_())
				{
					final int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
					final GomuAnimationsPacket animationsPacket = new GomuAnimationsPacket(
							userIn.m_19879_(), "global", "gear3.giant_gatling.start",
							TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
					DevilFruitsNetwork.sendToNearPlayers(animationsPacket,
							new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(),
									userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
				}
			}
			// Ticks 2 through 19 do nothing, giving a wind-up before any strike.
			case 2:
			{
			}
			case 3:
			{
			}
			case 4:
			{
			}
			case 5:
			{
			}
			case 6:
			{
			}
			case 7:
			{
			}
			case 8:
			{
			}
			case 9:
			{
			}
			case 10:
			{
			}
			case 11:
			{
			}
			case 12:
			{
			}
			case 13:
			{
			}
			case 14:
			{
			}
			case 15:
			{
			}
			case 16:
			{
			}
			case 17:
			{
			}
			case 18:
			{
			}
			case 19:
			{
				break;
			}
			// Tick 20 switches to the looping basic animation; strikes begin at tick 21.
			case 20:
			{
				// Animation
				if(!userIn.m_9236_().m_5776_())
				{
					final int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
					final GomuAnimationsPacket animationsPacket = new GomuAnimationsPacket(
							userIn.m_19879_(), "global", "gear3.giant_gatling.basic",
							TransformationAnimationsPacket.AnimationLoopType.LOOP);
					DevilFruitsNetwork.sendToNearPlayers(animationsPacket,
							new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(),
									userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
				}
				break;
			}
			// From tick 21 on; server-only sound and strikes.
			default:
			{
				// Sound
				if(!userIn.m_9236_().m_5776_())
				{
					// Sound on game ticks divisible by 5.
					if(userIn.f_19797_ % 5 == 0)
					{
						userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(),
								SoundEventsRegistry.GEAR2_GATLING_BLOW.get(), SoundSource.PLAYERS, 0.2F,
								userIn.m_217043_().m_188501_() * 0.2F + 0.8F);
					}
					// Destroy blocks
					final float thickness = 5.5F;
					// Half of 5.5 is 2.75, so if m_20192_() is at least 2.75 no lift happens.
					final float yOffset = Math.max(0.0F, (thickness / 2.0F) - userIn.m_20192_());
					userIn.m_146884_(userIn.m_20182_().m_82520_(0.0D, yOffset, 0.0D));
					final double basePhysicalStrength = userMenu != null ? userMenu.getStatsController().getBaseValue(
							userIn, EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH) : 1;
					// Half the mastered form's thickness and a length of 6 instead of 10.
					DevilFruitAbilitiesHelper.performAttackOnArea(userIn, thickness, 6.0D,
							(attacker, target) ->
					{
						attacker.m_20049_(Gatling.ALLOW_ATTACK_TAG);
						if(attacker instanceof final Player player)
						{
							player.f_20922_ = (int) (player.m_36333_() - 0.5F);
							player.m_5706_(target);
						}
						else if(attacker instanceof final Mob mob)
						{
							mob.m_7327_(target);
						}
						else
						{
							target.m_6469_(attacker.m_269291_().m_269333_(attacker),
									(float) attacker.m_21133_(Attributes.f_22281_));
						}
						attacker.m_20137_(Gatling.ALLOW_ATTACK_TAG);
						if(target instanceof final LivingEntity livingEntity)
						{
							livingEntity.f_19802_ /= 2;
						}
						this.earnMasteryExperience(userIn, 1, 0.15F);
					},
					(attacker, blockState, blockPos) ->
					{
						// Same threshold formula as the mastered form; e.g. strength 4 with grade
						// 0 breaks blocks whose value is at most 2.
						final double maxDestructibleExplosionResistance = basePhysicalStrength
								* 0.5D + (0.3F * DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY.getActiveArmamentGrade(
										userIn, userIn.m_5737_() == HumanoidArm.RIGHT
										? HakiRiseCommonInterface.ApplicationArea.RIGHT_ARM
										: HakiRiseCommonInterface.ApplicationArea.LEFT_ARM,
												HakiRiseCommonInterface.ArmamentForm.HARDENING));
						if(blockState.m_60734_().m_7325_() <= maxDestructibleExplosionResistance
								|| blockState.m_60819_().m_192917_(Fluids.f_76193_)
								|| blockState.m_60819_().m_192917_(Fluids.f_76192_))
						{
							attacker.m_9236_().m_46961_(blockPos, true);
							return false;
						}
						return true;
					});
					// Restores the user's height after the strike.
					userIn.m_146884_(userIn.m_20182_().m_82520_(0.0D, -yOffset, 0.0D));
				}
			}
			}
		}
		// Only stop ticks end Giant Gatling; other ticks return false.
		return false;
	}
	
	/**
	 * Kong Organ routine: striking is allowed only after the start animation recorded at tick 0
	 * has run 14 game ticks.
	 */
	protected boolean performKongOrganPassive(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn,
	int ticksSinceStartIn)
	{
		boolean isStartAnimationDone = false;
		final LazyOptional<UserMenuInterface> userMenuOpt = userIn.getCapability(UserMenuProvider.USER_MENU);
		final UserMenuInterface userMenu = userMenuOpt.orElse(null);
		// A missing start time counts as done, because onPassiveActivation removes it once 14
		// ticks pass; without the capability the flag stays false.
		if(userMenu != null)
		{
			// Extract data from UserMenu
			final CompoundTag data = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();

			// Start animation lasts 14 ticks
			isStartAnimationDone = data.m_128441_(Gatling.KONG_ORGAN_START_ANIMATION_GAME_TIME_TAG)
					? (userIn.m_9236_().m_46467_() - data.m_128454_(Gatling.KONG_ORGAN_START_ANIMATION_GAME_TIME_TAG)) >= 14 : true;
		}
		switch(ticksSinceStartIn)
		{
		// Stop returns to the Kong Organ active loop while the ability is still passively active,
		// so ending a barrage keeps the transformation's idle look.
		case Gatling.STOPPING_TICK:
		{
	    	// Animation
			if(!userIn.m_9236_().m_5776_())
			{
				TransformationAnimationsPacket animationsPacket;
				if(abilityDataIn.getAbilityState() == AbilityItem.AbilityData.AbilityState.PASSIVELY_ACTIVE)
				{
					animationsPacket = new TransformationAnimationsPacket(
							userIn.m_19879_(), "arms", "kong_organ.active",
							TransformationAnimationsPacket.AnimationLoopType.LOOP);
				}
				else
				{
					animationsPacket = new TransformationAnimationsPacket(
							userIn.m_19879_(), "arms", "no_animation",
							TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
				}
				final int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
				DevilFruitsNetwork.sendToNearPlayers(animationsPacket,
						new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(),
								userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
			}
			if(userMenu != null)
			{
				// Extract data from UserMenu
				final CompoundTag data = userIn.m_9236_().m_5776_()
						? userMenu.getClientData() : userMenu.getServerData();
				// Clearing the start time on stop means the next barrage checks against no start
				// time, which counts as done.
				data.m_128473_(Gatling.KONG_ORGAN_START_ANIMATION_GAME_TIME_TAG);
			}
			return true;
		}
		// Tick 0 comes from onUniqueActivation; it plays the start animation and records the game
		// time that later ticks measure against.
		case Gatling.UNIQUE_ACTIVATION_TICK:
		{
			// Animation
			if(!userIn.m_9236_().m_5776_())
			{
				TransformationAnimationsPacket animationsPacket;
				animationsPacket = new TransformationAnimationsPacket(
						userIn.m_19879_(), "arms", "kong_organ.start",
						TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
				final int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
				DevilFruitsNetwork.sendToNearPlayers(animationsPacket,
						new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(),
								userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
			}
			if(userMenu != null)
			{
				// Extract data from UserMenu
				final CompoundTag data = userIn.m_9236_().m_5776_()
						? userMenu.getClientData() : userMenu.getServerData();
				// Set game time of start animation
				data.m_128356_(Gatling.KONG_ORGAN_START_ANIMATION_GAME_TIME_TAG, userIn.m_9236_().m_46467_());
			}
			break;
		}
		// The strike animation is sent only once the start animation is over, on whichever side is
		// the server.
		case 1:
		{
			if(isStartAnimationDone && !userIn.m_9236_().m_5776_())
			{
				TransformationAnimationsPacket animationsPacket;
				animationsPacket = new TransformationAnimationsPacket(
						userIn.m_19879_(), "arms", "kong_organ.strike",
						TransformationAnimationsPacket.AnimationLoopType.LOOP);
				final int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
				DevilFruitsNetwork.sendToNearPlayers(animationsPacket,
						new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(),
								userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
			}
			break;
		}
		default:
		{
			// Attacking during the start animation ends the barrage at tick 2 instead of striking;
			// e.g. with one passive call per game tick, activation at 1000 and an attack at 1005
			// end the move at 1007.
			if(!isStartAnimationDone)
			{
				return true;
			}
			// Sound
			if(!userIn.m_9236_().m_5776_())
			{
				// Sound on every even game tick.
				if(userIn.f_19797_ % 2 == 0)
				{
					userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(),
							SoundEventsRegistry.GEAR2_GATLING_BLOW.get(), SoundSource.PLAYERS, 0.2F,
							userIn.m_217043_().m_188501_() * 0.2F + 0.8F);
				}
			}
			final double basePhysicalStrength = userMenu != null ? userMenu.getStatsController().getBaseValue(
					userIn, EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH) : 1;
			// A mid-size area, 5 thick and 4.5 long, with no vertical lift; strikes run on both
			// sides.
			DevilFruitAbilitiesHelper.performAttackOnArea(userIn, 5.0D, 4.5D,
					(attacker, target) ->
			{
				attacker.m_20049_(Gatling.ALLOW_ATTACK_TAG);
				if(attacker instanceof final Player player)
				{
					player.f_20922_ = (int) (player.m_36333_() - 0.5F);
					player.m_5706_(target);
				}
				else if(attacker instanceof final Mob mob)
				{
					mob.m_7327_(target);
				}
				else
				{
					target.m_6469_(attacker.m_269291_().m_269333_(attacker),
							(float) attacker.m_21133_(Attributes.f_22281_));
				}
				attacker.m_20137_(Gatling.ALLOW_ATTACK_TAG);
				if(target instanceof final LivingEntity livingEntity)
				{
					livingEntity.f_19802_ /= 2;
				}
				this.earnMasteryExperience(userIn, 1, 0.15F);
			},
			(attacker, blockState, blockPos) ->
			{
				// Stronger threshold than Giant Gatling: e.g. strength 10 and grade 2 give 10 +
				// 0.6 × 2 = 11.2.
				final double maxDestructibleExplosionResistance = basePhysicalStrength
						* 1.0D + (0.6F * DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY.getActiveArmamentGrade(
								userIn, userIn.m_5737_() == HumanoidArm.RIGHT
								? HakiRiseCommonInterface.ApplicationArea.RIGHT_ARM
								: HakiRiseCommonInterface.ApplicationArea.LEFT_ARM,
										HakiRiseCommonInterface.ArmamentForm.HARDENING));
				if(blockState.m_60734_().m_7325_() <= maxDestructibleExplosionResistance
						|| blockState.m_60819_().m_192917_(Fluids.f_76193_)
						|| blockState.m_60819_().m_192917_(Fluids.f_76192_))
				{
					attacker.m_9236_().m_46961_(blockPos, true);
					return false;
				}
				return true;
			});
		}
		}
		// Only the stop tick and an attack during the start animation end this move.
		return false;
	}
	
	/**
	 * Kong Gatling routine: arm animation from tick 1 and striking from tick 2, with Kong Organ's
	 * block threshold.
	 */
	protected boolean performKongGatlingPassive(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn,
			int ticksSinceStartIn)
	{
		switch(ticksSinceStartIn)
		{
		// Stop resets the arms to no animation and ends the move.
		case Gatling.STOPPING_TICK:
		{
			// Animation
			if(!userIn.m_9236_().m_5776_())
			{
				final TransformationAnimationsPacket animationsPacket = new TransformationAnimationsPacket(
						userIn.m_19879_(), "arms", "no_animation",
						TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
				final int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
				DevilFruitsNetwork.sendToNearPlayers(animationsPacket,
						new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(),
								userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
			}
			return true;
		}
		case Gatling.UNIQUE_ACTIVATION_TICK:
		{
			break;
		}
		// Tick 1 starts the looping Kong Gatling arm animation.
		case 1:
		{
			// Animation
			if(!userIn.m_9236_().m_5776_())
			{
				final TransformationAnimationsPacket animationsPacket = new TransformationAnimationsPacket(
						userIn.m_19879_(), "arms", "kong_gatling",
						TransformationAnimationsPacket.AnimationLoopType.LOOP);
				final int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
				DevilFruitsNetwork.sendToNearPlayers(animationsPacket,
						new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(),
								userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
			}
			break;
		}
		default:
		{
			// Sound
			if(!userIn.m_9236_().m_5776_())
			{
				if(userIn.f_19797_ % 2 == 0)
				{
					userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(),
							SoundEventsRegistry.GEAR2_GATLING_BLOW.get(), SoundSource.PLAYERS, 0.2F,
							userIn.m_217043_().m_188501_() * 0.2F + 0.8F);
				}
			}
			// The capability is looked up per strike tick only to read base physical strength,
			// defaulting to 1.
			final LazyOptional<UserMenuInterface> userMenuOpt = userIn.getCapability(UserMenuProvider.USER_MENU);
			final UserMenuInterface userMenu = userMenuOpt.orElse(null);
			final double basePhysicalStrength = userMenu != null ? userMenu.getStatsController().getBaseValue(
					userIn, EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH) : 1;
			// Area 4 thick and 5 long; no lift, and strikes run on both sides.
			DevilFruitAbilitiesHelper.performAttackOnArea(userIn, 4.0D, 5.0D,
					(attacker, target) ->
			{
				attacker.m_20049_(Gatling.ALLOW_ATTACK_TAG);
				if(attacker instanceof final Player player)
				{
					player.f_20922_ = (int) (player.m_36333_() - 0.5F);
					player.m_5706_(target);
				}
				else if(attacker instanceof final Mob mob)
				{
					mob.m_7327_(target);
				}
				else
				{
					target.m_6469_(attacker.m_269291_().m_269333_(attacker),
							(float) attacker.m_21133_(Attributes.f_22281_));
				}
				attacker.m_20137_(Gatling.ALLOW_ATTACK_TAG);
				if(target instanceof final LivingEntity livingEntity)
				{
					livingEntity.f_19802_ /= 2;
				}
				this.earnMasteryExperience(userIn, 1, 0.15F);
			},
			(attacker, blockState, blockPos) ->
			{
				// Same formula as Kong Organ: strength × 1.0 plus 0.6 × the main arm's armament
				// grade.
				final double maxDestructibleExplosionResistance = basePhysicalStrength
						* 1.0D + (0.6F * DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY.getActiveArmamentGrade(
								userIn, userIn.m_5737_() == HumanoidArm.RIGHT
								? HakiRiseCommonInterface.ApplicationArea.RIGHT_ARM
								: HakiRiseCommonInterface.ApplicationArea.LEFT_ARM,
										HakiRiseCommonInterface.ArmamentForm.HARDENING));
				if(blockState.m_60734_().m_7325_() <= maxDestructibleExplosionResistance
						|| blockState.m_60819_().m_192917_(Fluids.f_76193_)
						|| blockState.m_60819_().m_192917_(Fluids.f_76192_))
				{
					attacker.m_9236_().m_46961_(blockPos, true);
					return false;
				}
				return true;
			});
		}
		}
		// Only the stop tick ends Kong Gatling.
		return false;
	}
	
	/**
	 * Black Mamba routine, also used for Hydra: start animation on tick 1, a pause on tick 2, then
	 * strikes from tick 3.
	 */
	protected boolean performBlackMambaPassive(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn,
			int ticksSinceStartIn)
	{
		switch(ticksSinceStartIn)
		{
		// Stop resets the arms and ends the move.
		case Gatling.STOPPING_TICK:
		{
			// Animation
			if(!userIn.m_9236_().m_5776_())
			{
				final TransformationAnimationsPacket animationsPacket = new TransformationAnimationsPacket(
						userIn.m_19879_(), "arms", "no_animation",
						TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
				final int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
				DevilFruitsNetwork.sendToNearPlayers(animationsPacket,
						new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(),
								userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
			}
			return true;
		}
		case Gatling.UNIQUE_ACTIVATION_TICK:
		{
			break;
		}
		case 1:
		{
			// Animation
			if(!userIn.m_9236_().m_5776_())
			{
				final TransformationAnimationsPacket animationsPacket = new TransformationAnimationsPacket(
						userIn.m_19879_(), "arms", "black_mamba.start",
						TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
				final int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
				DevilFruitsNetwork.sendToNearPlayers(animationsPacket,
						new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(),
								userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
			}
			break;
		}
		// Tick 2 is an intentional pause between start and strike animations.
		case 2:
		{
			break;
		}
		// Tick 3 sends the strike loop and, having no break, falls into the default branch so it
		// strikes on the same tick.
		case 3:
		{
			// Animation
			if(!userIn.m_9236_().m_5776_())
			{
				final TransformationAnimationsPacket animationsPacket = new TransformationAnimationsPacket(
						userIn.m_19879_(), "arms", "black_mamba.strike",
						TransformationAnimationsPacket.AnimationLoopType.LOOP);
				final int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
				DevilFruitsNetwork.sendToNearPlayers(animationsPacket,
						new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(),
								userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
			}
		}
		default:
		{
			// Sound
			if(!userIn.m_9236_().m_5776_())
			{
				// Sound on every even game tick, louder than most other moves.
				if(userIn.f_19797_ % 2 == 0)
				{
					userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(),
							SoundEventsRegistry.GEAR2_GATLING_BLOW.get(), SoundSource.PLAYERS, 0.3F,
							userIn.m_217043_().m_188501_() * 0.2F + 0.8F);
				}
			}
			
			final LazyOptional<UserMenuInterface> userMenuOpt = userIn.getCapability(UserMenuProvider.USER_MENU);
			final UserMenuInterface userMenu = userMenuOpt.orElse(null);
			final double basePhysicalStrength = userMenu != null ? userMenu.getStatsController().getBaseValue(
					userIn, EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH) : 1;
			
			// The largest area: 12 thick, giving half 6.0; e.g. m_20192_() of 1.5 lifts the user
			// by 4.5 during the strike.
			final float thickness = 12.0F;
			final float yOffset = Math.max(0.0F, (thickness / 2.0F) - userIn.m_20192_());
			userIn.m_146884_(userIn.m_20182_().m_82520_(0.0D, yOffset, 0.0D));
			
			// 16 long, and unlike Giant Gatling this runs on both sides.
			DevilFruitAbilitiesHelper.performAttackOnArea(userIn, thickness, 16.0D,
					(attacker, target) ->
			{
				attacker.m_20049_(Gatling.ALLOW_ATTACK_TAG);
				if(attacker instanceof final Player player)
				{
					player.f_20922_ = (int) (player.m_36333_() - 0.5F);
					player.m_5706_(target);
				}
				else if(attacker instanceof final Mob mob)
				{
					mob.m_7327_(target);
				}
				else
				{
					target.m_6469_(attacker.m_269291_().m_269333_(attacker),
							(float) attacker.m_21133_(Attributes.f_22281_));
				}
				attacker.m_20137_(Gatling.ALLOW_ATTACK_TAG);
				if(target instanceof final LivingEntity livingEntity)
				{
					livingEntity.f_19802_ /= 2;
				}
				this.earnMasteryExperience(userIn, 1, 0.15F);
			},
			(attacker, blockState, blockPos) ->
			{
				// Threshold between the other two: e.g. strength 10 and grade 2 give 7 + 1 = 8.
				final double maxDestructibleExplosionResistance = basePhysicalStrength
						* 0.7F + (0.5F * DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY.getActiveArmamentGrade(
								userIn, userIn.m_5737_() == HumanoidArm.RIGHT
								? HakiRiseCommonInterface.ApplicationArea.RIGHT_ARM
								: HakiRiseCommonInterface.ApplicationArea.LEFT_ARM,
										HakiRiseCommonInterface.ArmamentForm.HARDENING));
				if(blockState.m_60734_().m_7325_() <= maxDestructibleExplosionResistance
						|| blockState.m_60819_().m_192917_(Fluids.f_76193_)
						|| blockState.m_60819_().m_192917_(Fluids.f_76192_))
				{
					attacker.m_9236_().m_46961_(blockPos, true);
					return false;
				}
				return true;
			});
			
			// Puts the user back down after the strike.
			userIn.m_146884_(userIn.m_20182_().m_82520_(0.0D, -yOffset, 0.0D));
		}
		}
		return false;
	}
	
	/**
	 * Full Barrage routine: only animations and the FULL_BARRAGE_TAG flag; there are no strikes
	 * here and tick 0 has no case.
	 */
	protected boolean performFullBarragePassive(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn,
			int ticksSinceStartIn)
	{
		switch(ticksSinceStartIn)
		{
		case Gatling.STOPPING_TICK:
		{
			// Animation
			if(!userIn.m_9236_().m_5776_())
			{
				final TransformationAnimationsPacket animationsPacket = new TransformationAnimationsPacket(
						userIn.m_19879_(), "global", "no_animation",
						TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
				final int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
				DevilFruitsNetwork.sendToNearPlayers(animationsPacket,
						new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(),
								userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
			}
			final LazyOptional<UserMenuInterface> userMenuOpt = userIn.getCapability(UserMenuProvider.USER_MENU);
			// Runs on the side executing this call, removing the flag from that side's data.
			userMenuOpt.ifPresent(capability ->
			{
				final UserMenuInterface userMenu = capability;
				final CompoundTag data = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
				data.m_128473_(Gatling.FULL_BARRAGE_TAG);
			});
			return true;
		}
		// Tick 1 plays the start animation and raises the flag that isFullBarrageActive reports.
		case 1:
		{
			// Animation
			if(!userIn.m_9236_().m_5776_())
			{
				final TransformationAnimationsPacket animationsPacket = new TransformationAnimationsPacket(
						userIn.m_19879_(), "global", "full_barrage.start",
						TransformationAnimationsPacket.AnimationLoopType.PLAY_ONCE);
				final int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
				DevilFruitsNetwork.sendToNearPlayers(animationsPacket,
						new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(),
								userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
			}
			final LazyOptional<UserMenuInterface> userMenuOpt = userIn.getCapability(UserMenuProvider.USER_MENU);
			userMenuOpt.ifPresent(capability ->
			{
				final UserMenuInterface userMenu = capability;
				final CompoundTag data = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
				data.m_128379_(Gatling.FULL_BARRAGE_TAG, true);
			});
			break;
		}
		// Tick 3 switches to the looping active animation.
		case 3:
		{
			// Animation
			if(!userIn.m_9236_().m_5776_())
			{
				final TransformationAnimationsPacket animationsPacket = new TransformationAnimationsPacket(
						userIn.m_19879_(), "global", "full_barrage.active",
						TransformationAnimationsPacket.AnimationLoopType.LOOP);
				final int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
				DevilFruitsNetwork.sendToNearPlayers(animationsPacket,
						new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(),
								userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
			}
			break;
		}
		default:
			break;
		}
		// Only the stop tick ends Full Barrage, so the flag stays set until then.
		return false;
	}
	
	/**
	 * Reads client data on the client and server data on the server, so each side answers from its
	 * own copy; without the capability it returns false.
	 */
	public static boolean isFullBarrageActive(LivingEntity userIn)
	{
		final LazyOptional<UserMenuInterface> userMenuOpt = userIn.getCapability(UserMenuProvider.USER_MENU);
		final UserMenuInterface userMenu = userMenuOpt.orElse(null);
		if(userMenu != null)
		{
			// Extract data from UserMenu
			final CompoundTag data = userIn.m_9236_().m_5776_()
					? userMenu.getClientData() : userMenu.getServerData();
			
			return data.m_128441_(Gatling.FULL_BARRAGE_TAG);
		}
		return false;
	}
	
	/**
	 * Each move carries the GomuMove that supplies its name and description and the gear it
	 * belongs to.
	 */
	public static enum GatlingMove
	{
		GATLING(GomuAnimationsPacket.GomuMove.GATLING, Gear2.Gears.BASE),
		JET_GATLING(GomuAnimationsPacket.GomuMove.JET_GATLING, Gear2.Gears.GEAR2),
		GIANT_GATLING(GomuAnimationsPacket.GomuMove.GIANT_GATLING, Gear2.Gears.GEAR3),
		KONG_ORGAN(GomuAnimationsPacket.GomuMove.KONG_ORGAN, Gear2.Gears.GEAR4_BOUNDMAN),
		KONG_GATLING(GomuAnimationsPacket.GomuMove.KONG_GATLING, Gear2.Gears.GEAR4_BOUNDMAN),
		BLACK_MAMBA(GomuAnimationsPacket.GomuMove.BLACK_MAMBA, Gear2.Gears.GEAR4_SNAKEMAN),
		HYDRA(GomuAnimationsPacket.GomuMove.HYDRA, Gear2.Gears.GEAR4_SNAKEMAN),
		FULL_BARRAGE(GomuAnimationsPacket.GomuMove.FULL_BARRAGE, Gear2.Gears.GEAR4_TANKMAN),
		G5_GATLING(GomuAnimationsPacket.GomuMove.G5_GATLING, Gear2.Gears.GEAR5),
		G5_GIANT_GATLING(GomuAnimationsPacket.GomuMove.G5_GIANT_GATLING, Gear2.Gears.GEAR5),
		DAWN_GATLING(GomuAnimationsPacket.GomuMove.DAWN_GATLING, Gear2.Gears.GEAR5);
		
		/**
		 * Cached once because values() builds a new array on every call.
		 */
		private static final GatlingMove[] values = GatlingMove.values();
		private GomuAnimationsPacket.GomuMove gomuMove;
		private Gear2.Gears associatedGear;
		
		private GatlingMove(GomuAnimationsPacket.GomuMove gomuMoveIn, Gear2.Gears associatedGearIn)
		{
			this.gomuMove = gomuMoveIn;
			this.associatedGear = associatedGearIn;
		}
		
		public GomuAnimationsPacket.GomuMove getGomuMove()
		{
			return this.gomuMove;
		}
		
		public Gear2.Gears getGear()
		{
			return this.associatedGear;
		}
		
		/**
		 * Returns the same cached array on every call rather than a fresh copy.
		 */
		public static GatlingMove[] getValues()
		{
			return GatlingMove.values;
		}
	}
}
