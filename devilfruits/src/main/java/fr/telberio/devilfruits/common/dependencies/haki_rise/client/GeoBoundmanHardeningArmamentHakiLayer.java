/*
 * Renders hardening armament haki on a Boundman in up to two passes per active area. The first
 * pass draws a static tinted texture chosen by colour and area. When the transformed user is a
 * client player, a second pass draws a texture made from that player's skin.
 * getOrCreatePlayerOverlayTexture builds that texture by copying pixels of a hardening image
 * wherever the skin is opaque inside the area's pixel box, registers it as a dynamic texture and
 * caches it in static maps keyed by m_20148_() and area. The pixel boxes are filled by the layer's
 * constructor, so the static method finds no box until a layer has been constructed.
 */
package fr.telberio.devilfruits.common.dependencies.haki_rise.client;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import fr.telberio.devilfruits.common.dependencies.DevilFruitsClientDependencies;
import fr.telberio.devilfruits.common.entities.transformations.gears.Boundman;
import fr.telberio.haki_rise.client.layers.HardeningArmamentHakiLayer;
import fr.telberio.haki_rise.common.abilities.active_abilities.ArmamentHaki;
import fr.telberio.haki_rise.common.capabilities.HakiData;
import fr.telberio.haki_rise.common.capabilities.HakiDataProvider;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/**
 * Draws hardening armament haki on Boundman. Each area gets a static texture, and players also get
 * an overlay built from their own skin, cached per player and area along with its colour.
 */
public class GeoBoundmanHardeningArmamentHakiLayer<T extends Boundman> extends GeoRenderLayer<T>
{
    /**
     * Maps the value of m_20148_() to area to the registered overlay texture; it is read together
     * with OVERLAY_COLORS, and an area's entry is overwritten when that area's colour changes.
     */
    protected static final HashMap<UUID, HashMap<ArmamentHaki.ApplicationArea, ResourceLocation>> OVERLAY_TEXTURES = new HashMap<>();
    /**
     * Maps the value of m_20148_() to area to the colour its cached overlay was built from.
     */
    private static final HashMap<UUID, HashMap<ArmamentHaki.ApplicationArea, HakiData.ArmamentColor>> OVERLAY_COLORS = new HashMap<>();

    /**
     * Shared client handle for texture lookups, skin loading and dynamic texture registration.
     */
    protected static final Minecraft MINECRAFT = Minecraft.m_91087_();
    /**
     * One pixel box per area; getOrCreatePlayerOverlayTexture copies only the pixels that fall
     * inside the box of the requested area.
     */
    protected static final HashMap<ArmamentHaki.ApplicationArea, HardeningArmamentHakiLayer.PixelBox> OVERLAY_PIXEL_BOXES = new HashMap<>();

    public GeoBoundmanHardeningArmamentHakiLayer(GeoRenderer<T> entityRendererIn)
    {
        super(entityRendererIn);
        // Each construction puts the same four entries again, so the map holds one box per area
        // however many layers are created; HEAD_AND_TORSO combines two boxes into one.
        OVERLAY_PIXEL_BOXES.put(ArmamentHaki.ApplicationArea.RIGHT_ARM, new HardeningArmamentHakiLayer.PixelBox(40,32,16,16));
        OVERLAY_PIXEL_BOXES.put(ArmamentHaki.ApplicationArea.LEFT_ARM, new HardeningArmamentHakiLayer.PixelBox(48,48,16,16));
        OVERLAY_PIXEL_BOXES.put(ArmamentHaki.ApplicationArea.LEGS, new HardeningArmamentHakiLayer.PixelBox(0,32,16,32));
        OVERLAY_PIXEL_BOXES.put(ArmamentHaki.ApplicationArea.HEAD_AND_TORSO, new HardeningArmamentHakiLayer.PixelBox(
                new HardeningArmamentHakiLayer.PixelBox[]{
                new HardeningArmamentHakiLayer.PixelBox(16,32,24,16),
                new HardeningArmamentHakiLayer.PixelBox(32,0,32,16)}));
    }

