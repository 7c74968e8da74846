/*
 * Registers two frozen blocks under the devilfruits namespace through the DeferredRegister exposed
 * as BLOCKS.
 */
package fr.telberio.devilfruits.common.registries;

import fr.telberio.devilfruits.common.blocks.FrozenBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BlocksRegistry
{
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "devilfruits");
    /**
     * Both entries pass the same RenderShape.MODEL argument to FrozenBlock; in this code only
     * their registry ids differ.
     */
    public static final RegistryObject<FrozenBlock> TRANSLUCENT_FROZEN_BLOCK = BLOCKS.register("translucent_frozen_block", () -> new FrozenBlock(RenderShape.MODEL));
    public static final RegistryObject<FrozenBlock> FROZEN_BLOCK = BLOCKS.register("frozen_block", () -> new FrozenBlock(RenderShape.MODEL));
}
