/*
 * Short melee dash for the phoenix instinct form, started by an attack click while not flying with
 * the instinct flight effect. `start` saves the current flying-form and wing states, forces both
 * on and marks the side's capability data. `onEffect` launches the user once and hits every
 * overlapping living entity on each tick. `stop` clears the mark and restores the saved states.
 * The saved states are written into the ability NBT so `stop` can restore them after the ability
 * is reloaded.
 */
package fr.telberio.devilfruits.common.abilities.trigger_abilities.tori_tori_no_mi_phoenix;

import fr.telberio.devilfruits.common.abilities.active_abilities.tori_tori_no_mi_phoenix.PhoenixInstinct;
import fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts.AbstractFlightEffect;
import fr.telberio.devilfruits.common.abilities.effect_abilities.tori_tori_no_mi_phoenix.PhoenixInstinctFlightEffect;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.AbstractDevilFruitTriggerAbility;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.devilfruits.common.registries.SoundEventsRegistry;
import fr.telberio.speedscore.common.abilities.trigger_abilities.interfaces.ISneakClickCombo;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.dependencies.geckolib.common.abilities.active_abilities.interfaces.ITransformation;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class PhoenixCrash extends AbstractDevilFruitTriggerAbility implements ISneakClickCombo
{
	public static ResourceLocation KEY = new ResourceLocation("devilfruits", "phoenix_crash");
	/**
	 * Set in `start` and consumed in `stop`; persisted through `serialize` and `deserialize`.
	 */
	protected boolean wasFlyingFormEnabled, wereWingsEnabled;

	public PhoenixCrash()
	{
		super(KEY);
	}
	@Override
	public boolean canBeStarted(LivingEntity userIn)
	{
		return PhoenixInstinct.TriggerAbilities.PHOENIX_CRASH.isEnabled(userIn) &&
				!AbstractFlightEffect.isFlying(userIn, PhoenixInstinctFlightEffect.KEY) &&
				super.canBeStarted(userIn) &&
				ITransformation.getTransformation(userIn) == EntitiesRegistry.PHOENIX_INSTINCT.get();
	}

	@Override
	public void start(LivingEntity userIn)
	{
		super.start(userIn);

		UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
		if(userMenu != null)
		{
			// The data object is chosen by side, so the client and the server each keep their own
			// copy of the marker.
			CompoundTag data = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
			data.m_128344_(KEY.toString(), (byte)0);
		}
		// The previous states must be captured before the two calls below change them, or `stop`
		// would restore the forced values.
		this.wasFlyingFormEnabled = PhoenixInstinct.isInFlyingForm(userIn);
		this.wereWingsEnabled = PhoenixInstinct.FlyingFormParts.WINGS.isEnabled(userIn);
		PhoenixInstinct.setFlyingFormState(userIn, true);
		PhoenixInstinct.FlyingFormParts.WINGS.enable(userIn);
	}
	@Override
	public void onEffect(LivingEntity userIn)
	{
		super.onEffect(userIn);

		Vec3 lookedVec = userIn.m_20154_();

		// With a 10-tick duration the remaining count reaches 6 only once, so the launch happens a
		// single time. The motion is the vector scaled by 2 plus 0.1 upward; for example, (1, 0,
		// 0) becomes (2, 0.1, 0).
		if(this.getRemainingTicks() == 6)
		{
			Vec3 motion = lookedVec.m_82542_(2d, 2d, 2d).m_82520_(0d, 0.1d, 0d);
			userIn.m_20256_(motion);

			// The sound plays only when `m_5776_` is true, with pitch `random*0.2 + 0.8`, which
			// ranges from 0.8 to 1.0.
			if(userIn.m_9236_().m_5776_())
				userIn.m_9236_().m_7785_(userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.DASH.get(), SoundSource.PLAYERS, 0.4f, userIn.m_217043_().m_188501_() * 0.2f + 0.8f, false);
		}
		// `f_19789_` is halved on every tick of the ability, not just at launch.
		userIn.f_19789_ *= 0.5f;

		// Runs every tick, so an entity that stays within the user's box grown by 0.3 can be
		// struck on several ticks. Each hit deals 3.5 damage plus knockback of 0.5 along the
		// negated x and z of the vector.
		List<Entity> affectedEntities = userIn.m_9236_().m_45933_(userIn, userIn.m_20191_().m_82400_(0.3d)).stream().filter(entity -> entity instanceof LivingEntity).toList();
		for (Entity affectedEntity : affectedEntities)
		{
			affectedEntity.m_6469_(userIn.m_269291_().m_269333_(userIn), 3.5f);
			((LivingEntity)affectedEntity).m_147240_(0.5d, -lookedVec.m_7096_(), -lookedVec.m_7094_());
		}
	}

	@Override
	public void stop(LivingEntity userIn)
	{
		super.stop(userIn);

		UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
		if(userMenu != null)
		{
			CompoundTag data = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
			data.m_128473_(KEY.toString());
		}
		// The wings are disabled only if they were off before; if they were already on, they are
		// left as they are.
		PhoenixInstinct.setFlyingFormState(userIn, this.wasFlyingFormEnabled);
		if(!this.wereWingsEnabled)
			PhoenixInstinct.FlyingFormParts.WINGS.disable(userIn);
	}
	@Override
	public CompoundTag serialize()
	{
		CompoundTag tag = super.serialize();
		// These key names must match the ones read in `deserialize`.
		tag.m_128379_("wasFlyingFormEnabled", this.wasFlyingFormEnabled);
		tag.m_128379_("wereWingsEnabled", this.wereWingsEnabled);
		return tag;
	}
	@Override
	public void deserialize(CompoundTag nbtIn)
	{
		super.deserialize(nbtIn);
		this.wasFlyingFormEnabled = nbtIn.m_128471_("wasFlyingFormEnabled");
		this.wereWingsEnabled = nbtIn.m_128471_("wereWingsEnabled");
	}
	@Override
	public int getAbilityDuration(LivingEntity userIn){return 10*1;}
	public int getCooldownDuration(LivingEntity userIn){return 6*10;}
	public Clicks getClick(LivingEntity userIn){return Clicks.ATTACK;}
	@Override
	public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn){return DevilFruit.DevilFruitEnum.TORI_TORI_NO_MI_PHOENIX;}
	/**
	 * Unlike `KickBarrage`, the side's own data is checked, matching where `start` wrote the
	 * marker.
	 */
	public static boolean isUsingAbility(LivingEntity userIn)
	{
		UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
		if (userMenu != null)
		{
			CompoundTag data = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
			if (data.m_128441_(KEY.toString()))
			    return true;
		}
		return false;
	}

}
