/*
 * Flight effect for GOMU_GOMU_NO_MI that runs only for the BOUNDMAN transformation and feeds speed
 * and idle-hover values to AbstractFlightEffect. After the base tick runs, it adds feedback on
 * every tenth value of the entity counter. This happens while isFlightActive is set, or for a
 * Player whose ability field f_35935_ is true. One side of the m_5776_ check spawns a shockwave
 * particle and the other plays a push sound.
 */
package fr.telberio.devilfruits.common.abilities.effect_abilities.gomu_gomu_no_mi;

import fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts.AbstractFlightEffect;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.devilfruits.common.registries.ParticleTypesRegistry;
import fr.telberio.devilfruits.common.registries.SoundEventsRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingEvent;

public class BoundmanFlight extends AbstractFlightEffect {
	public static final ResourceLocation KEY = new ResourceLocation("devilfruits", "boundman_flight");
	
	public BoundmanFlight() {
		super(KEY);
	}
	
	@Override
	public boolean canAbilityRun(LivingEntity userIn, EntityType<?> transformationTypeIn) {
		// Matches only the exact BOUNDMAN entity type, so any other transformation type returns
		// false.
		return transformationTypeIn == EntitiesRegistry.BOUNDMAN.get();
	}
	
	@Override
	public void onTick(LivingEvent.LivingTickEvent eventIn) {
		// The base tick runs first, so the isFlightActive read below sees the value from this
		// tick.
		super.onTick(eventIn);
		
		if(this.isFlightActive || (eventIn.getEntity() instanceof Player && ((Player)eventIn.getEntity()).m_150110_().f_35935_)) {
			LivingEntity userIn = eventIn.getEntity();
			// The modulo on f_19797_ fires at counter values 0, 10 and 20 and skips 1 to 9, which
			// spaces the feedback out.
			if(userIn.f_19797_ % 10 == 0) {
				if(userIn.m_9236_().m_5776_()) {
					// The same m_20142_ test drives getFlyingSpeed, so the particle type changes
					// together with the speed.
					if(userIn.m_20142_()) {
						userIn.m_9236_().m_7106_(ParticleTypesRegistry.SHOCKWAVE.get(), userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), 1.2, 5, 0);
					}else {
						userIn.m_9236_().m_7106_(ParticleTypesRegistry.GROUND_SHOCKWAVE.get(), userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), 1.2, 5, 0);
					}
				}else {
					// The pitch is 0.8 plus a fifth of a random float, so a random value of 0.5
					// gives 0.9.
					userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.GEAR4_PUSH.get(), SoundSource.PLAYERS, 0.1f, userIn.m_217043_().m_188501_() * 0.2f + 0.8f);
				}
			}
		}
	}
	
	@Override
	public float getFlyingSpeed(LivingEntity userIn) {
		// The user flies at 0.8 when m_20142_ holds and at 0.2 otherwise.
		return userIn.m_20142_() ? 0.8f : 0.2f;
	}
	@Override
	public float getIdleTickCountFactor(LivingEntity userIn) {
		return 0.5f;
	}
	@Override
	public float getIdleWaveringAmplitude(LivingEntity userIn) {
		return 0.1f;
	}
	
	@Override
	public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
		return DevilFruit.DevilFruitEnum.GOMU_GOMU_NO_MI;
	}
}
