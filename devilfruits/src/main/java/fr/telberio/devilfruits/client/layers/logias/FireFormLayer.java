/*
 * Supplies AbstractElementalFormLayer with what it needs to draw the fire form: a texture chosen
 * by the player's skin model, FireForm.KEY as the form key and a constant packed light. The
 * per-frame logic lives in the inherited methods, which call these overrides.
 */
package fr.telberio.devilfruits.client.layers.logias;

import fr.telberio.devilfruits.client.layers.abstracts.AbstractElementalFormLayer;
import fr.telberio.devilfruits.common.abilities.active_abilities.mera_mera_no_mi.FireForm;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class FireFormLayer extends AbstractElementalFormLayer
{
    public static final ResourceLocation TEXTURE = new ResourceLocation("devilfruits", "textures/entity/layers/fire_form.png");
    public static final ResourceLocation TEXTURE_SLIM = new ResourceLocation("devilfruits", "textures/entity/layers/fire_form_slim.png");

    public FireFormLayer(RenderLayerParent<LivingEntity, HumanoidModel<LivingEntity>> rendererIn, HumanoidModel<LivingEntity> modelIn) {
        super(rendererIn, modelIn);
    }

    @Override
    public ResourceLocation getSkinTexture(LivingEntity userIn) {
        // The slim texture is chosen only for a Player whose entry from m_104949_ exists and
        // reports the "slim" model string. Non-players, and players with no entry, get the
        // standard texture.
        if (userIn instanceof Player && Minecraft.m_91087_().m_91403_().m_104949_(userIn.m_20148_()) != null && Minecraft.m_91087_().m_91403_().m_104949_(userIn.m_20148_()).m_105336_().equals("slim"))
        {
            return TEXTURE_SLIM;
        }
        return TEXTURE;
    }

    @Override
    public ResourceLocation getElementalFormKey(LivingEntity userIn) {
        return FireForm.KEY;
    }

    /**
     * The argument is ignored, so the overlay's lighting never depends on the light passed in from
     * the world.
     */
    @Override
    public int getPackedLight(int currentPackedLightIn) {
        return 0xF000F0;
    }
}
