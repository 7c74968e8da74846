// Replacement for Haki Rise's ArmamentHaki, written from the devilfruits bridges' calls: the body areas armament haki covers, and whether/since when it is active.
package fr.telberio.haki_rise.common.abilities.active_abilities;

import fr.telberio.haki_rise.common.capabilities.HakiData;
import fr.telberio.haki_rise.common.capabilities.HakiDataProvider;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;

import java.util.Locale;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;

/**
 * Armament haki queries. Activation time is the game time stored under
 * "haki_rise:game_time_at_armament_activation" in the user's speedscore data (client data on the
 * client side, server data on the server side).
 */
public class ArmamentHaki
{
    private static final String GAME_TIME_AT_ACTIVATION_KEY = "haki_rise:game_time_at_armament_activation";

    /**
     * Whether any armament haki is active on userIn.
     */
    public static boolean isActive(LivingEntity userIn)
    {
        final HakiData hakiData = userIn.getCapability(HakiDataProvider.HAKI_DATA).orElse(null);
        return hakiData != null && hakiData.getActiveArmamentKeyCount() > 0;
    }

    /**
     * The game time at which armament haki was activated on userIn, or -1 when none is recorded.
     */
    public static long getGameTimeAtActivation(LivingEntity userIn)
    {
        final UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu == null)
        {
            return -1;
        }
        final CompoundTag data = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
        return data.m_128441_(GAME_TIME_AT_ACTIVATION_KEY) ? data.m_128454_(GAME_TIME_AT_ACTIVATION_KEY) : -1;
    }

    /**
     * Where armament haki can be applied: body parts, armour pieces and held items.
     */
    public enum ApplicationArea
    {
        HEAD_AND_TORSO,
        RIGHT_ARM,
        LEFT_ARM,
        LEGS,
        HELMET,
        CHESTPLATE,
        LEGGINGS,
        SHOES,
        RIGHT_ITEM,
        LEFT_ITEM;

        private static final ApplicationArea[] VALUES = values();

        /**
         * The cached values() array; callers must not modify it.
         */
        public static ApplicationArea[] getValues()
        {
            return VALUES;
        }

        /**
         * Lower-case name, as used for keys in the haki pixel mappings (e.g. "right_arm").
         */
        public String getName()
        {
            return this.name().toLowerCase(Locale.ROOT);
        }
    }
}
