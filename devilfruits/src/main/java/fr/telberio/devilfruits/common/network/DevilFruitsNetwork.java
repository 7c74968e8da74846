/*
 * Owns the mod's one Forge SimpleChannel, devilfruits:main, and registers all twelve packet types
 * on it through a helper that hands out consecutive ids. Seven packets are sent from server to
 * client and five from client to server. The order of calls in registerNetworkMessages is each
 * packet's wire id, so both sides must run it once, with the same list in the same order. The
 * static send helpers wrap the channel's PacketDistributor targets for the server, one player,
 * every player or players near a point.
 */
package fr.telberio.devilfruits.common.network;

import fr.telberio.devilfruits.common.network.client_packets.SyncDeltaMovementsPacket;
import fr.telberio.devilfruits.common.network.client_packets.SyncPosFromClientToServer;
import fr.telberio.devilfruits.common.network.client_packets.UpdateAbilityDataClientToServerPacket;
import fr.telberio.devilfruits.common.network.client_packets.UpdateWarpWaypointsClientToServerPacket;
import fr.telberio.devilfruits.common.network.client_packets.WarpClientToServerPacket;
import fr.telberio.devilfruits.common.network.server_packets.GomuAnimationsPacket;
import fr.telberio.devilfruits.common.network.server_packets.LootTablePacket;
import fr.telberio.devilfruits.common.network.server_packets.SendParticlesPacket;
import fr.telberio.devilfruits.common.network.server_packets.SyncDevilFruitsDataMessage;
import fr.telberio.devilfruits.common.network.server_packets.SyncMobEffectPacket;
import fr.telberio.devilfruits.common.network.server_packets.SyncVehiclePassengers;
import fr.telberio.devilfruits.common.network.server_packets.TransformationAnimationsPacket;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class DevilFruitsNetwork {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Next message id to hand out; it starts at 0 and stands at 12 after registerNetworkMessages
     * has run.
     */
    private static int CHANNEL_ID = 0;
    /**
     * Both predicates accept a remote only if its version string is exactly "1". A peer with
     * another version, or without the channel, fails the check and Forge refuses the connection.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(new ResourceLocation("devilfruits", "main"), () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);


    //PACKETS MUST BE REGISTERED TO HAVE, ON BOTH SIDES (CLIENT AND SERVER), THE SAME PACKET ID, COHERENT ECT
    public static void registerNetworkMessages() {
        //SERVER
        registerNetworkMessage(
                SyncDevilFruitsDataMessage.class,
                SyncDevilFruitsDataMessage::encode,
                SyncDevilFruitsDataMessage::decode,
                SyncDevilFruitsDataMessage::handle);
        // Takes id 1, right after SyncDevilFruitsDataMessage's id 0; moving any registration above
        // changes the ids of all those below it.
        registerNetworkMessage(
                SendParticlesPacket.class,
                SendParticlesPacket::encode,
                SendParticlesPacket::decode,
                SendParticlesPacket::handle);
        registerNetworkMessage(
                SyncMobEffectPacket.class,
                SyncMobEffectPacket::encode,
                SyncMobEffectPacket::decode,
                SyncMobEffectPacket::handle);
        registerNetworkMessage(
                GomuAnimationsPacket.class,
                GomuAnimationsPacket::encode,
                GomuAnimationsPacket::decode,
                GomuAnimationsPacket::handle);
        registerNetworkMessage(
                TransformationAnimationsPacket.class,
                TransformationAnimationsPacket::encode,
                TransformationAnimationsPacket::decode,
                TransformationAnimationsPacket::handle);
        // Takes id 5.
        registerNetworkMessage(
                LootTablePacket.class,
                LootTablePacket::encode,
                LootTablePacket::decode,
                LootTablePacket::handle);
        registerNetworkMessage(
                SyncVehiclePassengers.class,
                SyncVehiclePassengers::encode,
                SyncVehiclePassengers::decode,
                SyncVehiclePassengers::handle);

        //CLIENT
        registerNetworkMessage(
                SyncDeltaMovementsPacket.class,
                SyncDeltaMovementsPacket::encode,
                SyncDeltaMovementsPacket::decode,
                SyncDeltaMovementsPacket::handle);
        // The client-to-server group keeps counting from the same counter.
        // SyncDeltaMovementsPacket got id 7, this one gets 8, and
        // UpdateAbilityDataClientToServerPacket ends at 11.
        registerNetworkMessage(
                SyncPosFromClientToServer.class,
                SyncPosFromClientToServer::encode,
                SyncPosFromClientToServer::decode,
                SyncPosFromClientToServer::handle);
        registerNetworkMessage(
                UpdateWarpWaypointsClientToServerPacket.class,
                UpdateWarpWaypointsClientToServerPacket::encode,
                UpdateWarpWaypointsClientToServerPacket::decode,
                UpdateWarpWaypointsClientToServerPacket::handle);
        registerNetworkMessage(
                WarpClientToServerPacket.class,
                WarpClientToServerPacket::encode,
                WarpClientToServerPacket::decode,
                WarpClientToServerPacket::handle);
        registerNetworkMessage(
                UpdateAbilityDataClientToServerPacket.class,
                UpdateAbilityDataClientToServerPacket::encode,
                UpdateAbilityDataClientToServerPacket::decode,
                UpdateAbilityDataClientToServerPacket::handle);
    }

    /**
     * The post-increment passes the current counter to registerMessage and then advances it. For
     * example, the first call registers id 0 and leaves CHANNEL_ID at 1. No NetworkDirection is
     * given, so the channel does not restrict which side each message may be sent from.
     */
    public static <MSG> void registerNetworkMessage(Class<MSG> messageClassIn, BiConsumer<MSG, FriendlyByteBuf> encoderIn, Function<FriendlyByteBuf, MSG> decoderIn,
                                                     BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumerIn) {
        INSTANCE.registerMessage(CHANNEL_ID++, messageClassIn, encoderIn, decoderIn, messageConsumerIn);
    }

    public static <MSG> void sendToServer(MSG messageIn) {
        INSTANCE.sendToServer(messageIn);
    }
    public static <MSG> void sendToPlayer(MSG messageIn, ServerPlayer playerIn) {
        // The distributor evaluates the supplier to pick the single connection of playerIn.
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> playerIn), messageIn);
    }
    public static <MSG> void sendToAllPlayers(MSG messageIn) {
        // Goes to every player connected to the server.
        INSTANCE.send(PacketDistributor.ALL.noArg(), messageIn);
    }
    public static <MSG> void sendToNearPlayers(MSG messageIn, PacketDistributor.TargetPoint targetPointIn) {
        // Sends to players in the TargetPoint's dimension within its radius of its position,
        // leaving out the player it names as excluded.
        INSTANCE.send(PacketDistributor.NEAR.with(() -> targetPointIn), messageIn);
    }
}
