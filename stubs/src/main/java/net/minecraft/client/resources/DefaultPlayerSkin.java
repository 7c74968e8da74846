// Stand-in for Minecraft's DefaultPlayerSkin: the default skin texture and model for a player id.
package net.minecraft.client.resources;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

/**
 * Default skins.
 */
public class DefaultPlayerSkin
{
    private static final ResourceLocation STEVE = new ResourceLocation("textures/entity/player/wide/steve.png");
    private static final ResourceLocation ALEX = new ResourceLocation("textures/entity/player/slim/alex.png");

    /** getDefaultSkin(UUID) */
    public static ResourceLocation m_118627_(UUID idIn)
    {
        return isAlex(idIn) ? ALEX : STEVE;
    }

    /** getSkinModelName(UUID) */
    public static String m_118629_(UUID idIn)
    {
        return isAlex(idIn) ? "slim" : "default";
    }

    private static boolean isAlex(UUID idIn)
    {
        return (idIn.hashCode() & 1) == 1;
    }
}
