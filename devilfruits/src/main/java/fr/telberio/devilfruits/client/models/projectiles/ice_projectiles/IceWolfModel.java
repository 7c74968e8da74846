/*
 * Maps each IceWolf to fixed texture, geometry and animation files for geckolib's GeoModel,
 * returning the same three locations for every instance.
 */
package fr.telberio.devilfruits.client.models.projectiles.ice_projectiles;

import fr.telberio.devilfruits.common.entities.projectiles.ice_projectiles.IceWolf;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class IceWolfModel extends GeoModel<IceWolf> {
    public static final ResourceLocation WOLF_TEXTURE = new ResourceLocation("devilfruits", "textures/entity/projectiles/ice_projectile.png");
    /**
     * Geometry and animations come from files named lightning_beast_wolf, while only the texture
     * is ice-specific, so edits to those shared files also change this model.
     */
    public static final ResourceLocation WOLF_ANIMATIONS = new ResourceLocation("devilfruits", "animations/projectiles/lightning_beast_wolf.animation.json");
    public static final ResourceLocation WOLF_MODEL = new ResourceLocation("devilfruits", "geo/projectiles/lightning_beast_wolf.geo.json");

    @Override
    public ResourceLocation getModelResource(IceWolf animatableIn) {return WOLF_MODEL;}

    @Override
    public ResourceLocation getTextureResource(IceWolf animatableIn) {return WOLF_TEXTURE;}

    @Override
    public ResourceLocation getAnimationResource(IceWolf animatableIn) {return WOLF_ANIMATIONS;}
}
