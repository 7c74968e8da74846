// Replacement for speedscore's UserMenu synchronization message, written from the mod's calls: parts of an entity's UserMenu sent to the other side.
package fr.telberio.speedscore.common.network;

import java.util.function.Supplier;

import fr.telberio.speedscore.client.helpers.ClientAbilityHelper;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuImplementation;
import fr.telberio.speedscore.common.helpers.AbilityHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

/**
 * The id of the entity and the parts of its UserMenu written by
 * {@link UserMenuImplementation#writeSyncData}. On the client the entity is looked up by id; on the
 * server the menu is the sender's own, and only its client-to-server data is taken.
 */
public record UserMenuSyncMessage(int entityId, CompoundTag data)
{
    public static void encode(UserMenuSyncMessage messageIn, FriendlyByteBuf bufferIn)
    {
        bufferIn.writeInt(messageIn.entityId);
        bufferIn.m_130079_(messageIn.data);
    }

    public static UserMenuSyncMessage decode(FriendlyByteBuf bufferIn)
    {
        return new UserMenuSyncMessage(bufferIn.readInt(), bufferIn.m_130260_());
    }

    public static void handle(UserMenuSyncMessage messageIn, Supplier<NetworkEvent.Context> contextIn)
    {
        NetworkEvent.Context context = contextIn.get();
        context.enqueueWork(() ->
        {
            if (context.getDirection() == NetworkDirection.PLAY_TO_SERVER)
            {
                if (AbilityHelper.getUserMenu(context.getSender()) instanceof UserMenuImplementation userMenu)
                {
                    userMenu.readSyncData(messageIn.data, false);
                }
            }
            else
            {
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientAbilityHelper.readUserMenuSyncData(messageIn.entityId, messageIn.data));
            }
        });
        context.setPacketHandled(true);
    }
}
