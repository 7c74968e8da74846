// Replacement for speedscore's FirstPersonAndBlockingLayer, written from the mod's calls: a render layer that also draws on the first-person arm and while blocking.
package fr.telberio.speedscore.client.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

/**
 * A layer with first-person arm rendering.
 */
public interface FirstPersonAndBlockingLayer
{
    /** Whether the layer draws on the arm for this hand and item. */
    boolean canRenderLayer(LocalPlayer playerIn, InteractionHand renderedHandIn, ItemStack itemStackIn);

    /** Draws the layer on the first-person arm. */
    void renderArmLayer(LocalPlayer playerIn, InteractionHand renderedHandIn, ItemStack itemStackIn, PoseStack poseStackIn, MultiBufferSource bufferIn, int packedLightIn, float equipProgressIn, float swingProgressIn, float partialTickIn);

    /** Draws the layer on the arm raised while blocking (nothing by default). */
    default void renderBlockingArmLayer(LocalPlayer playerIn, InteractionHand renderedHandIn, ItemStack itemStackIn, PoseStack poseStackIn, MultiBufferSource bufferIn, int packedLightIn, float equipProgressIn, float swingProgressIn, float partialTickIn)
    {
    }

    /** Whether vanilla hand rendering is cancelled after the event (no by default). */
    default boolean shouldCancelVanillaRenderingPostEvent(LocalPlayer playerIn, InteractionHand renderedHandIn, ItemStack itemStackIn)
    {
        return false;
    }

    /** Whether the blocking arm is not drawn by vanilla (no by default). */
    default boolean shouldCancelBlockingArmRendering(LocalPlayer playerIn)
    {
        return false;
    }
}
