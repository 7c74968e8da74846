/*
 * Draws an Armament Haki aura over GeckoLib human models by copying a coating texture into a
 * transparent image, limited to JSON pixel boxes and an optional per-frame mask. render asks
 * getOrCreatePlayerTexture for a texture for each active application area.
 * getOrCreatePlayerTexture reads the boxes through getPixelMapping and picks an animation frame
 * from the time since activation. It then returns a cached location or builds, registers and
 * caches a new dynamic texture. The static maps PIXEL_MAPPINGS and TEXTURES are shared by every
 * layer instance; load failures are printed and yield a null texture, which render skips.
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
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/**
 * Render layer attached to an AnimatedHuman; the haki state it reads belongs to the entity
 * returned by getHumanEntity, not to the animatable itself.
 */
public class GeoAuraProjectionArmamentHakiLayer<T extends AnimatedHuman> extends GeoRenderLayer<T> {
    protected static final Minecraft MINECRAFT = Minecraft.m_91087_();

    protected static Gson GSON = new Gson();

    /**
     * Parsed mapping files keyed by resource path; only successful parses are stored, so a missing
     * or broken file is looked up again on every call.
     */
    protected static Map<String, JsonObject> PIXEL_MAPPINGS = new HashMap<>();

    /**
     * Generated textures, indexed first by animation frame and then by entity UUID, application
     * area and aura color; getOrCreatePlayerTexture grows the list one slot at a time.
     */
    protected static final List<HashMap<UUID, HashMap<ArmamentHaki.ApplicationArea, HashMap<HakiData.ArmamentColor, ResourceLocation>>>> TEXTURES = new ArrayList<>();

    public GeoAuraProjectionArmamentHakiLayer(GeoRenderer<T> entityRendererIn) {
        super(entityRendererIn);
    }

    /**
     * Draws one extra pass of the default baked model for each application area whose
     * aura-projection armament is active, tinted by the aura color.
     */
    @Override
    public void render(PoseStack poseStackIn, T animatableIn, BakedGeoModel bakedModelIn, RenderType renderTypeIn, MultiBufferSource bufferSourceIn, VertexConsumer bufferIn, float partialTickIn, int packedLightIn, int packedOverlayIn) {
        LivingEntity hakiUser = animatableIn.getHumanEntity();
        // An entity with no human or no haki capability gets null data and draws nothing.
        HakiData hakiData = hakiUser != null ? hakiUser.getCapability(HakiDataProvider.HAKI_DATA).orElse(null) : null;

        if (DevilFruitsClientDependencies.HAKI_RISE_DEPENDENCY.canClientSeeArmamentHaki() && hakiData != null) {
            for (ArmamentHaki.ApplicationArea application : ArmamentHaki.ApplicationArea.getValues()) {
                if (hakiData.isActiveArmament(application, HakiData.ArmamentForm.AURA_PROJECTION)) {
                    HakiData.ArmamentColor auraColor = hakiData.getActiveArmamentColor(application, HakiData.ArmamentForm.AURA_PROJECTION);
                    Color armamentHakiColor;

                    // Conqueror and enhanced auras share one tint, the user's hue at full
                    // saturation and 0.8 brightness, so hue 0 gives RGB (204, 0, 0) and a tint of
                    // 0.8, 0, 0; any other color leaves the texture untinted.
                    if (auraColor == HakiData.ArmamentColor.CONQUEROR) {
                        armamentHakiColor = Color.getHSBColor(hakiData.getHakiHsvColorHue(), 1.0f, 0.8f);
                    } else if (auraColor == HakiData.ArmamentColor.ENHANCED) {
                        armamentHakiColor = Color.getHSBColor(hakiData.getHakiHsvColorHue(), 1.0f, 0.8f);
                    } else {
                        armamentHakiColor = Color.WHITE;
                    }

                    // Null when the mapping, coating or area entry is missing, or before
                    // activation; that area is then skipped.
                    ResourceLocation dynamicTexture = getOrCreatePlayerTexture(hakiUser, application, auraColor);

                    if (dynamicTexture != null) {
                        RenderType renderType= RenderType.m_110473_(dynamicTexture);
                        // Uses a fixed packed light value instead of packedLightIn, and scales the
                        // 0–255 color channels to the 0–1 range that reRender takes, with alpha 1.
                        this.getRenderer().reRender(this.getDefaultBakedModel(animatableIn), poseStackIn, bufferSourceIn, animatableIn, renderType, bufferSourceIn.m_6299_(renderType), partialTickIn, 15728880, OverlayTexture.f_118083_, armamentHakiColor.getRed() / 255f, armamentHakiColor.getGreen() / 255f, armamentHakiColor.getBlue() / 255f, 1.0f);
                    }
                }
            }
        }
    }

