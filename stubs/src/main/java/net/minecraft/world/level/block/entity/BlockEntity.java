// Stand-in for Minecraft's BlockEntity: data attached to a block position, saved to and loaded from NBT.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class BlockEntity
{
    private final BlockEntityType<?> type;
    /** level */
    @Nullable
    protected Level f_58857_;
    /** worldPosition */
    protected final BlockPos f_58858_;
    private BlockState blockState;
    private boolean removed;

    public BlockEntity(BlockEntityType<?> typeIn, BlockPos posIn, BlockState stateIn)
    {
        this.type = typeIn;
        this.f_58858_ = posIn;
        this.blockState = stateIn;
    }

    /** getLevel */
    @Nullable
    public Level m_58904_()
    {
        return this.f_58857_;
    }

    /** setLevel (called by the level when the block entity is placed) */
    public void m_142339_(Level levelIn)
    {
        this.f_58857_ = levelIn;
    }

    /** getBlockPos */
    public BlockPos m_58899_()
    {
        return this.f_58858_;
    }

    /** getBlockState */
    public BlockState m_58900_()
    {
        return this.blockState;
    }

    /** getType */
    public BlockEntityType<?> m_58903_()
    {
        return this.type;
    }

    /** setChanged: the stand-in's levels save nothing, so there is nothing to mark. */
    public void m_6596_()
    {
    }

    /** isRemoved */
    public boolean m_58901_()
    {
        return this.removed;
    }

    /** setRemoved */
    public void m_7651_()
    {
        this.removed = true;
    }

    /** load */
    public void m_142466_(CompoundTag tagIn)
    {
    }

    /** saveAdditional */
    protected void m_183515_(CompoundTag tagIn)
    {
    }

    /** saveWithoutMetadata */
    public final CompoundTag m_187482_()
    {
        CompoundTag tag = new CompoundTag();
        this.m_183515_(tag);
        return tag;
    }

    /** saveWithFullMetadata: the data plus the type id and the position. */
    public final CompoundTag m_187480_()
    {
        CompoundTag tag = this.m_187482_();
        ResourceLocation id = ForgeRegistries.BLOCK_ENTITY_TYPES.getKey(this.type);
        if (id != null)
        {
            tag.m_128359_("id", id.toString());
        }
        tag.m_128405_("x", this.f_58858_.m_123341_());
        tag.m_128405_("y", this.f_58858_.m_123342_());
        tag.m_128405_("z", this.f_58858_.m_123343_());
        return tag;
    }

    /** getUpdateTag: empty by default. */
    public CompoundTag m_5995_()
    {
        return new CompoundTag();
    }

    /** Forge: getModelData (no model data here). */
    public ModelData getModelData()
    {
        return ModelData.EMPTY;
    }

    /** Forge: serializeNBT = saveWithFullMetadata. */
    public CompoundTag serializeNBT()
    {
        return this.m_187480_();
    }

    /** Forge: deserializeNBT = load. */
    public void deserializeNBT(CompoundTag tagIn)
    {
        this.m_142466_(tagIn);
    }
}
