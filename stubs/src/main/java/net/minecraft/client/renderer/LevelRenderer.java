// Stand-in for Minecraft's LevelRenderer: the level renderer handed to RenderLevelStageEvent (no drawing).
package net.minecraft.client.renderer;

/**
 * Level renderer (no drawing).
 */
public class LevelRenderer
{
}
