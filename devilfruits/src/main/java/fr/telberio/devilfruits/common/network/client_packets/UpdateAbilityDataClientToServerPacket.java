/*
 * Carries a client's request to set or clear one named entry in the extra data of an ability
 * stored in the player's user menu. encode writes the slot index, the key, a presence flag and
 * then the tag only when one is present, and decode reads the same fields back in that order.
 * handle runs on the server's work queue and checks that the menu has an ability at that slot. It
 * then edits the ability's additional data and writes the ability data back onto the same slot's
 * stack.
 */
package fr.telberio.devilfruits.common.network.client_packets;

import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class UpdateAbilityDataClientToServerPacket {

    /**
     * Slot in the user menu whose ability stack is edited; the server checks it with hasAbility
     * before using it.
     */
    private int abilityIndex;
    private String key;
    @Nullable
    private CompoundTag data;

    public UpdateAbilityDataClientToServerPacket(int abilityIndexIn, String keyIn, @Nullable CompoundTag dataIn) {
        this.abilityIndex = abilityIndexIn;
        this.key = keyIn;
        this.data = dataIn;
    }
    
    
    public static void encode(UpdateAbilityDataClientToServerPacket messageIn, FriendlyByteBuf bufferIn) {
        bufferIn.writeInt(messageIn.abilityIndex);
        bufferIn.m_130070_(messageIn.key);
        // The flag tells decode whether a tag follows, so a null payload costs one boolean and
        // arrives on the server as null again.
        bufferIn.writeBoolean(messageIn.data != null);
        if (messageIn.data != null) {
            bufferIn.m_130079_(messageIn.data);
        }
    }
    public static UpdateAbilityDataClientToServerPacket decode(FriendlyByteBuf bufferIn) {
        int abilityIndex = bufferIn.readInt();
        String key = bufferIn.m_130277_();
        CompoundTag data = null;
        if (bufferIn.readBoolean()) {
            data = bufferIn.m_130260_();
        }
        return new UpdateAbilityDataClientToServerPacket(abilityIndex, key, data);
    }
    public static void handle(UpdateAbilityDataClientToServerPacket messageIn, Supplier<NetworkEvent.Context> contextIn) {
        contextIn.get().enqueueWork(() -> {
            ServerPlayer player = contextIn.get().getSender();
            UserMenuInterface userMenu = player.getCapability(UserMenuProvider.USER_MENU).orElse(null);

            if (userMenu != null && userMenu.hasAbility(messageIn.abilityIndex)) {

                // The ability data is read from the slot's stack and changed below, and
                // writeAbilityData afterwards stores the edited data on that same stack.
                AbilityItem.AbilityData abilityData = AbilityItem.AbilityData.getAbilityData(userMenu.getStackInSlot(messageIn.abilityIndex));

                String key = messageIn.key;
                CompoundTag data = messageIn.data;

                // A null payload clears the entry instead of storing it
                if (data == null) {
                    abilityData.getAdditionalData().m_128473_(key);
                } else {
                    abilityData.getAdditionalData().m_128365_(key, data);
                }

                AbilityItem.AbilityData.writeAbilityData(userMenu.getStackInSlot(messageIn.abilityIndex), abilityData);
            }
        });
    }
}
