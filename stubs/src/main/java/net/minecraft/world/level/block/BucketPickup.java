// Stand-in for Minecraft's BucketPickup: a block whose content a bucket can take.
package net.minecraft.world.level.block;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

public interface BucketPickup
{
    /** pickupBlock: removes the content and returns the filled bucket (empty stack if nothing taken). */
    ItemStack m_142598_(LevelAccessor levelIn, BlockPos posIn, BlockState stateIn);

    /** Forge: the sound of the pickup (none here). */
    default Optional<SoundEvent> getPickupSound(BlockState stateIn)
    {
        return Optional.empty();
    }
}
