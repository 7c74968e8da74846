// Stand-in for Minecraft's ServerGamePacketListenerImpl: a player's connection; vanilla packets sent to it go nowhere.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;

/**
 * The server side of a player's connection. There is no network here: sent packets are dropped.
 */
public class ServerGamePacketListenerImpl
{
    /** player */
    public final net.minecraft.server.level.ServerPlayer f_9743_;

    public ServerGamePacketListenerImpl(net.minecraft.server.level.ServerPlayer playerIn)
    {
        this.f_9743_ = playerIn;
    }

    /**
     * Host entry for a player's right click on an entity at a point, as the client sends it
     * (INTERACT_AT, then INTERACT when that did not consume the action) and handleInteract runs it:
     * Forge posts PlayerInteractEvent.EntityInteractSpecific (cancelled, its result is PASS), else
     * the target's interactAt; then the player's interactOn (PlayerInteractEvent.EntityInteract).
     * localPosIn is the hit point relative to the target's position.
     */
    public net.minecraft.world.InteractionResult handleInteractAt(net.minecraft.world.entity.Entity targetIn, net.minecraft.world.InteractionHand handIn, net.minecraft.world.phys.Vec3 localPosIn)
    {
        net.minecraft.world.InteractionResult result = net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerInteractEvent.EntityInteractSpecific(this.f_9743_, handIn, targetIn, localPosIn))
                ? net.minecraft.world.InteractionResult.PASS : targetIn.m_7111_(this.f_9743_, localPosIn, handIn);
        return result.m_19077_() ? result : this.f_9743_.m_36157_(targetIn, handIn);
    }

    /** send: nothing to send it to. */
    public void m_9829_(Packet<?> packetIn)
    {
    }
}
