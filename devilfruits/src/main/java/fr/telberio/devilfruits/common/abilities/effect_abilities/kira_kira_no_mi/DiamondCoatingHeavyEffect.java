/*
 * Lets a heavy effect tied to the Kira Kira fruit apply only while the user's menu data holds the
 * full or the partial diamond coating tag, and only when the inherited check also passes. The tags
 * are read from the user's client or server copy of that data, picked by the side check on the
 * entity's level.
 */
package fr.telberio.devilfruits.common.abilities.effect_abilities.kira_kira_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.kira_kira_no_mi.DiamondCoating;
import fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts.AbstractHeavyEffect;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class DiamondCoatingHeavyEffect extends AbstractHeavyEffect {

    public static final ResourceLocation KEY = new ResourceLocation("devilfruits", "diamond_coating_heavy_effect");

    public DiamondCoatingHeavyEffect() {
        super(KEY, 3.5f, 0.5f, 1);
    }

    @Override
    public boolean canTakePlace(LivingEntity userIn) {
        boolean isUsingValidCoating = false;
        // With no user menu capability the flag stays false, so the effect cannot take place
        // whatever the parent check says.
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null) {
            CompoundTag userData = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
            if (userData.m_128441_(DiamondCoating.Coatings.FULL.getTag().toString()) || userData.m_128441_(DiamondCoating.Coatings.PARTIAL.getTag().toString()))
                isUsingValidCoating = true;
        }
        // The coating test runs first, so the parent check is skipped whenever no coating tag is
        // found.
        return isUsingValidCoating && super.canTakePlace(userIn);
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.KIRA_KIRA_NO_MI;
    }
}
