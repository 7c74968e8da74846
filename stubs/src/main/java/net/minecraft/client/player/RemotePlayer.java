// Stand-in for Minecraft's RemotePlayer: another player seen by the client.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;

/**
 * A remote player.
 */
public class RemotePlayer extends AbstractClientPlayer
{
    public RemotePlayer(ClientLevel levelIn, GameProfile profileIn)
    {
        super(levelIn, profileIn);
    }
}
