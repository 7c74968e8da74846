/*
 * Gives the light-arms layer its three values for AbstractElementalFormLayer: the arm texture,
 * picked by the player's "slim" model lookup, the LightBlow key and a fixed packed light. Apart
 * from that key and the arm textures, the class matches the other logia layers here.
 */
package fr.telberio.devilfruits.client.layers.logias;

import fr.telberio.devilfruits.client.layers.abstracts.AbstractElementalFormLayer;
import fr.telberio.devilfruits.common.abilities.active_abilities.pika_pika_no_mi.LightBlow;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class LightBlowLayer extends AbstractElementalFormLayer
{
    public static final ResourceLocation TEXTURE = new ResourceLocation("devilfruits", "textures/entity/layers/light_arms.png");
    /**
     * Used only when a Player's m_104949_ entry exists and its m_105336_ equals "slim".
     */
    public static final ResourceLocation TEXTURE_SLIM = new ResourceLocation("devilfruits", "textures/entity/layers/light_arms_slim.png");

    public LightBlowLayer(RenderLayerParent<LivingEntity, HumanoidModel<LivingEntity>> rendererIn, HumanoidModel<LivingEntity> modelIn) {
        super(rendererIn, modelIn);
    }

    /**
     * Only Player instances are looked up for a "slim" model. Other entities get TEXTURE.
     */
    @Override
    public ResourceLocation getSkinTexture(LivingEntity userIn) {
        // A player with no m_104949_ entry fails the null check and falls through to TEXTURE.
        if (userIn instanceof Player && Minecraft.m_91087_().m_91403_().m_104949_(userIn.m_20148_()) != null && Minecraft.m_91087_().m_91403_().m_104949_(userIn.m_20148_()).m_105336_().equals("slim"))
        {
            return TEXTURE_SLIM;
        }
        return TEXTURE;
    }

    @Override
    public ResourceLocation getElementalFormKey(LivingEntity userIn) {
        // The same key is returned for every entity; userIn is not read.
        return LightBlow.KEY;
    }

    /**
     * Returns a fixed value regardless of the incoming light.
     */
    @Override
    public int getPackedLight(int currentPackedLightIn) {
        // FireFormLayer and LightFormLayer return this same 0xF000F0.
        return 0xF000F0;
    }
}
