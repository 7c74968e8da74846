/*
 * Gives the light sphere transformation one constant texture, geometry and animation file each.
 * There is no custom-animation override, so the base model's bone handling is left as it is.
 */
package fr.telberio.devilfruits.client.models.transformations;

import fr.telberio.devilfruits.common.entities.transformations.LightSphere;
import fr.telberio.speedscore.common.dependencies.geckolib.client.models.AbstractTransformationModel;

import net.minecraft.resources.ResourceLocation;

public class LightSphereModel extends AbstractTransformationModel<LightSphere> {
    /**
     * These are static and not final and are shared by every LightSphereModel. The texture and
     * animation paths also appear in LightCloudModel.
     */
    public static ResourceLocation TEXTURE = new ResourceLocation("devilfruits","textures/entity/transformations/light_sphere.png");
    public static ResourceLocation MODEL = new ResourceLocation("devilfruits","geo/transformations/light_sphere.geo.json");
    public static ResourceLocation ANIMATIONS = new ResourceLocation("devilfruits","animations/transformations/light_sphere.animation.json");

    @Override
    public ResourceLocation getTexture(LightSphere transformationEntityIn) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getModel(LightSphere transformationEntityIn) {
        return MODEL;
    }

    @Override
    public ResourceLocation getAnimation(LightSphere transformationEntityIn) {
        return ANIMATIONS;
    }
}
