/*
 * Defines a Goro Goro no Mi passive ability that, each time its passive step runs outside the
 * client-side world, pushes Forge Energy into items in player-chosen equipment slots or builds up
 * an accumulated charge from conductive items. It drains the user's own energy in proportion to
 * what was actually transferred. The constructor builds two customization options: a rate, whose
 * chosen index becomes the ability variant, and a set of active slots, whose indexes map into
 * POSSIBLE_ACTIVE_SLOTS. The variant then drives the shown name and description, the FE amount per
 * call and the energy cost, so every variant switch must stay in step with the rate sub-option
 * values 0 to 3.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.goro_goro_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractPassiveDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.abilities.effect_abilities.goro_goro_no_mi.AccumulatedChargesEffect;
import fr.telberio.devilfruits.common.helpers.ConfigHelper;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.devilfruits.common.tags.ItemTags;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IVariants;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.dependencies.geckolib.common.abilities.active_abilities.interfaces.ITransformation;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.energy.IEnergyStorage;

public class Charge extends AbstractPassiveDevilFruitActiveAbility implements ICustomizable, IVariants {

	/**
	 * Indexed by the active-slot sub-option values 0 to 5 set in the constructor; getActiveSlots
	 * looks configured values up here, so reordering this array changes which slot each menu entry
	 * charges.
	 */
	protected static final EquipmentSlot[] POSSIBLE_ACTIVE_SLOTS = new EquipmentSlot[] {EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND, EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
	
	/**
	 * Per-second FE rates for variants 0 to 3; onPassiveActivation offers a twentieth of the
	 * chosen one per call, e.g. 5000 becomes 250.
	 */
	protected static final int LOW_RATE_FE = 5000;
	protected static final int MEDIUM_RATE_FE = 25000;
	protected static final int HIGH_RATE_FE = 50000;
	protected static final int MAXIMUM_RATE_FE = 100000;
	
	protected static final ResourceLocation RATE = new ResourceLocation("devilfruits", "rate");
	protected static final ResourceLocation ACTIVE_SLOTS = new ResourceLocation("devilfruits", "active_slots");
	
	/**
	 * Customization options exposed through getMainOptions; all entries are added once in the
	 * constructor.
	 */
	protected List<MainOption> mainOptions = NonNullList.m_122779_();
	
	public Charge() {
		super();
//		Main option number 1
		MainOption.SelectionModeMainOption selectionMode = new MainOption.SelectionModeMainOption(RATE, 60, Component.m_237115_("devilfruits.ability_customization.charge.rate.main_option"));
		((List) this.mainOptions).add(selectionMode);
		// Sub-option values 0 to 3 become the variant returned by getAbilityVariant; low is always
		// selectable, while the others require fruit mastery at or above the configured unlocking
		// level.
		MainOption rate = new MainOption(RATE, Component.m_237115_("devilfruits.ability_customization.charge.rate.main_option"), Component.m_237115_("devilfruits.ability_customization.charge.rate.main_option_description"), 1, MainOption.ALWAYS_AVAILABLE);
		rate.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.charge.rate.low"), Component.m_237110_("devilfruits.ability_customization.charge.rate.low_description", LOW_RATE_FE), 0));
		rate.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.charge.rate.medium"), Component.m_237110_("devilfruits.ability_customization.charge.rate.medium_description", MEDIUM_RATE_FE), 1, (user, abilityData) -> getFruitMastery(user) >= ConfigHelper.GORO_GORO_NO_MI_MEDIUM_VOLTAGE_UNLOCKING_LEVEL.get()));
		rate.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.charge.rate.high"), Component.m_237110_("devilfruits.ability_customization.charge.rate.high_description", HIGH_RATE_FE), 2, (user, abilityData) -> getFruitMastery(user) >= ConfigHelper.GORO_GORO_NO_MI_HIGH_VOLTAGE_UNLOCKING_LEVEL.get()));
		rate.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.charge.rate.maximum"), Component.m_237110_("devilfruits.ability_customization.charge.rate.maximum_description", MAXIMUM_RATE_FE), 3, (user, abilityData) -> getFruitMastery(user) >= ConfigHelper.GORO_GORO_NO_MI_MAXIMUM_VOLTAGE_UNLOCKING_LEVEL.get()));
		this.mainOptions.add(rate);
//		Main option number 2
		MainOption activeSlots = new MainOption(ACTIVE_SLOTS, Component.m_237115_("devilfruits.ability_customization.charge.active_slots.main_option"), Component.m_237115_("devilfruits.ability_customization.charge.active_slots.main_option_description"), 6, MainOption.ALWAYS_AVAILABLE);
		// Values 0 to 5 are indexes into POSSIBLE_ACTIVE_SLOTS, in the same order as that array.
		activeSlots.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.charge.active_slots.main_hand"), Component.m_237115_("devilfruits.ability_customization.charge.active_slots.main_hand_description"), 0));
		activeSlots.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.charge.active_slots.off_hand"), Component.m_237115_("devilfruits.ability_customization.charge.active_slots.off_hand_description"), 1));
		activeSlots.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.charge.active_slots.head"), Component.m_237115_("devilfruits.ability_customization.charge.active_slots.head_description"), 2));
		activeSlots.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.charge.active_slots.chest"), Component.m_237115_("devilfruits.ability_customization.charge.active_slots.chest_description"), 3));
		activeSlots.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.charge.active_slots.legs"), Component.m_237115_("devilfruits.ability_customization.charge.active_slots.legs_description"), 4));
		activeSlots.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.charge.active_slots.feet"), Component.m_237115_("devilfruits.ability_customization.charge.active_slots.feet_description"), 5));
		this.mainOptions.add(activeSlots);
	}
	
	@Override
    public int getUnlockingLevel() {
        return 3;
    }
	
	@Override
	public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		Component rateName;
		// Variants outside 0 to 3 fall through to an empty component, so the name still formats,
		// just with a blank rate.
		switch (this.getAbilityVariant(userIn, abilityDataIn)) {
			case 0:
				rateName = Component.m_237115_("devilfruits.ability_customization.charge.rate.low");
				break;
			case 1:
				rateName = Component.m_237115_("devilfruits.ability_customization.charge.rate.medium");
				break;
			case 2:
				rateName = Component.m_237115_("devilfruits.ability_customization.charge.rate.high");
				break;
			case 3:
				rateName = Component.m_237115_("devilfruits.ability_customization.charge.rate.maximum");
				break;
			default:
				rateName = Component.m_237119_();
		}
		return Component.m_237110_("item.devilfruits.charge", rateName);
	}
	
	@Override
	public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		Component rateDesc;
		// Passes the same per-second FE constant that getFeRatePerSecond returns, so the
		// description shows the figure the charging actually uses.
		switch (this.getAbilityVariant(userIn, abilityDataIn)) {
			case 0:
				rateDesc = Component.m_237110_("devilfruits.ability_customization.charge.rate.low_description", LOW_RATE_FE);
				break;
			case 1:
				rateDesc = Component.m_237110_("devilfruits.ability_customization.charge.rate.medium_description", MEDIUM_RATE_FE);
				break;
			case 2:
				rateDesc = Component.m_237110_("devilfruits.ability_customization.charge.rate.high_description", HIGH_RATE_FE);
				break;
			case 3:
				rateDesc = Component.m_237110_("devilfruits.ability_customization.charge.rate.maximum_description", MAXIMUM_RATE_FE);
				break;
			default:
				rateDesc = Component.m_237119_();
		}
		return Component.m_237110_("devilfruits.ability_description.charge", rateDesc);
	}
	
	@Override
	public boolean canStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		// Refuses to start while the user is transformed into the thunder god entity, on top of
		// the parent checks.
		return super.canStart(userIn, abilityDataIn) && ITransformation.getTransformation(userIn) != EntitiesRegistry.THUNDER_GOD.get();
	}
	
	@Override
	public void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		super.onPassiveActivation(userIn, abilityDataIn);
		// Charging and the timer update happen only when the world is not client-side.
		if (!userIn.m_9236_().m_5776_()) {
			final int CHARGE_INTERVAL_IN_TICKS = 1;
			// A missing timer counts as 1; with an interval of 1 the check below always passes, so
			// every call charges and the stored timer goes back to 0.
			int timer = abilityDataIn.getAdditionalData().m_128441_("timer") ? abilityDataIn.getAdditionalData().m_128451_("timer") + 1 : 1;
			if (timer >= CHARGE_INTERVAL_IN_TICKS) {
				final float RATE_RATIO = 0.05F;
				timer = 0;
				// Per-call amount is the per-second rate scaled by RATE_RATIO, e.g. high 50000
				// times 0.05 gives 2500 FE.
				int feRate = (int) ((this.getFeRatePerSecond(userIn, abilityDataIn)) * RATE_RATIO);
				// Set when any active slot holds a conductive item without an energy capability;
				// it decides below whether the accumulated charge is kept.
				boolean hasMetalEquipmentForChargeAccumulation = false;
				for (EquipmentSlot slot : this.getActiveSlots(userIn, abilityDataIn)) {
//					Forge Energy charging
					ItemStack slotStack = userIn.m_6844_(slot);
					IEnergyStorage energyStorage = slotStack.getCapability(ForgeCapabilities.ENERGY).orElse(null);
					if (energyStorage != null) {
						if (energyStorage.canReceive()) {
							// The simulate flag is false, so energy is really inserted, and the
							// item may accept less than offered.
							int successfullyStoredEnergy = energyStorage.receiveEnergy(feRate, false);
							// Fraction of the offer the item kept, e.g. 100 of 250 gives 0.4, so a
							// nearly full item costs the user proportionally less.
							float remaingEnergyRatio = (float) successfullyStoredEnergy / feRate;
							UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
							if (userMenu != null) {
								// Cost is that fraction times the CUSTOM consumption times 0.05; a
								// low-rate item accepting 0.4 of the offer costs 0.4 * 1 * 0.05 =
								// 0.02.
								userMenu.depleteEnergy(remaingEnergyRatio * this.getEnergyConsumption(userIn, abilityDataIn, IEnergyConsuming.Types.CUSTOM) * RATE_RATIO);
							}
						}
					}
					else if (slotStack.m_204117_(ItemTags.CONDUCTIVE)){
						hasMetalEquipmentForChargeAccumulation = true;
						UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
						if (userMenu != null) {
							float accumulatedEnergyAmount = AccumulatedChargesEffect.getAccumulatedEnergyAmount(userIn);
							// Accumulation stops once the amount reaches 55000; each conductive
							// slot adds one feRate per call, so two such slots fill it twice as
							// fast.
							if (accumulatedEnergyAmount < 55000.0) {
								accumulatedEnergyAmount += feRate;
								// The final argument is true only when the entity's tick counter
								// is a multiple of 5.
								AccumulatedChargesEffect.setAccumulatedEnergyAmount(userIn, accumulatedEnergyAmount, userIn.f_19797_ % 5 == 0);
								// Overshoot past 55000 stays in the stored amount, but the cost is
								// cut to the part that fit: 54900 plus 250 gives 55150, an
								// overshoot of 150, and a ratio of (250 - 150) / 250 = 0.4.
								double remainingEnery = (accumulatedEnergyAmount - 55000.0);
								float energyRatio = (float) (remainingEnery > 0 ? (feRate - remainingEnery) / feRate : 1);
								userMenu.depleteEnergy(energyRatio * this.getEnergyConsumption(userIn, abilityDataIn, IEnergyConsuming.Types.CUSTOM) * RATE_RATIO);
							}
						}
					}
				}
				// With no conductive item in any active slot, the accumulated amount is reset to 0
				// (when the user menu capability exists), so removing or deselecting the metal
				// gear loses the stored charge.
				if (!hasMetalEquipmentForChargeAccumulation) {
					UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
					if (userMenu != null) {
						AccumulatedChargesEffect.setAccumulatedEnergyAmount(userIn, 0F, true);
					}
				}
			}
			// Written back on every call so the count carries over between passive activations.
			abilityDataIn.getAdditionalData().m_128405_("timer", timer);
		}
	}
	
	/**
	 * Maps variants 0 to 3 to their FE constants; any other variant yields 0.
	 */
	private int getFeRatePerSecond(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		switch (this.getAbilityVariant(userIn, abilityDataIn)) {
			case 0:
				return Charge.LOW_RATE_FE;
			case 1:
				return Charge.MEDIUM_RATE_FE;
			case 2:
				return Charge.HIGH_RATE_FE;
			case 3:
				return Charge.MAXIMUM_RATE_FE;
		}
		return 0;
	}
	
	@Override
	public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, IEnergyConsuming.Types consumptionTypeIn) {
		// The start check, the passive continuation check and the per-transfer CUSTOM cost all
		// share the same 1, 5, 10 or 20 table; other consumption types defer to the parent.
		if (consumptionTypeIn == IEnergyConsuming.Types.CHECK_BEFORE_STARTING || consumptionTypeIn == IEnergyConsuming.Types.CHECK_CONTINE_PASSIVE || consumptionTypeIn == IEnergyConsuming.Types.CUSTOM) {
			switch (this.getAbilityVariant(userIn, abilityDataIn)) {
				case 0:
					return 1;
				case 1:
					return 5;
				case 2:
					return 10;
				case 3:
					return 20;
				default:
					return 0;
			}
		}
		return super.getEnergyConsumption(userIn, abilityDataIn, consumptionTypeIn);
	}

	@Override
	public Component getConsumptionAmountLabel(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		// Shows the passive continuation cost, which equals the per-item CUSTOM base, labelled per
		// second per item in dark gray.
		return Component.m_237110_("devilfruits.tabs.energy_field.per_second_per_item", this.getEnergyConsumption(userIn, abilityDataIn, IEnergyConsuming.Types.CHECK_CONTINE_PASSIVE)).m_130940_(ChatFormatting.DARK_GRAY);
	}
	
	@Override
	public int getAbilityVariant(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		// The first configured RATE value is the variant; with nothing configured, the interface
		// default applies.
		List<Integer> rate = this.getConfiguration(abilityDataIn, RATE);
		if (!rate.isEmpty()) {
			return rate.get(0);
		}
		return IVariants.super.getAbilityVariant(userIn, abilityDataIn);
	}

	/**
	 * Returns the field itself rather than a copy, so a caller that modifies it changes this
	 * ability's options.
	 */
	public List<MainOption> getMainOptions() {
		return mainOptions;
	}
	
	public List<EquipmentSlot> getActiveSlots(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		// Each configured index is looked up directly, so a value outside 0 to 5 throws, and a
		// repeated index lists the slot twice, which charges it twice per call.
		List<EquipmentSlot> slots = NonNullList.m_122779_();
        List<Integer> activeSlots = this.getConfiguration(abilityDataIn, Charge.ACTIVE_SLOTS);
        for (int index : activeSlots) {
            slots.add(POSSIBLE_ACTIVE_SLOTS[index]);
        }
        return slots;
	}
	
	@Override
	public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
		return DevilFruit.DevilFruitEnum.GORO_GORO_NO_MI;
	}
}
