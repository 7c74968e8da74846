// Replacement for speedscore's ImageButton, written from the mod's calls: a textured button with a tooltip and an optional hovered texture.
package fr.telberio.speedscore.client.screens.widgets;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * A textured button drawn from a region of a texture.
 */
public class ImageButton extends Button
{
    /** A press action that does nothing. */
    public static final Button.OnPress NOTHING_ON_PRESS = buttonIn ->
    {
    };

    protected final ResourceLocation texture;
    protected final int xTexStart;
    protected final int yTexStart;
    protected final int regionWidth;
    protected final int regionHeight;
    protected final int textureWidth;
    protected final int textureHeight;
    protected final boolean highlightOnHover;
    protected int xHoveredTexStart;
    protected int yHoveredTexStart;

    public ImageButton(int xIn, int yIn, int widthIn, int heightIn, ResourceLocation textureIn, int xTexStartIn, int yTexStartIn, int regionWidthIn, int regionHeightIn, int textureWidthIn, int textureHeightIn, Button.OnPress onPressIn, Tooltip tooltipIn, boolean highlightOnHoverIn)
    {
        super(xIn, yIn, widthIn, heightIn, Component.m_237119_(), onPressIn);
        this.texture = textureIn;
        this.xTexStart = xTexStartIn;
        this.yTexStart = yTexStartIn;
        this.regionWidth = regionWidthIn;
        this.regionHeight = regionHeightIn;
        this.textureWidth = textureWidthIn;
        this.textureHeight = textureHeightIn;
        this.highlightOnHover = highlightOnHoverIn;
        this.xHoveredTexStart = xTexStartIn;
        this.yHoveredTexStart = yTexStartIn;
        if (tooltipIn != null)
        {
            this.m_257544_(tooltipIn);
        }
    }

    /** Where the texture region drawn while hovered starts. */
    public void setHoveredTextureStart(int xIn, int yIn)
    {
        this.xHoveredTexStart = xIn;
        this.yHoveredTexStart = yIn;
    }

    /** Draws the region (or the hovered region) of the texture. */
    @Override
    protected void m_87963_(GuiGraphics guiGraphicsIn, int xMouseIn, int yMouseIn, float partialTickIn)
    {
        boolean hovered = this.f_93622_;
        guiGraphicsIn.m_280411_(this.texture, this.m_252754_(), this.m_252907_(), this.f_93618_, this.f_93619_, hovered ? this.xHoveredTexStart : this.xTexStart, hovered ? this.yHoveredTexStart : this.yTexStart, this.regionWidth, this.regionHeight, this.textureWidth, this.textureHeight);
    }

    /**
     * A button showing an item centred on it.
     */
    public static class CenteredItemButton extends ImageButton
    {
        protected final ItemStack itemStack;

        public CenteredItemButton(int xIn, int yIn, int widthIn, int heightIn, ResourceLocation textureIn, int xTexStartIn, int yTexStartIn, int textureWidthIn, int textureHeightIn, Button.OnPress onPressIn, Tooltip tooltipIn, ItemStack itemStackIn)
        {
            super(xIn, yIn, widthIn, heightIn, textureIn, xTexStartIn, yTexStartIn, widthIn, heightIn, textureWidthIn, textureHeightIn, onPressIn, tooltipIn, false);
            this.itemStack = itemStackIn;
        }

        public ItemStack getItemStack()
        {
            return this.itemStack;
        }
    }
}
