// Stand-in for GeckoLib's BlockAndItemGeoLayer: renders the item or block a bone holds; each bone of the model is asked for its stack.
package software.bernie.geckolib.renderer.layer;

import java.util.function.BiFunction;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoRenderer;

/**
 * Held item/block layer.
 */
public class BlockAndItemGeoLayer<T extends GeoAnimatable> extends GeoRenderLayer<T>
{
    protected final BiFunction<GeoBone, T, ItemStack> stackForBone;
    protected final BiFunction<GeoBone, T, BlockState> blockForBone;

    public BlockAndItemGeoLayer(GeoRenderer<T> rendererIn)
    {
        this(rendererIn, (boneIn, animatableIn) -> null, (boneIn, animatableIn) -> null);
    }

    public BlockAndItemGeoLayer(GeoRenderer<T> rendererIn, BiFunction<GeoBone, T, ItemStack> stackForBoneIn, BiFunction<GeoBone, T, BlockState> blockForBoneIn)
    {
        super(rendererIn);
        this.stackForBone = stackForBoneIn;
        this.blockForBone = blockForBoneIn;
    }

    /** The stack a bone holds, or null. */
    protected ItemStack getStackForBone(GeoBone boneIn, T animatableIn)
    {
        return this.stackForBone.apply(boneIn, animatableIn);
    }

    /** The block a bone holds, or null. */
    protected BlockState getBlockForBone(GeoBone boneIn, T animatableIn)
    {
        return this.blockForBone.apply(boneIn, animatableIn);
    }

    /** Renders a held stack (no drawing). */
    protected void renderStackForBone(PoseStack poseStackIn, GeoBone boneIn, ItemStack stackIn, T animatableIn, MultiBufferSource bufferSourceIn, float partialTickIn, int packedLightIn, int packedOverlayIn)
    {
    }

    /** Asks the given bone for its stack and renders it. */
    public void renderForBone(PoseStack poseStackIn, T animatableIn, GeoBone boneIn, RenderType renderTypeIn, MultiBufferSource bufferSourceIn, VertexConsumer bufferIn, float partialTickIn, int packedLightIn, int packedOverlayIn)
    {
        ItemStack stack = this.getStackForBone(boneIn, animatableIn);
        if (stack != null)
        {
            poseStackIn.m_85836_();
            this.renderStackForBone(poseStackIn, boneIn, stack, animatableIn, bufferSourceIn, partialTickIn, packedLightIn, packedOverlayIn);
            poseStackIn.m_85849_();
        }
    }
}
