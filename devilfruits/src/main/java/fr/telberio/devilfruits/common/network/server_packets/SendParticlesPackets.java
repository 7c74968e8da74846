/*
 * A network message carrying a particle type, a centre point, a half-width and half-height box and
 * a particle count from server to client. encode writes the fields and decode reads them back
 * through the buffer constructor, so both must keep the same order. The particle's own extra data
 * is written last and read last, after the count. handle hands the message to the client-side
 * handler on the main thread.
 */
package fr.telberio.devilfruits.common.network.server_packets;

import fr.telberio.devilfruits.common.network.ClientPacketHandlers;
import fr.telberio.devilfruits.common.registries.ParticleTypesRegistry;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Packets used to transfer infos from server to client to spawn different particles
 */
public class SendParticlesPackets
{
    /**
     * Holds both the particle type and its parameters; its type's registry id and its own data are
     * both sent.
     */
    private final ParticleOptions particle;
    private final double xPos;
    private final double yPos;
    private final double zPos;
    private final float halfWidth;
    private final float halfHeight;
    private final int particleCount;

    public SendParticlesPackets( ParticleOptions particleTypeIn, Vec3 originIn,
            float halfWidthIn, float halfHeightIn, int particleCountIn )
    {
        particle = particleTypeIn;
        xPos = originIn.m_7096_();
        yPos = originIn.m_7098_();
        zPos = originIn.m_7094_();
        halfWidth = halfWidthIn;
        halfHeight = halfHeightIn;
        particleCount = particleCountIn;
    }

    /**
     * Reading order must mirror encode exactly, or every later field is read from the wrong bytes.
     */
    public SendParticlesPackets( FriendlyByteBuf bufferIn )
    {
        ParticleType< ? > particletype = null;

        try
        {
            // If the registry id can't be read, particletype stays null and the fallback below is
            // used.
            particletype = (ParticleType< ? >)bufferIn.readRegistryId();
        }
        catch( Exception e )
        {
            // No particle
        }

        // These reads come before the particle's own data because encode writes that data last.
        xPos = bufferIn.readDouble();
        yPos = bufferIn.readDouble();
        zPos = bufferIn.readDouble();
        halfWidth = bufferIn.readFloat();
        halfHeight = bufferIn.readFloat();
        particleCount = bufferIn.readInt();

        // Fall back to a default particle if the particle type couldn't be read
        particle = particletype != null ? readParticle( bufferIn, particletype ) :
                (ParticleOptions)ParticleTypesRegistry.BEAM_STARTING_LIGHT.get();
    }

    /**
     * The generic ties the deserializer to its type, so the returned options match the type read
     * from the registry.
     */
    private <T extends ParticleOptions> T readParticle( FriendlyByteBuf pBuffer, ParticleType<T> pParticleType )
    {
        return pParticleType.m_123743_().m_6507_(pParticleType, pBuffer);
    }

    public double getPosX()
    {
        return xPos;
    }

    public double getPosY()
    {
        return yPos;
    }

    public double getPosZ()
    {
        return zPos;
    }

    public float getHalfWidth()
    {
        return halfWidth;
    }

    public float getHalfHeight()
    {
        return halfHeight;
    }

    public int getParticleCount()
    {
        return particleCount;
    }

    public ParticleOptions getParticleType()
    {
        return particle;
    }

    public static void encode( SendParticlesPackets messageIn,
                               FriendlyByteBuf bufferIn )
    {
        bufferIn.writeRegistryId( ForgeRegistries.PARTICLE_TYPES, messageIn.particle.m_6012_() );
        bufferIn.writeDouble( messageIn.xPos );
        bufferIn.writeDouble( messageIn.yPos );
        bufferIn.writeDouble( messageIn.zPos );
        bufferIn.writeFloat( messageIn.halfWidth );
        bufferIn.writeFloat( messageIn.halfHeight );
        bufferIn.writeInt( messageIn.particleCount );
        // Written after the count so the buffer constructor can read the fixed fields before
        // asking the particle type to read its own data.
        messageIn.particle.m_7711_(bufferIn);
    }

    public static SendParticlesPackets decode( FriendlyByteBuf bufferIn )
    {
        return new SendParticlesPackets( bufferIn );
    }

    public static void handle( SendParticlesPackets messageIn, Supplier< NetworkEvent.Context > contextIn )
    {
        // The work is queued for the main thread, and DistExecutor runs the handler only on the
        // client dist, so a server never touches client-only code.
        contextIn.get().enqueueWork( () -> DistExecutor.unsafeRunWhenOn( Dist.CLIENT,
                () -> () -> ClientPacketHandlers.handlePacket( messageIn, contextIn ) ) );
        // Marked handled at once; the queued work still runs later on the main thread.
        contextIn.get().setPacketHandled( true );
    }
}
