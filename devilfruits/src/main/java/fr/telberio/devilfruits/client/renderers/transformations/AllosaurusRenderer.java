/*
 * Binds the allosaurus transformation to its GeckoLib model through the shared transformation
 * renderer base and reports a fixed shadow radius of 1.0.
 */
package fr.telberio.devilfruits.client.renderers.transformations;

import fr.telberio.devilfruits.client.models.transformations.AllosaurusModel;
import fr.telberio.devilfruits.common.entities.transformations.Allosaurus;
import fr.telberio.speedscore.common.dependencies.geckolib.client.renderers.AbstractTransformationRenderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class AllosaurusRenderer extends AbstractTransformationRenderer<Allosaurus> {

    public AllosaurusRenderer(EntityRendererProvider.Context renderManagerIn) {
        super(renderManagerIn, new AllosaurusModel());
    }

    public float getShadowRadius() {
        return 1.0F;
    }
}
