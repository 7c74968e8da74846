/*
 * Keeps a per-entity accumulated energy amount in the user menu capability's server-to-client data
 * and reads it as a charge level from 0 to 11, where every 5000 units make one level. Every amount
 * change goes through setAccumulatedEnergyAmount, which clamps to 0..55000 and can raise
 * synchronization flag 4, and getAccumulatedEnergyLevel divides the amount back into levels. The
 * tick handler has two branches chosen by m_5776_. One spawns lightning particles scaled by level.
 * The other resets the amount to zero every fifth tick unless some equipment slot holds a
 * conductive-tagged item. A separate per-ability flag set under the CONSUME_ACCUMULATED_CHARGES
 * key marks which abilities consume charges, and the nested option class builds the matching
 * customization entries.
 */
package fr.telberio.devilfruits.common.abilities.effect_abilities.goro_goro_no_mi;

import com.mojang.datafixers.util.Pair;

import fr.telberio.devilfruits.common.abilities.effect_abilities.AbstractDevilFruitEffectAbility;
import fr.telberio.devilfruits.common.helpers.DevilFruitAbilitiesHelper;
import fr.telberio.devilfruits.common.helpers.OptimizationHelper;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.tags.ItemTags;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.abilities.effect_abilities.interfaces.ITickEffect;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.helpers.MathHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.List;
import java.util.function.BiFunction;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEvent;

public class AccumulatedChargesEffect extends AbstractDevilFruitEffectAbility implements ITickEffect
{
	public static final ResourceLocation KEY = new ResourceLocation("devilfruits", "accumulated_charges_effect");

	public static final ResourceLocation ACCUMULATED_ENERGY_AMOUNT_TAG = new ResourceLocation("devilfruits", "accumulated_charge_value_tag");
	/**
	 * One charge level equals this many energy units, so an amount of 12500 reads as level 2.5.
	 */
	public static final int ACCUMULATED_ENERGY_LEVEL_INTERVAL = 5000;
	public static final int ACCUMULATED_ENERGY_MAX_CHARGES = 11;
	/**
	 * Upper clamp for the stored amount, 11 * 5000 = 55000; the int product is widened to double.
	 */
	public static final double ACCUMULATED_ENERGY_MAX_AMOUNT = ACCUMULATED_ENERGY_MAX_CHARGES * ACCUMULATED_ENERGY_LEVEL_INTERVAL;

	public AccumulatedChargesEffect()
	{
		super(KEY);
	}

	@Override
	public void onTick(LivingEvent.LivingTickEvent eventIn)
	{
		LivingEntity abilityUser = eventIn.getEntity();
		// The level is a float fraction, so any positive amount passes the check below, even 1
		// unit (level 0.0002).
		float accumulatedEnergyLevel = getAccumulatedEnergyLevel(abilityUser);
		if(accumulatedEnergyLevel > 0)
		{
			// This is the same m_5776_ test that selects client data in
			// isConsumingAccumulatedCharges; this branch only spawns particles and never changes
			// the amount.
			if (abilityUser.m_9236_().m_5776_())
			{
				// Particles are emitted only when f_19797_ is a multiple of 20.
				if (abilityUser.f_19797_ % 20 == 0)
				{
					float widthHalfOffset;
					float heightHalfOffset;
					int particleCount;
					// The thresholds compare the fractional level. At 9 or more the spread is 1.2
					// times half the entity size with 20 particles. From 6 to below 9 it is half
					// size with 10 particles. From 3 to below 6 it is a quarter size with 5.
					// Anything above 0 and below 3 gets a quarter size with a single particle.
					if(accumulatedEnergyLevel >= 9)
					{
						widthHalfOffset = abilityUser.m_20205_() / 2F * 1.2F;
						heightHalfOffset = abilityUser.m_20206_() / 2F * 1.2F;
						particleCount = 20;
					}
					else if(accumulatedEnergyLevel >= 6)
					{
						widthHalfOffset = abilityUser.m_20205_() / 2F;
						heightHalfOffset = abilityUser.m_20206_() / 2F;
						particleCount = 10;
					}
					else if(accumulatedEnergyLevel >= 3)
					{
						widthHalfOffset = abilityUser.m_20205_() / 2F * 0.5F;
						heightHalfOffset = abilityUser.m_20206_() / 2F * 0.5F;
						particleCount = 5;
					}
					else
					{
						widthHalfOffset = abilityUser.m_20205_() / 2F * 0.5F;
						heightHalfOffset = abilityUser.m_20206_() / 2F * 0.5F;
						particleCount = 1;
					}
					for (int i = 0; i < particleCount; i++)
					{
						double xPos = abilityUser.m_20185_() + MathHelper.randomFloat(-widthHalfOffset, widthHalfOffset);
						// The vertical centre sits half the height above m_20186_, with a random
						// offset within plus or minus heightHalfOffset.
						double yPos = abilityUser.m_20186_() + abilityUser.m_20206_() / 2F + MathHelper.randomFloat(-heightHalfOffset, heightHalfOffset);
						double zPos = abilityUser.m_20189_() + MathHelper.randomFloat(-widthHalfOffset, widthHalfOffset);
						abilityUser.m_9236_().m_7106_(DevilFruitAbilitiesHelper.getLightningBoltParticle(), xPos, yPos, zPos, 0D, 0D, 0D);
					}
				}
			}
			else
			{
				// In the other branch the conductivity check runs only when f_19797_ is a multiple
				// of 5.
				if (abilityUser.f_19797_ % 5 == 0)
				{
					UserMenuInterface userMenu = abilityUser.getCapability(UserMenuProvider.USER_MENU).orElse(null);
					if(userMenu != null)
					{
						// Charges are lost when no conductive equipment is worn
						boolean hasMetalEquipmentForChargeAccumulation = false;
						// The loop stops at the first slot whose stack carries
						// ItemTags.CONDUCTIVE, so one such item in any slot keeps the charges.
						for (EquipmentSlot slot : OptimizationHelper.getEquipmentSlotValues())
						{
							ItemStack slotStack = abilityUser.m_6844_(slot);
							if(slotStack.m_204117_(ItemTags.CONDUCTIVE))
							{
								hasMetalEquipmentForChargeAccumulation = true;
								break;
							}
						}
						// Passing true raises synchronization flag 4 so the zeroed amount is
						// flagged for sending.
						if(!hasMetalEquipmentForChargeAccumulation)
							setAccumulatedEnergyAmount(abilityUser, 0F, true);
					}
				}
			}
		}
	}

