/*
 * Gives GeckoLib fixed geometry, animation and texture locations for the IcePheasant projectile.
 * Each getter ignores its argument, so every instance shares one set. The geometry and animation
 * files are the ones named for the lightning beast bird, paired with an ice pheasant texture.
 */
package fr.telberio.devilfruits.client.models.projectiles.ice_projectiles;

import fr.telberio.devilfruits.common.entities.projectiles.ice_projectiles.IcePheasant;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class IcePheasantModel extends GeoModel<IcePheasant> {
	/**
	 * All three locations use the devilfruits namespace, with paths relative to its assets root.
	 */
	public static final ResourceLocation BIRD_TEXTURE = new ResourceLocation("devilfruits", "textures/entity/projectiles/ice_pheasant.png");
	public static final ResourceLocation BIRD_ANIMATIONS = new ResourceLocation("devilfruits", "animations/projectiles/lightning_beast_bird.animation.json");
	public static final ResourceLocation BIRD_MODEL = new ResourceLocation("devilfruits", "geo/projectiles/lightning_beast_bird.geo.json");


	@Override
	public ResourceLocation getModelResource(IcePheasant animatable) {
		return BIRD_MODEL;
	}

	@Override
	public ResourceLocation getTextureResource(IcePheasant animatable) {
		return BIRD_TEXTURE;
	}

	@Override
	public ResourceLocation getAnimationResource(IcePheasant animatable) {
		return BIRD_ANIMATIONS;
	}
}
