/*
 * Base block entity for a block that holds another block's state and, optionally, that block's
 * block entity NBT. Both values are written on save and in the client update tag, and read back on
 * load, with the state resolved against the level's block registry. remove() places the stored
 * state back at this position and applies the stored NBT to the block entity created there.
 * Callers must therefore set the state, and the data if any, before calling remove().
 */
package fr.telberio.devilfruits.common.block_entities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class AbstractCopycatBlockEntity extends BlockEntity
{
	/**
	 * Starts as the default state of a fixed block, so calling remove() before setCopyState places
	 * that block.
	 */
	private BlockState copycatState = Blocks.f_50016_.m_49966_();
	/**
	 * Null means no block entity data is stored; saving, the update tag and remove() all skip it
	 * in that case.
	 */
	private CompoundTag copycatBlockEntityData = null;
	
	public AbstractCopycatBlockEntity(BlockEntityType<?> typeIn, BlockPos posIn, BlockState blockStateIn)
	{
		super(typeIn, posIn, blockStateIn);
	}
	
	/**
	 * Called on server only.
	 * @return If the targeted copy state was successfully set.
	 */
	public boolean remove()
	{
		if(m_58904_().m_5776_()) return false; //Only works on server.
		// When the placed block has its own block entity, the lookup below returns the newly
		// created one.
		boolean successfullySetBlock = m_58904_().m_46597_(m_58899_(), getCopycatState());
		if(successfullySetBlock)
		{
			//Overwrite the data of the newly created BlockEntity
			BlockEntity be = m_58904_().m_7702_(m_58899_());
			if(copycatBlockEntityData != null && be != null && be != this) be.deserializeNBT(copycatBlockEntityData); //The BlockEntity can be 'this', so this check is needed.
			return true;
		}
		// Reached when the level rejected the block change, in which case no stored data is
		// applied.
		return false;
	}
	
	@Override
	public CompoundTag m_5995_() //getUpdateTag
	{
		CompoundTag tag = super.m_5995_();
		// Uses the same keys as saveAdditional, so the client's load can read this tag.
		tag.m_128365_("copycatState", NbtUtils.m_129202_(copycatState));
		if(copycatBlockEntityData != null)
			tag.m_128365_("copycatBlockEntityData", copycatBlockEntityData);
		return tag;
	}
	
	public Packet<ClientGamePacketListener> m_58483_() //getUpdatePacket
	{
		// The packet is built from this entity's update tag, so clients receive both copycatState
		// and copycatBlockEntityData.
		return ClientboundBlockEntityDataPacket.m_195640_(this);
	}
	
	/**
	 * Subclasses may override this to react to a new state; FrozenBlockEntity restarts its timer
	 * here.
	 */
	public void setCopyState(BlockState newCopycatStateIn)
	{
		this.copycatState = newCopycatStateIn;
	}
	
	public BlockState getCopycatState()
	{
		return copycatState;
	}
	
	public void setCopycatBlockEntityData(CompoundTag copycatBlockEntityDataIn)
	{
		this.copycatBlockEntityData = copycatBlockEntityDataIn;
	}
	
	public CompoundTag getCopycatBlockEntityData()
	{
		return copycatBlockEntityData;
	}
	
	@Override
	public void m_142466_(CompoundTag tagIn) //load
	{
		super.m_142466_(tagIn);
		copycatState = NbtUtils.m_247651_(f_58857_ != null ? f_58857_.m_246945_(Registries.f_256747_) : BuiltInRegistries.f_256975_.m_255303_(), tagIn.m_128469_("copycatState")); //Falls back to the built-in block registry when the level is not set.
		// The data is replaced only when the key exists, so a tag without it keeps any earlier
		// value instead of clearing it.
		if(tagIn.m_128441_("copycatBlockEntityData"))
			copycatBlockEntityData = tagIn.m_128469_("copycatBlockEntityData");
	}
	
	@Override
	protected void m_183515_(CompoundTag tagIn) //saveAdditional
	{
		super.m_183515_(tagIn);
		tagIn.m_128365_("copycatState", NbtUtils.m_129202_(copycatState));
		if(copycatBlockEntityData != null)
			tagIn.m_128365_("copycatBlockEntityData", copycatBlockEntityData);
	}
}
