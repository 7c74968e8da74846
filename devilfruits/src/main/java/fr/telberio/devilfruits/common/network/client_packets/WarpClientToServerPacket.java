/*
 * Asks the server to warp the sending player to a chosen point using the ability in a given user
 * menu slot. The packet holds the slot index and the target position: encode writes an int and
 * three doubles, and decode reads them back in the same order. handle runs on the server work
 * queue and checks that the menu has an ability at that slot. It then passes the player, that
 * slot's ability data and the position to the registered Warp ability in waypoint mode.
 */
package fr.telberio.devilfruits.common.network.client_packets;

import fr.telberio.devilfruits.common.abilities.active_abilities.wapu_wapu_no_mi.Warp;
import fr.telberio.devilfruits.common.registries.ItemsRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.AbstractActiveAbility;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public class WarpClientToServerPacket {

    private int activeAbilityIndex;
    private Vec3 warpLocation;

    public WarpClientToServerPacket(int activeAbilityIndexIn, Vec3 warpLocationIn) {
        this.activeAbilityIndex = activeAbilityIndexIn;
        this.warpLocation = warpLocationIn;
    }
    
    public static void encode(WarpClientToServerPacket messageIn, FriendlyByteBuf bufferIn) {
        bufferIn.writeInt(messageIn.activeAbilityIndex);
        bufferIn.writeDouble(messageIn.warpLocation.m_7096_());
        bufferIn.writeDouble(messageIn.warpLocation.m_7098_());
        bufferIn.writeDouble(messageIn.warpLocation.m_7094_());
    }
    public static WarpClientToServerPacket decode(FriendlyByteBuf bufferIn) {
        int activeAbilityIndex = bufferIn.readInt();
        // The three reads are constructor arguments, which Java evaluates left to right, so they
        // fill the vector in the order encode wrote them.
        Vec3 warpLocation = new Vec3(bufferIn.readDouble(), bufferIn.readDouble(), bufferIn.readDouble());
        return new WarpClientToServerPacket(activeAbilityIndex, warpLocation);
    }
    public static void handle(WarpClientToServerPacket messageIn, Supplier<NetworkEvent.Context> contextIn) {
        contextIn.get().enqueueWork(() -> {
            ServerPlayer player = contextIn.get().getSender();
            UserMenuInterface userMenu = player.getCapability(UserMenuProvider.USER_MENU).orElse(null);

            if (userMenu != null && userMenu.hasAbility(messageIn.activeAbilityIndex)) {
                // The Warp instance comes from the registered warp item, not from the slot; the
                // slot only supplies the ability data, and the cast expects that item's ability to
                // be a Warp.
                Warp warp = (Warp) AbstractActiveAbility.getAbilityInstance(ItemsRegistry.WARP.get());
                warp.performWarp(player, AbilityItem.AbilityData.getAbilityData(userMenu.getStackInSlot(messageIn.activeAbilityIndex)), messageIn.warpLocation, Warp.WarpMode.WAYPOINT);
            }
        });
    }
}
