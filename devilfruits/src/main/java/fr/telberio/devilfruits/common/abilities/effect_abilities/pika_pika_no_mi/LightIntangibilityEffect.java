/*
 * Light-themed intangibility that adds two reactions to stopped damage. If the stopped source is
 * in a given damage type tag and the user passes the m_6060_ check, m_252836_ is called on the
 * user. On the server, each stopped hit sends light particles to nearby players and plays a
 * phase-through sound.
 */
package fr.telberio.devilfruits.common.abilities.effect_abilities.pika_pika_no_mi;

import fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts.AbstractIntangibilityEffect;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.network.DevilFruitsNetwork;
import fr.telberio.devilfruits.common.network.server_packets.SendParticlesPacket;
import fr.telberio.devilfruits.common.registries.ParticleTypesRegistry;
import fr.telberio.devilfruits.common.registries.SoundEventsRegistry;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

public class LightIntangibilityEffect extends AbstractIntangibilityEffect {
    public static final ResourceLocation KEY = new ResourceLocation("devilfruits", "light_intangibility_effect");

    public LightIntangibilityEffect() {
        super(KEY);
        // Set after super(KEY) so this value replaces whatever the base constructor assigned.
        maxEffectTimer = 10;
    }

    @Override
    protected void performAdditionalEffect(LivingEntity userIn, boolean wereDamagesStopedIn, DamageSource damageSourceIn, float amountIn) {
        super.performAdditionalEffect(userIn, wereDamagesStopedIn, damageSourceIn, amountIn);
        // All three conditions must hold; damage that was not stopped leaves the user unchanged
        // here.
        if (wereDamagesStopedIn && damageSourceIn.m_269533_(DamageTypeTags.f_268745_) && userIn.m_6060_()) {
            userIn.m_252836_();
        }
    }

    @Override
    public void performVisualEffect(LivingEntity userIn, boolean wereDamagesStopedIn, DamageSource damageSourceIn, float amountIn) {
        super.performVisualEffect(userIn, wereDamagesStopedIn, damageSourceIn, amountIn);
        // Runs only on the server, which then pushes the particles to clients through the packet.
        if (wereDamagesStopedIn && !userIn.m_9236_().m_5776_()) {
            // Particles are centred at the user's mid-height, spread over half the width and half
            // the height, with a count of 30.
            SendParticlesPacket packet = new SendParticlesPacket((ParticleOptions) ParticleTypesRegistry.LIGHT_PARTICLE.get(), userIn.m_20182_().m_82520_(0d, ((double) userIn.m_20206_() / 2d), 0d), userIn.m_20205_() / 2f, userIn.m_20206_() / 2f, 30);
            // The server's view distance is in chunks, so multiplying by 16 gives blocks: a view
            // distance of 10 reaches players within 160 blocks.
            int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
            DevilFruitsNetwork.sendToNearPlayers(packet, new PacketDistributor.TargetPoint(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), viewDistance, userIn.m_9236_().m_46472_()));
            // Volume is 0.2 and pitch is randomised into the range 0.8 to 1.0.
            userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), (SoundEvent) SoundEventsRegistry.PHASE_THROUGH_LIGHT.get(), SoundSource.PLAYERS, 0.2F, userIn.m_217043_().m_188501_() * 0.2F + 0.8F);
        }
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.PIKA_PIKA_NO_MI;
    }
}
