// Stand-in for Forge's ViewportEvent: viewport computations; ComputeFov lets handlers change the field of view.
package net.minecraftforge.client.event;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraftforge.eventbus.api.Event;

/**
 * Viewport events.
 */
public abstract class ViewportEvent extends Event
{
    private final GameRenderer renderer;
    private final Camera camera;
    private final double partialTick;

    protected ViewportEvent(GameRenderer rendererIn, Camera cameraIn, double partialTickIn)
    {
        this.renderer = rendererIn;
        this.camera = cameraIn;
        this.partialTick = partialTickIn;
    }

    public GameRenderer getRenderer()
    {
        return this.renderer;
    }

    public Camera getCamera()
    {
        return this.camera;
    }

    public double getPartialTick()
    {
        return this.partialTick;
    }

    /** Field of view computation. */
    public static class ComputeFov extends ViewportEvent
    {
        private final boolean usedConfiguredFov;
        private double fov;

        public ComputeFov(GameRenderer rendererIn, Camera cameraIn, double partialTickIn, double fovIn, boolean usedConfiguredFovIn)
        {
            super(rendererIn, cameraIn, partialTickIn);
            this.usedConfiguredFov = usedConfiguredFovIn;
            this.fov = fovIn;
        }

        public double getFOV()
        {
            return this.fov;
        }

        public void setFOV(double fovIn)
        {
            this.fov = fovIn;
        }

        public boolean usedConfiguredFov()
        {
            return this.usedConfiguredFov;
        }
    }
}
