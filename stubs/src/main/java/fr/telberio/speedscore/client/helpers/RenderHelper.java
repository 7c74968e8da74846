// Replacement for speedscore's RenderHelper, written from the mod's calls: overlay drawing helpers (no-ops without a renderer) and the looping text helper.
package fr.telberio.speedscore.client.helpers;

import java.awt.Color;

import org.joml.Matrix4f;

import com.mojang.blaze3d.vertex.PoseStack;

import fr.telberio.speedscore.client.layers.CustomOutlineBufferSource;
import net.minecraft.client.Camera;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.fluids.FluidStack;

/**
 * Render helpers.
 */
public class RenderHelper
{
    /** The shared outline buffer source, created by the mod on first use. */
    public static CustomOutlineBufferSource outlineBufferSource;

    /** Draws a coloured box over an entity (no drawing). */
    public static void renderEntityColoredOverlay(PoseStack poseStackIn, Camera cameraIn, Entity entityIn, Color colorIn, float partialTickIn, boolean seeThroughIn)
    {
    }

    /** Draws a coloured box over a block (no drawing). */
    public static void renderBlockColoredOverlay(PoseStack poseStackIn, Matrix4f projectionMatrixIn, Camera cameraIn, BlockPos posIn, Color colorIn)
    {
    }

    /** Draws a fluid on the GUI (no drawing). */
    public static void renderFluidStackOnScreen(FluidStack fluidStackIn, GuiGraphics guiGraphicsIn, int xIn, int yIn, int widthIn, int heightIn)
    {
    }

    /**
     * A window of {@code lengthIn} characters over the text followed by the separator, repeated,
     * starting at {@code offsetIn}. Text that fits is returned unchanged.
     */
    public static String getLoopingString(String textIn, int lengthIn, int offsetIn, String separatorIn)
    {
        if (textIn.length() <= lengthIn)
        {
            return textIn;
        }
        String loop = textIn + separatorIn;
        int start = Math.floorMod(offsetIn, loop.length());
        StringBuilder builder = new StringBuilder(lengthIn);
        for (int i = 0; i < lengthIn; i++)
        {
            builder.append(loop.charAt((start + i) % loop.length()));
        }
        return builder.toString();
    }
}
