// Stand-in for Minecraft's Block: a block kind with its single default state, settings and plain behaviour.
package net.minecraft.world.level.block;


import javax.annotation.Nullable;


import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour
{

    private final BlockState defaultState;

    public Block(BlockBehaviour.Properties propertiesIn)
    {
        super(propertiesIn);
        this.defaultState = new BlockState(this);
    }

    /** defaultBlockState */
    public final BlockState m_49966_()
    {
        return this.defaultState;
    }

    /** getExplosionResistance */
    public float m_7325_()
    {
        return this.explosionResistance();
    }

    /** stepOn: nothing happens by default. */
    public void m_141947_(Level levelIn, BlockPos posIn, BlockState stateIn, Entity entityIn)
    {
    }

    /** destroy: called after the block was broken; nothing by default. */
    public void m_6786_(LevelAccessor levelIn, BlockPos posIn, BlockState stateIn)
    {
    }

    /** playerWillDestroy: spawns the destroy particles (a no-op here). */
    public void m_5707_(Level levelIn, BlockPos posIn, BlockState stateIn, Player playerIn)
    {
        this.m_142387_(levelIn, playerIn, posIn, stateIn);
    }

    /** spawnDestroyParticles: no particles here. */
    protected void m_142387_(Level levelIn, Player playerIn, BlockPos posIn, BlockState stateIn)
    {
    }

    /** dropResources: spawns the state's drops (getDrops) as item entities at the block centre, on the server. */
    public static void m_49881_(BlockState stateIn, Level levelIn, BlockPos posIn, @Nullable BlockEntity blockEntityIn, @Nullable Entity entityIn, ItemStack toolIn)
    {
        if (levelIn instanceof ServerLevel serverLevel)
        {
            for (ItemStack stack : stateIn.m_60734_().m_49635_(stateIn, new LootParams.Builder(serverLevel)))
            {
                if (!stack.m_41619_())
                {
                    levelIn.m_7967_(new ItemEntity(levelIn, posIn.m_123341_() + 0.5D, posIn.m_123342_() + 0.5D, posIn.m_123343_() + 0.5D, stack));
                }
            }
        }
    }

    /** Forge: getSoundType, from the properties. */
    public SoundType getSoundType(BlockState stateIn, LevelReader levelIn, BlockPos posIn, @Nullable Entity entityIn)
    {
        return this.soundType();
    }

    /** Forge: addRunningEffects; false lets the default (no-op) particles run. */
    public boolean addRunningEffects(BlockState stateIn, Level levelIn, BlockPos posIn, Entity entityIn)
    {
        return false;
    }

    /** Forge: addLandingEffects; false lets the default (no-op) particles run. */
    public boolean addLandingEffects(BlockState state1In, ServerLevel levelIn, BlockPos posIn, BlockState state2In, LivingEntity entityIn, int numberOfParticlesIn)
    {
        return false;
    }

    /** Forge: canBeHydrated: water hydrates. */
    public boolean canBeHydrated(BlockState stateIn, BlockGetter getterIn, BlockPos posIn, FluidState fluidStateIn, BlockPos fluidSourcePosIn)
    {
        return fluidStateIn.m_192917_(Fluids.f_76193_) || fluidStateIn.m_192917_(Fluids.f_76192_);
    }

    /** Forge: collisionExtendsVertically (fences and walls in Minecraft; none here). */
    public boolean collisionExtendsVertically(BlockState stateIn, BlockGetter levelIn, BlockPos posIn, Entity collidingEntityIn)
    {
        return false;
    }

    /** Forge: getCloneItemStack; blocks have no item form here, so the stack is empty. */
    public ItemStack getCloneItemStack(BlockState stateIn, HitResult targetIn, BlockGetter levelIn, BlockPos posIn, Player playerIn)
    {
        return ItemStack.f_41583_;
    }

    /** Forge: isFlammable; none of the blocks here burn. */
    public boolean isFlammable(BlockState stateIn, BlockGetter levelIn, BlockPos posIn, Direction faceIn)
    {
        return false;
    }

    /** The registry id of this block (null before registration). */
    @Nullable
    public ResourceLocation key()
    {
        return ForgeRegistries.BLOCKS.getKey(this);
    }

    /** Whether the block tag's data file ({@code data/<ns>/tags/blocks/<path>.json}) lists this block. */
    public boolean isInTag(TagKey<Block> tagIn)
    {
        ResourceLocation key = this.key();
        return key != null && net.minecraft.tags.TagFileReader.contents("blocks", tagIn.f_203868_()).contains(key);
    }

    @Override
    public String toString()
    {
        ResourceLocation key = this.key();
        return key == null ? "Block{unregistered}" : "Block{" + key + "}";
    }
}
