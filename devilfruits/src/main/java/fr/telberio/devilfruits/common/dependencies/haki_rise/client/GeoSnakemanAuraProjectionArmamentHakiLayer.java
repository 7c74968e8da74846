/*
 * Draws the aura-projection form of armament haki as extra tinted passes over a Snakeman model. It
 * reads the haki capability of the Snakeman's transformed user, then walks the areas from
 * ApplicationArea.getValues(). For each area whose aura projection is active, it builds a texture
 * path from the user's entity type, the aura color key and the area name. When that texture
 * resource is found, it re-renders the default baked model with it, tinted by the user's haki hue
 * or white.
 */
package fr.telberio.devilfruits.common.dependencies.haki_rise.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import fr.telberio.devilfruits.common.dependencies.DevilFruitsClientDependencies;
import fr.telberio.devilfruits.common.entities.transformations.gears.Snakeman;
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

/**
 * T is bounded by Snakeman so that getTransformedUser is available on every entity this layer
 * draws.
 */
public class GeoSnakemanAuraProjectionArmamentHakiLayer<T extends Snakeman> extends GeoRenderLayer<T> {

    /**
     * Shared static client handle, read once when the class loads and used for every texture
     * lookup.
     */
    protected static final Minecraft MINECRAFT = Minecraft.m_91087_();

    public GeoSnakemanAuraProjectionArmamentHakiLayer(GeoRenderer<T> entityRendererIn) {
        super(entityRendererIn);
    }


    @Override
    public void render(PoseStack poseStackIn, T animatableIn, BakedGeoModel bakedModelIn, RenderType renderTypeIn, MultiBufferSource bufferSourceIn, VertexConsumer bufferIn, float partialTickIn, int packedLightIn, int packedOverlayIn)
    {
        //  * poseStackIn: A stack matrix for the world space.
        //  * animatableIn: The entity being rendered.
        //  * bakedModelIn: The baked model of said entity.
        //  * renderTypeIn: The RenderType being applied.
        //  * bufferSourceIn: The RenderTypeBuffer used for multi-buffer object rendering.
        //  * bufferIn: The default VertexBuilder. This is (normally) the VertexBuilder for standard model rendering.
        //  * partialTickIn: The partial tick update.
        //  * packedLightIn: Packed light integer, see {@link LightTexture}.
        //  * packedOverlayIn: Packed overlay integer, see {@link OverlayTexture}.


        LivingEntity hakiUser=animatableIn.getTransformedUser();
        // hakiData is null when there is no transformed user or when the user lacks the capability
        // (orElse(null)); either case skips all rendering.
        HakiData hakiData=hakiUser!=null ? hakiUser.getCapability(HakiDataProvider.HAKI_DATA).orElse(null):null;
        // Both the client visibility check and a non-null hakiData must hold; the null check also
        // guarantees hakiUser is non-null for the registry lookups below.
        if (DevilFruitsClientDependencies.HAKI_RISE_DEPENDENCY.canClientSeeArmamentHaki() && hakiData!=null){
            // modId and entityKey come from the registry key of the user's entity type, not the
            // Snakeman's, so the texture folder follows whoever is transformed.
            String modId= ForgeRegistries.ENTITY_TYPES.getKey(hakiUser.m_6095_()).m_135827_();
            String entityKey= ForgeRegistries.ENTITY_TYPES.getKey(hakiUser.m_6095_()).m_135815_();
            // Each active area adds its own independent re-render, in the order getValues returns
            // the areas.
            for(ArmamentHaki.ApplicationArea application : ArmamentHaki.ApplicationArea.getValues()) {
                if(hakiData.isActiveArmament(application, HakiData.ArmamentForm.AURA_PROJECTION)) {
                    HakiData.ArmamentColor auraColor=hakiData.getActiveArmamentColor(application, HakiData.ArmamentForm.AURA_PROJECTION);

                    Color armamentHakiColor;

                    // Conqueror and enhanced colors produce the same tint: full saturation at 0.8
                    // brightness of the user's hue. For example, a hue of 0 gives RGB 204,0,0,
                    // which is passed below as 0.8,0,0.
                    if(auraColor==HakiData.ArmamentColor.CONQUEROR) //Conqueror armament haki
                    {
                        armamentHakiColor = Color.getHSBColor(hakiData.getHakiHsvColorHue(),1,0.8f);
                    }
                    else if(auraColor==HakiData.ArmamentColor.ENHANCED) //Enhanced armament haki
                    {
                        armamentHakiColor = Color.getHSBColor(hakiData.getHakiHsvColorHue(),1,0.8f);
                    }
                    else //Normal armament haki
                    {
                        // White is passed as 1 in every channel, so this texture is not
                        // color-shifted.
                        armamentHakiColor = Color.WHITE;
                    }

                    if(hakiUser instanceof AbstractClientPlayer) {
                        String textureName;
                        // Only the two arm areas get the extra segment from the player's m_108564_
                        // value. Other areas use the shorter pattern
                        // textures/entity/aura/<modId>/<entityKey>/<colorKey>.<areaName>.png.
                        if(application == ArmamentHaki.ApplicationArea.RIGHT_ARM || application == ArmamentHaki.ApplicationArea.LEFT_ARM)
                            textureName = String.format("textures/entity/aura/%s/%s/%s.%s.%s.png", modId, entityKey, auraColor.getKey(), application.getName(),((AbstractClientPlayer)hakiUser).m_108564_());
                        else
                            textureName = String.format("textures/entity/aura/%s/%s/%s.%s.png", modId, entityKey, auraColor.getKey(), application.getName());

                        // The texture is always looked up in the haki_rise namespace, whatever
                        // modId holds.
                        ResourceLocation texture = new ResourceLocation("haki_rise", textureName);

                        // When the lookup yields an empty Optional, this area's pass is skipped
                        // instead of drawing a missing texture.
                        if (MINECRAFT.m_91098_().m_213713_(texture).isPresent()) {
                            RenderType renderType = RenderType.m_110473_(texture);

                            // Uses the default baked model rather than bakedModelIn, and the fixed
                            // light value 15728880 and OverlayTexture.f_118083_ instead of
                            // packedLightIn and packedOverlayIn.
                            getRenderer().reRender(getDefaultBakedModel(animatableIn), poseStackIn, bufferSourceIn, animatableIn, renderType,
                                    bufferSourceIn.m_6299_(renderType), partialTickIn, 15728880, OverlayTexture.f_118083_,
                                    armamentHakiColor.getRed()/255F, armamentHakiColor.getGreen()/255F, armamentHakiColor.getBlue()/255F, 1);
                        }
                    }
                    else{//If the hakiUser isn't a player
                        String textureName;
                        // Non-players never get the extra segment, even for arm areas.
                        textureName = String.format("textures/entity/aura/%s/%s/%s.%s.png", modId, entityKey, auraColor.getKey(), application.getName());

                        ResourceLocation texture = new ResourceLocation("haki_rise", textureName);

                        if (MINECRAFT.m_91098_().m_213713_(texture).isPresent()) {
                            RenderType renderType = RenderType.m_110473_(texture);

                            getRenderer().reRender(getDefaultBakedModel(animatableIn), poseStackIn, bufferSourceIn, animatableIn, renderType,
                                    bufferSourceIn.m_6299_(renderType), partialTickIn, 15728880, OverlayTexture.f_118083_,
                                    armamentHakiColor.getRed()/255F, armamentHakiColor.getGreen()/255F, armamentHakiColor.getBlue()/255F, 1);
                        }
                    }

                }
            }
        }
    }
}
