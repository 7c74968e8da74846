// Stand-in for Minecraft's PiglinAi: piglin reactions; there are no piglins here, so nothing reacts.
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.world.entity.player.Player;

/** Piglin behaviour helpers. */
public class PiglinAi
{
    /** angerNearbyPiglins: no piglins in the stand-in level. */
    public static void m_34873_(Player playerIn, boolean onlyIfSeenIn)
    {
    }
}
