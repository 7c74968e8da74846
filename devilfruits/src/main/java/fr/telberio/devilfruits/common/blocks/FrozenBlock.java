/*
 * A concrete copycat block that ships its own block entity, ticker and render shape. It keeps the
 * base class's forwarding for sound, attack, running and landing effects, but answers shapes, use
 * and step-on itself, so the stored state no longer decides collision or interaction.
 */
package fr.telberio.devilfruits.common.blocks;

import fr.telberio.devilfruits.common.block_entities.FrozenBlockEntity;
import fr.telberio.devilfruits.common.registries.BlockEntityTypesRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class FrozenBlock extends AbstractCopycatBlock {
    /**
     * m_7514_ returns this for every state; the no-argument constructor fills it with
     * RenderShape.INVISIBLE.
     */
    protected final RenderShape renderShape;

    public FrozenBlock(RenderShape pShape) {
        // The super constructor adds m_60955_ to these properties. The SoundType here is
        // overridden in practice, because getSoundType forwards to the stored state.
        super(Properties.m_284310_()
                .m_284180_(MapColor.f_283828_)
                .m_60978_(0.9800F)
                .m_60911_(0.989F)
                .m_60918_(SoundType.f_56744_));

        this.renderShape = pShape;
    }

    public FrozenBlock() {
        this(RenderShape.INVISIBLE);
    }

    @Override
    public RenderShape m_7514_(BlockState pState) {
        return this.renderShape;
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level pLevel, BlockState pState, BlockEntityType<T> pBlockEntityType) {
        // A tick method is only supplied for the FROZEN_BLOCK_ENTITY type; any other type gets
        // null.
        return pBlockEntityType == BlockEntityTypesRegistry.FROZEN_BLOCK_ENTITY.get() ? FrozenBlockEntity::tick : null;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        // A fresh FrozenBlockEntity for every placement, whatever the state.
        return new FrozenBlockEntity(pPos, pState);
    }

    @Override
    public InteractionResult m_6227_(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer, InteractionHand pHand, BlockHitResult pHit) {
        // PASS replaces the base forwarding, so the copied block's use action never runs.
        return InteractionResult.PASS;
    }

    /**
     * Left empty so that stepping on it no longer forwards to the copied block's m_141947_.
     */
    @Override
    public void m_141947_(Level pLevel, BlockPos pPos, BlockState pState, Entity pEntity) {
    }

    @Override
    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        // A fixed Shapes.m_83144_() whatever the stored state is; the base m_5939_ would reach
        // this through its fall-through.
        return Shapes.m_83144_();
    }

    @Override
    public VoxelShape m_5939_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        // Overridden as well, so stairs and all other stored blocks get the same Shapes.m_83144_()
        // collision.
        return Shapes.m_83144_();
    }
}
