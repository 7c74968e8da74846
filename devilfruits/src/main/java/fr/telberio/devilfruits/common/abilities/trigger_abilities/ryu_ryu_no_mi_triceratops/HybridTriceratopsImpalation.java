/*
 * Runs a delayed horn strike for the hybrid triceratops form, which must also pass an extra check
 * on userIn before it can start. start resets a call counter. onEffect counts every call on both
 * sides and marks the KEY entry in client data on the client. On the server it strikes the entity
 * targeted within range 6 once, when the counter reaches 8. stop clears the client entry, which
 * isUsingAbilityTrigger reads so client code can tell the strike is in progress.
 */
package fr.telberio.devilfruits.common.abilities.trigger_abilities.ryu_ryu_no_mi_triceratops;

import fr.telberio.devilfruits.common.abilities.trigger_abilities.AbstractDevilFruitTriggerAbility;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.speedscore.common.abilities.trigger_abilities.interfaces.ISneakClickCombo;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.dependencies.geckolib.common.abilities.active_abilities.interfaces.ITransformation;
import fr.telberio.speedscore.common.helpers.EntityHelper;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class HybridTriceratopsImpalation extends AbstractDevilFruitTriggerAbility implements ISneakClickCombo {

	public static ResourceLocation KEY = new ResourceLocation("devilfruits", "hybrid_triceratops_impalation");
	/**
	 * Per-instance state reset by start: counter counts onEffect calls, and target keeps the
	 * entity picked at the strike call.
	 */
	protected int counter = 0;
	protected Entity target = null;

	public HybridTriceratopsImpalation() {
		super(KEY);
	}

	@Override
	public boolean canBeStarted(LivingEntity userIn) {
		return userIn.m_20096_() && super.canBeStarted(userIn)
				&& ITransformation.getTransformation(userIn) == EntitiesRegistry.HYBRID_TRICERATOPS.get();
	}

	@Override
	public void start(LivingEntity userIn) {
		super.start(userIn);

		// Without this reset, a second use would start with counter past 8 and never strike.
		counter = 0;
		target = null;
	}

	@Override
	public void onEffect(LivingEntity userIn) {
		super.onEffect(userIn);
		var userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);

		if (userIn.m_9236_().m_5776_()) {
			// Client side effects
			if (userMenu != null) {
				userMenu.getClientData().m_128344_(KEY.toString(), (byte) 0);
			}
		}
		else {
			// Server side effects
			if (counter == 8) {
				// Reached on the ninth onEffect call after start. If onEffect runs once per unit
				// of the duration of 10, that call comes near the end.
				target = EntityHelper.getTargetedEntity(userIn, 6,
						EntityHelper.DEFAULT_GET_TARGETED_ENTITY).orElse(null);

				if (target instanceof LivingEntity) {
					var source = userIn.m_269291_().m_269333_(userIn);
					// Damage is 1.5 times the base physical strength, or 1.5 without the
					// capability; a strength of 4 gives 6.0. The check below skips the hit when
					// the result is zero or negative.
					double basePhysicalStrength = userMenu != null
							? userMenu.getStatsController().getBaseValue(userIn, EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH)
							: 1;
					float damages = (float) basePhysicalStrength * 1.5f;

					if (damages > 0) {
						target.m_6469_(source, damages);
					}

				}
			}
		}

		counter++;
	}

	@Override
	public void stop(LivingEntity userIn) {
		super.stop(userIn);
		var userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);

		if (userIn.m_9236_().m_5776_() && userMenu != null) {
			userMenu.getClientData().m_128473_(KEY.toString());
		}
	}

	@Override
	public int getAbilityDuration(LivingEntity userIn) {
		return 10;
	}

	public int getCooldownDuration(LivingEntity userIn) {
		return 40;
	}

	public Clicks getClick(LivingEntity userIn) {
		return Clicks.ATTACK;
	}

	@Override
	public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
		return DevilFruit.DevilFruitEnum.RYU_RYU_NO_MI_TRICERATOPS;
	}

	public static boolean isUsingAbilityTrigger(LivingEntity userIn) {
		var userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);

		if (userMenu != null) {
			if (userMenu.getClientData().m_128441_(KEY.toString())) {
				return true;
			}
		}

		return false;
	}
}
