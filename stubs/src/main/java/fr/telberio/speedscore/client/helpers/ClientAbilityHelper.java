// Replacement for speedscore's ClientAbilityHelper, written from the mod's calls: client-side ability helpers and the cache of player skin images.
package fr.telberio.speedscore.client.helpers;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.mojang.blaze3d.platform.NativeImage;

import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuImplementation;
import fr.telberio.speedscore.common.helpers.AbilityHelper;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;

/**
 * Client ability helpers.
 */
public class ClientAbilityHelper
{
    /** Downloaded skin images by player id, read by the mod's layers before loading a default skin. */
    public static final Map<UUID, NativeImage> SKINS = new ConcurrentHashMap<>();

    /** Whether the entity is the client's own player. */
    public static boolean isEntityClientPlayer(LivingEntity entityIn)
    {
        return entityIn != null && entityIn == Minecraft.m_91087_().f_91074_;
    }

    /**
     * The server sent parts of an entity's UserMenu: they replace those of the entity with that id
     * in the client's level (dropped when the client does not have it).
     */
    public static void readUserMenuSyncData(int entityIdIn, CompoundTag dataIn)
    {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ != null && AbilityHelper.getUserMenu(minecraft.f_91073_.m_6815_(entityIdIn)) instanceof UserMenuImplementation userMenu)
        {
            userMenu.readSyncData(dataIn, true);
        }
    }
}
