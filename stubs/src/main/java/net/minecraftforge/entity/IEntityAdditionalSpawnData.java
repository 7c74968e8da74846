// Stand-in for Forge's IEntityAdditionalSpawnData: an entity sending extra data to clients when it spawns.
package net.minecraftforge.entity;

import net.minecraft.network.FriendlyByteBuf;

public interface IEntityAdditionalSpawnData
{
    void writeSpawnData(FriendlyByteBuf bufferIn);

    void readSpawnData(FriendlyByteBuf additionalDataIn);
}
