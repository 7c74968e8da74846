// Stand-in for Minecraft's ImageButton: a button drawn from a texture region (the texture is only recorded).
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * A textured button.
 */
public class ImageButton extends Button
{
    /**
     * Only stored: this stub draws nothing, while Minecraft renders this texture region, shifted
     * by yDiffTex for hovered or inactive states.
     */
    protected final ResourceLocation f_94223_;
    protected final int f_94224_;
    protected final int f_94225_;
    protected final int f_94226_;
    protected final int f_94227_;
    protected final int f_94228_;

    public ImageButton(int xIn, int yIn, int widthIn, int heightIn, int xTexStartIn, int yTexStartIn, int yDiffTexIn, ResourceLocation resourceLocationIn, Button.OnPress onPressIn)
    {
        this(xIn, yIn, widthIn, heightIn, xTexStartIn, yTexStartIn, yDiffTexIn, resourceLocationIn, 256, 256, onPressIn);
    }

    public ImageButton(int xIn, int yIn, int widthIn, int heightIn, int xTexStartIn, int yTexStartIn, int yDiffTexIn, ResourceLocation resourceLocationIn, int textureWidthIn, int textureHeightIn, Button.OnPress onPressIn)
    {
        super(xIn, yIn, widthIn, heightIn, Component.m_237119_(), onPressIn);
        this.f_94223_ = resourceLocationIn;
        this.f_94224_ = xTexStartIn;
        this.f_94225_ = yTexStartIn;
        this.f_94226_ = yDiffTexIn;
        this.f_94227_ = textureWidthIn;
        this.f_94228_ = textureHeightIn;
    }
}
