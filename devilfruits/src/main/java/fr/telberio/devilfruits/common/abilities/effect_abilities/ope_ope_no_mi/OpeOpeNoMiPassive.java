/*
 * Runs the Ope Ope no Mi passive only while the user has an active Room and stands inside it.
 * Level rendering is handed to a client-only helper, and each tick counts down a stored gamma
 * knife experience counter in the user's server data.
 */
package fr.telberio.devilfruits.common.abilities.effect_abilities.ope_ope_no_mi;

import fr.telberio.devilfruits.client.helpers.DistExecutorHelper;
import fr.telberio.devilfruits.common.abilities.active_abilities.ope_ope_no_mi.Room;
import fr.telberio.devilfruits.common.abilities.effect_abilities.AbstractDevilFruitEffectAbility;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.speedscore.common.abilities.effect_abilities.interfaces.ILevelStageRenderingEffect;
import fr.telberio.speedscore.common.abilities.effect_abilities.interfaces.ITickEffect;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.DistExecutor;

public class OpeOpeNoMiPassive extends AbstractDevilFruitEffectAbility implements ILevelStageRenderingEffect, ITickEffect {
    public static final ResourceLocation ABILITY_KEY = new ResourceLocation("devilfruits", "ope_ope_no_mi_passive_effect_ability");

    public OpeOpeNoMiPassive() {
        super(ABILITY_KEY);
    }

    @Override
    public boolean canTakePlace(LivingEntity userIn) {
        return Room.hasActiveRoom(userIn) && Room.isInRoom(userIn, userIn.m_20182_()) && super.canTakePlace(userIn);
    }

    public void onRenderLevelStageEvent(RenderLevelStageEvent eventIn) {
        // DistExecutor runs the helper only on the client distribution, so the server side never
        // executes this rendering call.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> DistExecutorHelper.renderRoomPerceptionLayer(eventIn));
    }

    public void onTick(LivingEvent.LivingTickEvent eventIn) {
        UserMenuInterface userMenu = eventIn.getEntity().getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu == null) return;
        // Uses the bare path string as the key, not the namespaced form of ABILITY_KEY; when the
        // sub-tag is absent a fresh tag is used and saved back below.
        CompoundTag serverEffectData = userMenu.getServerData().m_128441_("ope_ope_no_mi_passive_effect_ability") ? userMenu.getServerData().m_128469_("ope_ope_no_mi_passive_effect_ability") : new CompoundTag();
        // Lowers the counter by one per tick only if it already exists, so 20 reaches 0 after 20
        // ticks; nothing here sets or clamps it.
        if (serverEffectData.m_128441_("gammaKnifeExperienceTickCounter"))
            serverEffectData.m_128405_("gammaKnifeExperienceTickCounter", serverEffectData.m_128451_("gammaKnifeExperienceTickCounter") - 1);
        userMenu.getServerData().m_128365_("ope_ope_no_mi_passive_effect_ability", serverEffectData);
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.OPE_OPE_NO_MI;
    }
}