	@Override
	public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn)
	{
		return DevilFruit.DevilFruitEnum.GORO_GORO_NO_MI;
	}

	/**
	 * Reads the per-ability flag from client or server data depending on the m_5776_ test. A
	 * missing compound is replaced by an empty one, so the result is false. Only the key's
	 * presence counts, not the stored boolean. The result is also false without the capability.
	 */
	public static boolean isConsumingAccumulatedCharges(LivingEntity userIn, ResourceLocation associatedAbilityIn)
	{
		UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
		if(userMenu != null)
		{
			CompoundTag sidedData = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
			CompoundTag accumulatedChargesData = sidedData.m_128441_(ConsumeAccumulatedChargesMainOption.CONSUME_ACCUMULATED_CHARGES.toString()) ?
					sidedData.m_128469_(ConsumeAccumulatedChargesMainOption.CONSUME_ACCUMULATED_CHARGES.toString()) : new CompoundTag();
			return accumulatedChargesData.m_128441_(associatedAbilityIn.toString());
		}
		return false;
	}

	/**
	 * Enabling stores the ability key with true; disabling removes the key, so
	 * isConsumingAccumulatedCharges sees it as absent.
	 */
	public static void setConsumingAccumulatedCharges(LivingEntity userIn, ResourceLocation associatedAbilityIn, boolean newStateIn)
	{
		UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
		if(userMenu != null)
		{
			CompoundTag sidedData = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
			CompoundTag accumulatedChargesData = sidedData.m_128441_(ConsumeAccumulatedChargesMainOption.CONSUME_ACCUMULATED_CHARGES.toString()) ?
					sidedData.m_128469_(ConsumeAccumulatedChargesMainOption.CONSUME_ACCUMULATED_CHARGES.toString()) : new CompoundTag();
			if(newStateIn)
				accumulatedChargesData.m_128379_(associatedAbilityIn.toString(), true);
			else
				accumulatedChargesData.m_128473_(associatedAbilityIn.toString());

			// Writing the compound back is needed when it was freshly created because the key was
			// missing; otherwise the change would not be kept in sidedData.
			sidedData.m_128365_(ConsumeAccumulatedChargesMainOption.CONSUME_ACCUMULATED_CHARGES.toString(), accumulatedChargesData);
		}
	}
	
	/**
	 * Does nothing when the capability is absent. Otherwise the value is clamped before storing,
	 * so 60000 is stored as 55000 and -300 as 0. Flag 4 is raised only when updateIn is true.
	 */
	public static void setAccumulatedEnergyAmount(LivingEntity userIn, float newAmountIn, boolean updateIn)
	{
		userIn.getCapability(UserMenuProvider.USER_MENU).ifPresent(capability ->
		{
			UserMenuInterface userMenu = capability;
			userMenu.getServerToClientData().m_128350_(ACCUMULATED_ENERGY_AMOUNT_TAG.toString(), (float) MathHelper.clamp(newAmountIn, 0D, ACCUMULATED_ENERGY_MAX_AMOUNT));
			if(updateIn)
				userMenu.addServerSynchronizationFlag(4);
		});
	}

	/**
	 * Read-modify-write on the current amount; going below zero is absorbed by the clamp in
	 * setAccumulatedEnergyAmount.
	 */
	public static void decreaseAccumulatedEnergyAmount(LivingEntity userIn, float amountIn, boolean updateIn)
	{
		float currentAmount = getAccumulatedEnergyAmount(userIn);
		setAccumulatedEnergyAmount(userIn, currentAmount - amountIn, updateIn);
	}

	public static void increaseAccumulatedEnergyAmount(LivingEntity userIn, float amountIn, boolean updateIn)
	{
		float currentAmount = getAccumulatedEnergyAmount(userIn);
		setAccumulatedEnergyAmount(userIn, currentAmount + amountIn, updateIn);
	}

	/**
	 * Level deltas are converted to units first, so decreasing by 1.5 levels removes 7500 units
	 * from the amount.
	 */
	public static void decreaseAccumulatedEnergyLevel(LivingEntity userIn, float levelIn, boolean updateIn)
	{
		setAccumulatedEnergyAmount(userIn, getAccumulatedEnergyAmount(userIn) - levelIn * ACCUMULATED_ENERGY_LEVEL_INTERVAL, updateIn);
	}

	public static void increaseAccumulatedEnergyLevel(LivingEntity userIn, float levelIn, boolean updateIn)
	{
		setAccumulatedEnergyAmount(userIn, getAccumulatedEnergyAmount(userIn) + levelIn * ACCUMULATED_ENERGY_LEVEL_INTERVAL, updateIn);
	}

	/**
	 * Returns 0 both when the capability is absent and when the tag was never written.
	 */
	public static float getAccumulatedEnergyAmount(LivingEntity userIn)
	{
		UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
		if(userMenu != null)
			return userMenu.getServerToClientData().m_128441_(ACCUMULATED_ENERGY_AMOUNT_TAG.toString()) ? userMenu.getServerToClientData().m_128457_(ACCUMULATED_ENERGY_AMOUNT_TAG.toString()) : 0F;
		return 0F;
	}

	public static float getAccumulatedEnergyLevel(LivingEntity userIn)
	{
		// Level is the amount divided by 5000, clamped to 0..11; for example 27500 gives 5.5.
		return MathHelper.clamp(getAccumulatedEnergyAmount(userIn) / ACCUMULATED_ENERGY_LEVEL_INTERVAL, 0F, ACCUMULATED_ENERGY_MAX_CHARGES);
	}

	public static class ConsumeAccumulatedChargesMainOption extends ICustomizable.MainOption
	{

		public static final String PER_USAGE_TRANSLATABLE_KEY = "devilfruits.ability_customization.generic_goro_goro_no_mi.consume_accumulated_charges.consumption_per_usage";
		public static final String PER_USAGE_TRANSLATABLE_DESC_KEY = "devilfruits.ability_customization.generic_goro_goro_no_mi.consume_accumulated_charges.consumption_per_usage_description";
		public static final String PER_SECOND_TRANSLATABLE_KEY = "devilfruits.ability_customization.generic_goro_goro_no_mi.consume_accumulated_charges.consumption_per_second";
		public static final String PER_SECOND_TRANSLATABLE_DESC_KEY = "devilfruits.ability_customization.generic_goro_goro_no_mi.consume_accumulated_charges.consumption_per_second_description";
		public static final ResourceLocation CONSUME_ACCUMULATED_CHARGES = new ResourceLocation("speedscore", "consume_accumulated_charges");

		public ConsumeAccumulatedChargesMainOption(List<Pair<Component, Component>> possibleChargesIn)
		{
			// The main option has fixed translatable name and description keys, a value function
			// that always returns 1, and is flagged ALWAYS_AVAILABLE.
			super(CONSUME_ACCUMULATED_CHARGES,
					(BiFunction<LivingEntity, AbilityItem.AbilityData, Component>) (user, abilityData) -> Component.m_237115_("devilfruits.ability_customization.generic_goro_goro_no_mi.consume_accumulated_charges.main_option"),
					(BiFunction<LivingEntity, AbilityItem.AbilityData, Component>) (user, abilityData) -> Component.m_237115_("devilfruits.ability_customization.generic_goro_goro_no_mi.consume_accumulated_charges.main_option_description"),
					(user, abilityData) -> 1,
					ICustomizable.MainOption.ALWAYS_AVAILABLE);

			// Sub-option 0 is always the disabled entry. Each pair in possibleChargesIn becomes
			// sub-option i + 1 in list order, so three pairs give indexes 0 to 3. An empty list
			// leaves only the disabled entry.
			addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.generic_goro_goro_no_mi.consume_accumulated_charges.disabled"),
					Component.m_237115_("devilfruits.ability_customization.generic_goro_goro_no_mi.consume_accumulated_charges.disabled_description"),
					0));
			for(int i = 0; i < possibleChargesIn.size(); i++)
			{
				Pair<Component, Component> pair = possibleChargesIn.get(i);
				addSubOption(new ICustomizable.Option(pair.getFirst(),
						pair.getSecond(),
						i + 1));
			}
		}
	}
}
