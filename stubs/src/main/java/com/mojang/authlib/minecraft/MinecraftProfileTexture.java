// Stand-in for authlib's MinecraftProfileTexture: only its texture Type enum is used by the mod.
package com.mojang.authlib.minecraft;

/**
 * Profile texture kinds.
 */
public class MinecraftProfileTexture
{
    /** Texture kinds of a profile. */
    public enum Type
    {
        SKIN, CAPE, ELYTRA
    }
}
