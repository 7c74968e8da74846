// Replacement for speedscore's GeoAnimatedHumanModel, written from the mod's calls: the GeckoLib model of an animated human, skinned like the human it copies.
package fr.telberio.speedscore.common.dependencies.geckolib.client.models;

import fr.telberio.speedscore.common.dependencies.geckolib.common.entities.AnimatedHuman;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.model.GeoModel;

/**
 * Model of an animated human.
 */
public class GeoAnimatedHumanModel<T extends AnimatedHuman> extends GeoModel<T>
{
    public static final ResourceLocation MODEL = new ResourceLocation("speedscore", "geo/animated_human.geo.json");
    public static final ResourceLocation ANIMATIONS = new ResourceLocation("speedscore", "animations/animated_human.animation.json");

    /** The skin of the copied human (a player's skin, or the default skin of its id). */
    @Override
    public ResourceLocation getTextureResource(T animatedHumanIn)
    {
        if (animatedHumanIn.getHumanEntity() instanceof AbstractClientPlayer player)
        {
            return player.m_108560_();
        }
        return DefaultPlayerSkin.m_118627_(animatedHumanIn.hasHumanEntity() ? animatedHumanIn.getHumanEntity().m_20148_() : animatedHumanIn.m_20148_());
    }

    @Override
    public ResourceLocation getModelResource(T animatedHumanIn)
    {
        return MODEL;
    }

    @Override
    public ResourceLocation getAnimationResource(T animatedHumanIn)
    {
        return ANIMATIONS;
    }
}
