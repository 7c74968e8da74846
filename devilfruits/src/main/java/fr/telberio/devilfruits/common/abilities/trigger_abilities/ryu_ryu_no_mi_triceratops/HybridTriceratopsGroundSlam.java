/*
 * Defines a stomp for the hybrid triceratops form on the sneak plus use-item combo. The stomp base
 * class drives the timing and the effect. This subclass supplies the damage formula, the one
 * accepted transformation, a 10-tick delay before the effect and a duration of 20.
 */
package fr.telberio.devilfruits.common.abilities.trigger_abilities.ryu_ryu_no_mi_triceratops;

import fr.telberio.devilfruits.common.abilities.trigger_abilities.abstracts.AbstractStompTrigger;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.speedscore.common.abilities.trigger_abilities.interfaces.ISneakClickCombo;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.helpers.EntityHelper;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class HybridTriceratopsGroundSlam extends AbstractStompTrigger implements ISneakClickCombo {

	public static ResourceLocation KEY = new ResourceLocation("devilfruits", "hybrid_triceratops_ground_slam");

	public HybridTriceratopsGroundSlam() {
		super(KEY);
	}

	@Override
	protected float getStompDamages(LivingEntity userIn) {
		// Damage is half the user's base physical strength. Without the user-menu capability the
		// strength falls back to 1, giving 0.5; a strength of 12 gives 6.0.
		var userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
		double basePhysicalStrength = userMenu != null
				? userMenu.getStatsController().getBaseValue(userIn, EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH)
				: 1;

		return (float) (basePhysicalStrength / 2);
	}

	@Override
	public boolean isValidTransformation(EntityType<?> transformationTypeIn) {
		return transformationTypeIn == EntitiesRegistry.HYBRID_TRICERATOPS.get();
	}

	@Override
	protected int getEffectStartTimerInTicks() {
		return 10;
	}

	@Override
	public int getAbilityDuration(LivingEntity userIn) {
		return 20;
	}

	public Clicks getClick(LivingEntity userIn) {
		return Clicks.USE_ITEM;
	}

	@Override
	public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
		return DevilFruit.DevilFruitEnum.RYU_RYU_NO_MI_TRICERATOPS;
	}
}
