// Stand-in for Minecraft's LocalPlayer: the client's own player.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;

/**
 * The local player.
 */
public class LocalPlayer extends AbstractClientPlayer
{
    public LocalPlayer(ClientLevel levelIn, GameProfile profileIn)
    {
        super(levelIn, profileIn);
    }
}
