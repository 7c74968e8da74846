package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;

// Stand-in for Minecraft's Blocks: the vanilla blocks the mod names, as distinct blocks with their vanilla strength.
public class Blocks
{
    /** AIR */
    public static final Block f_50016_ = new AirBlock(Properties.m_284310_().m_60910_()).named("air");
    /** WATER */
    public static final Block f_49990_ = new LiquidBlock(Fluids.f_76193_, Properties.m_284310_().m_60910_().m_60978_(100.0F)).named("water");
    /** LAVA */
    public static final Block f_49991_ = new LiquidBlock(Fluids.f_76195_, Properties.m_284310_().m_60910_().m_60978_(100.0F)).named("lava");
    /** COBBLESTONE */
    public static final Block f_50652_ = new Block(Properties.m_284310_().m_60913_(2.0F, 6.0F)).named("cobblestone");
    /** OBSIDIAN */
    public static final Block f_50080_ = new Block(Properties.m_284310_().m_60913_(50.0F, 1200.0F)).named("obsidian");
    /** FIRE */
    public static final Block f_50083_ = new FireBlock(Properties.m_284310_().m_60910_()).named("fire");
    /** FROSTED_ICE */
    public static final Block f_50449_ = new Block(Properties.m_284310_().m_60978_(0.5F).m_60911_(0.98F)).named("frosted_ice");
    /** BLUE_ICE */
    public static final Block f_50568_ = new Block(Properties.m_284310_().m_60978_(2.8F).m_60911_(0.989F)).named("blue_ice");
    /** LIGHTNING_ROD */
    public static final Block f_152587_ = new Block(Properties.m_284310_().m_60913_(3.0F, 6.0F)).named("lightning_rod");
}
