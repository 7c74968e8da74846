/*
 * Builds animated aura textures for transformed entities and draws them as tinted, full-bright
 * copies of the entity's model. render goes through each application area where the user has aura
 * projection active, picks a tint, and asks getOrCreatePlayerTexture for a texture location. That
 * method reads a JSON pixel mapping through getPixelMapping's cache, which gives the frame count,
 * the playback speed and the rectangles for each area. It then picks the current frame from game
 * time and either returns a cached location or copies coating pixels through a mask into a new
 * dynamic texture. Both caches are static, so every instance of the layer shares them.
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

/**
 * Geo render layer used to render the aura projection armament haki layer of the transformed entity's user.
 *
 * @param <T> instance of {@link AbstractTransformationEntity}
 */
public class GeoGear4AuraProjectionArmamentHakiLayer<T extends AbstractTransformationEntity> extends GeoRenderLayer<T> {
	
	/**
	 * Client instance used to reach the resource manager and the texture manager.
	 */
	protected static final Minecraft MINECRAFT = Minecraft.m_91087_();
	protected static Gson GSON = new Gson();
	/**
	 * Parsed mapping files keyed by their resource path; only successful reads are stored here, so
	 * a missing or broken file is looked up again on every call.
	 */
	protected static Map<String, JsonObject> PIXEL_MAPPINGS = new HashMap<>();
	/**
	 * Texture cache indexed by animation frame, then by entity UUID, application area and aura
	 * color. Frames are appended one index at a time, and nothing in this class removes entries.
	 */
	protected static final List<HashMap<UUID, HashMap<ArmamentHaki.ApplicationArea, HashMap<HakiData.ArmamentColor, ResourceLocation>>>> TEXTURES = new ArrayList<>();
	
	/**
	 * Construction of the aura projection armament haki layer.
	 *
	 * @param entityRendererIn Entity renderer with model.
	 */
	public GeoGear4AuraProjectionArmamentHakiLayer(GeoRenderer<T> entityRendererIn) {
		super(entityRendererIn);
	}
	
	/**
	 * In charge of rendering the aura projection armament haki layer for each active aura projection application area.
	 *
	 * @param poseStackIn      pose stack.
	 * @param animatableIn     used to fetch the haki user data.
	 * @param bakedModelIn     model entity.
	 * @param renderTypeIn     type of render used.
	 * @param bufferSourceIn   buffer source.
	 * @param bufferIn         buffer used.
	 * @param partialTickIn    partial tick
	 * @param packedLightIn    light given.
	 * @param packedOverlayIn  overlay given.
	 */
	@Override
	public void render(PoseStack poseStackIn, T animatableIn, BakedGeoModel bakedModelIn, RenderType renderTypeIn, MultiBufferSource bufferSourceIn, VertexConsumer bufferIn, float partialTickIn, int packedLightIn, int packedOverlayIn) {
		// The user may be absent; hakiData then stays null and nothing is drawn.
		LivingEntity hakiUser = animatableIn.getTransformedUser();
		HakiData hakiData = hakiUser != null ? hakiUser.getCapability(HakiDataProvider.HAKI_DATA).orElse(null) : null;
		if (DevilFruitsClientDependencies.HAKI_RISE_DEPENDENCY.canClientSeeArmamentHaki() && hakiData != null) {
			// rendering aura projection haki
			for (ArmamentHaki.ApplicationArea application : ArmamentHaki.ApplicationArea.getValues()) {
				if (hakiData.isActiveArmament(application, HakiData.ArmamentForm.AURA_PROJECTION)) {
					// armament color and texture
					HakiData.ArmamentColor auraColor = hakiData.getActiveArmamentColor(application, HakiData.ArmamentForm.AURA_PROJECTION);
					Color armamentHakiColor;
					// CONQUEROR and ENHANCED both tint with the user's hue at full saturation and
					// 0.8 brightness. Any other color uses white, which leaves the texture colors
					// unchanged.
					if (auraColor == HakiData.ArmamentColor.CONQUEROR) {
						armamentHakiColor = Color.getHSBColor(hakiData.getHakiHsvColorHue(), 1.0F, 0.8F);
					} else if (auraColor == HakiData.ArmamentColor.ENHANCED) {
						armamentHakiColor = Color.getHSBColor(hakiData.getHakiHsvColorHue(), 1.0F, 0.8F);
					} else {
						armamentHakiColor = Color.WHITE;
					}
					// A null result means the mapping, mask or coating for this area could not be
					// resolved, so the area is skipped for this frame.
					ResourceLocation dynamicTexture = getOrCreatePlayerTexture(animatableIn, application, auraColor);
					// rendering using the dynamic texture
					if (dynamicTexture != null) {
						RenderType renderType = RenderType.m_110473_(dynamicTexture);
						// The model is drawn again with the packed full-bright light value and no
						// overlay. Color components are divided by 255 to turn 0–255 values into
						// the 0–1 tint multipliers.
						this.getRenderer().reRender(this.getDefaultBakedModel(animatableIn), poseStackIn, bufferSourceIn, animatableIn, renderType, bufferSourceIn.m_6299_(renderType), partialTickIn, 15728880, OverlayTexture.f_118083_, armamentHakiColor.getRed() / 255f, armamentHakiColor.getGreen() / 255f, armamentHakiColor.getBlue() / 255f, 1.0F);
					}
				}
			}
		}
	}
	
