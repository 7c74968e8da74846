// Stand-in for Minecraft's GuiGraphics: the GUI draw context; it keeps its pose stack, colour and scissor state, and drawing is a no-op.
package net.minecraft.client.gui;

import java.util.List;
import java.util.Optional;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

/**
 * GUI drawing context (no drawing).
 */
public class GuiGraphics
{
    private final Minecraft minecraft;
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource bufferSource;
    private final float[] color = {1.0F, 1.0F, 1.0F, 1.0F};
    private int[] scissor;

    public GuiGraphics(Minecraft minecraftIn, MultiBufferSource.BufferSource bufferSourceIn)
    {
        this.minecraft = minecraftIn;
        this.bufferSource = bufferSourceIn;
    }

    /** guiWidth: 427 (a 854 px window at scale 2). */
    public int m_280182_()
    {
        return 427;
    }

    /** guiHeight: 240 (a 480 px window at scale 2). */
    public int m_280206_()
    {
        return 240;
    }

    /** pose */
    public PoseStack m_280168_()
    {
        return this.pose;
    }

    /** bufferSource */
    public MultiBufferSource.BufferSource m_280091_()
    {
        return this.bufferSource;
    }

    /** flush */
    public void m_280262_()
    {
        this.bufferSource.m_109911_();
    }

    /** setColor */
    public void m_280246_(float redIn, float greenIn, float blueIn, float alphaIn)
    {
        this.color[0] = redIn;
        this.color[1] = greenIn;
        this.color[2] = blueIn;
        this.color[3] = alphaIn;
    }

    /** enableScissor */
    public void m_280588_(int minXIn, int minYIn, int maxXIn, int maxYIn)
    {
        this.scissor = new int[] {minXIn, minYIn, maxXIn, maxYIn};
    }

    /** disableScissor */
    public void m_280618_()
    {
        this.scissor = null;
    }

    /** hLine (no-op) */
    public void m_280656_(int minXIn, int maxXIn, int yIn, int colorIn)
    {
    }

    /** fill (no-op) */
    public void m_280509_(int minXIn, int minYIn, int maxXIn, int maxYIn, int colorIn)
    {
    }

    /** fillGradient (no-op) */
    public void m_280046_(int minXIn, int minYIn, int maxXIn, int maxYIn, int colorFromIn, int colorToIn)
    {
    }

    /** drawString with shadow flag: returns the x after the text. */
    public int m_280614_(Font fontIn, Component textIn, int xIn, int yIn, int colorIn, boolean dropShadowIn)
    {
        return xIn + fontIn.m_92852_(textIn);
    }

    /** drawString: returns the x after the text. */
    public int m_280430_(Font fontIn, Component textIn, int xIn, int yIn, int colorIn)
    {
        return this.m_280614_(fontIn, textIn, xIn, yIn, colorIn, true);
    }

    /** drawCenteredString (no-op) */
    public void m_280653_(Font fontIn, Component textIn, int xIn, int yIn, int colorIn)
    {
    }

    /** blit(texture, x, y, u, v, width, height, textureWidth, textureHeight) (no-op) */
    public void m_280163_(ResourceLocation textureIn, int xIn, int yIn, float uIn, float vIn, int widthIn, int heightIn, int textureWidthIn, int textureHeightIn)
    {
    }

    /** blit(texture, x, y, width, height, u, v, uWidth, vHeight, textureWidth, textureHeight) (no-op) */
    public void m_280411_(ResourceLocation textureIn, int xIn, int yIn, int widthIn, int heightIn, float uIn, float vIn, int uWidthIn, int vHeightIn, int textureWidthIn, int textureHeightIn)
    {
    }

    /** renderItem(entity, stack, x, y, seed) (no-op) */
    public void m_280638_(LivingEntity entityIn, ItemStack stackIn, int xIn, int yIn, int seedIn)
    {
    }

    /** Forge renderTooltip with the hovered stack (no-op) */
    public void renderTooltip(Font fontIn, List<Component> linesIn, Optional<TooltipComponent> imageIn, ItemStack stackIn, int xMouseIn, int yMouseIn)
    {
    }

    /** renderTooltip (no-op) */
    public void m_280677_(Font fontIn, List<Component> linesIn, Optional<TooltipComponent> imageIn, int xMouseIn, int yMouseIn)
    {
    }
}
