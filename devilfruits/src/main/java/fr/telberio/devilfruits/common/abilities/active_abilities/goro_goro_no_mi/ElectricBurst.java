/*
 * Runs a held lightning burst ability. While the use is held, the client plays a sound and spawns
 * sparks around the user. Releasing it stores the casting timer and switches to a one-shot state.
 * Each passive activation then grows a sphere around the user's middle that knocks back, shocks
 * and may electrify entities inside it, until the state becomes STOPPING. The extra data keys
 * already_started, castingTimer, varyingRadiusOffset and passiveCounter carry state between these
 * calls.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.goro_goro_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractPassiveDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.damage.DamageTypes;
import fr.telberio.devilfruits.common.helpers.DevilFruitAbilitiesHelper;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.MobEffectsRegistry;
import fr.telberio.devilfruits.common.registries.SoundEventsRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IHoldable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IMultiActivation;
import fr.telberio.speedscore.common.helpers.MathHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class ElectricBurst extends AbstractPassiveDevilFruitActiveAbility implements IHoldable
{
	@Override
	public int getUnlockingLevel() { return 2; }

	@Override
	public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
	{
		return Component.m_237115_("item.devilfruits.electric_burst");
	}

	@Override
	public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
	{
		return Component.m_237115_("devilfruits.ability_description.electric_burst");
	}

	@Override
	public void onStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
	{
		super.onStart(userIn, abilityDataIn);

		// Only the client plays this sound, at half volume with a pitch between 0.8 and 1.0.
		if (userIn.m_9236_().m_5776_())
		{
			userIn.m_9236_().m_7785_(userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), (SoundEvent)SoundEventsRegistry.ELECTRIFIED.get(), SoundSource.PLAYERS, 0.5F, userIn.m_217043_().m_188501_() * 0.2F + 0.8F, false);
		}
	}

	@Override
	public void onCasting(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
	{
		super.onCasting(userIn, abilityDataIn);

		// On every fifth casting tick, the client spawns 15 lightning particles at random spots
		// within the user's bounding box.
		if (userIn.m_9236_().m_5776_() && abilityDataIn.getCastingTimer() % 5 == 0)
		{
			float halfWidth = userIn.m_20205_() / 2.0F;

			for (int i = 0; i < 15; i++)
			{
				double xPos = userIn.m_20185_() + MathHelper.randomFloat(-halfWidth, halfWidth);
				double yPos = userIn.m_20186_() + MathHelper.randomFloat(0.0F, userIn.m_20206_());
				double zPos = userIn.m_20189_() + MathHelper.randomFloat(-halfWidth, halfWidth);

				userIn.m_9236_().m_7106_(DevilFruitAbilitiesHelper.getLightningBoltParticle(), xPos, yPos, zPos, 0.0D, 0.0D, 0.0D);
			}
		}

		int currentCastingTimer = abilityDataIn.getCastingTimer();
		if (currentCastingTimer == 0)
		{
			abilityDataIn.setAbilityState(AbilityItem.AbilityData.AbilityState.IN_CASTING);
		}
	}

	@Override
	public void onUniqueActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
	{
		super.onUniqueActivation(userIn, abilityDataIn);

		if (userIn.m_9236_().m_5776_())
		{
			userIn.m_9236_().m_7785_(userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), (SoundEvent)SoundEventsRegistry.ELECTRIC_BURST.get(), SoundSource.PLAYERS, 3.0F, userIn.m_217043_().m_188501_() * 0.2F + 0.8F, false);
		}
	}

	@Override
	public void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
	{
		super.onPassiveActivation(userIn, abilityDataIn);

		// already_started makes the next onStop take the cleanup branch instead of the trigger
		// branch.
		if (!abilityDataIn.getAdditionalData().m_128441_("already_started"))
		{
			abilityDataIn.getAdditionalData().m_128379_("already_started", true);
		}

		// The timer is captured at most once, so every later call in the burst uses the same
		// proportion.
		if (!abilityDataIn.getAdditionalData().m_128441_("castingTimer"))
		{
			abilityDataIn.getAdditionalData().m_128405_("castingTimer", abilityDataIn.getCastingTimer());
		}

		// With a stored timer of 4 and a duration of 10, the proportion is 0.6, which gives
		// radiusOffset = 4.5 * 0.6 = 2.7.
		float castingProportion = 1.0F - (float)abilityDataIn.getAdditionalData().m_128451_("castingTimer") / (float)abilityDataIn.getCastingDuration();

		Vec3 burstCenter = userIn.m_20182_().m_82520_(0.0D, (double)userIn.m_20206_() / 2.0F, 0.0D);

		float maxRadiusEffect = 4.5F;
		float durationInTicks = 10.0F;
		float radiusOffset = maxRadiusEffect * castingProportion;
		// The offset starts at minus radiusOffset and rises by a tenth of it per call (-2.7,
		// -2.43, ...), reaching 2.7 after about twenty more calls.
		float varyingRadiusOffset = abilityDataIn.getAdditionalData().m_128441_("varyingRadiusOffset") ? abilityDataIn.getAdditionalData().m_128457_("varyingRadiusOffset") + (radiusOffset / durationInTicks) : -radiusOffset;
		abilityDataIn.getAdditionalData().m_128350_("varyingRadiusOffset", varyingRadiusOffset);

		double minimalStrength = Math.max(1.5D * castingProportion, 0.25D);
		// The base is at least radiusOffset, so the radius never goes negative; at 0.6 and a
		// height of 1.8, it spans 0 to 5.4.
		float radiusEffect = Math.max(maxRadiusEffect * castingProportion, (float)userIn.m_20206_() / 1.25F) + varyingRadiusOffset;

		// Candidates come only from a box 5 blocks each way around the user's feet, excluding the
		// user, filtered by the helper's distance from the burst centre to their box against the
		// squared radius.
		List<Entity> closeEnoughEntities = userIn.m_9236_().m_6249_(userIn, new AABB(userIn.m_20182_(), userIn.m_20182_()).m_82377_(5.0D, 5.0D, 5.0D), entity -> MathHelper.computeSqrtDistPointAABB(burstCenter, entity.m_20191_()) < (radiusEffect * radiusEffect));

		for (Entity hitEntity : closeEnoughEntities)
		{
			double strength = Math.max(minimalStrength, hitEntity.m_20184_().m_82553_());
			// Each entity is pushed straight away from the centre at the larger of minimalStrength
			// and its current speed; an entity exactly at the centre gets a zero vector from the
			// normalize step.
			Vec3 knockbackMotion = (hitEntity.m_20182_().m_82549_(burstCenter.m_82548_())).m_82541_().m_82490_(strength);
			hitEntity.m_20256_(knockbackMotion);

			if (hitEntity instanceof LivingEntity)
			{
				hitEntity.m_6469_(userIn.m_269291_().m_269298_(DamageTypes.ELECTRIC_SHOCK_BY, userIn), DevilFruitAbilitiesHelper.getLightningDamage(DevilFruitAbilitiesHelper.Voltages.EXTRA_LOW, hitEntity));

				// At a proportion of 0.6, the roll must be at most 48, and the effect lasts 20 *
				// (3 + randomInt(-2, 3)) ticks.
				if (MathHelper.randomInt(1, 100) <= 80.0F * castingProportion)
				{
					((LivingEntity)hitEntity).m_7292_(new MobEffectInstance((MobEffect)MobEffectsRegistry.ELECTRIFIED.get(), 20 * (3 + MathHelper.randomInt(-2, 3)), 0, false, false));
				}
			}
		}

		int passiveCounter = abilityDataIn.getAdditionalData().m_128441_("passiveCounter") ? abilityDataIn.getAdditionalData().m_128451_("passiveCounter") + 1 : 1;
		abilityDataIn.getAdditionalData().m_128405_("passiveCounter", passiveCounter);

		// durationInTicks / 10 is 1, so the modulo is zero on every call and the client draws the
		// sphere each time.
		if (userIn.m_9236_().m_5776_() && (float)passiveCounter % (durationInTicks / 10.0F) == 0.0F)
		{
			// The polar and azimuth angles step by pi/20, placing about 21 rings of 40 particles
			// that each move outward at 0.15 + 0.2 * proportion.
			for (double i = 0; i <= StrictMath.PI; i += StrictMath.PI / 20D)
			{
				double y = radiusEffect * Math.cos(i);

				for (double a = 0; a < StrictMath.PI * 2D; a += StrictMath.PI / 20D)
				{
					double x = radiusEffect * Math.cos(a) * Math.sin(i);
					double z = radiusEffect * Math.sin(a) * Math.sin(i);

					Vec3 motion = new Vec3(burstCenter.m_7096_() + x, burstCenter.m_7098_() + y, burstCenter.m_7094_() + z).m_82549_(burstCenter.m_82548_()).m_82541_().m_82490_(0.15D + 0.2D * castingProportion);

					userIn.m_9236_().m_7106_(DevilFruitAbilitiesHelper.getLightningBoltParticle(), burstCenter.m_7096_() + x, burstCenter.m_7098_() + y, burstCenter.m_7094_() + z, motion.m_7096_(), motion.m_7098_(), motion.m_7094_());
				}
			}
		}

		// With a proportion of zero, both offsets are zero and the burst ends after a single call.
		if (varyingRadiusOffset >= radiusOffset)
		{
			abilityDataIn.setAbilityState(AbilityItem.AbilityData.AbilityState.STOPPING);
		}
	}

	@Override
	public void onStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
	{
		super.onStop(userIn, abilityDataIn);

		// This branch runs at the end of a burst or on a forced stop: it puts the stored timer
		// back for getCooldownDuration and clears every burst key.
		if (abilityDataIn.getAdditionalData().m_128441_("already_started") || abilityDataIn.getStoppingReason().equals(IMultiActivation.FORCED_STOP))
		{
			abilityDataIn.setCastingTimer(abilityDataIn.getAdditionalData().m_128441_("castingTimer") ? abilityDataIn.getAdditionalData().m_128451_("castingTimer") : 0);

			abilityDataIn.getAdditionalData().m_128473_("castingTimer");

			abilityDataIn.getAdditionalData().m_128473_("already_started");
			abilityDataIn.getAdditionalData().m_128473_("varyingRadiusOffset");
			abilityDataIn.getAdditionalData().m_128473_("passiveCounter");
		}
		else if (abilityDataIn.getStoppingReason().equals(IMultiActivation.TRIGGER_STOP))
		{
			// A release during casting arrives here first: it saves the current timer for the
			// burst, fires once, and resets the live timer.
			abilityDataIn.getAdditionalData().m_128379_("already_started", true);
			abilityDataIn.getAdditionalData().m_128405_("castingTimer", abilityDataIn.getCastingTimer());

			abilityDataIn.setAbilityState(AbilityItem.AbilityData.AbilityState.ACTIVE_ONCE);
			abilityDataIn.setCastingTimer(0);
		}
	}

	@Override
	public int getCastingDuration(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) { return 10; }

	@Override
	public int getCooldownDuration(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) { return 5 + getCastingDuration(userIn, abilityDataIn) - abilityDataIn.getCastingTimer(); }

	@Override
	public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, IEnergyConsuming.Types consumptionTypeIn)
	{
		// Only the pre-start check and the unique activation cost 20 energy.
		return consumptionTypeIn == IEnergyConsuming.Types.CHECK_BEFORE_STARTING || consumptionTypeIn == IEnergyConsuming.Types.IN_UNIQUE_ACTIVATION ? 20.0F : 0.0F;
	}

	public boolean castingPhaseOnly(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) { return true; }

	@Override
	public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) { return DevilFruit.DevilFruitEnum.GORO_GORO_NO_MI; }
}
