// Stand-in for Minecraft's AbstractClientPlayer: a player on the client side, with its skin texture and model name.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * Client-side player.
 */
public abstract class AbstractClientPlayer extends Player
{
    /** playerInfo (read by reflection by the mod) */
    private final net.minecraft.client.multiplayer.PlayerInfo f_108546_;

    public AbstractClientPlayer(ClientLevel levelIn, GameProfile profileIn)
    {
        super(levelIn, BlockPos.f_121853_, 0.0F, profileIn);
        this.f_108546_ = new net.minecraft.client.multiplayer.PlayerInfo(profileIn, false);
    }

    /** getSkinTextureLocation: the default skin for the id. */
    public ResourceLocation m_108560_()
    {
        return DefaultPlayerSkin.m_118627_(this.m_20148_());
    }

    /** getDeltaMovementLerped: the motion (not smoothed here). */
    public Vec3 m_272267_(float partialTickIn)
    {
        return this.m_20184_();
    }

    /** getModelName: "default" or "slim" from the player info. */
    public String m_108564_()
    {
        return Minecraft.m_91087_().m_91403_().m_104949_(this.m_20148_()).m_105336_();
    }
}
