/*
 * A mob effect whose per-tick behaviour only does something for the registered ELECTRIFIED effect;
 * other instances built from this class fall through with no action. When the effect fires, it
 * jolts the target sideways, damages it with the electric shock damage type and, on the server
 * only, sends spark particles and a sound to nearby players. How often it fires comes from the
 * duration check at the bottom, so the two overrides work as a pair.
 */
package fr.telberio.devilfruits.common.mob_effects;

import fr.telberio.devilfruits.common.damages.DamageTypes;
import fr.telberio.devilfruits.common.network.DevilFruitsNetwork;
import fr.telberio.devilfruits.common.network.server_packets.SendParticlesPacket;
import fr.telberio.devilfruits.common.registries.MobEffectsRegistry;
import fr.telberio.devilfruits.common.registries.ParticleTypesRegistry;
import fr.telberio.devilfruits.common.registries.SoundEventsRegistry;
import fr.telberio.speedscore.common.helpers.MathHelper;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

public class CustomMobEffect extends MobEffect
{
    public CustomMobEffect( MobEffectCategory categoryIn, int colorIn )
    {
        super( categoryIn, colorIn );
    }

    @Override
    public void m_6742_( LivingEntity affectedEntityIn, int amplifierIn )
    {
        // Compared by identity with the registered instance, so one class can back several effects
        // while only ELECTRIFIED gets this behaviour.
        if( this == MobEffectsRegistry.ELECTRIFIED.get() )
        {
            Vec3 currentDeltaMovement = affectedEntityIn.m_20184_();
            // randomInt(0, 1) acts as a coin flip, giving each horizontal axis a sign of -1 or +1
            // on its own.
            int xFactor = MathHelper.randomInt( 0, 1 ) == 0 ? -1 : 1;
            int zFactor = MathHelper.randomInt( 0, 1 ) == 0 ? -1 : 1;

            // Multiplying by (0, 1, 0) keeps only the vertical component, then each horizontal
            // component is set to ±0.1, so falling or jumping is kept while sideways motion
            // becomes a random twitch.
            affectedEntityIn.m_20256_( currentDeltaMovement.m_82542_( 0, 1, 0 )
                    .m_82520_( xFactor * 0.1, 0, zFactor * 0.1 ) );
            affectedEntityIn.m_6858_( false );
            // Damage grows with the amplifier: amplifier 0 deals 1, amplifier 2 deals 3.
            affectedEntityIn.m_6469_( affectedEntityIn.m_269291_().m_269079_( DamageTypes.ELECTRIC_SHOCK ),
                    amplifierIn + 1 );

            // Particles and sound are only sent from the server side, which forwards them to
            // clients through the packet.
            if( !affectedEntityIn.m_9236_().m_5776_() )
            {
                SendParticlesPacket packet = new SendParticlesPacket(
                        (ParticleOptions)ParticleTypesRegistry.LOGIC_LIGHTNING_BOLT_PARTICLE.get(),
                        affectedEntityIn.m_20182_().m_82520_( 0, affectedEntityIn.m_20206_() / 2.0, 0 ),
                        affectedEntityIn.m_20205_() / 2, affectedEntityIn.m_20206_() / 2, 30 );
                // The server's view distance setting is scaled by 16 and used as the radius around
                // the entity for choosing which players receive the packet.
                int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
                DevilFruitsNetwork.sendToNearPlayers( packet, new PacketDistributor.TargetPoint( affectedEntityIn
                        .m_20182_().m_7096_(), affectedEntityIn.m_20182_().m_7098_(),
                        affectedEntityIn.m_20182_().m_7094_(), viewDistance,
                        affectedEntityIn.m_9236_().m_46472_() ) );
                // Pitch is 0.8 plus a random share up to 0.2, so each jolt sounds slightly
                // different.
                affectedEntityIn.m_9236_().m_6263_( null, affectedEntityIn.m_20185_(), affectedEntityIn.m_20186_(),
                        affectedEntityIn.m_20189_(), (SoundEvent)SoundEventsRegistry.ELECTRIFIED.get(),
                        SoundSource.PLAYERS, 0.3f, affectedEntityIn.m_217043_().m_188501_() * 0.2f + 0.8f );
            }
        }
    }

    @Override
    public boolean m_6584_( int durationIn, int amplifierIn )
    {
        // ELECTRIFIED fires when the remaining duration is a multiple of 50: a 120-tick effect
        // fires at 100 and 50. Any other effect fires every 20 ticks.
        if( this == MobEffectsRegistry.ELECTRIFIED.get() )
            return durationIn % 50 == 0;

        return durationIn % 20 == 0;
    }
}
