/*
 * Draws two extra passes over an AnimatedHuman whose human entity has GEAR5 as its active gear:
 * hair and hagoromo. Both passes read the same scaled client clock but step through their
 * three-texture cycles at different rates. The hair pass can be overridden per entity through the
 * shared PLAYER_TEXTURES map, while the hagoromo pass always animates. Each pass re-renders the
 * default baked model with a fixed packed light and full colour.
 */
package fr.telberio.devilfruits.client.layers.animated_human;

import com.mojang.blaze3d.Blaze3D;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import fr.telberio.devilfruits.common.abilities.active_abilities.gomu_gomu_no_mi.Gear2;
import fr.telberio.speedscore.common.dependencies.geckolib.common.entities.AnimatedHuman;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class GeoSunGodLayer<T extends AnimatedHuman> extends GeoRenderLayer<T>
{
    /**
     * Per-entity hair texture overrides keyed by UUID. The map is static and shared by every
     * instance of this layer, so an entry applies to that entity in every renderer using the
     * layer.
     */
    public static final Map<UUID, ResourceLocation> PLAYER_TEXTURES = new HashMap<>();
    public static final ResourceLocation HAIR_TEXTURE1 = new ResourceLocation("devilfruits", "textures/entity/layers/sun_god_hair1.png");
    public static final ResourceLocation HAIR_TEXTURE2 = new ResourceLocation("devilfruits", "textures/entity/layers/sun_god_hair2.png");
    public static final ResourceLocation HAIR_TEXTURE3 = new ResourceLocation("devilfruits", "textures/entity/layers/sun_god_hair3.png");

    public static final ResourceLocation[] HAIR_TEXTURES = new ResourceLocation[]{
            HAIR_TEXTURE1,
            HAIR_TEXTURE2,
            HAIR_TEXTURE3
    };

    public static final ResourceLocation HAGOROMO_TEXTURE1 = new ResourceLocation("devilfruits", "textures/entity/layers/gear5_hagoromo1.png");
    public static final ResourceLocation HAGOROMO_TEXTURE2 = new ResourceLocation("devilfruits", "textures/entity/layers/gear5_hagoromo2.png");
    public static final ResourceLocation HAGOROMO_TEXTURE3 = new ResourceLocation("devilfruits", "textures/entity/layers/gear5_hagoromo3.png");

    public static final ResourceLocation[] HAGOROMO_TEXTURES = new ResourceLocation[]{
            HAGOROMO_TEXTURE1,
            HAGOROMO_TEXTURE2,
            HAGOROMO_TEXTURE3
    };

    public GeoSunGodLayer(GeoRenderer<T> entityRendererIn) {
        super(entityRendererIn);
    }

    @Override
    public void render(PoseStack poseStackIn, T animatableIn, BakedGeoModel bakedModelIn, RenderType renderTypeIn, MultiBufferSource bufferSourceIn, VertexConsumer bufferIn, float partialTickIn, int packedLightIn, int packedOverlayIn)
    {
        // Only the active gear counts here; an instinctive GEAR5 does not trigger this layer.
        if (animatableIn.getHumanEntity() != null && Gear2.getActiveGear(animatableIn.getHumanEntity()) == Gear2.Gears.GEAR5)
        {
            int currentTick = (int) (Blaze3D.m_83640_() * 20);
            // Hair frames change every 20 ticks. For example, currentTick 45 gives 45 / 20 = 2,
            // and 2 % 3 = 2, which is the third hair texture.
            int textureIndex = (currentTick / 20) % HAIR_TEXTURES.length;

            RenderType renderType;
            // A matching entry in PLAYER_TEXTURES replaces the cycling hair texture entirely, so
            // that entity's hair does not animate.
            if (PLAYER_TEXTURES.containsKey(animatableIn.getHumanEntity().m_20148_())){
                renderType = RenderType.m_110452_(PLAYER_TEXTURES.get(animatableIn.getHumanEntity().m_20148_()));
            } else {
                renderType = RenderType.m_110452_(HAIR_TEXTURES[textureIndex]);
            }

            // First pass, which is the hair. The constant packed light replaces packedLightIn, so
            // the incoming light value does not affect it.
            this.getRenderer().reRender(this.getDefaultBakedModel(animatableIn), poseStackIn, bufferSourceIn, animatableIn, renderType, bufferSourceIn.m_6299_(renderType), partialTickIn, 0xF000F0, OverlayTexture.f_118083_, 1, 1, 1, 1);


            // The hagoromo cycles twice as fast, every 10 ticks. The same currentTick 45 gives 45
            // / 10 = 4, and 4 % 3 = 1, which is the second texture.
            textureIndex = (currentTick / 10) % HAGOROMO_TEXTURES.length;
            // This pass uses a different RenderType factory from the hair pass, and the hagoromo
            // is never overridden by PLAYER_TEXTURES.
            renderType = RenderType.m_110470_(HAGOROMO_TEXTURES[textureIndex]);
            this.getRenderer().reRender(this.getDefaultBakedModel(animatableIn), poseStackIn, bufferSourceIn, animatableIn, renderType, bufferSourceIn.m_6299_(renderType), partialTickIn, 0xF000F0, OverlayTexture.f_118083_, 1, 1, 1, 1);
        }
    }
}
