package fr.telberio.devilfruits.common;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import fr.telberio.devilfruits.TestHost;
import fr.telberio.devilfruits.common.abilities.active_abilities.mera_mera_no_mi.FireFist;
import fr.telberio.devilfruits.common.entities.misc.FrozenEntity;
import fr.telberio.devilfruits.common.registries.MobEffectsRegistry;
import fr.telberio.speedscore.common.helpers.AbilityHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class WeaknessAndEffectsTest
{
    static void log(Object o) { try { java.nio.file.Files.writeString(java.nio.file.Path.of("/tmp/j2w.txt"), o + "\n", java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND); } catch (Exception e) { throw new RuntimeException(e); } }

    @Test
    void explore()
    {
        var level = TestHost.host().level;
        for (int y = 60; y < 64; y++) level.m_46597_(new BlockPos(2000, y, 0), Blocks.f_49990_.m_49966_());
        ServerPlayer p = TestHost.newPlayer("J2Water", 2000.5, 62, 0.5);
        TestHost.host().execute(TestHost.host().console, "speedscore devilfruits user J2Water grant mera_mera_no_mi");
        TestHost.host().execute(TestHost.host().console, "speedscore devilfruits user J2Water level mera_mera_no_mi set 30");
        TestHost.tick(2);
        log("inWater " + p.m_20069_() + " h=" + p.getFluidTypeHeight(net.minecraftforge.common.ForgeMod.WATER_TYPE.get()) + " weak " + p.m_21124_(MobEffects.f_19613_));
        log("start " + AbilityHelper.getUserMenu(p).triggerActiveAbility(FireFist.class));
        log("locks " + p.m_19880_() + " slow " + p.m_21124_(MobEffects.f_19597_) + " fatigue " + p.m_21124_(MobEffects.f_19599_));
        p.m_6034_(2010.5, 64, 0.5);
        TestHost.tick(2);
        log("out inWater " + p.m_20069_() + " start " + AbilityHelper.getUserMenu(p).triggerActiveAbility(FireFist.class));

        Mob z = TestHost.spawn(EntityType.f_20501_, 2020, 64, 0);
        z.m_7292_(new MobEffectInstance(MobEffectsRegistry.ELECTRIFIED.get(), 200, 0));
        float h = z.m_21223_(); TestHost.tick(101);
        log("electrified " + h + " -> " + z.m_21223_());

        Mob z2 = TestHost.spawn(EntityType.f_20501_, 2030, 64, 0);
        z2.m_21153_(1.0f);
        z2.m_7292_(new MobEffectInstance(MobEffectsRegistry.CHILLED.get(), 200, 0));
        TestHost.tick(2);
        log("chilled removed " + z2.m_213877_() + " frozen " + level.m_45976_(FrozenEntity.class, new AABB(2025, 60, -5, 2035, 70, 5)));

        Mob z3 = TestHost.spawn(EntityType.f_20501_, 2040, 64, 0);
        z3.m_7292_(new MobEffectInstance(MobEffectsRegistry.DELAYED_DEATH.get(), 400, 0));
        h = z3.m_21223_(); TestHost.tick(41);
        log("delayed " + h + " -> " + z3.m_21223_());

        Mob z4 = TestHost.spawn(EntityType.f_20501_, 2050, 64, 0);
        float hh = z4.m_20206_();
        z4.m_7292_(new MobEffectInstance(MobEffectsRegistry.SHRINKED.get(), 400, 0));
        TestHost.tick(2);
        log("shrinked " + hh + " -> " + z4.m_20206_());
    }
}
