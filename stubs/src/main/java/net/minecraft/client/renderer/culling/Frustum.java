// Stand-in for Minecraft's Frustum: everything is visible.
package net.minecraft.client.renderer.culling;

/**
 * View frustum (everything inside).
 */
public class Frustum
{
}
