/*
 * Renders the aura projection form of armament haki over GeckoLib animated humans by building, per
 * animation frame, a texture that copies coating pixels into boxes read from a JSON pixel mapping,
 * filtered by a mask image. render walks each application area, asks getOrCreatePlayerTexture for
 * the current frame's texture and re-renders the model with it, tinted and fully lit.
 * getOrCreatePlayerTexture reads mappings through getPixelMapping and loads mask, coating and skin
 * images from the haki_rise namespace. Finished textures are cached in TEXTURES and parsed
 * mappings in PIXEL_MAPPINGS, both static, shared by every layer instance and never cleared here.
 */
package fr.telberio.devilfruits.common.dependencies.haki_rise.client;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import fr.telberio.devilfruits.common.dependencies.DevilFruitsClientDependencies;
import fr.telberio.haki_rise.client.layers.HardeningArmamentHakiLayer;
import fr.telberio.haki_rise.common.abilities.active_abilities.ArmamentHaki;
import fr.telberio.haki_rise.common.capabilities.HakiData;
import fr.telberio.haki_rise.common.capabilities.HakiDataProvider;
import fr.telberio.speedscore.common.dependencies.geckolib.common.entities.AnimatedHuman;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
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

public class GeoAuraProjectionArmamentHakiLayer<T extends AnimatedHuman> extends GeoRenderLayer<T>
{
    protected static final Minecraft MINECRAFT;
    protected static Gson GSON;
    /**
     * Parsed pixel mappings keyed by their file path; only files that parsed successfully are
     * stored.
     */
    protected static Map<String, JsonObject> PIXEL_MAPPINGS;
    /**
     * Cache indexed by animation frame, then entity UUID, application area and aura colour. Frames
     * are appended in order, so index n exists only once frames 0 to n-1 do.
     */
    protected static final List<HashMap<UUID, HashMap<ArmamentHaki.ApplicationArea, HashMap<HakiData.ArmamentColor, ResourceLocation>>>> TEXTURES;

	public GeoAuraProjectionArmamentHakiLayer(GeoRenderer<T> entityRendererIn)
	{
		super(entityRendererIn);
	}

    @Override
    public void render(PoseStack poseStackIn, T animatableIn, BakedGeoModel bakedModelIn, RenderType renderTypeIn, MultiBufferSource bufferSourceIn, VertexConsumer bufferIn, float partialTickIn,
                       int packedLightIn, int packedOverlayIn)
    {
        LivingEntity hakiUser = animatableIn.getHumanEntity();
        // hakiData stays null when there is no human entity or it lacks the capability, and that
        // skips all rendering below.
        HakiData hakiData = hakiUser != null ? hakiUser.getCapability(HakiDataProvider.HAKI_DATA).orElse(null) : null;
		if(DevilFruitsClientDependencies.HAKI_RISE_DEPENDENCY.canClientSeeArmamentHaki() && hakiData != null)
		{
			for(ArmamentHaki.ApplicationArea application : ArmamentHaki.ApplicationArea.getValues())
			{
				// Only areas whose armament is active in the aura projection form are drawn, each
				// as a separate pass with its own texture.
				if(hakiData.isActiveArmament(application, HakiData.ArmamentForm.AURA_PROJECTION))
				{
					HakiData.ArmamentColor auraColor = hakiData.getActiveArmamentColor(application, HakiData.ArmamentForm.AURA_PROJECTION);
                    Color armamentHakiColor;
                    // CONQUEROR and ENHANCED both use the user's haki hue at full saturation and
                    // 0.8 brightness; any other colour leaves the texture untinted, since white
                    // gives 1.0 on every channel of the tint.
                    if(auraColor == HakiData.ArmamentColor.CONQUEROR)
                    {
                        armamentHakiColor = Color.getHSBColor(hakiData.getHakiHsvColorHue(), 1F, 0.8F);
                    }
                    else if(auraColor == HakiData.ArmamentColor.ENHANCED)
                    {
                        armamentHakiColor = Color.getHSBColor(hakiData.getHakiHsvColorHue(), 1F, 0.8F);
                    }
                    else
                    {
                        armamentHakiColor = Color.WHITE;
                    }
					ResourceLocation dynamicTexture = getOrCreatePlayerTexture(hakiUser, application, auraColor);
					
					// A null texture means the frame, mapping or images were unusable, and the
					// area is skipped for this render.
					if(dynamicTexture != null)
					{
						RenderType renderType = RenderType.m_110473_(dynamicTexture);

                        // Rendered at full brightness, tinted with the haki colour
                        getRenderer().reRender(this.getDefaultBakedModel(animatableIn), poseStackIn, bufferSourceIn, animatableIn, renderType,
                            bufferSourceIn.m_6299_(renderType), partialTickIn, 0xF000F0, OverlayTexture.f_118083_, (float) armamentHakiColor.getRed() / 255F,
                            (float) armamentHakiColor.getGreen() / 255F, (float) armamentHakiColor.getBlue() / 255F, 1F);
					}
				}
			}
		}
    }
	
