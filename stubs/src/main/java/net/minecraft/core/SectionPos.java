package net.minecraft.core;

// Stand-in for Minecraft's SectionPos: only the block-to-section coordinate conversion the mod uses.
public class SectionPos
{
    /** blockToSectionCoord */
    public static int m_123171_(int coordIn)
    {
        return coordIn >> 4;
    }
}
