/*
 * Draws the hardening form of armament haki over a Snakeman model. For each area with active
 * hardening, it first draws a tinted base texture chosen by color and area. For player users, it
 * also draws a second texture built from the player's own skin. That second texture is produced by
 * getOrCreatePlayerOverlayTexture. It copies overlay pixels into the non-transparent skin pixels
 * that fall inside the area's pixel box, registers the result as a dynamic texture and caches it
 * per player UUID and area. The static maps are shared by every instance: the constructor fills
 * the pixel boxes, and the two caches grow as overlays are built.
 */
package fr.telberio.devilfruits.common.dependencies.haki_rise.client;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import fr.telberio.devilfruits.common.dependencies.DevilFruitsClientDependencies;
import fr.telberio.devilfruits.common.entities.transformations.gears.Snakeman;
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

public class GeoSnakemanHardeningArmamentHakiLayer<T extends Snakeman> extends GeoRenderLayer<T> {
    /**
     * Cache of built overlay textures, keyed by entity UUID, then by area; it is filled only by
     * getOrCreatePlayerOverlayTexture.
     */
    protected static final HashMap<UUID, HashMap<ArmamentHaki.ApplicationArea, ResourceLocation>> OVERLAY_TEXTURES = new HashMap<>();
    protected static final Minecraft MINECRAFT = Minecraft.m_91087_();
    /**
     * Filled by the constructor; getOrCreatePlayerOverlayTexture returns null for any area that
     * has no box here.
     */
    protected static final HashMap<ArmamentHaki.ApplicationArea, HardeningArmamentHakiLayer.PixelBox> OVERLAY_PIXEL_BOXES = new HashMap<>();
    /**
     * Records the color each cached texture was built for, so a color change for the same player
     * and area rebuilds the overlay instead of reusing it.
     */
    private static final HashMap<UUID, HashMap<ArmamentHaki.ApplicationArea, HakiData.ArmamentColor>> OVERLAY_COLORS = new HashMap<>();
    public GeoSnakemanHardeningArmamentHakiLayer(GeoRenderer<T> entityRendererIn) {
        super(entityRendererIn);
        // Each construction puts the same four keys again, so the shared map ends up identical
        // however many layers are created.
        OVERLAY_PIXEL_BOXES.put(ArmamentHaki.ApplicationArea.RIGHT_ARM, new HardeningArmamentHakiLayer.PixelBox(40, 32, 16, 16));
        OVERLAY_PIXEL_BOXES.put(ArmamentHaki.ApplicationArea.LEFT_ARM, new HardeningArmamentHakiLayer.PixelBox(48, 48, 16, 16));
        OVERLAY_PIXEL_BOXES.put(ArmamentHaki.ApplicationArea.LEGS, new HardeningArmamentHakiLayer.PixelBox(0, 32, 16, 32));
        // HEAD_AND_TORSO combines two boxes into one PixelBox.
        OVERLAY_PIXEL_BOXES.put(ArmamentHaki.ApplicationArea.HEAD_AND_TORSO, new HardeningArmamentHakiLayer.PixelBox(new HardeningArmamentHakiLayer.PixelBox[]{
                //Torso
                new HardeningArmamentHakiLayer.PixelBox(16, 32, 24, 16),
                //Head
                new HardeningArmamentHakiLayer.PixelBox(32, 0, 32, 16)
        }));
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
        HakiData hakiData=hakiUser!=null ? hakiUser.getCapability(HakiDataProvider.HAKI_DATA).orElse(null):null;
        if (DevilFruitsClientDependencies.HAKI_RISE_DEPENDENCY.canClientSeeArmamentHaki() && hakiData!=null) {
            // Unlike the aura layer, modId and entityKey here come from the Snakeman's own entity
            // type, not the user's.
            String modId = ForgeRegistries.ENTITY_TYPES.getKey(animatableIn.m_6095_()).m_135827_();
            String entityKey = ForgeRegistries.ENTITY_TYPES.getKey(animatableIn.m_6095_()).m_135815_();

            // Filled in a fixed order (right arm, left arm, legs, head and torso), which is also
            // the order the passes are drawn.
            List<ArmamentHaki.ApplicationArea> activeApplicationAreas=new ArrayList<>();

            //Layers for normal haki uses
            if(hakiData.isActiveArmament(ArmamentHaki.ApplicationArea.RIGHT_ARM, HakiData.ArmamentForm.HARDENING))
                activeApplicationAreas.add(ArmamentHaki.ApplicationArea.RIGHT_ARM);
            if(hakiData.isActiveArmament(ArmamentHaki.ApplicationArea.LEFT_ARM, HakiData.ArmamentForm.HARDENING))
                activeApplicationAreas.add(ArmamentHaki.ApplicationArea.LEFT_ARM);
            if(hakiData.isActiveArmament(ArmamentHaki.ApplicationArea.LEGS, HakiData.ArmamentForm.HARDENING))
                activeApplicationAreas.add(ArmamentHaki.ApplicationArea.LEGS);
            // Each area is processed only while its hardening is active.
            if (hakiData.isActiveArmament(ArmamentHaki.ApplicationArea.HEAD_AND_TORSO, HakiData.ArmamentForm.HARDENING))
                activeApplicationAreas.add(ArmamentHaki.ApplicationArea.HEAD_AND_TORSO);

            for (ArmamentHaki.ApplicationArea application : activeApplicationAreas) {

                HakiData.ArmamentColor hardeningColor = hakiData.getActiveArmamentColor(application, HakiData.ArmamentForm.HARDENING);
                Color armamentHakiColor;

                // Conqueror and enhanced colors use full saturation and full brightness of the
                // user's hue. For example, a hue of 0 gives RGB 255,0,0, so the tint is 1,0,0.
                if(hardeningColor==HakiData.ArmamentColor.CONQUEROR) //Conqueror armament haki
                {
                    armamentHakiColor = Color.getHSBColor(hakiData.getHakiHsvColorHue(),1,1);
                }
                else if(hardeningColor==HakiData.ArmamentColor.ENHANCED) //Enhanced armament haki
                {
                    armamentHakiColor = Color.getHSBColor(hakiData.getHakiHsvColorHue(),1,1);
                }
                else //Normal armament haki
                {
                    armamentHakiColor = Color.WHITE;
                }

                // Players get two passes per area, first the base texture and then the
                // skin-derived overlay, both with the same tint.
                if(hakiUser instanceof AbstractClientPlayer) {

                    //Render the base texture first
                    String textureName;

                    // The extra m_108564_ segment is used for arms and for head and torso, but not
                    // for legs.
                    if(application == ArmamentHaki.ApplicationArea.RIGHT_ARM || application == ArmamentHaki.ApplicationArea.LEFT_ARM || application == ArmamentHaki.ApplicationArea.HEAD_AND_TORSO)
                        textureName = String.format("textures/entity/hardening/%s/%s/%s.%s.%s.png", modId, entityKey, hardeningColor.getKey(), application.getName(),((AbstractClientPlayer)hakiUser).m_108564_());
                    else
                        textureName = String.format("textures/entity/hardening/%s/%s/%s.%s.png", modId, entityKey, hardeningColor.getKey(), application.getName());

                    ResourceLocation texture = new ResourceLocation("haki_rise", textureName);

                    // A lookup that yields an empty Optional skips only the base pass; the overlay
                    // pass below still runs.
                    if (MINECRAFT.m_91098_().m_213713_(texture).isPresent()) {
                        RenderType renderType = RenderType.m_110473_(texture);

                        // Re-renders the default baked model with the fixed light value 15728880
                        // rather than packedLightIn.
                        getRenderer().reRender(getDefaultBakedModel(animatableIn), poseStackIn, bufferSourceIn, animatableIn, renderType,
                                bufferSourceIn.m_6299_(renderType), partialTickIn, 15728880, OverlayTexture.f_118083_,
                                armamentHakiColor.getRed()/255F, armamentHakiColor.getGreen()/255F, armamentHakiColor.getBlue()/255F, 1);
                    }

                    //Then render the overlay built from the player's skin
                    ResourceLocation dynamicHardeningTexture = getOrCreatePlayerOverlayTexture((AbstractClientPlayer) hakiUser,application, hardeningColor);

                    // A null result (no pixel box, or an image failed to load) leaves only the
                    // base pass for this area.
                    if (dynamicHardeningTexture != null) {
                        RenderType renderType = RenderType.m_110473_(dynamicHardeningTexture);

                        getRenderer().reRender(getDefaultBakedModel(animatableIn), poseStackIn, bufferSourceIn, animatableIn, renderType,
                                bufferSourceIn.m_6299_(renderType), partialTickIn, 15728880, OverlayTexture.f_118083_,
                                armamentHakiColor.getRed()/255F, armamentHakiColor.getGreen()/255F, armamentHakiColor.getBlue()/255F, 1);
                    }
                }
                else{//If the hakiUser isn't a player
                    String textureName;
                    // Non-players always use the short pattern, with no player segment in any
                    // area.
                    textureName = String.format("textures/entity/hardening/%s/%s/%s.%s.png", modId, entityKey, hardeningColor.getKey(), application.getName());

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


    /**
     * Returns the cached overlay when one exists for this player UUID and area and was built for
     * the same color. Otherwise it builds, registers and caches a new one. It returns null when
     * the area has no pixel box or when loading either image fails.
     */
    @Nullable
    public static ResourceLocation getOrCreatePlayerOverlayTexture(AbstractClientPlayer entityIn, ArmamentHaki.ApplicationArea applicationIn, HakiData.ArmamentColor hardeningColorIn){
        // The path is fixed to devilfruits/snakeman, with "overlay" in place of the area name. One
        // overlay image per color and player value therefore serves every area, and the pixel box
        // picks its region.
        String modId = "devilfruits";
        String entityKey = "snakeman";
        String overlayName = String.format("textures/entity/hardening/%s/%s/%s.%s.%s.png", modId, entityKey, hardeningColorIn.getKey(), "overlay",entityIn.m_108564_());

        // A cached texture is returned at once when it was built for the same color.
        if(OVERLAY_TEXTURES.containsKey(entityIn.m_20148_()) && OVERLAY_TEXTURES.get(entityIn.m_20148_()).containsKey(applicationIn)
                && OVERLAY_COLORS.containsKey(entityIn.m_20148_()) && OVERLAY_COLORS.get(entityIn.m_20148_()).get(applicationIn) == hardeningColorIn)
            return OVERLAY_TEXTURES.get(entityIn.m_20148_()).get(applicationIn);
        else{
            // An area with no entry in OVERLAY_PIXEL_BOXES loads nothing and falls through to the
            // null return.
            if(OVERLAY_PIXEL_BOXES.containsKey(applicationIn)){
                NativeImage skinImage = null;
                NativeImage hardeningOverlay = null;
                try {
                    // The skin is read from the player's m_108560_ location, and the overlay from
                    // the haki_rise namespace; each input stream is closed by its
                    // try-with-resources block.
                    Resource skinResource = MINECRAFT.m_91098_().m_215593_(entityIn.m_108560_());
                    try (InputStream skinInputStream = skinResource.m_215507_()) {
                        skinImage = NativeImage.m_85058_(skinInputStream);
                    }

                    Resource fullHardeningResource = MINECRAFT.m_91098_().m_215593_(new ResourceLocation("haki_rise", overlayName));
                    try (InputStream fullHardeningInputStream = fullHardeningResource.m_215507_()) {
                        hardeningOverlay = NativeImage.m_85058_(fullHardeningInputStream);
                    }

                } catch (IOException e){
                    // Releases whichever image was already loaded and nulls both references, so
                    // the check below fails and nothing is cached. A later call tries to build the
                    // overlay again.
                    e.printStackTrace();
                    if (skinImage != null) {
                        skinImage.close();
                        skinImage = null;
                    }
                    if (hardeningOverlay != null) {
                        hardeningOverlay.close();
                        hardeningOverlay = null;
                    }
                }

                if(skinImage!=null && hardeningOverlay!=null){
                    HardeningArmamentHakiLayer.PixelBox pixelBox = OVERLAY_PIXEL_BOXES.get(applicationIn);
                    NativeImage hardeningOnPlayerSkinNativeImage=null;
                    // The output image has the skin's width and height. The overlay is sampled at
                    // the same coordinates, so its layout lines up with the skin's.
                    hardeningOnPlayerSkinNativeImage=new NativeImage(skinImage.m_84982_(), skinImage.m_85084_(), true);
                    for (int x = 0; x < skinImage.m_84982_(); x++) {
                        for (int y = 0; y < skinImage.m_85084_(); y++) {
                            // Pixels outside the area's box are left untouched in the output
                            // image.
                            if (pixelBox.isInBox(x, y)) {
                                int color_ = skinImage.m_84985_(x, y);
                                // Shifting by 24 and masking with 0xFF gives the top byte. For
                                // example, 0xFF123456 shifts to -1, and the mask makes it 255;
                                // 0x00ABCDEF gives 0, so that pixel is skipped.
                                int alpha = color_ >> 24 & 0xFF;
                                // Only cover skin pixels that aren't transparent
                                if (alpha > 0)
                                    hardeningOnPlayerSkinNativeImage.m_84988_(x, y, hardeningOverlay.m_84985_(x, y));
                            }
                        }
                    }
                    // Both source images are closed once copying ends; the output image is handed
                    // to the DynamicTexture.
                    skinImage.close();
                    hardeningOverlay.close();
                    DynamicTexture hardeningOnPlayerSkinDynamicTexture = new DynamicTexture(hardeningOnPlayerSkinNativeImage);
                    // The texture is registered under a name derived from m_20149_, and the
                    // returned location is what the render pass binds.
                    ResourceLocation dynamicHardeningTexture = MINECRAFT.m_91097_().m_118490_(entityIn.m_20149_(), hardeningOnPlayerSkinDynamicTexture);

                    // The player's existing per-area map is reused, so textures already built for
                    // other areas stay cached.
                    HashMap<ArmamentHaki.ApplicationArea, ResourceLocation> entityHashMap = OVERLAY_TEXTURES.containsKey(entityIn.m_20148_()) ? OVERLAY_TEXTURES.get(entityIn.m_20148_()) : new HashMap<>();
                    entityHashMap.put(applicationIn, dynamicHardeningTexture);
                    OVERLAY_TEXTURES.put(entityIn.m_20148_(), entityHashMap);
                    // Storing the color here lets the next call with the same color return the
                    // cached texture straight away.
                    OVERLAY_COLORS.computeIfAbsent(entityIn.m_20148_(), k -> new HashMap<>()).put(applicationIn, hardeningColorIn);
                    return dynamicHardeningTexture;
                }
            }
            return null;
        }
    }
}
