/*
 * Carries a particle kind, a centre position, half-width, half-height and count from the server to
 * the client, where ClientPacketHandlers reads them through the getters. The wire order is:
 * registry id, x, y, z, half-width, half-height, count, then the particle options' own trailing
 * data. The buffer constructor reads in that same order and parses the trailing data last. If the
 * registry id cannot be read, the packet falls back to BEAM_STARTING_LIGHT from
 * ParticleTypesRegistry.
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

public class SendParticlesPacket
{

	private final ParticleOptions particle;
	private final double xPos, yPos, zPos;
	private final float halfWidth, halfHeight;
	private final int particleCount;
	
	public SendParticlesPacket(ParticleOptions particleTypeIn, Vec3 originIn, float halfWidthIn, float halfHeightIn, int particleCountIn)
	{
		this.particle = particleTypeIn;
		this.xPos = originIn.m_7096_();
		this.yPos = originIn.m_7098_();
		this.zPos = originIn.m_7094_();
		this.halfWidth = halfWidthIn;
		this.halfHeight = halfHeightIn;
		this.particleCount = particleCountIn;
	}
	
	public SendParticlesPacket(FriendlyByteBuf bufferIn)
	{
		// Stays null when readRegistryId throws, and a null here selects the fallback particle
		// below.
		ParticleType<?> particletype = null;
		
		// Any exception from the id read is swallowed, so decoding still goes on to the fixed-size
		// fields.
		try
		{
			particletype = bufferIn.readRegistryId();	
		}
		catch(Exception e) {}

		this.xPos = bufferIn.readDouble();
		this.yPos = bufferIn.readDouble();
		this.zPos = bufferIn.readDouble();
		this.halfWidth = bufferIn.readFloat();
		this.halfHeight = bufferIn.readFloat();
		this.particleCount = bufferIn.readInt();
		// The trailing particle data is read only when the type was resolved, so with the fallback
		// no further bytes are consumed.
		this.particle = particletype != null ? this.readParticle(bufferIn, particletype) : ParticleTypesRegistry.BEAM_STARTING_LIGHT.get();
	}
	
	/**
	 * Delegates to the object returned by m_123743_ on the type and casts its result back to T,
	 * consuming the trailing bytes.
	 */
	private <T extends ParticleOptions> T readParticle(FriendlyByteBuf bufferIn, ParticleType<T> particleTypeIn)
	{
		return (T) particleTypeIn.m_123743_().m_6507_(particleTypeIn, bufferIn);
	}
	
	
	public double getPosX()
	{
		return this.xPos;
	}
	
	public double getPosY()
	{
		return this.yPos;
	}
	
	public double getPosZ()
	{
		return this.zPos;
	}
	
	public float getHalfWidth()
	{
		return halfWidth;
	}
	
	public float getHalfHeight()
	{
		return this.halfHeight;
	}
	
	public int getParticleCount()
	{
		return this.particleCount;
	}
	
	public ParticleOptions getParticleType()
	{
		return this.particle;
	}
	
	
	public static void encode(SendParticlesPacket messageIn, FriendlyByteBuf bufferIn)
	{
		// The type is written as a Forge particle-registry id so the buffer constructor can
		// resolve it with readRegistryId.
		bufferIn.writeRegistryId(ForgeRegistries.PARTICLE_TYPES, messageIn.particle.m_6012_());
		bufferIn.writeDouble(messageIn.xPos);
		bufferIn.writeDouble(messageIn.yPos);
		bufferIn.writeDouble(messageIn.zPos);
		bufferIn.writeFloat(messageIn.halfWidth);
		bufferIn.writeFloat(messageIn.halfHeight);
		bufferIn.writeInt(messageIn.particleCount);
		
		// This must stay last, because the buffer constructor reads these bytes only after the
		// count.
		messageIn.particle.m_7711_(bufferIn);
	}
	
	public static SendParticlesPacket decode(FriendlyByteBuf bufferIn)
	{
		return new SendParticlesPacket(bufferIn);
	}
	
	public static void handle(SendParticlesPacket messageIn, Supplier<NetworkEvent.Context> contextIn)
	{
		contextIn.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPacketHandlers.handlePacket(messageIn, contextIn)));
		contextIn.get().setPacketHandled(true);
	}
	
}
