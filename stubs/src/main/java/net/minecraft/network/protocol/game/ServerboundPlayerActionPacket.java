// Stand-in for Minecraft's ServerboundPlayerActionPacket: only its Action enum, the stage of a player's block breaking handed to ServerPlayerGameMode.
package net.minecraft.network.protocol.game;

public class ServerboundPlayerActionPacket
{
    /** What the player does: start, abort or finish breaking a block (the rest are item actions). */
    public enum Action
    {
        START_DESTROY_BLOCK,
        ABORT_DESTROY_BLOCK,
        STOP_DESTROY_BLOCK,
        DROP_ALL_ITEMS,
        DROP_ITEM,
        RELEASE_USE_ITEM,
        SWAP_ITEM_WITH_OFFHAND
    }
}
