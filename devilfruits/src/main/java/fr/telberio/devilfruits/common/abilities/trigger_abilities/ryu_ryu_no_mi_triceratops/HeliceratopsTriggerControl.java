/*
 * Toggles a mark for the hybrid triceratops form: each successful start flips the KEY entry in the
 * user's server-to-client data, and the static helpers let other code clear or query that same
 * entry. start, disableAbility and isAbilityActive all look up the user-menu capability and do
 * nothing, or report false, when it is absent. Both start and disableAbility raise synchronization
 * flag 2 after touching the entry.
 */
package fr.telberio.devilfruits.common.abilities.trigger_abilities.ryu_ryu_no_mi_triceratops;

import fr.telberio.devilfruits.common.abilities.trigger_abilities.AbstractDevilFruitTriggerAbility;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.speedscore.common.abilities.trigger_abilities.interfaces.ISneakJumpCombo;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.dependencies.geckolib.common.abilities.active_abilities.interfaces.ITransformation;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class HeliceratopsTriggerControl extends AbstractDevilFruitTriggerAbility implements ISneakJumpCombo {

	public static ResourceLocation KEY = new ResourceLocation("devilfruits", "heliceratops_trigger_control");

	public HeliceratopsTriggerControl() {
		super(KEY);
	}

	@Override
	public boolean canBeStarted(LivingEntity userIn) {
		// Usable only while transformed into the hybrid triceratops, and only after the base
		// checks pass.
		return super.canBeStarted(userIn)
				&& ITransformation.getTransformation(userIn) == EntitiesRegistry.HYBRID_TRICERATOPS.get();
	}

	@Override
	public void start(LivingEntity userIn) {
		super.start(userIn);
		var userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);

		if (userMenu == null) {
			return;
		}

		// The same check isAbilityActive makes, so a second start turns the toggle off instead of
		// marking it again.
		if (userMenu.getServerToClientData().m_128441_(KEY.toString())) {
			// Ability already active: toggle it off
			disableAbility(userIn);
		}
		else {
			// Set the ability to active
			userMenu.getServerToClientData().m_128344_(KEY.toString(), (byte) 0);
		}

		// Raised on both branches, so turning on is flagged the same way disableAbility flags
		// turning off.
		userMenu.addServerSynchronizationFlag(2);
	}

	@Override
	public void onEffect(LivingEntity userIn) {
		super.onEffect(userIn);
	}

	@Override
	public void stop(LivingEntity userIn) {
		super.stop(userIn);
	}

	/**
	 * Returns 1, keeping the wait between two toggles minimal.
	 */
	public int getCooldownDuration(LivingEntity userIn) {
		return 1;
	}

	@Override
	public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
		return DevilFruit.DevilFruitEnum.RYU_RYU_NO_MI_TRICERATOPS;
	}

	/**
	 * Static so it can run without an ability instance; start reuses it for the off branch, so
	 * both paths clear the entry and raise flag 2 the same way.
	 */
	public static void disableAbility(LivingEntity userIn) {
		var userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);

		if (userMenu == null) {
			return;
		}

		userMenu.getServerToClientData().m_128473_(KEY.toString());
		userMenu.addServerSynchronizationFlag(2);
	}

	public static boolean isAbilityActive(LivingEntity userIn) {
		var userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);

		if (userMenu == null) {
			return false;
		}

		return userMenu.getServerToClientData().m_128441_(KEY.toString());
	}
}
