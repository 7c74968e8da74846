// Stand-in for Forge's NetworkEvent: only its Context is used, handed to message handlers by SimpleChannel.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event
{
    /**
     * What a message handler knows of the message's delivery.
     */
    public static class Context
    {
        private final NetworkDirection direction;
        @Nullable
        private final ServerPlayer sender;
        private boolean packetHandled;

        public Context(NetworkDirection directionIn, @Nullable ServerPlayer senderIn)
        {
            this.direction = directionIn;
            this.sender = senderIn;
        }

        public NetworkDirection getDirection()
        {
            return this.direction;
        }

        /**
         * The player who sent a message to the server; null for messages to the client.
         */
        @Nullable
        public ServerPlayer getSender()
        {
            return this.sender;
        }

        /**
         * Runs the work now (the loopback delivers messages on the caller's thread, the game thread).
         */
        public CompletableFuture<Void> enqueueWork(Runnable workIn)
        {
            workIn.run();
            return CompletableFuture.completedFuture(null);
        }

        public void setPacketHandled(boolean packetHandledIn)
        {
            this.packetHandled = packetHandledIn;
        }

        public boolean getPacketHandled()
        {
            return this.packetHandled;
        }
    }
}