	/**
	 * Returns the cached or newly built texture for the entity's current frame, area and colour,
	 * or null when the frame is negative or the mapping or images for the area cannot be loaded.
	 * Player paths carry an extra segment from m_108564_, so each of its values gets its own
	 * mapping, mask and coating files.
	 */
	@Nullable
	public static ResourceLocation getOrCreatePlayerTexture(LivingEntity entityIn, ArmamentHaki.ApplicationArea applicationIn, HakiData.ArmamentColor auraColorIn)
	{
		// The entity type id supplies two folders in every file path, so an entity of type
		// mymod:pirate reads haki_mappings/mymod/pirate/aura.<colour key>.json.
		String modId = ForgeRegistries.ENTITY_TYPES.getKey(entityIn.m_6095_()).m_135827_();
        String entityKey = ForgeRegistries.ENTITY_TYPES.getKey(entityIn.m_6095_()).m_135815_();
		String pixelMappingFilePath;
		
		if(entityIn instanceof AbstractClientPlayer abstractClientPlayer)
			pixelMappingFilePath = String.format("haki_mappings/%s/%s/aura.%s.%s.json", modId, entityKey, auraColorIn.getKey(), abstractClientPlayer.m_108564_());
		else
			pixelMappingFilePath = String.format("haki_mappings/%s/%s/aura.%s.json", modId, entityKey, auraColorIn.getKey());

		JsonObject pixelMapping = getPixelMapping(pixelMappingFilePath);
		// Without a mapping or these fields the animation has one frame at one frame per second,
		// so any non-negative frame is clamped to 0.
		int maximumFrame = pixelMapping != null && pixelMapping.has("frameCount") ? pixelMapping.get("frameCount").getAsInt() : 1;
		float framePerSecond = pixelMapping != null && pixelMapping.has("framePerSecond") ? pixelMapping.get("framePerSecond").getAsFloat() : 1.F;
		long gameTimeAtActivation = ArmamentHaki.getGameTimeAtActivation(entityIn);
		// Animation frame derived from the ticks elapsed since activation
		int frame = (int)((entityIn.m_9236_().m_46467_() - gameTimeAtActivation) / (20.F / framePerSecond));

		// A negative activation time pins the frame to 0; a current time earlier than activation
		// gives a negative frame, and the method returns null.
		if(gameTimeAtActivation < 0)
			frame = 0;

		if(frame >= 0)
		{
			frame = Math.min(frame, maximumFrame - 1);
			
			// The nested containsKey checks avoid null on partly filled maps; a hit returns
			// without loading any images.
			if(frame < TEXTURES.size() && TEXTURES.get(frame).containsKey(entityIn.m_20148_()) && TEXTURES.get(frame).get(entityIn.m_20148_()).containsKey(applicationIn) &&
				TEXTURES.get(frame).get(entityIn.m_20148_()).get(applicationIn).containsKey(auraColorIn))
			{
				return TEXTURES.get(frame).get(entityIn.m_20148_()).get(applicationIn).get(auraColorIn);
			}
			else
			{
				NativeImage mask = null;

                // A frame past the end of the list is replaced by the next unfilled index, so with
                // two frames cached a request for frame 5 builds frame 2 instead and appends a map
                // for it.
                if(frame >= TEXTURES.size())
                {
                    frame = TEXTURES.size();
                    HashMap<UUID, HashMap<ArmamentHaki.ApplicationArea, HashMap<HakiData.ArmamentColor, ResourceLocation>>> hashMap = new HashMap<>();
                    TEXTURES.add(frame, hashMap);
                }

				String maskTextureName;
				if(entityIn instanceof AbstractClientPlayer abstractClientPlayer)
					maskTextureName = String.format("textures/entity/haki/%s/%s/masks/aura.%s.frame%s.png", modId, entityKey, abstractClientPlayer.m_108564_(), frame);
				else
					maskTextureName = String.format("textures/entity/haki/%s/%s/masks/aura.frame%s.png", modId, entityKey, frame);

				// A mask that fails to load only prints the error; mask stays null, and a null
				// mask lets every pixel inside the boxes through.
				try 
				{
					Resource maskResource = MINECRAFT.m_91098_().m_215593_(new ResourceLocation("haki_rise", maskTextureName));
					try(InputStream maskInputStream = maskResource.m_215507_())
					{
						mask = NativeImage.m_85048_(NativeImage.Format.RGBA, maskInputStream);
					}
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}

                NativeImage skinImage = null;
                NativeImage coatingImage = null;
                try
                {
                    String textureName;
                    if (entityIn instanceof AbstractClientPlayer abstractClientPlayer)
                        textureName = String.format("textures/entity/haki/%s/%s/coatings/aura.%s.%s.png", modId, entityKey, auraColorIn.getKey(), abstractClientPlayer.m_108564_());
                    else
                        textureName = String.format("textures/entity/haki/%s/%s/coatings/aura.%s.png", modId, entityKey, auraColorIn.getKey());

                    Resource coatingResource = MINECRAFT.m_91098_().m_215593_(new ResourceLocation("haki_rise", textureName));
                    try(InputStream coatingInputStream = coatingResource.m_215507_())
                    {
                        coatingImage = NativeImage.m_85058_(coatingInputStream);
                    }

                    // For players the skin comes from the SKINS cache shared with
                    // HardeningArmamentHakiLayer, a download of the profile skin, or the player's
                    // local skin resource; only its width and height are read during compositing.
                    if (entityIn instanceof AbstractClientPlayer abstractClientPlayer)
                    {
                        if(HardeningArmamentHakiLayer.SKINS.containsKey(entityIn.m_20148_()))
                        {
                            // The cached skin is copied rather than used directly, because
                            // skinImage is closed after use while the cached image has to stay
                            // open.
                            skinImage = new NativeImage(coatingImage.m_84982_(), coatingImage.m_85084_(), false);
                            skinImage.m_85054_(HardeningArmamentHakiLayer.SKINS.get(entityIn.m_20148_()));
                        }
                        else
                        {
                            // Skin not cached yet: fetch it from the profile texture, or fall back to the local skin resource
                            MinecraftProfileTexture profileTexture = MINECRAFT.m_91109_().m_118815_(abstractClientPlayer.m_36316_())
                                .getOrDefault(MinecraftProfileTexture.Type.SKIN, null);

                            if(profileTexture != null)
                            {
                                try
                                {
                                    HttpURLConnection connection  = (HttpURLConnection) new URL(profileTexture.getUrl()).openConnection();
                                    connection.setRequestProperty("User-Agent", "Mozilla/5.0");
                                    connection.setDoInput(true);
                                    connection.connect();
                                    try(InputStream skinInputStream = connection.getInputStream())
                                    {
                                        skinImage = NativeImage.m_85058_(skinInputStream);
                                    }

                                    // A copy goes into SKINS so later frames and colours skip the
                                    // download, while skinImage itself is closed at the end of
                                    // this call.
                                    NativeImage copy = new NativeImage(skinImage.m_84982_(), skinImage.m_85084_(), false);
                                    copy.m_85054_(skinImage);
                                    HardeningArmamentHakiLayer.SKINS.put(entityIn.m_20148_(), copy);

                                    connection.disconnect();
                                }
                                catch (IOException e)
                                {
                                    e.printStackTrace();
                                }
                            }
                            else
                            {
                                Resource skinResource = MINECRAFT.m_91098_().m_213713_(abstractClientPlayer.m_108560_()).orElse(null);
                                try(InputStream skinInputStream = skinResource.m_215507_())
                                {
                                    skinImage = NativeImage.m_85058_(skinInputStream);
                                }
                            }
                        }
                    }
                    else
                    {
                        // Non-players have no skin, so a copy of the coating supplies the output
                        // image's size.
                        skinImage = new NativeImage(coatingImage.m_84982_(), coatingImage.m_85084_(), false);
                        skinImage.m_85054_(coatingImage);
                    }
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }

				// The mapping needs a box list under the area's name; if it or any image is
				// missing nothing is cached and the loaded images are closed below, so the next
				// call tries again.
				if (skinImage != null && coatingImage != null && pixelMapping != null && pixelMapping.has(applicationIn.getName()))
				{
					NativeImage auraOnPlayerSkinNativeImage = null;
					auraOnPlayerSkinNativeImage = new NativeImage(skinImage.m_84982_(), skinImage.m_85084_(), true);
					// Each box is [x, y, width, height]; [8, 8, 8, 8] copies coating pixels 8 to
					// 15 on both axes. Pixels outside every box are never written, and the coating
					// is read at skin coordinates, so it must be at least as large as the skin.
					for(JsonElement box : pixelMapping.getAsJsonArray(applicationIn.getName()).asList())
					{
						JsonArray boxArray = box.getAsJsonArray();
						int xPos = boxArray.get(0).getAsInt();
						int yPos = boxArray.get(1).getAsInt();
						int width = boxArray.get(2).getAsInt();
						int height = boxArray.get(3).getAsInt();
						
						for(int x = 0; x < skinImage.m_84982_(); x++)
                        {
                            for(int y = 0; y < skinImage.m_85084_(); y++)
                            {
                                // Copy coating pixels inside the box where the mask's channel is set
                                if(x >= xPos && x < (xPos + width) && y >= yPos && y < (yPos + height) &&
                                    (mask == null || (((mask.m_84985_(x, y) >> 16) & 0xff) > 0)))
                                {
                                    auraOnPlayerSkinNativeImage.m_84988_(x, y, coatingImage.m_84985_(x, y));
                                }
                            }
                        }
					}
					
					// The source images are released once compositing is done; the composited
					// image passes into the DynamicTexture and is not closed here.
					if(mask != null)
						mask.close();
					skinImage.close();
					coatingImage.close();
					
					DynamicTexture auraOnPlayerSkinDynamicTexture = new DynamicTexture(auraOnPlayerSkinNativeImage);
					// The texture is registered under a name taken from m_20149_ on the entity,
					// and the returned location is what the cache stores and render draws.
					ResourceLocation dynamicHardeningTexture = MINECRAFT.m_91097_().m_118490_(entityIn.m_20149_(), auraOnPlayerSkinDynamicTexture);
					// Existing inner maps are reused so textures already cached for other areas
					// and colours of the same entity and frame are kept.
					HashMap<ArmamentHaki.ApplicationArea, HashMap<HakiData.ArmamentColor, ResourceLocation>> entityHashMap = TEXTURES.get(frame).containsKey(entityIn.m_20148_()) ?
							TEXTURES.get(frame).get(entityIn.m_20148_()) : new HashMap<>();
					HashMap<HakiData.ArmamentColor, ResourceLocation> applicationAreaHashMap = entityHashMap.containsKey(applicationIn) ?
							entityHashMap.get(applicationIn) : new HashMap<>();
					applicationAreaHashMap.put(auraColorIn, dynamicHardeningTexture);
					entityHashMap.put(applicationIn, applicationAreaHashMap);
					TEXTURES.get(frame).put(entityIn.m_20148_(), entityHashMap);
					
					return dynamicHardeningTexture;
				}

				// On the failure path every image that did load is closed before null is returned.
				if(mask != null)
					mask.close();
				if(skinImage != null)
					skinImage.close();
				if(coatingImage != null)
					coatingImage.close();
			}
		}
		
		return null;
	}
	
