// Stand-in for Minecraft's Biome: climate only (base temperature and whether it has precipitation).
package net.minecraft.world.level.biome;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;

public class Biome
{
    private final boolean hasPrecipitation;
    private final float baseTemperature;

    public Biome(boolean hasPrecipitationIn, float baseTemperatureIn)
    {
        this.hasPrecipitation = hasPrecipitationIn;
        this.baseTemperature = baseTemperatureIn;
    }

    /** getBaseTemperature */
    public float m_47554_()
    {
        return this.baseTemperature;
    }

    /** getPrecipitationAt: none without precipitation, snow when cold (below 0.15), else rain. */
    public Precipitation m_264600_(BlockPos posIn)
    {
        if (!this.hasPrecipitation)
        {
            return Precipitation.NONE;
        }
        return this.baseTemperature < 0.15F ? Precipitation.SNOW : Precipitation.RAIN;
    }

    /**
     * shouldFreeze: cold biome and still water at the position (the edge test of Minecraft is kept:
     * with mustBeAtEdgeIn, some neighbour must not be water).
     */
    public boolean m_47480_(LevelReader levelIn, BlockPos posIn, boolean mustBeAtEdgeIn)
    {
        if (this.baseTemperature >= 0.15F || !levelIn.m_6425_(posIn).m_192917_(Fluids.f_76193_)
                || !levelIn.m_8055_(posIn).m_60713_(Blocks.f_49990_))
        {
            return false;
        }
        if (!mustBeAtEdgeIn)
        {
            return true;
        }
        return !levelIn.m_6425_(posIn.m_122024_()).m_192917_(Fluids.f_76193_) || !levelIn.m_6425_(posIn.m_122029_()).m_192917_(Fluids.f_76193_)
                || !levelIn.m_6425_(posIn.m_122012_()).m_192917_(Fluids.f_76193_) || !levelIn.m_6425_(posIn.m_122019_()).m_192917_(Fluids.f_76193_);
    }

    /** Kind of precipitation at a position. */
    public enum Precipitation
    {
        NONE,
        RAIN,
        SNOW
    }
}
