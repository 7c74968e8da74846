// Stand-in for Minecraft's Blocks: the vanilla blocks the mod names, as distinct blocks with their vanilla strength, registered at class load.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks
{
    /** AIR */
    public static final Block f_50016_ = register("air", new AirBlock(Properties.m_284310_().m_60910_()));
    /** WATER */
    public static final Block f_49990_ = register("water", new LiquidBlock(Fluids.f_76193_, Properties.m_284310_().m_60910_().m_60978_(100.0F)));
    /** LAVA */
    public static final Block f_49991_ = register("lava", new LiquidBlock(Fluids.f_76195_, Properties.m_284310_().m_60910_().m_60978_(100.0F)));
    /** COBBLESTONE */
    public static final Block f_50652_ = register("cobblestone", new Block(Properties.m_284310_().m_60913_(2.0F, 6.0F)));
    /** OBSIDIAN */
    public static final Block f_50080_ = register("obsidian", new Block(Properties.m_284310_().m_60913_(50.0F, 1200.0F)));
    /** FIRE */
    public static final Block f_50083_ = register("fire", new FireBlock(Properties.m_284310_().m_60910_()));
    /** FROSTED_ICE */
    public static final Block f_50449_ = register("frosted_ice", new Block(Properties.m_284310_().m_60978_(0.5F).m_60911_(0.98F)));
    /** BLUE_ICE */
    public static final Block f_50568_ = register("blue_ice", new Block(Properties.m_284310_().m_60978_(2.8F).m_60911_(0.989F)));
    /** BEDROCK */
    public static final Block f_50752_ = register("bedrock", new Block(Properties.m_284310_().m_60913_(-1.0F, 3600000.0F)));
    /** STONE */
    public static final Block f_50069_ = register("stone", new Block(Properties.m_284310_().m_60913_(1.5F, 6.0F)));
    /** CHEST */
    public static final Block f_50087_ = register("chest", new ChestBlock(Properties.m_284310_().m_60978_(2.5F)));
    /** LIGHTNING_ROD */
    public static final Block f_152587_ = register("lightning_rod", new Block(Properties.m_284310_().m_60913_(3.0F, 6.0F)));

    /** Registers a vanilla block in the block registry (as Minecraft does at class load). */
    private static Block register(String nameIn, Block blockIn)
    {
        ResourceLocation id = new ResourceLocation("minecraft", nameIn);
        if (!ForgeRegistries.BLOCKS.containsKey(id))
        {
            ForgeRegistries.BLOCKS.register(id, blockIn);
        }
        return blockIn;
    }
}
