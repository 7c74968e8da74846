package fr.telberio.devilfruits.abilities;

import static org.junit.jupiter.api.Assertions.*;

import fr.telberio.devilfruits.TestHost;
import fr.telberio.devilfruits.common.abilities.active_abilities.kilo_kilo_no_mi.*;
import fr.telberio.devilfruits.common.abilities.active_abilities.bomu_bomu_no_mi.*;
import fr.telberio.devilfruits.common.abilities.active_abilities.suke_suke_no_mi.*;
import fr.telberio.devilfruits.common.abilities.active_abilities.kira_kira_no_mi.*;
import fr.telberio.devilfruits.common.abilities.active_abilities.wapu_wapu_no_mi.*;
import fr.telberio.speedscore.common.abilities.active_abilities.AbstractActiveAbility;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.helpers.AbilityHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.common.ForgeMod;

import org.junit.jupiter.api.Test;

class MiscFruitsTest
{
    static void run(String l) { System.out.println(l + " -> " + TestHost.host().execute(TestHost.host().console, l)); }
    static ServerPlayer user(String nameIn, double xIn, String fruitIn, int levelIn)
    {
        ServerPlayer p = TestHost.newPlayer(nameIn, xIn, 64, 0.5);
        run("speedscore devilfruits user " + nameIn + " grant " + fruitIn);
        run("speedscore devilfruits user " + nameIn + " level " + fruitIn + " set " + levelIn);
        TestHost.tick(1);
        return p;
    }
    static AbilityItem.AbilityData data(UserMenuInterface m, Class<? extends AbstractActiveAbility> c) {
        return AbilityItem.AbilityData.getAbilityData(m.getStackInSlot(m.getAbilitySlotFromBars(AbstractActiveAbility.getAbilityInstance(c).getAbilityItem())));
    }

    @Test
    void probe()
    {
        ServerPlayer p = user("j8kilo", 8000.5, "kilo_kilo_no_mi", 10);
        UserMenuInterface m = AbilityHelper.getUserMenu(p);
        System.out.println("effects " + m.getEffectAbilities().keySet());
        for (int i = 0; i < 3; i++) { System.out.println(m.triggerActiveAbility(WeightManipulationIncrement.class)); TestHost.tick(2); }
        System.out.println("data " + m.getServerToClientData() + " gravity " + p.m_21133_(ForgeMod.ENTITY_GRAVITY.get()));
        Mob z = TestHost.spawn(EntityType.f_20501_, 8000.5, 64, 0.5);
        p.f_19789_ = 6; TestHost.tick(1);
        Object eff = m.getEffectAbilities().values().iterator().next();
        try { java.lang.reflect.Field f = eff.getClass().getDeclaredField("previousFallDistance"); f.setAccessible(true); System.out.println("prev " + f.get(eff) + " fd " + p.f_19789_ + " can " + ((fr.telberio.speedscore.common.abilities.effect_abilities.AbstractEffectAbility)eff).canTakePlace(p)); } catch (Exception e) { throw new RuntimeException(e); }
        p.m_6853_(true);
        System.out.println("near " + TestHost.host().level.m_45933_(p, p.m_20191_().m_82400_(0.3)));
        TestHost.tick(1);
        System.out.println("zombie " + z.m_21223_() + " cfg " + fr.telberio.devilfruits.common.helpers.ConfigHelper.FALL_DAMAGE_PER_BLOCK.get() + " " + fr.telberio.devilfruits.common.helpers.ConfigHelper.MAX_FALL_DAMAGE.get());
    }
}
