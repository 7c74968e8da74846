// Stand-in for Forge's SimpleChannel: a loopback message channel; each message is encoded to a FriendlyByteBuf, decoded and handed to its handler on the other side.
package net.minecraftforge.network.simple;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import io.netty.buffer.Unpooled;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Messages to the server reach the server side with the loopback player as sender. Messages to
 * clients, whatever the target, reach the handler once, as the one local client side (handlers
 * guard their client work with DistExecutor, which runs it only when FMLEnvironment.dist is CLIENT).
 * Handlers run at once, on the caller's thread.
 */
public class SimpleChannel
{
    /** Codec and handler of one message class. */
    private record MessageType<MSG>(int index, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder,
            BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler)
    {
    }

    @Nullable
    private static ServerPlayer loopbackPlayer;

    @Nullable
    private static java.util.function.Consumer<Object> clientboundListener;

    private final ResourceLocation name;
    private final Map<Class<?>, MessageType<?>> types = new LinkedHashMap<>();

    public SimpleChannel(ResourceLocation nameIn)
    {
        this.name = nameIn;
    }

    /**
     * Host side: the server player of the local client, the sender of messages to the server.
     */
    public static void setLoopbackPlayer(@Nullable ServerPlayer playerIn)
    {
        loopbackPlayer = playerIn;
    }

    /**
     * Host side: told of every message sent to clients, as decoded on arrival (null: nobody).
     */
    public static void setClientboundListener(@Nullable java.util.function.Consumer<Object> listenerIn)
    {
        clientboundListener = listenerIn;
    }

    public <MSG> void registerMessage(int indexIn, Class<MSG> messageTypeIn, BiConsumer<MSG, FriendlyByteBuf> encoderIn,
            Function<FriendlyByteBuf, MSG> decoderIn, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumerIn)
    {
        for (MessageType<?> type : this.types.values())
        {
            if (type.index() == indexIn)
            {
                throw new IllegalArgumentException("Duplicate message index " + indexIn + " on channel " + this.name);
            }
        }
        if (this.types.putIfAbsent(messageTypeIn, new MessageType<>(indexIn, encoderIn, decoderIn, messageConsumerIn)) != null)
        {
            throw new IllegalArgumentException("Message class registered twice on channel " + this.name + ": " + messageTypeIn.getName());
        }
    }

    /**
     * Sends a message from the client to the server.
     *
     * @throws IllegalStateException when no loopback player is set
     */
    public <MSG> void sendToServer(MSG messageIn)
    {
        if (loopbackPlayer == null)
        {
            throw new IllegalStateException("No player is connected to the server through channel " + this.name);
        }
        this.deliver(messageIn, NetworkDirection.PLAY_TO_SERVER, loopbackPlayer);
    }

    /**
     * Sends a message from the server to the target's clients.
     */
    public <MSG> void send(PacketDistributor.PacketTarget targetIn, MSG messageIn)
    {
        this.deliver(messageIn, NetworkDirection.PLAY_TO_CLIENT, null);
    }

    @SuppressWarnings("unchecked")
    private <MSG> void deliver(MSG messageIn, NetworkDirection directionIn, @Nullable ServerPlayer senderIn)
    {
        MessageType<MSG> type = (MessageType<MSG>) this.types.get(messageIn.getClass());
        if (type == null)
        {
            throw new IllegalArgumentException("Invalid message " + messageIn.getClass().getName() + " on channel " + this.name);
        }
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        type.encoder().accept(messageIn, buffer);
        MSG decoded = type.decoder().apply(buffer);
        if (directionIn == NetworkDirection.PLAY_TO_CLIENT && clientboundListener != null)
        {
            clientboundListener.accept(decoded);
        }
        NetworkEvent.Context context = new NetworkEvent.Context(directionIn, senderIn);
        type.handler().accept(decoded, () -> context);
    }
}
