/*
 * Gives the light cloud transformation a fixed texture, geometry and animation file. It reuses the
 * light_sphere texture and animation paths with its own light_cloud geometry, and it adjusts no
 * bones.
 */
package fr.telberio.devilfruits.client.models.transformations;

import fr.telberio.devilfruits.common.entities.transformations.LightCloud;
import fr.telberio.speedscore.common.dependencies.geckolib.client.models.AbstractTransformationModel;

import net.minecraft.resources.ResourceLocation;

public class LightCloudModel extends AbstractTransformationModel<LightCloud> {
    /**
     * This points to the same path as LightSphereModel.TEXTURE but is a separate static field, so
     * reassigning one does not change the other.
     */
    public static ResourceLocation TEXTURE = new ResourceLocation("devilfruits","textures/entity/transformations/light_sphere.png");
    public static ResourceLocation MODEL = new ResourceLocation("devilfruits","geo/transformations/light_cloud.geo.json");
    public static ResourceLocation ANIMATIONS = new ResourceLocation("devilfruits","animations/transformations/light_sphere.animation.json");

    @Override
    public ResourceLocation getTexture(LightCloud transformationEntityIn) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getModel(LightCloud transformationEntityIn) {
        return MODEL;
    }

    @Override
    public ResourceLocation getAnimation(LightCloud transformationEntityIn) {
        return ANIMATIONS;
    }
}
