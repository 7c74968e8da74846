// Replacement for speedscore's network, written from the mod's calls: the framework's own channel, which carries the UserMenu between the sides.
package fr.telberio.speedscore.common.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * The channel {@code speedscore:main} and its one message, {@link UserMenuSyncMessage}, registered
 * when the class is first used.
 */
public class SpeedsCoreNetwork
{
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(new ResourceLocation("speedscore", "main"), () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

    static
    {
        INSTANCE.registerMessage(0, UserMenuSyncMessage.class, UserMenuSyncMessage::encode, UserMenuSyncMessage::decode, UserMenuSyncMessage::handle);
    }

    private SpeedsCoreNetwork()
    {
    }

    /** From the client: the message reaches the server with the client's player as sender. */
    public static void sendToServer(UserMenuSyncMessage messageIn)
    {
        INSTANCE.sendToServer(messageIn);
    }

    /** From the server: to the players who can see the entity (within the view distance). */
    public static void sendToPlayersNear(LivingEntity entityIn, UserMenuSyncMessage messageIn)
    {
        int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
        INSTANCE.send(PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(entityIn.m_20185_(), entityIn.m_20186_(), entityIn.m_20189_(),
                viewDistance, entityIn.m_9236_().m_46472_())), messageIn);
    }
}