    /**
     * Returns the aura texture for one entity, area and color at the current animation frame,
     * building and caching it on the first request, or null if any input is unavailable.
     */
    @Nullable
    public static ResourceLocation getOrCreatePlayerTexture(LivingEntity entityIn, ArmamentHaki.ApplicationArea applicationIn, HakiData.ArmamentColor auraColorIn) {
        // Two parts of the entity type's registry key form the folders under haki_mappings and
        // textures/entity/haki.
        String modId = ForgeRegistries.ENTITY_TYPES.getKey(entityIn.m_6095_()).m_135827_();
        String entityKey = ForgeRegistries.ENTITY_TYPES.getKey(entityIn.m_6095_()).m_135815_();
        String pixelMappingFilePath;

        // Players get a separate mapping file for each value of m_108564_, so each variant can use
        // different boxes.
        if (entityIn instanceof AbstractClientPlayer abstractClientPlayer) {
            pixelMappingFilePath = String.format("haki_mappings/%s/%s/aura.%s.%s.json", modId, entityKey, auraColorIn.getKey(), abstractClientPlayer.m_108564_());
        } else {
            pixelMappingFilePath = String.format("haki_mappings/%s/%s/aura.%s.json", modId, entityKey, auraColorIn.getKey());
        }

        JsonObject pixelMapping = getPixelMapping(pixelMappingFilePath);
        // Without a mapping, or without these keys, the animation defaults to one frame at one
        // frame per second.
        int maximumFrame = pixelMapping != null && pixelMapping.has("frameCount") ? pixelMapping.get("frameCount").getAsInt() : 1;
        float framePerSecond = pixelMapping != null && pixelMapping.has("framePerSecond") ? pixelMapping.get("framePerSecond").getAsFloat() : 1f;

        long gameTimeAtActivation = ArmamentHaki.getGameTimeAtActivation(entityIn);
        // Each frame lasts 20 / framePerSecond time units after activation: at 4 frames per second
        // a frame is 5 units, so 12 units after activation gives frame 2 after truncation.
        int frame = (int) ((entityIn.m_9236_().m_46467_() - gameTimeAtActivation) / (20f / framePerSecond));

        // A negative activation time pins the aura to its first frame.
        if (gameTimeAtActivation < 0) {
            frame = 0;
        }

        // A negative frame, meaning the current time is earlier than activation, skips everything
        // and returns null.
        if (frame >= 0) {
            // The animation holds on its last frame instead of looping: with frameCount 3, frame 7
            // becomes 2.
            frame = Math.min(frame, maximumFrame - 1);

            // Every map level is checked before reading, so a partial entry falls through to
            // building the texture.
            if (frame < TEXTURES.size() && TEXTURES.get(frame).containsKey(entityIn.m_20148_()) && TEXTURES.get(frame).get(entityIn.m_20148_()).containsKey(applicationIn) && TEXTURES.get(frame).get(entityIn.m_20148_()).get(applicationIn).containsKey(auraColorIn)) {
                return TEXTURES.get(frame).get(entityIn.m_20148_()).get(applicationIn).get(auraColorIn);
            }

            NativeImage mask = null;

            // Exactly one empty map is appended and frame moves to its index: with two stored
            // frames and frame 5 requested, frame becomes 2, and the mask and cache slot for index
            // 2 are used.
            if (frame >= TEXTURES.size()) {
                frame = TEXTURES.size();
                HashMap<UUID, HashMap<ArmamentHaki.ApplicationArea, HashMap<HakiData.ArmamentColor, ResourceLocation>>> hashMap = new HashMap<>();
                TEXTURES.add(frame, hashMap);
            }

            String maskTextureName;

            if (entityIn instanceof AbstractClientPlayer abstractClientPlayer) {
                maskTextureName = String.format("textures/entity/haki/%s/%s/masks/aura.%s.frame%s.png", modId, entityKey, abstractClientPlayer.m_108564_(), frame);
            } else {
                maskTextureName = String.format("textures/entity/haki/%s/%s/masks/aura.frame%s.png", modId, entityKey, frame);
            }

            // A missing or unreadable mask is only printed; mask stays null, and the box test
            // below then accepts every pixel inside the boxes.
            try {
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

                // The coating supplies the colored pixels copied into the result; players again
                // get a separate file per variant.
                if (entityIn instanceof AbstractClientPlayer abstractClientPlayer) {
                    textureName = String.format("textures/entity/haki/%s/%s/coatings/aura.%s.%s.png", modId, entityKey, auraColorIn.getKey(), abstractClientPlayer.m_108564_());
                } else {
                    textureName = String.format("textures/entity/haki/%s/%s/coatings/aura.%s.png", modId, entityKey, auraColorIn.getKey());
                }

                Resource resource = MINECRAFT.m_91098_().m_215593_(new ResourceLocation("haki_rise", textureName));
                try (InputStream auraInputStream = resource.m_215507_()) {
                    coatingImage = NativeImage.m_85058_(auraInputStream);
                }

                // For players the base image comes from the cached skin in
                // ClientAbilityHelper.SKINS, else from the resource at m_108560_, else from a copy
                // of the coating; other entities use a coating copy.
                if (entityIn instanceof AbstractClientPlayer abstractClientPlayer) {
                    if (ClientAbilityHelper.SKINS.containsKey(entityIn.m_20148_())) {
                        skinImage = new NativeImage(coatingImage.m_84982_(), coatingImage.m_85084_(), false);
                        skinImage.m_85054_(ClientAbilityHelper.SKINS.get(entityIn.m_20148_()));
                    } else {
                        Resource skinResource = MINECRAFT.m_91098_().m_213713_(abstractClientPlayer.m_108560_()).orElse(null);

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
                    skinImage = new NativeImage(coatingImage.m_84982_(), coatingImage.m_85084_(), false);
                    skinImage.m_85054_(coatingImage);
                }
            } catch (IOException e) {
                // The exception is only printed; any image already decoded is closed in the
                // fallback path below.
                e.printStackTrace();
            }

            // The mapping must list boxes under the area's name; otherwise no texture is made and
            // the loaded images are closed below.
            if (skinImage != null && coatingImage != null && pixelMapping != null && pixelMapping.has(applicationIn.getName())) {
                NativeImage auraOnPlayerSkinNativeImage = null;
                // The base image only sets the size of the result; result pixels outside the boxes
                // are never written.
                auraOnPlayerSkinNativeImage = new NativeImage(skinImage.m_84982_(), skinImage.m_85084_(), true);

                // Each box is [x, y, width, height] in texture pixels: for [8, 8, 8, 8], only
                // pixels with x and y from 8 to 15 are copied.
                for (JsonElement box : pixelMapping.getAsJsonArray(applicationIn.getName()).asList()) {
                    JsonArray boxArray = box.getAsJsonArray();
                    int xPos = boxArray.get(0).getAsInt();
                    int yPos = boxArray.get(1).getAsInt();
                    int width = boxArray.get(2).getAsInt();
                    int height = boxArray.get(3).getAsInt();

                    // The loops span the base image's size while reading the coating and mask at
                    // the same coordinates, so both must be at least that large inside the boxes.
                    for (int x = 0; x < skinImage.m_84982_(); x++) {
                        for (int y = 0; y < skinImage.m_85084_(); y++) {
                            // A mask pixel passes when bits 16 to 23 are nonzero: 0xFFFF0000
                            // passes, 0xFF00FFFF does not.
                            if (x >= xPos && x < xPos + width && y >= yPos && y < yPos + height && (mask == null || (mask.m_84985_(x, y) >> 16 & 255) > 0)) {
                                auraOnPlayerSkinNativeImage.m_84988_(x, y, coatingImage.m_84985_(x, y));
                            }
                        }
                    }
                }

                // The source images are closed once copied; the result image is kept because the
                // DynamicTexture below takes it.
                if (mask != null) {
                    mask.close();
                }

                skinImage.close();
                coatingImage.close();

                DynamicTexture auraOnPlayerSkinDynamicTexture = new DynamicTexture(auraOnPlayerSkinNativeImage);
                // Registers the result with the texture manager under a dynamic name built from
                // m_20149_, returning the location used for drawing and caching.
                ResourceLocation dynamicHardeningTexture = MINECRAFT.m_91097_().m_118490_(entityIn.m_20149_(), auraOnPlayerSkinDynamicTexture);

                // Missing nested maps are created and stored back, so the next call for the same
                // frame, entity, area and color finds the cached texture.
                HashMap<ArmamentHaki.ApplicationArea, HashMap<HakiData.ArmamentColor, ResourceLocation>> entityHashMap = TEXTURES.get(frame).containsKey(entityIn.m_20148_()) ? TEXTURES.get(frame).get(entityIn.m_20148_()) : new HashMap<>();
                HashMap<HakiData.ArmamentColor, ResourceLocation> applicationAreaHashMap = entityHashMap.containsKey(applicationIn) ? entityHashMap.get(applicationIn) : new HashMap<>();
                applicationAreaHashMap.put(auraColorIn, dynamicHardeningTexture);
                entityHashMap.put(applicationIn, applicationAreaHashMap);
                TEXTURES.get(frame).put(entityIn.m_20148_(), entityHashMap);

                return dynamicHardeningTexture;
            }

            // Fallback path: no cache entry is written, so the next render tries loading again.
            if (mask != null) {
                mask.close();
            }

            if (skinImage != null) {
                skinImage.close();
            }

            if (coatingImage != null) {
                coatingImage.close();
            }
        }

        return null;
    }

    @Nullable
    public static JsonObject getPixelMapping(String filePathIn) {
        // Returns the stored object for a path that was already parsed.
        if (PIXEL_MAPPINGS.containsKey(filePathIn)) {
            return PIXEL_MAPPINGS.get(filePathIn);
        }

        Optional<Resource> resource = MINECRAFT.m_91098_().m_213713_(new ResourceLocation("haki_rise", filePathIn));
        if (resource.isPresent()) {
            // The reader closes the resource stream; parse or read errors are printed and return
            // null without caching.
            try (InputStreamReader reader = new InputStreamReader(resource.get().m_215507_(), StandardCharsets.UTF_8)) {
                JsonObject pixelMapping = GSON.fromJson(reader, JsonObject.class);
                PIXEL_MAPPINGS.put(filePathIn, pixelMapping);
                return pixelMapping;
            } catch (JsonSyntaxException | JsonIOException | IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        return null;
    }
}
