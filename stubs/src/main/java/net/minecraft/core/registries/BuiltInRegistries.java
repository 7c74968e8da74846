// Stand-in for Minecraft's BuiltInRegistries: the game registries as vanilla names them, backed by ForgeRegistries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public final class BuiltInRegistries
{
    /** BLOCK */
    public static final Registry<Block> f_256975_ = new Registry<>((idIn) -> ForgeRegistries.BLOCKS.containsKey(idIn) ? ForgeRegistries.BLOCKS.getValue(idIn) : null);

    private BuiltInRegistries()
    {
    }
}
