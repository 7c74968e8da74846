/*
 * Tells GeckoLib which geometry, animation and texture to use for a LightningBeastEntity. Geometry
 * and animation follow the entity's beast variant, while the texture cycles through four frames by
 * the entity's tick count.
 */
package fr.telberio.devilfruits.client.models.projectiles;

import fr.telberio.devilfruits.common.entities.projectiles.LightningBeastEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class LightningBeastModel extends GeoModel<LightningBeastEntity> {

    public static ResourceLocation WOLF_ANIMATIONS = new ResourceLocation("devilfruits", "animations/projectiles/lightning_beast_wolf.animation.json");
    public static ResourceLocation WOLF_MODEL = new ResourceLocation("devilfruits", "geo/projectiles/lightning_beast_wolf.geo.json");

    public static ResourceLocation BIRD_ANIMATIONS = new ResourceLocation("devilfruits", "animations/projectiles/lightning_beast_bird.animation.json");
    public static ResourceLocation BIRD_MODEL = new ResourceLocation("devilfruits", "geo/projectiles/lightning_beast_bird.geo.json");

    public static ResourceLocation DRAGON_ANIMATIONS = new ResourceLocation("devilfruits", "animations/projectiles/lightning_beast_dragon.animation.json");
    public static ResourceLocation DRAGON_MODEL = new ResourceLocation("devilfruits", "geo/projectiles/lightning_beast_dragon.geo.json");

    public static ResourceLocation[] TEXTURES = new ResourceLocation[]{
            new ResourceLocation("devilfruits", "textures/entity/projectiles/lightning_beast1.png"),
            new ResourceLocation("devilfruits", "textures/entity/projectiles/lightning_beast2.png"),
            new ResourceLocation("devilfruits", "textures/entity/projectiles/lightning_beast3.png"),
            new ResourceLocation("devilfruits", "textures/entity/projectiles/lightning_beast4.png")
    };

    @Override
    public ResourceLocation getModelResource(LightningBeastEntity animatableIn) {
        // The variant picks the geometry, and any other variant falls back to the wolf. Keep this
        // mapping in step with getAnimationResource, since each animation file is written for one
        // model's bones.
        switch(animatableIn.getBeastVariant()){
            case WOLF -> {return WOLF_MODEL;}
            case BIRD -> {return BIRD_MODEL;}
            case DRAGON -> {return DRAGON_MODEL;}
            default -> {return WOLF_MODEL;}
        }
    }

    @Override
    public ResourceLocation getTextureResource(LightningBeastEntity animatableIn) {
        // Cycle through the texture frames, switching every 2 ticks
        int currentFrame = (animatableIn.f_19797_/2)%4;
        // Ticks 0-1 give frame 0, ticks 2-3 give frame 1, and so on; tick 9 gives 4%4=0, so the
        // four frames repeat every 8 ticks. The index stays within 0..3 only while the tick count
        // is non-negative.
        return TEXTURES[currentFrame];
    }

    @Override
    public ResourceLocation getAnimationResource(LightningBeastEntity animatableIn) {
        switch(animatableIn.getBeastVariant()){
            case WOLF -> {return WOLF_ANIMATIONS;}
            case BIRD -> {return BIRD_ANIMATIONS;}
            case DRAGON -> {return DRAGON_ANIMATIONS;}
            // Falls back to the wolf animation, which matches the wolf geometry chosen for the
            // same case.
            default -> {return WOLF_ANIMATIONS;}
        }
    }
}
