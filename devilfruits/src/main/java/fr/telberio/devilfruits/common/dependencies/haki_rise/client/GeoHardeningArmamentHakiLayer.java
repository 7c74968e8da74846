/*
 * Overlays a hardened Armament Haki coating on GeckoLib human models by building one texture per
 * entity, application area, color and animation frame. render asks getOrCreatePlayerTexture for
 * each active hardening area and redraws the model with that texture, tinted by the haki color.
 * The texture is made by reading a JSON pixel mapping through getPixelMapping, a coating image, an
 * optional per-frame mask and the entity's skin, then copying coating pixels into the mapped
 * boxes. Both the parsed mappings and the finished textures are kept in static maps shared by
 * every layer instance, so each combination is built once per frame slot.
 */
package fr.telberio.devilfruits.common.dependencies.haki_rise.client;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import fr.telberio.devilfruits.common.dependencies.DevilFruitsClientDependencies;
import fr.telberio.haki_rise.common.abilities.active_abilities.ArmamentHaki;
import fr.telberio.haki_rise.common.capabilities.HakiData;
import fr.telberio.haki_rise.common.capabilities.HakiDataProvider;
import fr.telberio.speedscore.client.helpers.ClientAbilityHelper;
import fr.telberio.speedscore.common.dependencies.geckolib.common.entities.AnimatedHuman;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class GeoHardeningArmamentHakiLayer<T extends AnimatedHuman> extends GeoRenderLayer<T> {
    protected static final Minecraft MINECRAFT = Minecraft.m_91087_();
    protected static Gson GSON = new Gson();
    /**
     * Parsed pixel mappings keyed by their resource path; only successful reads are stored, so a
     * missing or broken file is looked up again on every call.
     */
    protected static Map<String, JsonObject> PIXEL_MAPPINGS = new HashMap<>();
    /**
     * Finished textures indexed by frame slot, then entity UUID, application area and color; slots
     * are only ever appended one at a time at the end of the list.
     */
    protected static final List<HashMap<UUID, HashMap<ArmamentHaki.ApplicationArea, HashMap<HakiData.ArmamentColor, ResourceLocation>>>> TEXTURES = new ArrayList<>();

    public GeoHardeningArmamentHakiLayer(GeoRenderer<T> entityRendererIn) {
        super(entityRendererIn);
    }

    @Override
    public void render(PoseStack poseStackIn, T animatableIn, BakedGeoModel bakedModelIn, RenderType renderTypeIn, MultiBufferSource bufferSourceIn, VertexConsumer bufferIn, float partialTickIn, int packedLightIn, int packedOverlayIn) {
        // The layer does nothing unless the client may see Armament Haki and the wrapped entity
        // carries haki data.
        LivingEntity hakiUser = animatableIn.getHumanEntity();
        HakiData hakiData = hakiUser != null ? hakiUser.getCapability(HakiDataProvider.HAKI_DATA).orElse(null) : null;
        if(!DevilFruitsClientDependencies.HAKI_RISE_DEPENDENCY.canClientSeeArmamentHaki() || hakiData == null) {
            return;
        }
        for(ArmamentHaki.ApplicationArea application : ArmamentHaki.ApplicationArea.getValues()) {
            if (hakiData.isActiveArmament(application, HakiData.ArmamentForm.HARDENING)) {
                HakiData.ArmamentColor hardeningColor = hakiData.getActiveArmamentColor(application, HakiData.ArmamentForm.HARDENING);
                Color armamentHakiColor;
                // CONQUEROR and ENHANCED both take the user's hue at full saturation and
                // brightness; any other color keeps the texture's own colors by tinting with
                // white.
                if (hardeningColor == HakiData.ArmamentColor.CONQUEROR) {
                    armamentHakiColor = Color.getHSBColor(hakiData.getHakiHsvColorHue(), 1f, 1f);
                } else if (hardeningColor == HakiData.ArmamentColor.ENHANCED) {
                    armamentHakiColor = Color.getHSBColor(hakiData.getHakiHsvColorHue(), 1f, 1f);
                } else {
                    armamentHakiColor = Color.WHITE;
                }
                // A null texture means the mapping, images or this area's boxes were unavailable,
                // so that area is skipped rather than drawn untextured.
                ResourceLocation dynamicTexture = getOrCreatePlayerTexture(hakiUser, application, hardeningColor);
                if (dynamicTexture != null) {
                    RenderType renderType = RenderType.m_234338_(dynamicTexture);
                    // The color is passed as 0 to 1 channel fractions, for example a red of 255
                    // becomes 1.0, with alpha fixed at 1.
                    this.getRenderer().reRender(getDefaultBakedModel(animatableIn), poseStackIn, bufferSourceIn, animatableIn, renderType, bufferSourceIn.m_6299_(renderType), partialTickIn, packedLightIn, packedOverlayIn, armamentHakiColor.getRed() / 255f, armamentHakiColor.getGreen() / 255f, armamentHakiColor.getBlue() / 255f, 1);
                }
            }
        }
    }

    @Nullable
    public static ResourceLocation getOrCreatePlayerTexture(LivingEntity entityIn, ArmamentHaki.ApplicationArea applicationIn, HakiData.ArmamentColor hardeningColorIn) {
        // The registry namespace and path of the entity type select the folder for mappings, masks
        // and coatings; players get one more path segment from m_108564_.
        String modId = ForgeRegistries.ENTITY_TYPES.getKey(entityIn.m_6095_()).m_135827_();
        String entityKey = ForgeRegistries.ENTITY_TYPES.getKey(entityIn.m_6095_()).m_135815_();
        String pixelMappingFilePath;
        if(entityIn instanceof AbstractClientPlayer) {
            pixelMappingFilePath = String.format("haki_mappings/%s/%s/hardening.%s.%s.json", modId, entityKey, hardeningColorIn.getKey(), ((AbstractClientPlayer) entityIn).m_108564_());
        } else {
            pixelMappingFilePath = String.format("haki_mappings/%s/%s/hardening.%s.json", modId, entityKey, hardeningColorIn.getKey());
        }
        JsonObject pixelMapping = getPixelMapping(pixelMappingFilePath);
        if (pixelMapping == null) {
            return null;
        }
        // Missing keys default to one frame at one frame per second, so a mapping without them
        // behaves as a single still frame.
        int maximumFrame = pixelMapping.has("frameCount") ? pixelMapping.get("frameCount").getAsInt() : 1;
        float framePerSecond = pixelMapping.has("framePerSecond") ? pixelMapping.get("framePerSecond").getAsFloat() : 1;
        long gameTimeAtActivation = ArmamentHaki.getGameTimeAtActivation(entityIn);
        // Animation frame reached since activation, at 20 ticks per second
        int frame = (int)((entityIn.m_9236_().m_46467_() - gameTimeAtActivation) / (20f / framePerSecond));
        // A negative activation time is treated as no recorded activation and shows the first
        // frame.
        if(gameTimeAtActivation < 0) {
            frame = 0;
        }
        // A game time earlier than the activation time gives a negative frame, and nothing is
        // drawn yet.
        if (frame < 0) {
            return null;
        }
        // Once the animation ends the last frame is held, for example frameCount 3 caps frame at
        // 2.
        frame = Math.min(frame, maximumFrame - 1);
        if(frame < TEXTURES.size() && TEXTURES.get(frame).containsKey(entityIn.m_20148_()) && TEXTURES.get(frame).get(entityIn.m_20148_()).containsKey(applicationIn) && TEXTURES.get(frame).get(entityIn.m_20148_()).get(applicationIn).containsKey(hardeningColorIn)) {
            return TEXTURES.get(frame).get(entityIn.m_20148_()).get(applicationIn).get(hardeningColorIn);
        }
        NativeImage mask = null;
        // Because slots are appended one by one, a frame beyond the list is lowered to the next
        // free slot, and that slot's mask and cache entry are used instead.
        if(frame >= TEXTURES.size()) {
            frame = TEXTURES.size();
            HashMap<UUID, HashMap<ArmamentHaki.ApplicationArea, HashMap<HakiData.ArmamentColor, ResourceLocation>>> frameTextures = new HashMap<>();
            TEXTURES.add(frame, frameTextures);
        }
        String maskTextureName;
        if(entityIn instanceof AbstractClientPlayer) {
            maskTextureName = String.format("textures/entity/haki/%s/%s/masks/hardening.%s.frame%s.png", modId, entityKey, ((AbstractClientPlayer) entityIn).m_108564_(), frame);
        } else {
            maskTextureName = String.format("textures/entity/haki/%s/%s/masks/hardening.frame%s.png", modId, entityKey, frame);
        }
        try {
            // A missing mask is only printed; mask stays null and every pixel inside the boxes is
            // then accepted.
            Resource maskResource = MINECRAFT.m_91098_().m_215593_(new ResourceLocation("haki_rise", maskTextureName));
            try (InputStream maskInputStream = maskResource.m_215507_()) {
                mask = NativeImage.m_85048_(NativeImage.Format.RGBA, maskInputStream);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        NativeImage skinImage = null;
        NativeImage coatingImage = null;
        try {
            String textureName;
            if(entityIn instanceof AbstractClientPlayer) {
                textureName = String.format("textures/entity/haki/%s/%s/coatings/hardening.%s.%s.png", modId, entityKey, hardeningColorIn.getKey(), ((AbstractClientPlayer)entityIn).m_108564_());
            } else {
                textureName = String.format("textures/entity/haki/%s/%s/coatings/hardening.%s.png", modId, entityKey, hardeningColorIn.getKey());
            }
            Resource coatingResource = MINECRAFT.m_91098_().m_215593_(new ResourceLocation("haki_rise", textureName));
            try (InputStream coatingInputStream = coatingResource.m_215507_()) {
                coatingImage = NativeImage.m_85058_(coatingInputStream);
            }
            // The shape to cover comes from the player's cached skin in ClientAbilityHelper.SKINS
            // if present, then from the player's skin resource, and finally from the coating
            // itself.
            if(entityIn instanceof AbstractClientPlayer) {
                if (ClientAbilityHelper.SKINS.containsKey(entityIn.m_20148_())) {
                    // The copy target is sized like the coating, since coating pixels are later
                    // read at the same coordinates.
                    skinImage = new NativeImage(coatingImage.m_84982_(), coatingImage.m_85084_(), false);
                    skinImage.m_85054_(ClientAbilityHelper.SKINS.get(entityIn.m_20148_()));
                } else {
                    Resource skinResource = MINECRAFT.m_91098_().m_213713_(((AbstractClientPlayer) entityIn).m_108560_()).orElse(null);
                    if (skinResource != null) {
                        try (InputStream skinInputStream = skinResource.m_215507_()) {
                            skinImage = NativeImage.m_85058_(skinInputStream);
                        }
                    } else {
                        skinImage = new NativeImage(coatingImage.m_84982_(), coatingImage.m_85084_(), false);
                        skinImage.m_85054_(coatingImage);
                    }
                }
            } else {
                // Non-player entities use the coating as their own shape, so only the coating's
                // non-transparent pixels end up covered.
                skinImage = new NativeImage(coatingImage.m_84982_(), coatingImage.m_85084_(), false);
                skinImage.m_85054_(coatingImage);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Without a list for this application area no texture is built, and the images are
        // released further down.
        if (skinImage != null && coatingImage != null && pixelMapping != null && pixelMapping.has(applicationIn.getName())) {
            NativeImage hardeningOnPlayerSkinNativeImage = null;
            hardeningOnPlayerSkinNativeImage = new NativeImage(skinImage.m_84982_(), skinImage.m_85084_(), true);
            // Each box is a JSON array [x, y, width, height]; a box of [8, 8, 8, 8] covers x and y
            // from 8 to 15.
            for (JsonElement box : pixelMapping.getAsJsonArray(applicationIn.getName()).asList()) {
                JsonArray boxArray = box.getAsJsonArray();
                int xPos = boxArray.get(0).getAsInt();
                int yPos = boxArray.get(1).getAsInt();
                int width = boxArray.get(2).getAsInt();
                int height = boxArray.get(3).getAsInt();
                // The whole skin is scanned for each box and only coordinates inside the current
                // box are written, so overlapping boxes simply rewrite the same pixels.
                for (int x = 0; x < skinImage.m_84982_(); x++) {
                    for (int y = 0; y < skinImage.m_85084_(); y++) {
                        if (x >= xPos && x < xPos + width && y >= yPos && y < yPos + height) {
                            // A mask pixel lets coating through only when bits 16 to 23 of its
                            // value are above zero.
                            if (mask == null || (mask.m_84985_(x, y) >> 16 & 0xFF) > 0) {
                                int pixelColor = skinImage.m_84985_(x, y);
                                int alpha = (pixelColor >> 24) & 0xFF;
                                // Skin pixels with zero alpha stay empty, so the coating follows
                                // the skin's visible outline.
                                if (alpha > 0) {
                                    hardeningOnPlayerSkinNativeImage.m_84988_(x, y, coatingImage.m_84985_(x, y));
                                }
                            }
                        }
                    }
                }
            }
            // The source images are closed once copied; only the composed image is kept, owned by
            // the DynamicTexture.
            if (mask != null) {
                mask.close();
            }
            skinImage.close();
            coatingImage.close();
            DynamicTexture hardeningOnPlayerSkinDynamicTexture = new DynamicTexture(hardeningOnPlayerSkinNativeImage);
            // The texture manager registers the image under a name derived from the entity's
            // m_20149_ string and returns the location used for rendering.
            ResourceLocation dynamicHardeningTexture = MINECRAFT.m_91097_().m_118490_(entityIn.m_20149_(), hardeningOnPlayerSkinDynamicTexture);
            // Missing inner maps are created so the texture is stored under frame, UUID, area and
            // color for the cache lookup above.
            HashMap<ArmamentHaki.ApplicationArea, HashMap<HakiData.ArmamentColor, ResourceLocation>> entityHashMap = TEXTURES.get(frame).containsKey(entityIn.m_20148_()) ? TEXTURES.get(frame).get(entityIn.m_20148_()) : new HashMap<>();
            HashMap<HakiData.ArmamentColor, ResourceLocation> applicationAreaHashMap = entityHashMap.containsKey(applicationIn) ? entityHashMap.get(applicationIn) : new HashMap<>();
            applicationAreaHashMap.put(hardeningColorIn, dynamicHardeningTexture);
            entityHashMap.put(applicationIn, applicationAreaHashMap);
            TEXTURES.get(frame).put(entityIn.m_20148_(), entityHashMap);

            return dynamicHardeningTexture;
        }
        // On failure every image that was opened is released and nothing is cached, so the next
        // call tries the whole build again.
        if (mask != null) {
            mask.close();
        }
        if (skinImage != null) {
            skinImage.close();
        }
        if (coatingImage != null) {
            coatingImage.close();
        }
        return null;
    }

    @Nullable
    public static JsonObject getPixelMapping(String filePathIn) {
        // A cached path returns the parsed object without touching resources.
        if(PIXEL_MAPPINGS.containsKey(filePathIn)) {
            return PIXEL_MAPPINGS.get(filePathIn);
        }
        // Mappings are read from the haki_rise namespace regardless of the entity's own namespace.
        Optional<Resource> resource = MINECRAFT.m_91098_().m_213713_(new ResourceLocation("haki_rise", filePathIn));
        if(resource.isPresent()) {
            try {
                try (InputStreamReader reader = new InputStreamReader(resource.get().m_215507_(), StandardCharsets.UTF_8)) {
                    // The file is parsed as UTF-8 into one JSON object and cached before being
                    // returned.
                    JsonObject pixelMapping = GSON.fromJson(reader, JsonObject.class);
                    PIXEL_MAPPINGS.put(filePathIn, pixelMapping);
                    return pixelMapping;
                }
            } catch (JsonSyntaxException | JsonIOException | IOException e) {
                // Parse and read errors are printed and give null without caching, the same as a
                // missing file.
                e.printStackTrace();
            }
        }
        return null;
    }
}
