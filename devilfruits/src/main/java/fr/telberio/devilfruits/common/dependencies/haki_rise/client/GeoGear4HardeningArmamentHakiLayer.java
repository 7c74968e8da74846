/*
 * Builds and draws a tinted overlay texture over a transformation entity's model for each body
 * area where its user has active hardening haki. render asks getOrCreatePlayerTexture for a
 * texture per area and color, then redraws the model with it at full brightness and tinted. The
 * texture comes from a JSON pixel mapping (read through getPixelMapping), a per-frame mask image,
 * a coating image and a skin image: coating pixels are copied inside the mapped boxes where the
 * mask passes and the skin is not transparent. Built textures are kept in the static TEXTURES
 * cache, shared by every instance.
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
import fr.telberio.haki_rise.common.abilities.active_abilities.ArmamentHaki.ApplicationArea;
import fr.telberio.haki_rise.common.capabilities.HakiData;
import fr.telberio.haki_rise.common.capabilities.HakiData.ArmamentColor;
import fr.telberio.haki_rise.common.capabilities.HakiData.ArmamentForm;
import fr.telberio.haki_rise.common.capabilities.HakiDataProvider;
import fr.telberio.speedscore.client.helpers.ClientAbilityHelper;
import fr.telberio.speedscore.common.dependencies.geckolib.common.entities.AbstractTransformationEntity;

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
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class GeoGear4HardeningArmamentHakiLayer<T extends AbstractTransformationEntity> extends GeoRenderLayer<T> {

    /**
     * Client instance, used for the resource manager and texture manager lookups.
     */
    protected static final Minecraft MINECRAFT = Minecraft.m_91087_();
    protected static Gson GSON = new Gson();
    /**
     * Parsed mapping files keyed by their resource path; only successful parses are stored.
     */
    protected static Map<String, JsonObject> PIXEL_MAPPINGS = new HashMap<>();
    /**
     * Cache indexed by frame slot, then entity UUID, then area, then color. New slots are only
     * appended at the end, so slot indices stay dense.
     */
    protected static final List<HashMap<UUID, HashMap<ApplicationArea, HashMap<ArmamentColor, ResourceLocation>>>> TEXTURES = new ArrayList<>();

    public GeoGear4HardeningArmamentHakiLayer(GeoRenderer<T> entityRendererIn) {
        super(entityRendererIn);
    }

    @Override
    public void render(PoseStack poseStackIn, T animatableIn, BakedGeoModel bakedModelIn, RenderType renderTypeIn,
                       MultiBufferSource bufferSourceIn, VertexConsumer bufferIn, float partialTickIn, int packedLightIn,
                       int packedOverlayIn) {
        
        // A null user gives null haki data, which skips all drawing below.
        LivingEntity hakiUser = animatableIn.getTransformedUser();
        HakiData hakiData = hakiUser != null ? hakiUser.getCapability(HakiDataProvider.HAKI_DATA).orElse(null) : null;
        
        if(DevilFruitsClientDependencies.HAKI_RISE_DEPENDENCY.canClientSeeArmamentHaki() && hakiData != null){
            for(ApplicationArea application : ApplicationArea.getValues()) {
                if(hakiData.isActiveArmament(application, ArmamentForm.HARDENING)){
                    ArmamentColor hardeningColor = hakiData.getActiveArmamentColor(application, ArmamentForm.HARDENING);
                    Color armamentHakiColor;
                    
                    // Both special colors tint by the user's hue at full saturation and
                    // brightness; any other color leaves the texture untinted with white.
                    if(hardeningColor == ArmamentColor.CONQUEROR) armamentHakiColor = Color.getHSBColor(hakiData.getHakiHsvColorHue(), 1, 1);
                    else if(hardeningColor == ArmamentColor.ENHANCED) armamentHakiColor = Color.getHSBColor(hakiData.getHakiHsvColorHue(), 1, 1);
                    else armamentHakiColor = Color.WHITE;
                    
                    // A null result, such as a missing mapping file or an area absent from it,
                    // just skips this area.
                    ResourceLocation dynamicTexture = getOrCreatePlayerTexture(animatableIn, application, hardeningColor);
                    if(dynamicTexture != null){
                        RenderType renderType = RenderType.m_110473_(dynamicTexture);
                        // 15728880 is passed as the packed light, and each color channel is
                        // divided by 255 into the 0 to 1 tint range.
                        getRenderer().reRender(getDefaultBakedModel(animatableIn), poseStackIn, bufferSourceIn, animatableIn, renderType,
                                bufferSourceIn.m_6299_(renderType), partialTickIn, 15728880, OverlayTexture.f_118083_,
                                (float)armamentHakiColor.getRed()/255, (float)armamentHakiColor.getGreen()/255, (float)armamentHakiColor.getBlue()/255, 1);
                    }
                }
            }
        }
    }

    @Nullable
    public static ResourceLocation getOrCreatePlayerTexture(AbstractTransformationEntity entityIn, ApplicationArea applicationIn, ArmamentColor hardeningColorIn){
        // The entity type's registry namespace and path pick the folder for the mapping, mask and
        // coating resources.
        String modId = ForgeRegistries.ENTITY_TYPES.getKey(entityIn.m_6095_()).m_135827_();
        String entityKey = ForgeRegistries.ENTITY_TYPES.getKey(entityIn.m_6095_()).m_135815_();
        String pixelMappingFilePath;
        // Player users are keyed by m_108564_, and other users by DefaultPlayerSkin.m_118629_ of
        // the entity UUID; the same choice is repeated for the mask and coating names.
        if(entityIn.getTransformedUser() instanceof AbstractClientPlayer) {
            pixelMappingFilePath = String.format("haki_mappings/%s/%s/hardening.%s.%s.json", modId, entityKey, 
                    hardeningColorIn.getKey(), ((AbstractClientPlayer)entityIn.getTransformedUser()).m_108564_());
        } else {
            pixelMappingFilePath = String.format("haki_mappings/%s/%s/hardening.%s.%s.json", modId, entityKey,
                    hardeningColorIn.getKey(), DefaultPlayerSkin.m_118629_(entityIn.m_20148_()));
        }
        JsonObject pixelMapping = getPixelMapping(pixelMappingFilePath);
        if(pixelMapping == null) return null;
        
        // Missing keys default to one frame at one frame per second.
        int maximumFrame = pixelMapping.has("frameCount") ? pixelMapping.get("frameCount").getAsInt() : 1;
        float framePerSecond = pixelMapping.has("framePerSecond") ? pixelMapping.get("framePerSecond").getAsFloat() : 1;
        // The activation time is read from the transformed user when there is one, else from the
        // entity itself.
        long gameTimeAtActivation = ArmamentHaki.getGameTimeAtActivation(entityIn.hasTransformedEntity() ? entityIn.getTransformedUser() : entityIn);
        
        // Animation frame elapsed since activation (20 ticks per second)
        int frame = (int)((float)(entityIn.m_9236_().m_46467_() - gameTimeAtActivation) / (20.0F / framePerSecond));
        // A negative activation time is treated as frame 0.
        if(gameTimeAtActivation < 0) frame = 0;
        // A negative frame means the current time is before activation, so nothing is drawn.
        if(frame < 0) return null;
        // The last frame is held once the animation ends; with frameCount 3 and computed frame 7,
        // frame 2 is used.
        frame = Math.min(frame, maximumFrame - 1);
        
        // All four cache levels must contain the key before the stored location is returned.
        if(frame < TEXTURES.size() && TEXTURES.get(frame).containsKey(entityIn.m_20148_()) 
                && TEXTURES.get(frame).get(entityIn.m_20148_()).containsKey(applicationIn)
                && TEXTURES.get(frame).get(entityIn.m_20148_()).get(applicationIn).containsKey(hardeningColorIn))
            return TEXTURES.get(frame).get(entityIn.m_20148_()).get(applicationIn).get(hardeningColorIn);
        
        NativeImage mask = null;
        // When the slot does not exist yet, the frame index is lowered to the next free slot and
        // an empty map appended. For example, with one slot cached and frame 3 requested, slot 1
        // is created and frame 1's mask is loaded for it.
        if(frame >= TEXTURES.size()){
            frame = TEXTURES.size();
            HashMap<UUID, HashMap<ApplicationArea, HashMap<ArmamentColor, ResourceLocation>>> hashMap = new HashMap<>();
            TEXTURES.add(frame, hashMap);
        }
        String maskTextureName;
        if(entityIn.getTransformedUser() instanceof AbstractClientPlayer) {
            maskTextureName = String.format("textures/entity/haki/%s/%s/masks/hardening.%s.frame%s.png", modId, entityKey,
                    ((AbstractClientPlayer)entityIn.getTransformedUser()).m_108564_(), frame);
        } else {
            maskTextureName = String.format("textures/entity/haki/%s/%s/masks/hardening.%s.frame%s.png", modId, entityKey,
                    DefaultPlayerSkin.m_118629_(entityIn.m_20148_()), frame);
        }
        // A mask that fails to load is only logged; mask then stays null and every pixel inside
        // the boxes passes the mask test.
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
            if(entityIn.getTransformedUser() instanceof AbstractClientPlayer) {
                textureName = String.format("textures/entity/haki/%s/%s/coatings/hardening.%s.%s.png", modId, entityKey,
                        hardeningColorIn.getKey(), ((AbstractClientPlayer)entityIn.getTransformedUser()).m_108564_());
            } else {
                textureName = String.format("textures/entity/haki/%s/%s/coatings/hardening.%s.%s.png", modId, entityKey,
                        hardeningColorIn.getKey(), DefaultPlayerSkin.m_118629_(entityIn.m_20148_()));
            }
            Resource coatingResource = MINECRAFT.m_91098_().m_215593_(new ResourceLocation("haki_rise", textureName));
            // An IOException here or while reading the skin skips the rest of this block. It is
            // logged, and the null check below returns null.
            try (InputStream coatingInputStream = coatingResource.m_215507_()) {
                coatingImage = NativeImage.m_85058_(coatingInputStream);
            }
            
            // For player users the skin image comes first from ClientAbilityHelper.SKINS, then
            // from the resource named by m_108560_. If neither has one, the image is built from
            // the coating. Non-player users always use the coating.
            if(entityIn.getTransformedUser() instanceof AbstractClientPlayer) {
                if(ClientAbilityHelper.SKINS.containsKey(entityIn.m_20148_())) {
                    // A blank image sized like the coating is given the stored skin through
                    // m_85054_.
                    skinImage = new NativeImage(coatingImage.m_84982_(), coatingImage.m_85084_(), false);
                    skinImage.m_85054_(ClientAbilityHelper.SKINS.get(entityIn.m_20148_()));
                } else {
                    Resource skinResource = MINECRAFT.m_91098_()
                            .m_213713_(((AbstractClientPlayer)entityIn.getTransformedUser()).m_108560_()).orElse(null);
                    if(skinResource != null) {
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
            e.printStackTrace();
        }
        // Any image opened so far is closed before bailing out, so failed builds leave no native
        // memory behind. A mapping with no entry for this area's name also ends here.
        if(skinImage == null || coatingImage == null
                || pixelMapping == null || !pixelMapping.has(applicationIn.getName())) {
            if(mask != null) mask.close();
            if(skinImage != null) skinImage.close();
            if(coatingImage != null) coatingImage.close();
            return null;
        }

        // Haki coating texture result
        NativeImage hardeningOnPlayerSkinNativeImage = null;
        // The result has the skin's size and starts with no pixels set; only pixels copied below
        // differ from that.
        hardeningOnPlayerSkinNativeImage = new NativeImage(skinImage.m_84982_(), skinImage.m_85084_(), true);
        // Each box is an array of x, y, width and height. Boxes may overlap, and later boxes
        // simply write the same coating pixels again.
        for(JsonElement box : pixelMapping.getAsJsonArray(applicationIn.getName()).asList()){
            JsonArray boxArray = box.getAsJsonArray();
            int xPos = boxArray.get(0).getAsInt();
            int yPos = boxArray.get(1).getAsInt();
            int width = boxArray.get(2).getAsInt();
            int height = boxArray.get(3).getAsInt();
            // Every pixel is scanned per box, and the bounds test keeps only those inside it. The
            // coating is read at the same coordinates, so it is expected to be at least as large
            // as the skin.
            for(int x = 0; x < skinImage.m_84982_(); x++) {
                for(int y = 0; y < skinImage.m_85084_(); y++) {
                    // Bits 16 to 23 of the mask pixel must be non-zero for the pixel to be copied.
                    if(x >= xPos && x < (xPos + width) && y >= yPos && y < (yPos + height)
                            && (mask == null || ((mask.m_84985_(x, y) >> 16) & 0xFF) > 0)) {
                        
                        int color = skinImage.m_84985_(x, y);
                        // Bits 24 to 31 hold the skin pixel's alpha; fully transparent skin pixels
                        // stay empty in the result.
                        int alpha = (color >> 24) & 0xFF;
                        
                        if(alpha > 0) {
                            hardeningOnPlayerSkinNativeImage.m_84988_(x, y, coatingImage.m_84985_(x, y));
                        }
                    }
                }
            }
        }
        // The source images are no longer needed, while the result image is handed to the
        // DynamicTexture below.
        if(mask != null) mask.close();
        skinImage.close();
        coatingImage.close();

        // Finalize and register the texture
        DynamicTexture hardeningOnPlayerSkinDynamicTexture = new DynamicTexture(hardeningOnPlayerSkinNativeImage);
        // The texture is registered under a name built from m_20149_, and the returned location is
        // what the cache stores.
        ResourceLocation dynamicHardeningTexture = MINECRAFT.m_91097_().m_118490_(entityIn.m_20149_(), hardeningOnPlayerSkinDynamicTexture);
        
        // Inner maps are reused if present or created, so existing entries for other areas and
        // colors in this slot are kept.
        HashMap<ApplicationArea, HashMap<ArmamentColor, ResourceLocation>> entityHashMap = TEXTURES.get(frame).containsKey(entityIn.m_20148_())
                ? TEXTURES.get(frame).get(entityIn.m_20148_()) : new HashMap<>();
        HashMap<ArmamentColor, ResourceLocation> applicationAreaHashMap = entityHashMap.containsKey(applicationIn)
                ? entityHashMap.get(applicationIn) : new HashMap<>();
        applicationAreaHashMap.put(hardeningColorIn, dynamicHardeningTexture);
        entityHashMap.put(applicationIn, applicationAreaHashMap);
        TEXTURES.get(frame).put(entityIn.m_20148_(), entityHashMap);
        
        return dynamicHardeningTexture;
    }

    @Nullable
    public static JsonObject getPixelMapping(String filePathIn){
        // Cache hits skip resource loading entirely.
        if(PIXEL_MAPPINGS.containsKey(filePathIn)) return PIXEL_MAPPINGS.get(filePathIn);

        // A missing resource returns null and nothing is cached, so the lookup is repeated on
        // every later call.
        Optional<Resource> resource = MINECRAFT.m_91098_().m_213713_(new ResourceLocation("haki_rise", filePathIn));
        if(resource.isPresent()){
            try (InputStreamReader reader = new InputStreamReader(resource.get().m_215507_(), StandardCharsets.UTF_8)) {
                JsonObject pixelMapping = GSON.fromJson(reader, JsonObject.class);
                PIXEL_MAPPINGS.put(filePathIn, pixelMapping);
                return pixelMapping;
            } catch (JsonSyntaxException | JsonIOException | IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
