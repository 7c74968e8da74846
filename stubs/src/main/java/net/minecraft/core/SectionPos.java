// Stand-in for Minecraft's SectionPos: only the block-to-section coordinate conversion the mod uses.
package net.minecraft.core;

public class SectionPos
{
    /** blockToSectionCoord */
    public static int m_123171_(int coordIn)
    {
        return coordIn >> 4;
    }
}
