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
        ((fr.telberio.speedscore.common.abilities.effect_abilities.interfaces.ITickEffect)eff).onTick(new net.minecraftforge.event.entity.living.LivingEvent.LivingTickEvent(p));
        System.out.println("ground " + p.m_20096_() + " base " + p.m_21172_(ForgeMod.ENTITY_GRAVITY.get()));
        System.out.println("zombie " + z.m_21223_() + " cfg " + fr.telberio.devilfruits.common.helpers.ConfigHelper.FALL_DAMAGE_PER_BLOCK.get() + " " + fr.telberio.devilfruits.common.helpers.ConfigHelper.MAX_FALL_DAMAGE.get());
    }

    static void conf(UserMenuInterface m, Class<? extends AbstractActiveAbility> c, String opt, int v) {
        ((fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable) AbstractActiveAbility.getAbilityInstance(c)).setConfiguration(data(m, c), new net.minecraft.resources.ResourceLocation("devilfruits", opt), v, 4);
    }

    @Test
    void probeBomu()
    {
        ServerPlayer p = user("j8bomu", 8100.5, "bomu_bomu_no_mi", 10);
        UserMenuInterface m = AbilityHelper.getUserMenu(p);
        System.out.println("effects " + m.getEffectAbilities().keySet());
        conf(m, ExplosiveBlow.class, "intensity", 1);
        System.out.println("blow " + m.triggerActiveAbility(ExplosiveBlow.class)); TestHost.tick(2);
        System.out.println("blow state " + data(m, ExplosiveBlow.class).getAbilityState());
        Mob z = TestHost.spawn(EntityType.f_20501_, 8100.5, 64, 2.5);
        p.m_5706_(z);
        System.out.println("zombie " + z.m_21223_() + " player " + p.m_21223_() + " energy " + m.getEnergy());
        z.m_146870_();
        m.triggerActiveAbility(ExplosiveBlow.class); TestHost.tick(2);
        // spit
        p.m_8061_(net.minecraft.world.entity.EquipmentSlot.MAINHAND, new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.f_42590_));
        System.out.println("spit " + m.triggerActiveAbility(ExplosiveSpit.class)); TestHost.tick(3);
        System.out.println("hand " + p.m_21205_() + " " + p.m_21205_().m_41783_() + " inv " + p.m_150109_().m_36063_(p.m_21205_()));
        // absolute
        Mob z2 = TestHost.spawn(EntityType.f_20501_, 8100.5, 64, 5.5);
        int slot = m.getAbilitySlotFromBars(AbstractActiveAbility.getAbilityInstance(AbsoluteExplosion.class).getAbilityItem());
        m.triggerActiveAbility(slot); TestHost.tick(50);
        System.out.println("abs state " + data(m, AbsoluteExplosion.class).getAbilityState() + " timer " + data(m, AbsoluteExplosion.class).getCastingTimer());
        m.releaseActiveAbility(slot);
        System.out.println("abs after " + data(m, AbsoluteExplosion.class).getAbilityState() + " z2 " + z2.m_21223_() + " player " + p.m_21223_());
    }

    @Test
    void probeSukeKira()
    {
        ServerPlayer p = user("j8suke", 8200.5, "suke_suke_no_mi", 10);
        UserMenuInterface m = AbilityHelper.getUserMenu(p);
        Mob z = TestHost.spawn(EntityType.f_20501_, 8200.5, 64, 3.5);
        z.m_6710_(p);
        System.out.println("invis " + m.triggerActiveAbility(Invisibility.class)); TestHost.tick(3);
        System.out.println("tags " + p.m_19880_() + " target " + z.m_5448_() + " invisible " + p.m_20145_());
        m.triggerActiveAbility(Invisibility.class); TestHost.tick(2);
        System.out.println("tags after " + p.m_19880_() + " invisible " + p.m_20145_());
        ServerPlayer k = user("j8kira", 8300.5, "kira_kira_no_mi", 10);
        UserMenuInterface mk = AbilityHelper.getUserMenu(k);
        System.out.println("effects " + mk.getEffectAbilities().keySet() + " atk " + k.m_21133_(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_));
        System.out.println("coat " + mk.triggerActiveAbility(DiamondCoating.class)); TestHost.tick(3);
        System.out.println("data " + mk.getServerData() + " atk " + k.m_21133_(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_) + " state " + data(mk, DiamondCoating.class).getAbilityState());
        Mob z3 = TestHost.spawn(EntityType.f_20501_, 8300.5, 64, 1.5);
        z3.m_7327_(k);
        System.out.println("hit coated " + k.m_21223_());
        mk.triggerActiveAbility(DiamondCoating.class); TestHost.tick(2);
        System.out.println("data " + mk.getServerData() + " atk " + k.m_21133_(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_));
        TestHost.tick(20);
        z3.m_7327_(k);
        System.out.println("hit uncoated " + k.m_21223_());
    }

    @Test
    void probeWarp()
    {
        ServerPlayer p = user("j8wapu", 8400.5, "wapu_wapu_no_mi", 10);
        UserMenuInterface m = AbilityHelper.getUserMenu(p);
        int slot = m.getAbilitySlotFromBars(AbstractActiveAbility.getAbilityInstance(Warp.class).getAbilityItem());
        System.out.println("slot " + slot);
        m.triggerActiveAbility(slot); TestHost.tick(3);
        System.out.println("warp state " + data(m, Warp.class).getAbilityState() + " pos " + p.m_20182_());
        m.releaseActiveAbility(slot); TestHost.tick(1);
        System.out.println("warp after " + data(m, Warp.class).getAbilityState() + " pos " + p.m_20182_() + " energy " + m.getEnergy());
    }
    }
}