    @Override
    public void render(PoseStack poseStackIn, T animatableIn, BakedGeoModel bakedModelIn, @org.jetbrains.annotations.Nullable RenderType renderTypeIn, MultiBufferSource bufferSourceIn, @org.jetbrains.annotations.Nullable VertexConsumer bufferIn, float partialTickIn, int packedLightIn, int packedOverlayIn)
    {
        LivingEntity hakiUser = animatableIn.getTransformedUser();
        // A null transformed user gives null data, so nothing is drawn.
        HakiData hakiData = hakiUser != null ? hakiUser.getCapability(HakiDataProvider.HAKI_DATA).orElse(null) : null;
        if(DevilFruitsClientDependencies.HAKI_RISE_DEPENDENCY.canClientSeeArmamentHaki() && hakiData != null)
        {
            // Unlike the aura layer, modId and entityKey here come from the Boundman's own entity
            // type, not from the user's.
            String modId = ForgeRegistries.ENTITY_TYPES.getKey(animatableIn.m_6095_()).m_135827_();
            String entityKey = ForgeRegistries.ENTITY_TYPES.getKey(animatableIn.m_6095_()).m_135815_();
            // Each area is visited only while its hardening is active.
            List<ArmamentHaki.ApplicationArea> activeApplicationAreas = new ArrayList<>();
            if(hakiData.isActiveArmament(ArmamentHaki.ApplicationArea.RIGHT_ARM, HakiData.ArmamentForm.HARDENING))
                activeApplicationAreas.add(ArmamentHaki.ApplicationArea.RIGHT_ARM);
            if(hakiData.isActiveArmament(ArmamentHaki.ApplicationArea.LEFT_ARM, HakiData.ArmamentForm.HARDENING))
                activeApplicationAreas.add(ArmamentHaki.ApplicationArea.LEFT_ARM);
            if(hakiData.isActiveArmament(ArmamentHaki.ApplicationArea.LEGS, HakiData.ArmamentForm.HARDENING))
                activeApplicationAreas.add(ArmamentHaki.ApplicationArea.LEGS);
            if(hakiData.isActiveArmament(ArmamentHaki.ApplicationArea.HEAD_AND_TORSO, HakiData.ArmamentForm.HARDENING))
                activeApplicationAreas.add(ArmamentHaki.ApplicationArea.HEAD_AND_TORSO);
            // Areas are drawn in the fixed order right arm, left arm, legs, then head and torso.
            for (ArmamentHaki.ApplicationArea application : activeApplicationAreas)
            {
                Color armamentHakiColor;
                HakiData.ArmamentColor hardeningColor = hakiData.getActiveArmamentColor(application, HakiData.ArmamentForm.HARDENING);
                // CONQUEROR and ENHANCED both use the haki hue at full saturation and brightness,
                // so hue 0 gives RGB (255, 0, 0) and a tint of 1, 0, 0; any other colour gives 1,
                // 1, 1.
                if(hardeningColor == HakiData.ArmamentColor.CONQUEROR)
                    armamentHakiColor = Color.getHSBColor(hakiData.getHakiHsvColorHue(), 1F, 1F);
                else if(hardeningColor == HakiData.ArmamentColor.ENHANCED)
                    armamentHakiColor = Color.getHSBColor(hakiData.getHakiHsvColorHue(), 1F, 1F);
                else
                    armamentHakiColor = Color.WHITE;
                if (hakiUser instanceof AbstractClientPlayer)
                {
                    String textureName;
                    // Only the arm areas add the m_108564_() segment to the static texture name
                    // for players.
                    if(application == ArmamentHaki.ApplicationArea.RIGHT_ARM || application == ArmamentHaki.ApplicationArea.LEFT_ARM)
                    {
                        textureName = String.format("textures/entity/hardening/%s/%s/%s.%s.%s.png", modId, entityKey, hardeningColor.getKey(),
                                application.getName(), ((AbstractClientPlayer)hakiUser).m_108564_());
                    }
                    else
                    {
                        textureName = String.format("textures/entity/hardening/%s/%s/%s.%s.png", modId, entityKey, hardeningColor.getKey(),
                                application.getName());
                    }
                    ResourceLocation texture = new ResourceLocation("haki_rise", textureName);
                    // The static pass is skipped when no matching file exists in the haki_rise
                    // namespace; the skin-based pass below still runs.
                    if (MINECRAFT.m_91098_().m_213713_(texture).isPresent())
                    {
                        RenderType renderType = RenderType.m_110473_(texture);
                        this.getRenderer().reRender(this.getDefaultBakedModel(animatableIn), poseStackIn, bufferSourceIn, animatableIn,
                                renderType, bufferSourceIn.m_6299_(renderType), partialTickIn, 15728880, OverlayTexture.f_118083_,
                                armamentHakiColor.getRed() / 255.0F , armamentHakiColor.getGreen() / 255.0F,
                                armamentHakiColor.getBlue() / 255.0F, 1.0F);
                    }
                    // The skin-based overlay is drawn after the static texture with the same tint;
                    // a null result, from a missing pixel box or a failed load, skips it.
                    ResourceLocation dynamicHardeningTexture = getOrCreatePlayerOverlayTexture((AbstractClientPlayer)hakiUser, application, hardeningColor);
                    if(dynamicHardeningTexture != null)
                    {
                        RenderType renderType = RenderType.m_110473_(dynamicHardeningTexture);
                        this.getRenderer().reRender(this.getDefaultBakedModel(animatableIn), poseStackIn, bufferSourceIn, animatableIn,
                                renderType, bufferSourceIn.m_6299_(renderType), partialTickIn, 15728880, OverlayTexture.f_118083_,
                                armamentHakiColor.getRed() / 255.0F , armamentHakiColor.getGreen() / 255.0F,
                                armamentHakiColor.getBlue() / 255.0F, 1.0F);
                    }
                }
                else
                {
                    // Non-player users get only the static texture and use the shorter colour.area
                    // name for every area.
                    String textureName = String.format("textures/entity/hardening/%s/%s/%s.%s.png", modId, entityKey, hardeningColor.getKey(),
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

    // Builds (and caches per player and area) a texture holding the hardening overlay on the opaque skin pixels of the area.
    @Nullable
    public static ResourceLocation getOrCreatePlayerOverlayTexture(AbstractClientPlayer entityIn, ArmamentHaki.ApplicationArea applicationIn, HakiData.ArmamentColor hardeningColorIn)
    {
        // The source image name is fixed to the devilfruits/boundman folder whatever the
        // Boundman's actual type key is.
        String modId = "devilfruits";
        String entityKey = "boundman";
        // For example, the name becomes textures/entity/hardening/devilfruits/boundman/<colour
        // key>.overlay.<m_108564_() value>.png, which is then loaded from the haki_rise namespace.
        String overlayName = String.format("textures/entity/hardening/%s/%s/%s.%s.%s.png", modId, entityKey, hardeningColorIn.getKey(),
                "overlay", entityIn.m_108564_());
        // A cached entry is returned before anything is loaded, so the skin is read only on the
        // first successful call per area and colour. Areas with no pixel box return null.
        if(OVERLAY_TEXTURES.containsKey(entityIn.m_20148_()) && OVERLAY_TEXTURES.get(entityIn.m_20148_()).containsKey(applicationIn)
                && OVERLAY_COLORS.containsKey(entityIn.m_20148_()) && OVERLAY_COLORS.get(entityIn.m_20148_()).get(applicationIn) == hardeningColorIn)
            return OVERLAY_TEXTURES.get(entityIn.m_20148_()).get(applicationIn);
        else if(OVERLAY_PIXEL_BOXES.containsKey(applicationIn))
        {
            // Both images start as null so the cleanup after the try block can tell which of them
            // were decoded; an IOException leaves every image not yet loaded as null.
            NativeImage skinImage = null;
            NativeImage hardeningOverlay = null;
            try
            {
                // The skin is read from the location returned by m_108560_(); each stream is
                // closed by try-with-resources once it has been decoded.
                Resource skinResource = MINECRAFT.m_91098_().m_215593_(entityIn.m_108560_());
                try (InputStream skinInputStream = skinResource.m_215507_())
                {
                    skinImage = NativeImage.m_85058_(skinInputStream);
                }
                Resource fullHardeningResource = MINECRAFT.m_91098_().m_215593_(new ResourceLocation("haki_rise", overlayName));
                try (InputStream fullHardeningInputStream = fullHardeningResource.m_215507_())
                {
                    hardeningOverlay = NativeImage.m_85058_(fullHardeningInputStream);
                }
            }
            catch (IOException exception)
            {
                // Failures are only printed; the method then returns null without caching
                // anything, so the next render call tries the load again.
                exception.printStackTrace();
            }
            if(skinImage != null && hardeningOverlay != null)
            {
                HardeningArmamentHakiLayer.PixelBox pixelBox = OVERLAY_PIXEL_BOXES.get(applicationIn);
                NativeImage hardeningOnPlayerSkinNativeImage = null;
                // The new image has the skin's width and height, and the overlay image is read at
                // the same x, y coordinates as the skin.
                hardeningOnPlayerSkinNativeImage = new NativeImage(skinImage.m_84982_(), skinImage.m_85084_(), true);
                // Every pixel of the skin is visited, and isInBox narrows the copy to the
                // requested area.
                for(int x = 0; x < skinImage.m_84982_(); x++)
                {
                    for(int y = 0; y < skinImage.m_85084_(); y++)
                    {
                        if(pixelBox.isInBox(x, y))
                        {
                            int pixelColor = skinImage.m_84985_(x, y);
                            // The top byte of the packed pixel is taken as alpha: 0x80FFFFFF gives
                            // 0x80 = 128, so that pixel is copied from the overlay, while
                            // 0x00FFFFFF gives 0 and is left as allocated.
                            int alpha = (pixelColor >> 24) & 0xFF;
                            if(alpha > 0)
                                hardeningOnPlayerSkinNativeImage.m_84988_(x, y,
                                        hardeningOverlay.m_84985_(x, y));
                        }
                    }
                }
                // The two source images are closed once copied; the new image is handed to the
                // DynamicTexture and is not closed here.
                skinImage.close();
                hardeningOverlay.close();
                DynamicTexture hardeningOnPlayerSkinDynamicTexture = new DynamicTexture(hardeningOnPlayerSkinNativeImage);
                // Registered through m_118490_ with m_20149_() as the name argument; the returned
                // location is what gets cached and drawn.
                ResourceLocation dynamicHardeningTexture = MINECRAFT.m_91097_().m_118490_(entityIn.m_20149_(),
                        hardeningOnPlayerSkinDynamicTexture);
                // The player's existing area map is reused, so textures already built for other
                // areas are kept.
                HashMap<ArmamentHaki.ApplicationArea, ResourceLocation> entityHashMap = OVERLAY_TEXTURES.containsKey(entityIn.m_20148_())
                        ? OVERLAY_TEXTURES.get(entityIn.m_20148_()) : new HashMap<>();
                entityHashMap.put(applicationIn, dynamicHardeningTexture);
                OVERLAY_TEXTURES.put(entityIn.m_20148_(), entityHashMap);
                // The colour is stored next to the texture, so a later call with the same colour
                // hits the cache and a different colour rebuilds this area.
                OVERLAY_COLORS.computeIfAbsent(entityIn.m_20148_(), k -> new HashMap<>()).put(applicationIn, hardeningColorIn);
                return dynamicHardeningTexture;
            }
            // Reached only when a load failed: whichever image was decoded is closed before the
            // method returns null.
            if(skinImage != null)
                skinImage.close();
            if(hardeningOverlay != null)
                hardeningOverlay.close();
        }
        return null;
    }
}
