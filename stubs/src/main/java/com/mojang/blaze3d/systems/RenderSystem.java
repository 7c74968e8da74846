// Stand-in for Blaze3D's RenderSystem: keeps the shader colour/texture state the mod sets; no GPU calls.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

/**
 * Render state holder. Only state is kept; nothing is drawn.
 */
public class RenderSystem
{
    private static final float[] shaderColor = {1.0F, 1.0F, 1.0F, 1.0F};
    private static final ResourceLocation[] shaderTextures = new ResourceLocation[12];
    private static Supplier<ShaderInstance> shader;
    private static boolean depthTest;
    private static boolean depthMask = true;
    private static boolean blend;

    public static void setShaderColor(float redIn, float greenIn, float blueIn, float alphaIn)
    {
        shaderColor[0] = redIn;
        shaderColor[1] = greenIn;
        shaderColor[2] = blueIn;
        shaderColor[3] = alphaIn;
    }

    public static float[] getShaderColor()
    {
        return shaderColor;
    }

    public static void setShaderTexture(int slotIn, ResourceLocation textureIn)
    {
        if (slotIn >= 0 && slotIn < shaderTextures.length)
        {
            shaderTextures[slotIn] = textureIn;
        }
    }

    public static void setShader(Supplier<ShaderInstance> shaderIn)
    {
        shader = shaderIn;
    }

    public static void enableDepthTest()
    {
        depthTest = true;
    }

    public static void disableDepthTest()
    {
        depthTest = false;
    }

    public static void depthMask(boolean flagIn)
    {
        depthMask = flagIn;
    }

    public static void enableBlend()
    {
        blend = true;
    }

    /**
     * Empty body in this stub: Blaze3D's defaultBlendFunc sets the blend function to source alpha
     * and one minus source alpha, while here no blend-function state is kept or changed.
     */
    public static void defaultBlendFunc()
    {
    }
}
