/*
 * Defines a diamond coating ability with three variants (full, arms, partial), chosen through a
 * coating-mode customization option whose sub-option index is the variant number. Unique
 * activation writes a flag for the chosen variant into the user menu's client or server data; on
 * the client, full coating also locks movement and camera under one key. Passive activation adds a
 * physical strength modifier and, on the client, releases that lock once the passive's crack tag
 * and a lock marker are both present. Stopping clears every flag, the lock and the modifier, and
 * isAbilityOn reads the same flags.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.kira_kira_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractPassiveDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.abilities.effect_abilities.kira_kira_no_mi.DiamondCoatingPassive;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IDuplicate;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ILevelable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IVariants;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.helpers.EntityHelper;
import fr.telberio.speedscore.common.helpers.PlayerHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DiamondCoating extends AbstractPassiveDevilFruitActiveAbility implements ICustomizable, IVariants, IDuplicate, ILevelable {

	/**
	 * Shared by every lock and unlock call here, so a lock taken in onUniqueActivation is released
	 * only by the matching unlock in onPassiveActivation or onStop.
	 */
	protected static final ResourceLocation LOCK_KEY = new ResourceLocation("devilfruits", "diamond_coating_lock_key");
	protected static final ResourceLocation COATING_MODE = new ResourceLocation("devilfruits", "coating_mode");

	/**
	 * Identifies the strength modifier so onStop can remove exactly the one onPassiveActivation
	 * added.
	 */
	public static String ADD_STRENGTH_KEY = String.format("%s:%s", "devilfruits", "diamond_coating_add_strength");

	/**
	 * The order of sub-options added below matters: getName, getDescription and the activation
	 * switch all use the variant number as the list index, so 0 is full, 1 arms and 2 partial.
	 */
	protected List<MainOption> mainOptions = NonNullList.m_122779_();

	public DiamondCoating() {
		// Coating mode
		MainOption.SelectionModeMainOption selectionMode = new MainOption.SelectionModeMainOption(COATING_MODE, 60,
				Component.m_237115_("devilfruits.ability_customization.diamond_coating.coating_mode.main_option"));
		mainOptions.add(selectionMode);
		MainOption activeMode = new MainOption(COATING_MODE, Component.m_237115_("devilfruits.ability_customization.diamond_coating.coating_mode.main_option"),
				Component.m_237115_("devilfruits.ability_customization.diamond_coating.coating_mode.main_option_description"), 1, MainOption.ALWAYS_AVAILABLE);
		activeMode.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.diamond_coating.coating_mode.full_coating"),
				Component.m_237115_("devilfruits.ability_customization.diamond_coating.coating_mode.full_coating_description"), 0));
		// Arms coating is offered only at fruit mastery 3 or more, and partial coating (below)
		// only at 5 or more; full coating has no condition.
		activeMode.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.diamond_coating.coating_mode.arms_coating"),
				Component.m_237115_("devilfruits.ability_customization.diamond_coating.coating_mode.arms_coating_description"), 1,
				(user, abilityData) -> getFruitMastery(user) >= 3));
		activeMode.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.diamond_coating.coating_mode.partial_coating"),
				Component.m_237115_("devilfruits.ability_customization.diamond_coating.coating_mode.partial_coating_description"), 2,
				(user, abilityData) -> getFruitMastery(user) >= 5));
		mainOptions.add(activeMode);

	}

	@Override
	public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		Component durabilityComponent = Component.m_237119_();
		if (userIn instanceof Player && ((Player) userIn).m_7500_()) {
			UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
			if (userMenu != null && userMenu.getEffectAbilities().containsKey(DiamondCoatingPassive.ABILITY_KEY)) {
				durabilityComponent = Component.m_237110_("devilfruits.ability.diamond_coating_passive.durability",
						((DiamondCoatingPassive) userMenu.getEffectAbilities().get(DiamondCoatingPassive.ABILITY_KEY)).getDurability());
			}
		}
		return Component.m_237110_("item.devilfruits.diamond_coating",
				mainOptions.get(getMainOptionIndex(COATING_MODE)).getSubOptions().get(getAbilityVariant(userIn, abilityDataIn))
						.getName(userIn, abilityDataIn), durabilityComponent);
	}

	@Override
	public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		return mainOptions.get(getMainOptionIndex(COATING_MODE)).getSubOptions().get(getAbilityVariant(userIn, abilityDataIn)).getDescription(userIn, abilityDataIn);
	}

	@Override
	public void onStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		super.onStart(userIn, abilityDataIn);
	}

	@Override
	public void onUniqueActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		super.onUniqueActivation(userIn, abilityDataIn);
		UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
		if (userMenu != null) {
			// Client and server keep separate data, so each side reads and writes its own copy
			// through the same branch.
			CompoundTag userData = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();

			switch (getAbilityVariant(userIn, abilityDataIn)) {
				case 0:
					userData.m_128379_(Coatings.FULL.getTag().toString(), true);
					if (userIn.m_9236_().m_5776_()) {
						PlayerHelper.lockMovements(userIn, LOCK_KEY);
						PlayerHelper.lockCamera(userIn, LOCK_KEY);
						// The stored value is false, but onPassiveActivation and onStop test only
						// whether this key exists, so its presence alone marks the lock as taken.
						userData.m_128379_("diamond_coating_locked_camera", false);
					}
					break;
				case 1:
					// Arms and partial coating set only their flag and never lock movement or
					// camera.
					userData.m_128379_(Coatings.ARMS.getTag().toString(), true);
					break;
				case 2:
					userData.m_128379_(Coatings.PARTIAL.getTag().toString(), true);
					break;

			}
		}
	}

	@Override
	public void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		super.onPassiveActivation(userIn, abilityDataIn);
		UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
		if (userMenu != null) {
			// A fixed 1.5 times 4, so 6.0 is added to base physical strength regardless of variant
			// or level.
			double strengthAdderValue = 1.5 * 4;
			EntityHelper.StatsController.Modifier strengthAdderModifier = new EntityHelper.StatsController.Modifier(ADD_STRENGTH_KEY, strengthAdderValue,
					EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE);
			userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, strengthAdderModifier);
			if (userIn.m_9236_().m_5776_()) {
				CompoundTag userData = userMenu.getClientData();
				// The lock is released only when both the crack tag and the lock marker exist, and
				// the marker is then removed so the unlock runs once.
				if (userData.m_128441_(DiamondCoatingPassive.CRACKS4_TAG.toString()) && userData.m_128441_("diamond_coating_locked_camera")) {
					PlayerHelper.unlockMovements(userIn, LOCK_KEY);
					PlayerHelper.unlockCamera(userIn, LOCK_KEY);
					userData.m_128473_("diamond_coating_locked_camera");
				}
			}
		}
	}

	@Override
	public void onStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		super.onStop(userIn, abilityDataIn);
		UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
		if (userMenu != null) {
			CompoundTag userData = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
			// Unlocking happens only on the client and only if the marker survived, so a lock
			// already released in onPassiveActivation is not released twice.
			if (userIn.m_9236_().m_5776_() && userData.m_128441_("diamond_coating_locked_camera")) {
				PlayerHelper.unlockCamera(userIn, LOCK_KEY);
				PlayerHelper.unlockMovements(userIn, LOCK_KEY);
				userData.m_128473_("diamond_coating_locked_camera");
			}
			// All three flags are removed whatever variant was active, so isAbilityOn turns false
			// after a stop.
			userData.m_128473_(Coatings.FULL.getTag().toString());
			userData.m_128473_(Coatings.PARTIAL.getTag().toString());
			userData.m_128473_(Coatings.ARMS.getTag().toString());

			// Removal is by key, matching the modifier added under ADD_STRENGTH_KEY during passive
			// activation.
			userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, ADD_STRENGTH_KEY);
		}
	}

	@Override
	public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
		return DevilFruit.DevilFruitEnum.KIRA_KIRA_NO_MI;
	}

	@Override
	public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, IEnergyConsuming.Types consumptionTypeIn) {
		// Costs 10 both for the check before starting and at unique activation; every other
		// consumption type costs 0.
		if (consumptionTypeIn == IEnergyConsuming.Types.IN_UNIQUE_ACTIVATION || consumptionTypeIn == IEnergyConsuming.Types.CHECK_BEFORE_STARTING) {
			return 10;
		}
		return 0;
	}

	@Override
	public int getMaxLevel(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		return 5;
	}

	@Override
	public String getLevelingKey(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		return "devilfruits:diamond_coating";
	}

	@Override
	public List<MainOption> getMainOptions() {
		return mainOptions;
	}

	@Override
	public int getAbilityVariant(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		// Uses the first value configured for the coating mode; with nothing configured, it falls
		// back to the IVariants default.
		List<Integer> activeMode = getConfiguration(abilityDataIn, COATING_MODE);
		if (!activeMode.isEmpty()) {
			return activeMode.get(0);
		} else {
			return IVariants.super.getAbilityVariant(userIn, abilityDataIn);
		}
	}

	@Override
	public int getMaxDuplicates(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		return 3;
	}

	/**
	 * True if any of the three coating flags exists in this side's data, and false when the entity
	 * has no user menu.
	 */
	public static boolean isAbilityOn(LivingEntity userIn) {
		UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
		if (userMenu != null) {
			CompoundTag userData = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
			return userData.m_128441_(Coatings.FULL.getTag().toString()) || userData.m_128441_(Coatings.PARTIAL.getTag().toString()) ||
					userData.m_128441_(Coatings.ARMS.getTag().toString());
		}
		return false;
	}

	public enum Coatings {

		// FULL is listed first so lookups over the values always check it before the other coatings
		FULL(new ResourceLocation("devilfruits", "full_diamond_coating_tag")),
		PARTIAL(new ResourceLocation("devilfruits", "partial_diamond_coating_tag")),
		ARMS(new ResourceLocation("devilfruits", "arms_diamond_coating_tag"));

		/**
		 * Cached once; getValues hands out this same array, so a caller that modifies it changes
		 * every later getByTag lookup.
		 */
		private static final Coatings[] values = Coatings.values();

		private ResourceLocation tag;

		Coatings(ResourceLocation tagIn) {
			tag = tagIn;
		}

		public ResourceLocation getTag() {
			return tag;
		}

		/**
		 * Returns the first coating whose tag equals the argument; an unknown or null tag matches
		 * nothing and yields FULL. For example, the partial tag returns PARTIAL, while any
		 * unrelated location falls through to FULL.
		 */
		public static Coatings getByTag(ResourceLocation tagIn) {
			for (Coatings coatingType : getValues()) {
				if (coatingType.getTag().equals(tagIn)) {
					return coatingType;
				}
			}
			return Coatings.FULL;
		}

		public static Coatings[] getValues() {
			return values;
		}
	}
}
