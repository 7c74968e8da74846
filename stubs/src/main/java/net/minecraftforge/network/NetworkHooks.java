// Stand-in for Forge's NetworkHooks: entity spawn packets (none are sent here) and opening a menu on a server player.
package net.minecraftforge.network;

import java.util.function.Consumer;

import io.netty.buffer.Unpooled;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class NetworkHooks
{
    private static int nextContainerId = 0;
    private static FriendlyByteBuf lastExtraData;

    private NetworkHooks()
    {
    }

    /**
     * No packets travel in the stand-in: entities are shared by both sides, so there is nothing to send.
     */
    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entityIn)
    {
        return null;
    }

    public static void openScreen(ServerPlayer playerIn, MenuProvider containerSupplierIn)
    {
        openScreen(playerIn, containerSupplierIn, buf -> {
        });
    }

    /**
     * Host side: the extra data of the last menu opened, as its client would receive it (with the
     * menu's type create(id, inventory, data)).
     */
    public static FriendlyByteBuf getLastExtraData()
    {
        return lastExtraData;
    }

    /**
     * Creates the menu on the server player (its open container); the extra data is written as
     * Forge writes it for the client, and not sent.
     */
    public static void openScreen(ServerPlayer playerIn, MenuProvider containerSupplierIn, Consumer<FriendlyByteBuf> extraDataWriterIn)
    {
        nextContainerId = nextContainerId % 100 + 1;
        FriendlyByteBuf extraData = new FriendlyByteBuf(Unpooled.buffer());
        extraDataWriterIn.accept(extraData);
        lastExtraData = extraData;
        AbstractContainerMenu menu = containerSupplierIn.m_7208_(nextContainerId, playerIn.m_150109_(), playerIn);
        if (menu != null)
        {
            playerIn.f_36096_ = menu;
        }
    }
}
