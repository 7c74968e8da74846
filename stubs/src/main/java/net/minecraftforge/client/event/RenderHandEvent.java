// Stand-in for Forge's RenderHandEvent: posted before a first-person hand is drawn; cancelling hides it.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/**
 * First-person hand rendering.
 */
@Cancelable
public class RenderHandEvent extends Event
{
    private final InteractionHand hand;
    private final PoseStack poseStack;
    private final MultiBufferSource multiBufferSource;
    private final int packedLight;
    private final float partialTick;
    private final float interpolatedPitch;
    private final float swingProgress;
    private final float equipProgress;
    private final ItemStack stack;

    public RenderHandEvent(InteractionHand handIn, PoseStack poseStackIn, MultiBufferSource multiBufferSourceIn, int packedLightIn, float partialTickIn, float interpolatedPitchIn, float swingProgressIn, float equipProgressIn, ItemStack stackIn)
    {
        this.hand = handIn;
        this.poseStack = poseStackIn;
        this.multiBufferSource = multiBufferSourceIn;
        this.packedLight = packedLightIn;
        this.partialTick = partialTickIn;
        this.interpolatedPitch = interpolatedPitchIn;
        this.swingProgress = swingProgressIn;
        this.equipProgress = equipProgressIn;
        this.stack = stackIn;
    }

    public InteractionHand getHand()
    {
        return this.hand;
    }

    public PoseStack getPoseStack()
    {
        return this.poseStack;
    }

    public MultiBufferSource getMultiBufferSource()
    {
        return this.multiBufferSource;
    }

    public int getPackedLight()
    {
        return this.packedLight;
    }

    public float getPartialTick()
    {
        return this.partialTick;
    }

    public float getInterpolatedPitch()
    {
        return this.interpolatedPitch;
    }

    public float getSwingProgress()
    {
        return this.swingProgress;
    }

    public float getEquipProgress()
    {
        return this.equipProgress;
    }

    public ItemStack getItemStack()
    {
        return this.stack;
    }
}
