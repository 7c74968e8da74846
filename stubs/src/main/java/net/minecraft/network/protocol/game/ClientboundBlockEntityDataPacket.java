// Stand-in for Minecraft's ClientboundBlockEntityDataPacket: a block entity's position, type and update tag, for clients.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class ClientboundBlockEntityDataPacket implements Packet<ClientGamePacketListener>
{
    private final BlockPos pos;
    private final BlockEntityType<?> type;
    private final CompoundTag tag;

    private ClientboundBlockEntityDataPacket(BlockPos posIn, BlockEntityType<?> typeIn, CompoundTag tagIn)
    {
        this.pos = posIn;
        this.type = typeIn;
        this.tag = tagIn;
    }

    /** create: the update packet of the given block entity (its getUpdateTag). */
    public static ClientboundBlockEntityDataPacket m_195640_(BlockEntity blockEntityIn)
    {
        return new ClientboundBlockEntityDataPacket(blockEntityIn.m_58899_(), blockEntityIn.m_58903_(), blockEntityIn.m_5995_());
    }

    @Override
    public String toString()
    {
        return "ClientboundBlockEntityDataPacket[" + this.pos + ", " + this.type + ", " + this.tag + "]";
    }
}
