/*
 * Passive effect ability for BOMU_BOMU_NO_MI that cancels an incoming attack event when
 * canUseFruit accepts the attacked entity and the damage source matches the damage-type tag
 * DamageTypeTags.f_268415_. The other hurt-effect callbacks are empty, so onAttack is the only
 * hook here that changes anything.
 */
package fr.telberio.devilfruits.common.abilities.effect_abilities.bomu_bomu_no_mi;

import fr.telberio.devilfruits.common.abilities.effect_abilities.AbstractDevilFruitEffectAbility;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.speedscore.common.abilities.effect_abilities.interfaces.IHurtEffect;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;

public class BomuBomuNoMiPassive extends AbstractDevilFruitEffectAbility implements IHurtEffect {
	public static final ResourceLocation ABILITY_KEY = new ResourceLocation("devilfruits", "bomu_bomu_no_mi_passive_effect_ability");
	
	
	public BomuBomuNoMiPassive() {
		super(ABILITY_KEY);
	}
	
	@Override
	public boolean canTakePlace(LivingEntity userIn) {
		// Adds no extra condition; the parent's rule decides on its own.
		return super.canTakePlace(userIn);
	}
	
	@Override
	public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
		return DevilFruit.DevilFruitEnum.BOMU_BOMU_NO_MI;
	}
	
	
	@Override
	public void onAttack(LivingAttackEvent eventIn) {
		// The fruit check comes first, so a user who cannot use the fruit takes every hit
		// unchanged.
		if(this.canUseFruit(eventIn.getEntity())) {
			if(eventIn.getSource().m_269533_(DamageTypeTags.f_268415_)) {
				// Cancelling at the attack stage drops the whole hit.
				eventIn.setCanceled(true);
			}
		}
	}
	
	@Override
	public void onHurt(LivingHurtEvent eventIn) {}
	
	@Override
	public void onDamage(LivingDamageEvent eventIn) {}
	
	@Override
	public void onKnockBack(LivingKnockBackEvent eventIn) {}
	
	@Override
	public void onFall(LivingFallEvent eventIn) {}
}
