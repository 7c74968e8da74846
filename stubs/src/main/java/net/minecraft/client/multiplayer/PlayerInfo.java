// Stand-in for Minecraft's PlayerInfo: a profile with its skin model name ("default" or "slim").
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

/**
 * A tab-list entry.
 */
public class PlayerInfo
{
    private final GameProfile profile;
    private String skinModel = "default";
    /** textureLocations: the textures of the profile, by kind (read by reflection by the mod). */
    private final java.util.Map<com.mojang.authlib.minecraft.MinecraftProfileTexture.Type, net.minecraft.resources.ResourceLocation> f_105299_ = new java.util.EnumMap<>(com.mojang.authlib.minecraft.MinecraftProfileTexture.Type.class);

    public PlayerInfo(GameProfile profileIn, boolean enforcesSecureChatIn)
    {
        this.profile = profileIn;
    }

    /** getModelName */
    public String m_105336_()
    {
        return this.skinModel;
    }
}
