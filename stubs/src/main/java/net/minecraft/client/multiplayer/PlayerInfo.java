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
