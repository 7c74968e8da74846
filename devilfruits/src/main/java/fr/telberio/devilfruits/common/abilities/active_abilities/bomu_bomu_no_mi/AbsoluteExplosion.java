/*
 * Defines a held, energy-consuming ability whose effect comes when it stops: onStart runs the
 * parent hook, then calls m_5496_ and m_146850_ on the user, and onStop runs the parent hook, then
 * explode. The stop-time energy cost and the explosion radius both scale with castingProportion,
 * which is one minus the casting timer over the casting duration, so one ratio drives both what is
 * paid and what is produced. Items.f_42403_ held in either hand raises the radius and may be used
 * up.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.bomu_bomu_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IHoldable;
import fr.telberio.speedscore.common.items.AbilityItem;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;

public class AbsoluteExplosion extends AbstractDevilFruitActiveAbility implements IEnergyConsuming, IHoldable {
	@Override
	public void onStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		super.onStart(userIn, abilityDataIn);
		userIn.m_5496_(SoundEvents.f_11837_, 1.0f, 0.5f);
		userIn.m_146850_(GameEvent.f_157776_);
	}
	
	@Override
	public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		return Component.m_237115_("item.devilfruits.absolute_explosion");
	}

	@Override
	public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		return Component.m_237115_("devilfruits.ability_description.absolute_explosion");
	}
	
	@Override
	public void onStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		super.onStop(userIn, abilityDataIn);
		
		// Runs after the parent stop hook, so explode reads the casting timer and duration from
		// abilityDataIn as they stand at this point.
		this.explode(userIn, abilityDataIn);
	}
	
	@Override
	public int getCastingDuration(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		return 100;
	}

	@Override
	public int getCooldownDuration(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		return 100;
	}
	
	@Override
	public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, IEnergyConsuming.Types consumptionTypeIn) {
		// Example: timer 25 of duration 100 gives 1 - 0.25 = 0.75, so STOP charges 37.5; the start
		// check always asks the full 50, and every other type costs 0.
		float castingProportion = 1f - ((float) abilityDataIn.getCastingTimer() / (float) abilityDataIn.getCastingDuration());
		if (consumptionTypeIn == IEnergyConsuming.Types.CHECK_BEFORE_STARTING) {
			return 50f;
		} else if (consumptionTypeIn == IEnergyConsuming.Types.STOP) {
			return 50f * castingProportion;
		} else {
			return 0f;
		}
	}
	
	@Override
	public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
		return DevilFruit.DevilFruitEnum.BOMU_BOMU_NO_MI;
	}
	
	@Override
	public int getUnlockingLevel() {
		return 5;
	}
	
	private void explode(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		// Nothing happens unless m_5776_ on the user's level returns false.
		if (!userIn.m_9236_().m_5776_()) {
			float gunPowderMultiplier = 1f;
	    	// Each hand holding Items.f_42403_ adds 0.25, so the multiplier is 1, 1.25 or 1.5;
	    	// that stack gets m_41774_(1) unless the user is a Player whose m_7500_ is true.
	    	if (userIn.m_21206_().m_41720_() == Items.f_42403_) {
	    		gunPowderMultiplier += 0.25f;
	    		if (!(userIn instanceof Player) || !((Player) userIn).m_7500_()) {
	    			userIn.m_21206_().m_41774_(1);
	    		}
	    	}
	    	if (userIn.m_21205_().m_41720_() == Items.f_42403_) {
	    		gunPowderMultiplier += 0.25f;
	    		if (!(userIn instanceof Player) || !((Player) userIn).m_7500_()) {
	    			userIn.m_21205_().m_41774_(1);
	    		}
	    	}
	    	float castingProportion = 1f - ((float) abilityDataIn.getCastingTimer() / (float) abilityDataIn.getCastingDuration());
	    	// Radius is 6 times castingProportion times the multiplier, at the user's position
	    	// with the user as source: proportion 0.5 with both hands matching gives 6 × 0.5 × 1.5
	    	// = 4.5.
	    	userIn.m_9236_().m_254849_(userIn, userIn.m_20182_().f_82479_, userIn.m_20182_().f_82480_, userIn.m_20182_().f_82481_, 6f * castingProportion * gunPowderMultiplier, Level.ExplosionInteraction.MOB);
		}
	}
}
