/*
 * Gives a block its behaviour from another block state, the one held by the
 * AbstractCopycatBlockEntity at its position. Most overrides call getCopycatState for that
 * position and pass the call on to the returned state, so sound, shapes, contact, attack, use and
 * the clone item follow the copied block. Where no copycat entity exists, the default state of
 * Blocks.f_50652_ stands in. Loot drops are always empty, and m_5707_ removes the block entity and
 * drops resources itself. Landing particles use Blocks.f_50568_, placed on the block's edge
 * nearest the entity.
 */
package fr.telberio.devilfruits.common.blocks;

import fr.telberio.devilfruits.common.block_entities.AbstractCopycatBlockEntity;
import fr.telberio.devilfruits.common.registries.BlocksRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.piglin.PiglinAi;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public abstract class AbstractCopycatBlock extends BaseEntityBlock {
    protected AbstractCopycatBlock(Properties pProperties) {
        // Every subclass gets m_60955_ applied to its properties here, so callers need not add it
        // themselves.
        super(pProperties.m_60955_());
    }

    /**
     * Returns a list of items with which the state should drop (with the passed loot context)
     */
    @Override
    public List<ItemStack> m_49635_(BlockState pState, LootParams.Builder pParams) {
        // A new empty list on each call, so no state of this block yields loot this way; m_5707_
        // does its own dropping.
        return new ArrayList<>();
    }

    @Override
    public void m_6786_(LevelAccessor pLevel, BlockPos pPos, BlockState pState) {

        super.m_6786_(pLevel, pPos, pState);
    }

    @Override
    public SoundType getSoundType(BlockState pState, LevelReader level, BlockPos pos, @Nullable Entity entity) {
        // The sound comes from the stored state, not from the SoundType in the properties given to
        // the constructor.
        final BlockState copycatState = getCopycatState(level, pos);

        return copycatState.getSoundType(level, pos, entity);
    }

    @Override
    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        final BlockState copycatState = getCopycatState(pLevel, pPos);

        return copycatState.m_60651_(pLevel, pPos, pContext);
    }

    @Override
    public VoxelShape m_5939_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        // Stairs are special-cased because their stored shape is not used for collision here;
        // every other stored block falls through to this block's own m_5940_.
        final BlockState copycatState = getCopycatState(pLevel, pPos);

        if (copycatState.m_60734_() instanceof StairBlock) {
            return Shapes.m_83144_();
        }
        // Called on this, so a subclass that overrides m_5940_ also changes the collision shape
        // used here.
        return m_5940_(pState, pLevel, pPos, pContext);
    }

    @Override
    public void m_7892_(BlockState pState, Level pLevel, BlockPos pPos, Entity pEntity) {
        final BlockState copycatState = getCopycatState(pLevel, pPos);

        // Contact effects of the copied block run at this position with the same entity.
        copycatState.m_60682_(pLevel, pPos, pEntity);
    }

    @Override
    public VoxelShape m_6079_(BlockState pState, BlockGetter pLevel, BlockPos pPos) {
        final BlockState copycatState = getCopycatState(pLevel, pPos);

        return copycatState.m_60820_(pLevel, pPos);
    }

    @Override
    public boolean addRunningEffects(BlockState state, Level level, BlockPos pos, Entity entity) {
        final BlockState copycatState = getCopycatState(level, pos);

        return copycatState.addRunningEffects(level, pos, entity);
    }

    @Override
    public void m_6256_(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer) {
        final BlockState copycatState = getCopycatState(pLevel, pPos);

        copycatState.m_60686_(pLevel, pPos, pPlayer);
    }

    @Override
    public boolean canBeHydrated(BlockState state, BlockGetter getter, BlockPos pos, FluidState fluidState, BlockPos sourcePos) {
        final BlockState copycatState = getCopycatState(getter, pos);

        return copycatState.canBeHydrated(getter, pos, fluidState, sourcePos);
    }

    public boolean collisionExtendsVertically(BlockState pState, BlockGetter pLevel, BlockPos pPos, Entity pEntity) {
        final BlockState copycatState = getCopycatState(pLevel, pPos);

        return copycatState.collisionExtendsVertically(pLevel, pPos, pEntity);
    }

    @Override
    public VoxelShape m_5909_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        final BlockState copycatState = getCopycatState(pLevel, pPos);

        return copycatState.m_60771_(pLevel, pPos, pContext);
    }

    @Override
    public InteractionResult m_6227_(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer,
                                     InteractionHand pHand, BlockHitResult pHit) {
        final BlockState copycatState = getCopycatState(pLevel, pPos);

        // The use action of the copied block runs as if that block had been clicked at this
        // position.
        return copycatState.m_60664_(pLevel, pPlayer, pHand, pHit);
    }

    @Override
    public ItemStack getCloneItemStack(BlockState pState, HitResult pTarget, BlockGetter pLevel, BlockPos pPos, Player pPlayer) {
        final BlockState copycatState = getCopycatState(pLevel, pPos);

        return copycatState.getCloneItemStack(pTarget, pLevel, pPos, pPlayer);
    }

    @Override
    public void m_141947_(Level pLevel, BlockPos pPos, BlockState pState, Entity pEntity) {
        final BlockState copycatState = getCopycatState(pLevel, pPos);

        // The copied block's m_141947_ gets copycatState as its state argument, not pState, so it
        // sees its own state.
        copycatState.m_60734_().m_141947_(pLevel, pPos, copycatState, pEntity);
    }

    @Override
    public void m_5707_(Level pLevel, BlockPos pPos, BlockState pState, Player pPlayer) {
        final BlockState copycatState = getCopycatState(pLevel, pPos);

        // Only copied states carrying BlockTags.f_13088_ trigger PiglinAi.m_34873_ for the
        // breaking player.
        if (copycatState.m_204336_(BlockTags.f_13088_)) {
            PiglinAi.m_34873_(pPlayer, false);
        }

        // This state, not the copied one, is handed to m_142387_ and to the game event context, so
        // those effects always match Blocks.f_50568_.
        final BlockState iceState = Blocks.f_50568_.m_49966_();

        m_142387_(pLevel, pPlayer, pPos, iceState);
        pLevel.m_220407_(GameEvent.f_157794_, pPos, GameEvent.Context.m_223719_(pPlayer, iceState));

        // The block entity is only cleared and drops made when pLevel.m_5776_() is false.
        if (!pLevel.m_5776_()) {
            final BlockEntity blockEntity = pLevel.m_7702_(pPos);

            if (blockEntity instanceof AbstractCopycatBlockEntity copycatBlockEntity) {
                // remove() runs before the state and block entity at pPos are read again for
                // Block.m_49881_, so the drop call sees whatever is there after removal.
                copycatBlockEntity.remove();

                // Players whose f_35937_ ability flag is set get no drop.
                if (!pPlayer.m_150110_().f_35937_) {
                    Block.m_49881_(pLevel.m_8055_(pPos), pLevel, pPos, pLevel.m_7702_(pPos), pPlayer, pPlayer.m_21205_());
                }
            }
        }
    }

    @Override
    public boolean addLandingEffects(BlockState state1, ServerLevel worldserver, BlockPos pos, BlockState state2, LivingEntity entity, int numberOfParticles) {
        // Particles start at the entity's own position; only X and Z may be moved, and Y always
        // stays at the entity's height.
        double particleX = entity.m_20185_();
        final double particleY = entity.m_20186_();
        double particleZ = entity.m_20189_();

        final BlockPos entityPos = entity.m_20183_();

        // When the entity stands over a different column, the point is pushed onto the block's
        // edge. Example: block at x=11, z=5, entity at x=10.2, z=5.9; xDiff=-1.3, zDiff=0.4,
        // maxDiff=1.3, giving x=11.0 and z≈5.654. maxDiff is then at least 0.5, so the division
        // never divides by zero.
        if (pos.m_123341_() != entityPos.m_123341_() || pos.m_123343_() != entityPos.m_123343_()) {
            final double xDiff = particleX - pos.m_123341_() - 0.5D;
            final double zDiff = particleZ - pos.m_123343_() - 0.5D;

            final double maxDiff = Math.max(Math.abs(xDiff), Math.abs(zDiff));

            particleX = pos.m_123341_() + 0.5D + xDiff / maxDiff * 0.5D;
            particleZ = pos.m_123343_() + 0.5D + zDiff / maxDiff * 0.5D;
        }

        // numberOfParticles particles with zero spread and speed 0.15, using Blocks.f_50568_ and
        // tied to pos.
        worldserver.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50568_.m_49966_()).setPos(pos), particleX, particleY, particleZ, numberOfParticles, 0.0D, 0.0D, 0.0D, 0.15000000596046448D);

        // Returning true tells the caller that the landing effect was handled here.
        return true;
    }

    /**
     * Delegating overrides go through this method. It falls back to the default state of
     * Blocks.f_50652_ when the position holds no AbstractCopycatBlockEntity.
     */
    protected BlockState getCopycatState(BlockGetter getter, BlockPos pos) {
        final BlockEntity blockEntity = getter.m_7702_(pos);
        final BlockState copycatState;

        if (blockEntity instanceof AbstractCopycatBlockEntity copycatBlockEntity) {
            final BlockState blockState = copycatBlockEntity.getCopycatState();

            // A stored FROZEN_BLOCK state is swapped for the fallback too; if that block is itself
            // a copycat, forwarding to it would come straight back to this lookup at the same
            // position.
            if (blockState.m_60713_(BlocksRegistry.FROZEN_BLOCK.get())) {
                copycatState = Blocks.f_50652_.m_49966_();
            } else {
                copycatState = blockState;
            }
        } else {
            copycatState = Blocks.f_50652_.m_49966_();
        }

        return copycatState;
    }
}
