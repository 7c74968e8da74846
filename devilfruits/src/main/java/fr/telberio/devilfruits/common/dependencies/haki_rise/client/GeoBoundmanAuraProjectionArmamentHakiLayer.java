/*
 * Draws a tinted aura overlay on a Boundman model for each body area where the transformed user
 * has active aura-projection armament haki. render reads the user's HakiData capability and picks
 * a tint from the area's armament colour. It builds a texture path from the user's entity type
 * key, the colour and the area. It then re-renders the default baked model with that texture, but
 * only when the lookup finds it. Nothing is drawn when the client cannot see armament haki, when
 * there is no transformed user or when the user has no HakiData.
 */
package fr.telberio.devilfruits.common.dependencies.haki_rise.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import fr.telberio.devilfruits.common.dependencies.DevilFruitsClientDependencies;
import fr.telberio.devilfruits.common.entities.transformations.gears.Boundman;
import fr.telberio.haki_rise.common.abilities.active_abilities.ArmamentHaki;
import fr.telberio.haki_rise.common.capabilities.HakiData;
import fr.telberio.haki_rise.common.capabilities.HakiDataProvider;

import java.awt.Color;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class GeoBoundmanAuraProjectionArmamentHakiLayer<T extends Boundman> extends GeoRenderLayer<T>
{
    /**
     * Shared client handle, used to check that each computed aura texture exists before it is
     * drawn.
     */
    protected static final Minecraft MINECRAFT = Minecraft.m_91087_();

    public GeoBoundmanAuraProjectionArmamentHakiLayer(GeoRenderer<T> entityRendererIn)
    {
        super(entityRendererIn);
    }

    @Override
    public void render(PoseStack poseStackIn, T animatableIn, BakedGeoModel bakedModelIn, @org.jetbrains.annotations.Nullable RenderType renderTypeIn, MultiBufferSource bufferSourceIn, @org.jetbrains.annotations.Nullable VertexConsumer bufferIn, float partialTickIn, int packedLightIn, int packedOverlayIn)
    {
        LivingEntity hakiUser = animatableIn.getTransformedUser();
        // The capability is read from the transformed user, not from the Boundman itself; a null
        // user gives null data, and rendering is skipped.
        HakiData hakiData = hakiUser != null ? hakiUser.getCapability(HakiDataProvider.HAKI_DATA).orElse(null) : null;
        if(DevilFruitsClientDependencies.HAKI_RISE_DEPENDENCY.canClientSeeArmamentHaki() && hakiData != null)
        {
            // modId and entityKey are read from the registry key of the user's entity type, not
            // the Boundman's, so each kind of user looks in its own texture folder.
            String modId = ForgeRegistries.ENTITY_TYPES.getKey(hakiUser.m_6095_()).m_135827_();
            String entityKey = ForgeRegistries.ENTITY_TYPES.getKey(hakiUser.m_6095_()).m_135815_();
            for (ArmamentHaki.ApplicationArea application : ArmamentHaki.ApplicationArea.getValues())
            {
                if(hakiData.isActiveArmament(application, HakiData.ArmamentForm.AURA_PROJECTION))
                {
                    Color armamentHakiColor;
                    HakiData.ArmamentColor auraColor = hakiData.getActiveArmamentColor(application, HakiData.ArmamentForm.AURA_PROJECTION);
                    // CONQUEROR and ENHANCED both use the user's haki hue at saturation 1 and
                    // brightness 0.8, so hue 0 gives RGB (204, 0, 0) and a tint of 0.8, 0, 0; any
                    // other colour gives a tint of 1, 1, 1.
                    if(auraColor == HakiData.ArmamentColor.CONQUEROR)
                        armamentHakiColor = Color.getHSBColor(hakiData.getHakiHsvColorHue(), 1F, 0.8F);
                    else if(auraColor == HakiData.ArmamentColor.ENHANCED)
                        armamentHakiColor = Color.getHSBColor(hakiData.getHakiHsvColorHue(), 1F, 0.8F);
                    else
                        armamentHakiColor = Color.WHITE;
                    // Only client players get the extra file-name segment from m_108564_(), and
                    // only for the two arm areas.
                    if (hakiUser instanceof AbstractClientPlayer)
                    {
                        String textureName;
                        if(application == ArmamentHaki.ApplicationArea.RIGHT_ARM || application == ArmamentHaki.ApplicationArea.LEFT_ARM)
                        {
                            // The path has the form
                            // textures/entity/aura/<modId>/<entityKey>/<colour key>.<area
                            // name>.<m_108564_() value>.png and is looked up in the haki_rise
                            // namespace.
                            textureName = String.format("textures/entity/aura/%s/%s/%s.%s.%s.png", modId, entityKey, auraColor.getKey(),
                                    application.getName(), ((AbstractClientPlayer)hakiUser).m_108564_());
                        }
                        else
                        {
                            textureName = String.format("textures/entity/aura/%s/%s/%s.%s.png", modId, entityKey, auraColor.getKey(),
                                    application.getName());
                        }
                        ResourceLocation texture = new ResourceLocation("haki_rise", textureName);
                        // The model is re-rendered only when the lookup returns a present
                        // Optional, so an area with no matching file draws nothing.
                        if (MINECRAFT.m_91098_().m_213713_(texture).isPresent())
                        {
                            RenderType renderType = RenderType.m_110473_(texture);
                            // Re-renders the default baked model rather than bakedModelIn, with
                            // the aura render type, a fixed packed light of 15728880, the default
                            // overlay, and the tint scaled from 0–255 to 0–1 with alpha 1.
                            this.getRenderer().reRender(this.getDefaultBakedModel(animatableIn), poseStackIn, bufferSourceIn, animatableIn,
                                    renderType, bufferSourceIn.m_6299_(renderType), partialTickIn, 15728880, OverlayTexture.f_118083_,
                                    armamentHakiColor.getRed() / 255.0F , armamentHakiColor.getGreen() / 255.0F,
                                    armamentHakiColor.getBlue() / 255.0F, 1.0F);
                        }
                    }
                    else
                    {
                        // Non-player users always use the shorter colour.area name, even for the
                        // arm areas.
                        String textureName = String.format("textures/entity/aura/%s/%s/%s.%s.png", modId, entityKey, auraColor.getKey(),
                                application.getName());
                        ResourceLocation texture = new ResourceLocation("haki_rise", textureName);
                        if (MINECRAFT.m_91098_().m_213713_(texture).isPresent())
                        {
                            RenderType renderType = RenderType.m_110473_(texture);
                            this.getRenderer().reRender(this.getDefaultBakedModel(animatableIn), poseStackIn, bufferSourceIn, animatableIn,
                                    renderType, bufferSourceIn.m_6299_(renderType), partialTickIn, 15728880, OverlayTexture.f_118083_,
                                    armamentHakiColor.getRed() / 255.0F , armamentHakiColor.getGreen() / 255.0F,
                                    armamentHakiColor.getBlue() / 255.0F, 1.0F);
                        }
                    }
                }
            }
        }
    }
}