	/**
	 * This method will join the haki coating pixels to the original skin of the player
	 * depending on the defined mask. All pixel data is defined in the json in the resource folder.
	 *
	 * @param entityIn         entity using the haki.
	 * @param applicationIn    application area used.
	 * @param auraColorIn      haki color.
	 * @return the cached or newly created dynamic texture, or null if it could not be created.
	 */
	@Nullable
	public static ResourceLocation getOrCreatePlayerTexture(AbstractTransformationEntity entityIn, ArmamentHaki.ApplicationArea applicationIn, HakiData.ArmamentColor auraColorIn) {
		// The namespace and path of the entity type's registry key choose the folder under
		// haki_mappings and textures/entity/haki.
		String modId = ForgeRegistries.ENTITY_TYPES.getKey(entityIn.m_6095_()).m_135827_();
		String entityKey = ForgeRegistries.ENTITY_TYPES.getKey(entityIn.m_6095_()).m_135815_();
		String pixelMappingFilePath;
		// A client player gets a file keyed by a value from the player object; any other user
		// falls back to a key that DefaultPlayerSkin derives from the entity UUID.
		if (entityIn.getTransformedUser() instanceof AbstractClientPlayer abstractClientPlayerEntity) {
			pixelMappingFilePath = String.format("haki_mappings/%s/%s/aura.%s.%s.json", modId, entityKey, auraColorIn.getKey(), abstractClientPlayerEntity.m_108564_());
		} else {
			pixelMappingFilePath = String.format("haki_mappings/%s/%s/aura.%s.%s.json", modId, entityKey, auraColorIn.getKey(), DefaultPlayerSkin.m_118629_(entityIn.m_20148_()));
		}
		// getting mapping for this armament haki coating
		JsonObject pixelMapping = getPixelMapping(pixelMappingFilePath);
		// Without a mapping, or without these keys, the defaults are one frame at one frame per
		// second, so frame is always clamped to 0.
		int maximumFrame = pixelMapping != null && pixelMapping.has("frameCount") ? pixelMapping.get("frameCount").getAsInt() : 1;
		float framePerSecond = pixelMapping != null && pixelMapping.has("framePerSecond") ? pixelMapping.get("framePerSecond").getAsFloat() : 1f;
		// getting good frame for dynamic texture
		long gameTimeAtActivation = ArmamentHaki.getGameTimeAtActivation(entityIn.hasTransformedEntity() ? entityIn.getTransformedUser() : entityIn);
		// Ticks per frame is 20 / framePerSecond. With 4 fps that is 5 ticks, so 12 ticks after
		// activation gives (int) 2.4 = frame 2.
		int frame = (int) ((entityIn.m_9236_().m_46467_() - gameTimeAtActivation) / (20F / framePerSecond));
		// A negative activation time forces frame 0. If the current time is earlier than a
		// non-negative activation time, frame stays negative and the method returns null.
		if (gameTimeAtActivation < 0) frame = 0;
		if (frame >= 0) {
			// The animation holds on its last frame: with frameCount 3, frame 7 becomes 2.
			frame = Math.min(frame, maximumFrame - 1);
			if (frame < TEXTURES.size() && TEXTURES.get(frame).containsKey(entityIn.m_20148_()) && TEXTURES.get(frame).get(entityIn.m_20148_()).containsKey(applicationIn) && TEXTURES.get(frame).get(entityIn.m_20148_()).get(applicationIn).containsKey(auraColorIn)) {
				return TEXTURES.get(frame).get(entityIn.m_20148_()).get(applicationIn).get(auraColorIn);
			} else {
				// creating the custom texture
				NativeImage skinImage;
				NativeImage coatingImage = null;
				NativeImage mask = null;
				// Frames are built in order. A frame beyond the list is lowered to the list size
				// and a new empty map is appended for it. For example, if the list holds frames 0
				// and 1 and frame 5 is requested, frame 2 is built; later calls build the
				// following frames one at a time.
				if (frame >= TEXTURES.size()) {
					frame = TEXTURES.size();
					HashMap<UUID, HashMap<ArmamentHaki.ApplicationArea, HashMap<HakiData.ArmamentColor, ResourceLocation>>> hashMap = new HashMap<>();
					TEXTURES.add(frame, hashMap);
				}
				// mask
				String maskTextureName;
				if (entityIn.getTransformedUser() instanceof AbstractClientPlayer abstractClientPlayerEntity) {
					// The mask file is chosen per frame, using the possibly lowered frame index.
					maskTextureName = String.format("textures/entity/haki/%s/%s/masks/aura.%s.frame%s.png", modId, entityKey, abstractClientPlayerEntity.m_108564_(), frame);
				} else {
					maskTextureName = String.format("textures/entity/haki/%s/%s/masks/aura.%s.frame%s.png", modId, entityKey, DefaultPlayerSkin.m_118629_(entityIn.m_20148_()), frame);
				}
				try {
					Resource maskResource = MINECRAFT.m_91098_().m_215593_(new ResourceLocation("haki_rise", maskTextureName));
					try (InputStream maskInputStream = maskResource.m_215507_()) {
						mask = NativeImage.m_85048_(NativeImage.Format.RGBA, maskInputStream);
					}
				} catch (IOException e) {
					// A missing mask is not fatal: mask stays null and the whole rectangle is
					// coated.
					e.printStackTrace();
				}
				// coating
				try {
					String textureName;
					if (entityIn.getTransformedUser() instanceof AbstractClientPlayer abstractClientPlayerEntity) {
						textureName = String.format("textures/entity/haki/%s/%s/coatings/aura.%s.%s.png", modId, entityKey, auraColorIn.getKey(), abstractClientPlayerEntity.m_108564_());
					} else {
						textureName = String.format("textures/entity/haki/%s/%s/coatings/aura.%s.%s.png", modId, entityKey, auraColorIn.getKey(), DefaultPlayerSkin.m_118629_(entityIn.m_20148_()));
					}
					Resource coatingResource = MINECRAFT.m_91098_().m_215593_(new ResourceLocation("haki_rise", textureName));
					try (InputStream coatingInputStream = coatingResource.m_215507_()) {
						coatingImage = NativeImage.m_85058_(coatingInputStream);
					}
					// skin
					if (entityIn.getTransformedUser() instanceof AbstractClientPlayer abstractClientPlayerEntity) {
						if (ClientAbilityHelper.SKINS.containsKey(entityIn.m_20148_())) {
							// A skin already held in ClientAbilityHelper.SKINS is copied into a
							// new image with the coating's size.
							skinImage = new NativeImage(coatingImage.m_84982_(), coatingImage.m_85084_(), false);
							skinImage.m_85054_(ClientAbilityHelper.SKINS.get(entityIn.m_20148_()));
						} else {
							Resource skinResource = MINECRAFT.m_91098_().m_213713_(abstractClientPlayerEntity.m_108560_()).orElse(null);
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
					// A failure loading the coating or the skin ends the attempt. The images
					// opened so far are closed, and nothing is cached, so the next call tries
					// again.
					e.printStackTrace();
					if (mask != null) mask.close();
					if (coatingImage != null) coatingImage.close();
					return null;
				}
				if (skinImage != null && coatingImage != null) {
					// If the mapping has no rectangles for this area, the images are closed below
					// and the method returns null.
					if (pixelMapping != null && pixelMapping.has(applicationIn.getName())) {
						NativeImage auraOnPlayerSkinNativeImage = null;
						// The output has the skin image's size, and only coating pixels are
						// written into it. Skin pixels are never copied, so the skin image serves
						// only to give the dimensions.
						auraOnPlayerSkinNativeImage = new NativeImage(skinImage.m_84982_(), skinImage.m_85084_(), true);
						// looping into original image to check if pixel is in the coating area so we can write over it
						for (JsonElement box : pixelMapping.getAsJsonArray(applicationIn.getName()).asList()) {
							JsonArray boxArray = box.getAsJsonArray();
							int xPos = boxArray.get(0).getAsInt();
							int yPos = boxArray.get(1).getAsInt();
							int width = boxArray.get(2).getAsInt();
							int height = boxArray.get(3).getAsInt();
							for (int x = 0; x < skinImage.m_84982_(); x++)
								for (int y = 0; y < skinImage.m_85084_(); y++)
									if (x >= xPos && x < xPos + width && y >= yPos && y < yPos + height)
										if (mask == null || (mask.m_84985_(x, y) >> 16 & 255) > 0)
											auraOnPlayerSkinNativeImage.m_84988_(x, y, coatingImage.m_84985_(x, y));
						}
						// The source images are closed once the pixels are copied. The output
						// image is handed to the DynamicTexture and stays open.
						if (mask != null) mask.close();
						skinImage.close();
						coatingImage.close();
						DynamicTexture auraOnPlayerSkinDynamicTexture = new DynamicTexture(auraOnPlayerSkinNativeImage);
						// The texture is registered under a name built from the entity's UUID
						// string, and the returned location is what gets cached and rendered.
						ResourceLocation dynamicHardeningTexture = MINECRAFT.m_91097_().m_118490_(entityIn.m_20149_(), auraOnPlayerSkinDynamicTexture);
						// The inner maps are reused when present, so textures already stored for
						// other areas or colors of this entity and frame are kept.
						HashMap<ArmamentHaki.ApplicationArea, HashMap<HakiData.ArmamentColor, ResourceLocation>> entityHashMap = TEXTURES.get(frame).containsKey(entityIn.m_20148_()) ? TEXTURES.get(frame).get(entityIn.m_20148_()) : new HashMap<>();
						HashMap<HakiData.ArmamentColor, ResourceLocation> applicationAreaHashMap = entityHashMap.containsKey(applicationIn) ? entityHashMap.get(applicationIn) : new HashMap<>();
						applicationAreaHashMap.put(auraColorIn, dynamicHardeningTexture);
						entityHashMap.put(applicationIn, applicationAreaHashMap);
						TEXTURES.get(frame).put(entityIn.m_20148_(), entityHashMap);
						return dynamicHardeningTexture;
					}
					if (mask != null) mask.close();
					skinImage.close();
					coatingImage.close();
				}
			}
		}
		return null;
	}
	
	/**
	 * Getter of pixel mapping.
	 * @param filePathIn path of the file to read pixel mapping from.
	 * @return the pixel mapping of this resource if it exists.
	 */
	@Nullable
	public static JsonObject getPixelMapping(String filePathIn) {
		// A cached entry is returned without touching the resource manager.
		if (PIXEL_MAPPINGS.containsKey(filePathIn)) {
			return PIXEL_MAPPINGS.get(filePathIn);
		}
		// Mapping files are looked up in the haki_rise namespace.
		Optional<Resource> resource = MINECRAFT.m_91098_().m_213713_(new ResourceLocation("haki_rise", filePathIn));
		if (resource.isPresent()) {
			try (InputStreamReader reader = new InputStreamReader(resource.get().m_215507_(), StandardCharsets.UTF_8)) {
				JsonObject pixelMapping = GSON.fromJson(reader, JsonObject.class);
				PIXEL_MAPPINGS.put(filePathIn, pixelMapping);
				return pixelMapping;
			} catch (JsonSyntaxException | JsonIOException | IOException e) {
				// A read or parse failure is printed and not cached, and the caller receives null.
				e.printStackTrace();
			}
		}
		return null;
	}
	
}
