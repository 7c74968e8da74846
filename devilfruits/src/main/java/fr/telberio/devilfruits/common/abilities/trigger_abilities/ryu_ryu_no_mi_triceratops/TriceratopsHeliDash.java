/*
 * Runs a short dash for the plain triceratops form on the sneak plus jump combo. Each onEffect
 * call marks the KEY entry in client data on the client. While more than 17 remaining ticks are
 * left, it also pushes the user and plays the rotation sound. On every call, on both sides, it
 * damages and knocks back living entities inside the user's box grown by 0.3. stop clears the
 * client entry, which isUsingTriceratopsHeliDash reads.
 */
package fr.telberio.devilfruits.common.abilities.trigger_abilities.ryu_ryu_no_mi_triceratops;

import fr.telberio.devilfruits.common.abilities.trigger_abilities.AbstractDevilFruitTriggerAbility;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.devilfruits.common.registries.SoundEventsRegistry;
import fr.telberio.speedscore.common.abilities.trigger_abilities.interfaces.ISneakJumpCombo;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.dependencies.geckolib.common.abilities.active_abilities.interfaces.ITransformation;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class TriceratopsHeliDash extends AbstractDevilFruitTriggerAbility implements ISneakJumpCombo {

	public static ResourceLocation KEY = new ResourceLocation("devilfruits", "triceratops_heli_dash");

	public TriceratopsHeliDash() {
		super(KEY);
	}

	@Override
	public boolean canBeStarted(LivingEntity userIn) {
		return super.canBeStarted(userIn)
				&& ITransformation.getTransformation(userIn) == EntitiesRegistry.TRICERATOPS.get();
	}

	@Override
	public void start(LivingEntity userIn) {
		super.start(userIn);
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

		// Dash the user forward with the rotation sound during the first ticks
		if (getRemainingTicks() > 17) {
			Vec3 motion = userIn.m_20154_().m_82542_(3.0, 0.0, 3.0).m_82520_(0.0, 0.1, 0.0);
			userIn.m_20256_(motion);
			userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(),
					userIn.m_20189_(), SoundEventsRegistry.HELICERATOPS_ROTATION.get(),
					SoundSource.PLAYERS, 0.2f, userIn.m_217043_().m_188501_() * 0.2F + 0.8F);
		}

		// The filter leaves only living entities, so the cast in the loop cannot fail.
		var affectedEntities = userIn.m_9236_()
				.m_45933_(userIn, userIn.m_20191_().m_82400_(0.3)).stream()
				.filter(it -> it instanceof LivingEntity).toList();

		for (var affectedEntity : affectedEntities) {
			// A flat 5 damage on each call, not scaled by strength, so an entity that stays in
			// contact is hit again on later calls. The knockback uses strength 0.5 and, for
			// direction, the negated values read from userIn.
			affectedEntity.m_6469_(userIn.m_269291_().m_269333_(userIn), 5);
			((LivingEntity) affectedEntity).m_147240_(0.5, -userIn.m_20184_().m_7096_(),
					-userIn.m_20184_().m_7094_());
		}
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
		return 20;
	}

	public int getCooldownDuration(LivingEntity userIn) {
		// A cooldown of 60 against a duration of 20, longer than the 40 of the headbutt and the
		// impalation.
		return 60;
	}

	@Override
	public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
		return DevilFruit.DevilFruitEnum.RYU_RYU_NO_MI_TRICERATOPS;
	}

	public static boolean isUsingTriceratopsHeliDash(LivingEntity userIn) {
		var userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);

		if (userMenu != null) {
			if (userMenu.getClientData().m_128441_(KEY.toString())) {
				return true;
			}
		}

		return false;
	}
}
