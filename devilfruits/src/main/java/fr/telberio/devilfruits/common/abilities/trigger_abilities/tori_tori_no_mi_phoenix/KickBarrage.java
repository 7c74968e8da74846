/*
 * Trigger ability for the phoenix transformation that, while it runs, repeatedly damages living
 * entities inside a small sphere in front of the user. It also drains energy on a fixed tick
 * interval. When `m_5776_` is true it only keeps a marker under `KEY` in the client data, which
 * `isUsingAbility` reads back and `stop` removes. When `m_5776_` is false it does the hitting and
 * the energy drain. Each tick the ability asks to stop once `m_20142_` turns true or the phoenix
 * flight effect ends.
 */
package fr.telberio.devilfruits.common.abilities.trigger_abilities.tori_tori_no_mi_phoenix;

import fr.telberio.devilfruits.common.abilities.active_abilities.tori_tori_no_mi_phoenix.PhoenixTransformation;
import fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts.AbstractFlightEffect;
import fr.telberio.devilfruits.common.abilities.effect_abilities.tori_tori_no_mi_phoenix.PhoenixFlightEffect;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.AbstractDevilFruitTriggerAbility;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.speedscore.common.abilities.trigger_abilities.AbstractTriggerAbility;
import fr.telberio.speedscore.common.abilities.trigger_abilities.interfaces.ISneakClickCombo;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.dependencies.geckolib.common.abilities.active_abilities.interfaces.ITransformation;
import fr.telberio.speedscore.common.helpers.EntityHelper;
import fr.telberio.speedscore.common.helpers.MathHelper;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class KickBarrage extends AbstractDevilFruitTriggerAbility implements ISneakClickCombo
{
	public static ResourceLocation KEY = new ResourceLocation("devilfruits", "phoenix_kick_barrage");

	public KickBarrage()
	{
		super(KEY);
	}
	@Override
	public boolean canBeStarted(LivingEntity userIn)
	{
		// All conditions must hold: the trigger is enabled in the phoenix transformation, the base
		// checks pass, `m_20142_` is false, the user flies with the phoenix flight effect and is
		// transformed into the `PHOENIX` entity type.
		return PhoenixTransformation.TriggerAbilities.KICK_BARRAGE.isEnabled(userIn) &&
				super.canBeStarted(userIn) &&
				!userIn.m_20142_() &&
				AbstractFlightEffect.isFlying(userIn, PhoenixFlightEffect.KEY) &&
				ITransformation.getTransformation(userIn) == EntitiesRegistry.PHOENIX.get();
	}
	@Override
	public void start(LivingEntity userIn)
	{
		super.start(userIn);
	}
	@Override
	public void onEffect(LivingEntity userIn)
	{
		super.onEffect(userIn);

		UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);

		// Only the presence of the key matters; the byte value 0 is never read, so rewriting it
		// every tick is harmless.
		if(userIn.m_9236_().m_5776_())
		{
			if(userMenu != null)
				userMenu.getClientData().m_128344_(KickBarrage.KEY.toString(), (byte)0);
		}
		else
		{
			// The centre is `m_146892_` offset by `m_20154_` scaled by 2 on each axis; for
			// example, a vector of (0, 0, 1) puts the centre 2 units along z.
			Vec3 centerVec = userIn.m_146892_().m_82549_(userIn.m_20154_().m_82542_(2d, 2d, 2d));
			double radius = 1.5d;
			// Widening the zero-size box by `+radius` and then by `-radius` gives the coarse query
			// region; the exact sphere test is done per entity below.
			AABB collideBox = new AABB(centerVec, centerVec).m_82363_(radius, radius, radius).m_82363_(-radius, -radius, -radius);

			// Any int modulo 1 is 0, so this block runs on every tick of the ability.
			if(this.getRemainingTicks()%1 == 0)
			{
				// Without the capability the strength falls back to 1, so each hit deals
				// `base*2.1`; for example, a base of 5 gives 10.5 damage.
				float baseStrength = userMenu != null ? (float)userMenu.getStatsController().getBaseValue(userIn, EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH) : 1;
				List<Entity> touchedEntities = userIn.m_9236_().m_6249_(userIn, collideBox, entity -> entity instanceof LivingEntity);
				for (Entity target : touchedEntities)
				{
					// The result is compared with `radius*radius` (2.25), which removes entities
					// that only touch the corners of the query box.
					if(MathHelper.computeSqrtDistPointAABB(centerVec, target.m_20191_()) <= radius*radius)
					{
						target.m_6469_(userIn.m_269291_().m_269333_(userIn), baseStrength*2.1f);
					}
				}
			}

			// Energy drops by 5 on every tick count divisible by 20; over the 200-tick duration
			// that is at most about 10 drains, or 50 energy.
			if(this.getRemainingTicks()%20 == 0 && userMenu != null)
			{
				userMenu.depleteEnergy(5f);
			}
		}

		// This check runs on both sides; setting `STOPPING` lets the base class end the ability
		// instead of stopping it here directly.
		if(userIn.m_20142_() || !AbstractFlightEffect.isFlying(userIn, PhoenixFlightEffect.KEY))
			this.setState(AbstractTriggerAbility.States.STOPPING);
	}
	@Override
	public void stop(LivingEntity userIn)
    {
        super.stop(userIn);
		UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
		// Only the client-data branch set the marker, so only that branch clears it.
		if(userIn.m_9236_().m_5776_() && userMenu != null)
			userMenu.getClientData().m_128473_(KickBarrage.KEY.toString());
    }
	public boolean canBeStopped(LivingEntity userIn){return true;}
	@Override
	public int getAbilityDuration(LivingEntity userIn) {return 10*20;}
	/**
	 * The cooldown is the time already used; stopping with 150 ticks left gives 200 - 150 = 50
	 * ticks.
	 */
	public int getCooldownDuration(LivingEntity userIn) {return 10*20-this.getRemainingTicks();}
	public Clicks getClick(LivingEntity userIn) {return Clicks.USE_ITEM;}
	@Override
	public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn){return DevilFruit.DevilFruitEnum.TORI_TORI_NO_MI_PHOENIX;}
	/**
	 * Always reads the client data, whatever the side, because only that branch ever writes the
	 * key.
	 */
	public static boolean isUsingAbility(LivingEntity userIn)
	{
		UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
		if (userMenu != null)
			if (userMenu.getClientData().m_128441_(KEY.toString()))
				return true;
		return false;
	}

}
