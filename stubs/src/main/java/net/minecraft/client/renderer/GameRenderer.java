// Stand-in for Minecraft's GameRenderer: holds the camera and map renderer; shaders are named placeholders.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.client.gui.MapRenderer;

/**
 * The game renderer (no drawing).
 */
public class GameRenderer
{
    private static final ShaderInstance POSITION_TEX_SHADER = new ShaderInstance("position_tex");
    private final Camera mainCamera = new Camera();
    private final MapRenderer mapRenderer = new MapRenderer();

    /** getPositionTexShader */
    public static ShaderInstance m_172817_()
    {
        return POSITION_TEX_SHADER;
    }

    /** getMainCamera */
    public Camera m_109153_()
    {
        return this.mainCamera;
    }

    /** getMapRenderer */
    public MapRenderer m_109151_()
    {
        return this.mapRenderer;
    }
}
