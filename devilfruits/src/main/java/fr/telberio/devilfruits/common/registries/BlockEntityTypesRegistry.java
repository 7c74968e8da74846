/*
 * Registers one block entity type, the frozen block entity, under the devilfruits namespace, and
 * accepts every block in the block registry.
 */
package fr.telberio.devilfruits.common.registries;

import fr.telberio.devilfruits.common.block_entities.FrozenBlockEntity;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BlockEntityTypesRegistry
{
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "devilfruits");
    // Valid for every registered block, since any block can be frozen
    public static final RegistryObject<BlockEntityType<FrozenBlockEntity>> FROZEN_BLOCK_ENTITY = BLOCK_ENTITY_TYPES.register("frozen_block_entity", () -> BlockEntityType.Builder.m_155273_(FrozenBlockEntity::new, ForgeRegistries.BLOCKS.getValues().toArray(new Block[ForgeRegistries.BLOCKS.getValues().size()])).m_58966_(null));
}