	/**
	 * Returns the JSON at filePathIn in the haki_rise namespace, parsing it once and serving later
	 * calls from PIXEL_MAPPINGS. A missing file or a parse error returns null without caching, so
	 * the lookup repeats on every call.
	 */
	@Nullable
	public static JsonObject getPixelMapping(String filePathIn)
	{
		if(PIXEL_MAPPINGS.containsKey(filePathIn))
			return PIXEL_MAPPINGS.get(filePathIn);

		Optional<Resource> resource = MINECRAFT.m_91098_().m_213713_(new ResourceLocation("haki_rise", filePathIn));
		if(resource.isPresent())
		{
			try(InputStreamReader reader = new InputStreamReader(resource.get().m_215507_(), StandardCharsets.UTF_8))
			{
				JsonObject pixelMapping = GSON.fromJson(reader, JsonObject.class);
				PIXEL_MAPPINGS.put(filePathIn, pixelMapping);
				return pixelMapping;
			} 
			catch (JsonSyntaxException | JsonIOException | IOException e) 
			{
				e.printStackTrace();
			}
		}
		
		return null;
	}

	/**
	 * Runs when the class is first loaded, so the caches exist before any render or static lookup
	 * uses them.
	 */
	static
	{
		MINECRAFT = Minecraft.m_91087_();
		GSON = new Gson();
		PIXEL_MAPPINGS = new HashMap<>();
		TEXTURES = new ArrayList<>();
	}
}
