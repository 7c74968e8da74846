// Stand-in for Minecraft's BlockState: a block's state (no properties are used, so one state per block) forwarding to its block.
package net.minecraft.world.level.block.state;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.AirBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Holds one Block and answers each query by calling the owner's matching method with itself as the
 * state, so a block subclass's overrides decide shapes, use, attack, sounds and the Forge hooks.
 * Unlike Minecraft's, the class is final and has no state cache.
 */
public final class BlockState
{
    private final Block owner;

    /** Made once per block by the Block constructor; use {@code Block.m_49966_()}. */
    public BlockState(Block ownerIn)
    {
        this.owner = ownerIn;
    }

    /** getBlock */
    public Block m_60734_()
    {
        return this.owner;
    }

    /** is(Block) */
    public boolean m_60713_(Block blockIn)
    {
        return this.owner == blockIn;
    }

    /** is(TagKey): whether the block tag's data file lists this block. */
    public boolean m_204336_(TagKey<Block> tagIn)
    {
        return this.owner.isInTag(tagIn);
    }

    /** isAir */
    public boolean m_60795_()
    {
        return this.owner instanceof AirBlock;
    }

    /** getFluidState */
    public FluidState m_60819_()
    {
        return this.owner.m_5888_(this);
    }

    /** getDestroySpeed: the block's destroy time. */
    public float m_60800_(BlockGetter levelIn, BlockPos posIn)
    {
        return this.owner.destroyTime();
    }

    /** isSolidRender: an occluding full cube. */
    public boolean m_60804_(BlockGetter levelIn, BlockPos posIn)
    {
        if (!this.owner.canOcclude())
        {
            return false;
        }
        // Minecraft tests the occlusion shape with a shape comparison and caches the answer. This
        // stub asks for the plain shape each time and counts it as solid only when that result is
        // the same object as the full cube.
        return this.m_60651_(levelIn, posIn, CollisionContext.m_82749_()) == Shapes.m_83144_();
    }

    /** getShape */
    public VoxelShape m_60651_(BlockGetter levelIn, BlockPos posIn, CollisionContext contextIn)
    {
        return this.owner.m_5940_(this, levelIn, posIn, contextIn);
    }

    /** getVisualShape */
    public VoxelShape m_60771_(BlockGetter levelIn, BlockPos posIn, CollisionContext contextIn)
    {
        return this.owner.m_5909_(this, levelIn, posIn, contextIn);
    }

    /** getInteractionShape */
    public VoxelShape m_60820_(BlockGetter levelIn, BlockPos posIn)
    {
        return this.owner.m_6079_(this, levelIn, posIn);
    }

    /** entityInside */
    public void m_60682_(Level levelIn, BlockPos posIn, Entity entityIn)
    {
        this.owner.m_7892_(this, levelIn, posIn, entityIn);
    }

    /** attack */
    public void m_60686_(Level levelIn, BlockPos posIn, Player playerIn)
    {
        this.owner.m_6256_(this, levelIn, posIn, playerIn);
    }

    /** use */
    public InteractionResult m_60664_(Level levelIn, Player playerIn, InteractionHand handIn, BlockHitResult hitIn)
    {
        return this.owner.m_6227_(this, levelIn, hitIn.m_82425_(), playerIn, handIn, hitIn);
    }

    /** Forge: getSoundType */
    public SoundType getSoundType(LevelReader levelIn, BlockPos posIn, @Nullable Entity entityIn)
    {
        return this.owner.getSoundType(this, levelIn, posIn, entityIn);
    }

    /** Forge: addRunningEffects */
    public boolean addRunningEffects(Level levelIn, BlockPos posIn, Entity entityIn)
    {
        return this.owner.addRunningEffects(this, levelIn, posIn, entityIn);
    }

    /** Forge: canBeHydrated */
    public boolean canBeHydrated(BlockGetter getterIn, BlockPos posIn, FluidState fluidStateIn, BlockPos fluidSourcePosIn)
    {
        return this.owner.canBeHydrated(this, getterIn, posIn, fluidStateIn, fluidSourcePosIn);
    }

    /** Forge: collisionExtendsVertically */
    public boolean collisionExtendsVertically(BlockGetter levelIn, BlockPos posIn, Entity collidingEntityIn)
    {
        return this.owner.collisionExtendsVertically(this, levelIn, posIn, collidingEntityIn);
    }

    /** Forge: getCloneItemStack */
    public ItemStack getCloneItemStack(HitResult targetIn, BlockGetter levelIn, BlockPos posIn, Player playerIn)
    {
        return this.owner.getCloneItemStack(this, targetIn, levelIn, posIn, playerIn);
    }

    /** Forge: isFlammable */
    public boolean isFlammable(BlockGetter levelIn, BlockPos posIn, Direction faceIn)
    {
        return this.owner.isFlammable(this, levelIn, posIn, faceIn);
    }

    @Override
    public String toString()
    {
        return this.owner.toString();
    }
}
