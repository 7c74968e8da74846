/*
 * Grants a light sword item as a toggled passive ability and tracks whether it is on through flags
 * in a per-side NBT tag from the user menu capability. canStart allows a first start only when a
 * hand is free, and a later check only while the sword is held or was just started on the client.
 * onStart stops clashing abilities and plays client effects. onUniqueActivation sets the active
 * flag and, on the server, puts the sword in the first empty hand. onStop clears both flags and,
 * on the server, removes the sword from equipment and player inventory, while onAttackEntity adds
 * a server-side sweep around main-hand sword hits.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.pika_pika_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractPassiveDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.helpers.OptimizationHelper;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.ItemsRegistry;
import fr.telberio.devilfruits.common.registries.ParticleTypesRegistry;
import fr.telberio.devilfruits.common.registries.SoundEventsRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IAttackSensitive;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.helpers.AbilityHelper;
import fr.telberio.speedscore.common.helpers.MathHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class LightSword extends AbstractPassiveDevilFruitActiveAbility implements IAttackSensitive {

	/**
	 * Handed to AbilityHelper.forcefullyStopActiveAbilities each time this ability starts.
	 */
	public static final Set<Class<?>> INCOMPATIBLE_ABILITIES = new HashSet<>(Arrays.asList(LightTravel.class));
	
	
	@Override
	public int getUnlockingLevel() {
		return 8;
	}
	
	@Override
	public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		return Component.m_237115_("item.devilfruits.light_sword");
	}
	
	@Override
	public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		return Component.m_237115_("devilfruits.ability_description.light_sword");
	}
	
	@Override
	public boolean canStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		// One free hand is enough, since onUniqueActivation fills whichever of the two hands is
		// empty first.
		boolean isOneHandAvailable = userIn.m_6844_(EquipmentSlot.MAINHAND).m_41619_() || userIn.m_6844_(EquipmentSlot.OFFHAND).m_41619_();
		
		boolean alreadyHasLightSword = userIn.m_6844_(EquipmentSlot.MAINHAND).m_150930_(ItemsRegistry.LIGHT_SWORD_ITEM.get()) || userIn.m_6844_(EquipmentSlot.OFFHAND).m_150930_(ItemsRegistry.LIGHT_SWORD_ITEM.get());
		
		boolean isLightSwordAlreadyActive = false;
		// Without the capability the active flag stays false, so only the free-hand test applies.
		UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
		
		if (userMenu != null) {
			// Client and server each keep their own tag, so the flag is read from the side this
			// call runs on.
			CompoundTag data = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
			isLightSwordAlreadyActive = data.m_128441_("light_sword_already_active");
			
			// The server places the sword item, so on the client the flag can already be set while
			// neither hand holds the item yet.
			if (userIn.m_9236_().m_5776_() && isLightSwordAlreadyActive && !alreadyHasLightSword) {
				// Check if the Light Sword was just started client side before saying that we already have it
				if (data.m_128441_("clientSideLightSwordWasJustStarted")) {
					int tickCountAtActivation = data.m_128451_("clientSideLightSwordWasJustStarted");
					
					// Example: started at tick 100, a check at tick 115 gives 15 < 20 and counts
					// the sword as held; at tick 120 the difference is 20, so the real hand
					// contents decide.
					if (((userIn.f_19797_ - tickCountAtActivation) < 20)) {
						alreadyHasLightSword = true;
					}
				}
			}
		}
		
		// && binds tighter than ||, so this reads as (inactive and a hand free) or (active and
		// sword held), both gated by the parent check. Example: active with the sword dropped
		// gives false; inactive with both hands full gives false.
		boolean canStartAbility = (!isLightSwordAlreadyActive && isOneHandAvailable || isLightSwordAlreadyActive && alreadyHasLightSword) && super.canStart(userIn, abilityDataIn);
		
		if (userIn.m_9236_().m_5776_()) {
			if (!canStartAbility) {
				System.out.print("Test");
			}
		}
		
		return canStartAbility;
	}
	
	@Override
	public void onStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		super.onStart(userIn, abilityDataIn);
		
		// Runs on both sides, before the client-only effects below.
		AbilityHelper.forcefullyStopActiveAbilities(userIn, INCOMPATIBLE_ABILITIES, abilityDataIn);
		
		if (userIn.m_9236_().m_5776_()) {
			userIn.getCapability(UserMenuProvider.USER_MENU).ifPresent(capability -> {
				UserMenuInterface userMenu = (UserMenuInterface)capability;
				
				// Stores the start tick that canStart uses for its 20-tick grace window; onStop
				// removes it.
				userMenu.getClientData().m_128405_("clientSideLightSwordWasJustStarted", userIn.f_19797_);
			});
			
			// Pitch is 0.8 plus a random factor scaled by 0.2, so repeated starts do not sound
			// identical.
			userIn.m_9236_().m_7785_(userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.LIGHT_SHIFT.get(), SoundSource.PLAYERS, 0.5f, 0.8f + userIn.m_9236_().m_213780_().m_188501_() * 0.2f, false);

			float speed = 0.01f;
			float halfWidth = userIn.m_20205_() / 2.0f;
			
			// Send 5 light particles moving in various directions
			for (int i = 0; i < 5; i++) {
				// Each particle starts within the user's width horizontally and in the upper half
				// of its height.
				double x = userIn.m_20185_() + MathHelper.randomFloat(-halfWidth, halfWidth);
				double y = userIn.m_20186_() + MathHelper.randomFloat(userIn.m_20206_() / 2.0f, userIn.m_20206_());
				double z = userIn.m_20189_() + MathHelper.randomFloat(-halfWidth, halfWidth);
				
				// Each axis gets a random sign, so every particle drifts at 0.01 per axis toward
				// one of eight diagonal directions.
				float negateX = MathHelper.randomInt(0, 1) == 0 ? -1 : 1;
				float negateY = MathHelper.randomInt(0, 1) == 0 ? -1 : 1;
				float negateZ = MathHelper.randomInt(0, 1) == 0 ? -1 : 1;
				
		        userIn.m_9236_().m_7106_(ParticleTypesRegistry.LIGHT_PARTICLE.get(), x, y, z, speed * negateX, speed * negateY, speed * negateZ);
			}
		}
	}
	
	@Override
	public void onUniqueActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		super.onUniqueActivation(userIn, abilityDataIn);
		
		userIn.getCapability(UserMenuProvider.USER_MENU).ifPresent(capability -> {
			UserMenuInterface userMenu = (UserMenuInterface)capability;
			
			CompoundTag data = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
			
			// canStart and onStop read this flag; it is set in the tag of whichever side runs this
			// call.
			data.m_128379_("light_sword_already_active", true);
		});
		
		// Only the server places the item.
		if (!userIn.m_9236_().m_5776_()) {
			ItemStack lightSwordStack = ItemsRegistry.LIGHT_SWORD_ITEM.get().m_7968_();
		
			// The main hand is preferred; if both hands are occupied, no sword is given even
			// though the flag is set.
			if (userIn.m_6844_(EquipmentSlot.MAINHAND).m_41619_()) {
				userIn.m_8061_(EquipmentSlot.MAINHAND, lightSwordStack);
			}
			else if (userIn.m_6844_(EquipmentSlot.OFFHAND).m_41619_()) {
				userIn.m_8061_(EquipmentSlot.OFFHAND, lightSwordStack);
			}
		}
	}
	
	@Override
	public void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		super.onPassiveActivation(userIn, abilityDataIn);
	}

	@Override
	public void onStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		super.onStop(userIn, abilityDataIn);
		
		userIn.getCapability(UserMenuProvider.USER_MENU).ifPresent(capability -> {
			UserMenuInterface userMenu = (UserMenuInterface)capability;
			
			CompoundTag data = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
			
			// Removing both keys makes the next canStart treat the ability as inactive, with no
			// stale grace tick left behind.
			data.m_128473_("light_sword_already_active");
			data.m_128473_("clientSideLightSwordWasJustStarted");
		});
		
		if (userIn.m_9236_().m_5776_()) {
			float speed = 0.01f;
			float halfWidth = userIn.m_20205_() / 2.0f;
			
			// Send 5 light particles moving in various directions
			for (int i = 0; i < 5; i++) {
				double x = userIn.m_20185_() + MathHelper.randomFloat(-halfWidth, halfWidth);
				double y = userIn.m_20186_() + MathHelper.randomFloat(userIn.m_20206_() / 2.0f, userIn.m_20206_());
				double z = userIn.m_20189_() + MathHelper.randomFloat(-halfWidth, halfWidth);
				
				float negateX = MathHelper.randomInt(0, 1) == 0 ? -1 : 1;
				float negateY = MathHelper.randomInt(0, 1) == 0 ? -1 : 1;
				float negateZ = MathHelper.randomInt(0, 1) == 0 ? -1 : 1;
				
		        userIn.m_9236_().m_7106_(ParticleTypesRegistry.LIGHT_PARTICLE.get(), x, y, z, speed * negateX, speed * negateY, speed * negateZ);
			}
		}
		else {
			// Clears every equipment slot holding the sword, not only the hands.
			for (EquipmentSlot slot : OptimizationHelper.getEquipmentSlotValues()) {
				if (userIn.m_6844_(slot).m_150930_(ItemsRegistry.LIGHT_SWORD_ITEM.get())) {
					userIn.m_8061_(slot, ItemStack.f_41583_);
				}
			}
			
			if (userIn instanceof Player) {
				Inventory inventory = ((Player)userIn).m_150109_();
				
				// Also clears matching stacks in every slot of a player's inventory.
				for (int index = 0; index < inventory.m_6643_(); ++index) {
					ItemStack iStack = inventory.m_8020_(index);
					
					if (iStack.m_150930_(ItemsRegistry.LIGHT_SWORD_ITEM.get())) {
						inventory.m_6836_(index, ItemStack.f_41583_);
					}
				}
			}
		}
	}
	
	@Override
	public boolean onAttackEntity(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, Entity targetIn, boolean isCanceledIn) {
		ItemStack itemstack = userIn.m_21120_(InteractionHand.MAIN_HAND);
		
		// The sweep runs only on the server, for players, when the main hand holds the sword.
		if (!userIn.m_9236_().m_5776_() && (userIn instanceof Player) && itemstack.m_150930_(ItemsRegistry.LIGHT_SWORD_ITEM.get())) {
			float attackStrengthScale = ((Player)userIn).m_36403_(0.5F);
			// Both the crit and the sweep tests need an attack strength above 0.9.
			boolean isAttackStrengthScaleEnough = attackStrengthScale > 0.9f;
			boolean isSprintingAndIsAttackStrengthScaleEnough = false;

			if (userIn.m_20142_() && isAttackStrengthScaleEnough) {
				isSprintingAndIsAttackStrengthScaleEnough = true;
			}

	         // A crit needs a charged hit, several state conditions on the user, and a living
	         // target; sprinting then rules it out on the next line.
	         boolean shouldCrit = isAttackStrengthScaleEnough && userIn.f_19789_ > 0.0F && !userIn.m_20096_() && !userIn.m_6147_() && !userIn.m_20069_() && !userIn.m_21023_(MobEffects.f_19610_) && !userIn.m_20159_() && targetIn instanceof LivingEntity;
	         shouldCrit = shouldCrit && !userIn.m_20142_();

	         boolean canSweep = false;
	         
	         double walkDistDiff = (double)(userIn.f_19787_ - userIn.f_19867_);
	         
	         // A sweep needs a charged hit that is neither a crit nor a sprint hit, with the user
	         // on the ground and the walk-distance difference below the value from m_6113_.
	         canSweep = isAttackStrengthScaleEnough && !shouldCrit && !isSprintingAndIsAttackStrengthScaleEnough && userIn.m_20096_() && walkDistDiff < (double)userIn.m_6113_();

			if (canSweep) {
				// Each swept entity takes a flat 1.0 damage, whatever the attack strength.
				float sweepDamage = 1.0F;

				for (LivingEntity sweptEntity : userIn.m_9236_().m_45976_(LivingEntity.class, itemstack.getSweepHitBox((Player) userIn, targetIn))) {
					// Named as a square and compared with m_20280_ below; for example, a reach of
					// 3 gives 9.
					double entityReachSq = (double)Mth.m_144952_(((Player) userIn).getEntityReach());
					// Skips the user, the main target, entities for which m_7307_ holds, and armor
					// stands for which m_31677_ holds.
					if (sweptEntity != userIn && sweptEntity != targetIn && !userIn.m_7307_(sweptEntity) && (!(sweptEntity instanceof ArmorStand) || !((ArmorStand) sweptEntity).m_31677_()) && userIn.m_20280_(sweptEntity) < entityReachSq) {
						// Yaw times 0.017453292 (π/180) turns degrees into radians; at yaw 0 the
						// direction arguments are sin 0 = 0 and -cos 0 = -1.
						sweptEntity.m_147240_(0.4000000059604645D, (double) Mth.m_14031_(userIn.m_146908_() * 0.017453292F), (double) (-Mth.m_14089_(userIn.m_146908_() * 0.017453292F)));
						sweptEntity.m_6469_(userIn.m_269291_().m_269075_((Player) userIn), sweepDamage);
					}
				}

				userIn.m_9236_().m_6263_((Player)null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEvents.f_12317_, userIn.m_5720_(), 1.0F, 1.0F);
				
				// At yaw 0, offsetX is 0 and offsetZ is 1, so the sweep particle appears one block
				// from the user along +Z; at yaw 90, offsetX is -1 and offsetZ is 0.
				double offsetX = (double) (-Mth.m_14031_(userIn.m_146908_() * 0.017453292F));
				double offsetZ = (double) (Mth.m_14089_(userIn.m_146908_() * 0.017453292F));
				
				userIn.m_9236_().m_7106_(ParticleTypesRegistry.LIGHT_SWEEP.get(), userIn.m_20185_() + offsetX, userIn.m_20227_(0.6D), userIn.m_20189_() + offsetZ, offsetX, 0.0D, offsetZ);
				
				((ServerLevel)userIn.m_9236_()).m_8767_(ParticleTypesRegistry.LIGHT_SWEEP.get(), userIn.m_20185_() + offsetX, userIn.m_20227_(0.5D), userIn.m_20189_() + offsetZ, 0, offsetX, 0.0D, offsetZ, 0.0D);
			}
		}

		// The sweep leaves the arguments untouched, so the default handler receives the original
		// cancel state.
		return IAttackSensitive.super.onAttackEntity(userIn, abilityDataIn, targetIn, isCanceledIn);
	}
	
	@Override
	public int getPassiveExperienceGain(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		return 1;
	}
	
	@Override
	public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, IEnergyConsuming.Types consumptionTypeIn) {
		// The two check types and the passive type cost 5.0; every other type falls back to the
		// parent's value.
		if(consumptionTypeIn == IEnergyConsuming.Types.CHECK_BEFORE_STARTING
				|| consumptionTypeIn == IEnergyConsuming.Types.CHECK_CONTINE_PASSIVE
				|| consumptionTypeIn == IEnergyConsuming.Types.IS_PASSIVE) {
			return 5.0f;
		}
		
		return super.getEnergyConsumption(userIn, abilityDataIn, consumptionTypeIn);
	}
	
	@Override
	public int getCastingDuration(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		return 5;
	}
	
	@Override
	public int getCooldownDuration(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		return 5;
	}
	
	@Override
	public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
		return DevilFruit.DevilFruitEnum.PIKA_PIKA_NO_MI;
	}
}
