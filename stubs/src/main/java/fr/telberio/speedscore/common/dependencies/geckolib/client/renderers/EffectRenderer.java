// Replacement for speedscore's EffectRenderer, written from the mod's calls: the GeckoLib renderer of an effect entity, with a readable shouldRender hook.
package fr.telberio.speedscore.common.dependencies.geckolib.client.renderers;

import fr.telberio.speedscore.common.dependencies.geckolib.common.entities.EffectEntity;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Effect entity renderer.
 */
public class EffectRenderer<T extends EffectEntity> extends GeoEntityRenderer<T>
{
    public EffectRenderer(EntityRendererProvider.Context contextIn, GeoModel<T> modelIn)
    {
        super(contextIn, modelIn);
    }

    /** Whether the effect is drawn this frame (always by default). */
    public boolean shouldRender(T effectEntityIn, Frustum cameraIn, double camXIn, double camYIn, double camZIn)
    {
        return true;
    }

    @Override
    public boolean m_5523_(T effectEntityIn, Frustum cameraIn, double camXIn, double camYIn, double camZIn)
    {
        return this.shouldRender(effectEntityIn, cameraIn, camXIn, camYIn, camZIn);
    }
}
