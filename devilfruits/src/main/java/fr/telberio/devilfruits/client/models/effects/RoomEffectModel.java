/*
 * Supplies the GeckoLib animation, geometry and texture for the room effect entity, each a fixed
 * resource shared by all instances. On each Molang update it publishes query.radius, taken from
 * Room.getRoomRadius of the entity that created the effect, so the animation can scale to the
 * room's size.
 */
package fr.telberio.devilfruits.client.models.effects;

import fr.telberio.devilfruits.common.abilities.active_abilities.ope_ope_no_mi.Room;
import fr.telberio.devilfruits.common.entities.effects.RoomEffectEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import software.bernie.geckolib.core.molang.MolangParser;
import software.bernie.geckolib.model.GeoModel;

public class RoomEffectModel extends GeoModel<RoomEffectEntity> {

    private static final ResourceLocation ANIMATION = new ResourceLocation("devilfruits", "animations/effects/room.animation.json");
    private static final ResourceLocation MODEL = new ResourceLocation("devilfruits", "geo/effects/room.geo.json");
    private static final ResourceLocation TEXTURE = new ResourceLocation("devilfruits", "textures/entity/effects/room.png");

    @Override
    public ResourceLocation getAnimationResource(RoomEffectEntity animatable) {
        return ANIMATION;
    }

    @Override
    public ResourceLocation getModelResource(RoomEffectEntity object) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(RoomEffectEntity object) {
        return TEXTURE;
    }

    @Override
    public void applyMolangQueries(RoomEffectEntity animatable, double animTime) {
        super.applyMolangQueries(animatable, animTime);
        MolangParser parser = MolangParser.INSTANCE;
        Entity roomUser = animatable.getOriginEntity();
        // instanceof is false for a null origin too, so a missing or non-living origin entity
        // gives a radius of 0 rather than an exception.
        final float radius = roomUser instanceof LivingEntity ? Room.getRoomRadius((LivingEntity) roomUser) : 0;
        // The radius is computed once per call and captured, so the supplier returns that fixed
        // value until the next update.
        parser.setValue("query.radius", () -> radius);
    }
}
