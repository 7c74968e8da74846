// Stand-in for Forge's RenderLevelStageEvent: posted at each stage of level rendering with the camera and matrices.
package net.minecraftforge.client.event;

import org.joml.Matrix4f;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraftforge.eventbus.api.Event;

/**
 * Level render stage.
 */
public class RenderLevelStageEvent extends Event
{
    private final Stage stage;
    private final LevelRenderer levelRenderer;
    private final PoseStack poseStack;
    private final Matrix4f projectionMatrix;
    private final int renderTick;
    private final float partialTick;
    private final Camera camera;
    private final Frustum frustum;

    public RenderLevelStageEvent(Stage stageIn, LevelRenderer levelRendererIn, PoseStack poseStackIn, Matrix4f projectionMatrixIn, int renderTickIn, float partialTickIn, Camera cameraIn, Frustum frustumIn)
    {
        this.stage = stageIn;
        this.levelRenderer = levelRendererIn;
        this.poseStack = poseStackIn;
        this.projectionMatrix = projectionMatrixIn;
        this.renderTick = renderTickIn;
        this.partialTick = partialTickIn;
        this.camera = cameraIn;
        this.frustum = frustumIn;
    }

    public Stage getStage()
    {
        return this.stage;
    }

    public LevelRenderer getLevelRenderer()
    {
        return this.levelRenderer;
    }

    public PoseStack getPoseStack()
    {
        return this.poseStack;
    }

    public Matrix4f getProjectionMatrix()
    {
        return this.projectionMatrix;
    }

    public int getRenderTick()
    {
        return this.renderTick;
    }

    public float getPartialTick()
    {
        return this.partialTick;
    }

    public Camera getCamera()
    {
        return this.camera;
    }

    public Frustum getFrustum()
    {
        return this.frustum;
    }

    /** The stages, in order. */
    public static class Stage
    {
        public static final Stage AFTER_SKY = new Stage("after_sky");
        public static final Stage AFTER_SOLID_BLOCKS = new Stage("after_solid_blocks");
        public static final Stage AFTER_CUTOUT_MIPPED_BLOCKS_BLOCKS = new Stage("after_cutout_mipped_blocks");
        public static final Stage AFTER_CUTOUT_BLOCKS = new Stage("after_cutout_blocks");
        public static final Stage AFTER_ENTITIES = new Stage("after_entities");
        public static final Stage AFTER_BLOCK_ENTITIES = new Stage("after_block_entities");
        public static final Stage AFTER_TRANSLUCENT_BLOCKS = new Stage("after_translucent_blocks");
        public static final Stage AFTER_TRIPWIRE_BLOCKS = new Stage("after_tripwire_blocks");
        public static final Stage AFTER_PARTICLES = new Stage("after_particles");
        public static final Stage AFTER_WEATHER = new Stage("after_weather");
        public static final Stage AFTER_LEVEL = new Stage("after_level");

        private final String name;

        /**
         * This stub's Stage keeps only a name, while Forge's Stage also keeps a RenderType for the
         * block stages and can be looked up from one.
         */
        private Stage(String nameIn)
        {
            this.name = nameIn;
        }

        @Override
        public String toString()
        {
            return this.name;
        }
    }
}
