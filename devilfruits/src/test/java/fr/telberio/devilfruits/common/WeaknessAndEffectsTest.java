/*
 * Runs water neutralization and the mod's mob effects in the shared host level, and checks the
 * outcome after a set number of TestHost.tick calls. Helpers build each scene: fill stacks one
 * block type in a column at z 0, and user centres a player in a block, then grants and levels a
 * fruit by console commands. fireFist presses FireFist and returns its slot's data. Each test
 * works at its own x so that scenes do not touch.
 */
package fr.telberio.devilfruits.common;

import static org.junit.jupiter.api.Assertions.*;

import fr.telberio.devilfruits.TestHost;
import fr.telberio.devilfruits.common.abilities.active_abilities.mera_mera_no_mi.FireFist;
import fr.telberio.devilfruits.common.abilities.active_abilities.suke_suke_no_mi.Invisibility;
import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataProvider;
import fr.telberio.devilfruits.common.entities.misc.FrozenEntity;
import fr.telberio.devilfruits.common.registries.MobEffectsRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.AbstractActiveAbility;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.helpers.AbilityHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

/**
 * Water weakness, rescue, the mod's mob effects and Suke Suke target loss (region x 2000-2090).
 */
class WeaknessAndEffectsTest
{
    /**
     * Sets every y from fromYIn to toYIn inclusive at (xIn, y, 0), so fill(b, 2000, 60, 63) gives
     * a column four blocks high.
     */
    private static void fill(Block blockIn, int xIn, int fromYIn, int toYIn)
    {
        for (int y = fromYIn; y <= toYIn; y++)
        {
            TestHost.host().level.m_46597_(new BlockPos(xIn, y, 0), blockIn.m_49966_());
        }
    }

    private static ServerPlayer user(String nameIn, double xIn, double yIn, String fruitIn)
    {
        // The half-block offsets centre the player in block (xIn, yIn, 0), which puts it inside
        // any column that fill made at that x.
        ServerPlayer player = TestHost.newPlayer(nameIn, xIn + 0.5, yIn, 0.5);
        TestHost.host().execute(TestHost.host().console, "speedscore devilfruits user " + nameIn + " grant " + fruitIn);
        TestHost.host().execute(TestHost.host().console, "speedscore devilfruits user " + nameIn + " level " + fruitIn + " set 30");
        return player;
    }

    private static boolean neutralized(LivingEntity userIn)
    {
        return userIn.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null).isNeutralizedByWater(userIn);
    }

    private static AbilityItem.AbilityData fireFist(ServerPlayer userIn)
    {
        // Each call presses FireFist again before reading, so the result shows whether that very
        // press got it running. The data comes from the bars slot that holds FireFist's ability
        // item.
        UserMenuInterface menu = AbilityHelper.getUserMenu(userIn);
        menu.triggerActiveAbility(FireFist.class);
        return AbilityItem.AbilityData.getAbilityData(menu.getStackInSlot(menu.getAbilitySlotFromBars(AbstractActiveAbility.getAbilityInstance(FireFist.class).getAbilityItem())));
    }

    @Test
    void meraUserInDeepWaterIsWeakenedAndRefusedUntilOut()
    {
        fill(Blocks.f_49990_, 2000, 60, 63);
        ServerPlayer player = user("Deep", 2000, 62, "mera_mera_no_mi");
        TestHost.tick(1);
        assertEquals(2, player.m_21124_(MobEffects.f_19613_).m_19564_());
        assertEquals(2, player.m_21124_(MobEffects.f_19599_).m_19564_());
        assertFalse(fireFist(player).isRunning());
        // m_6034_ is given x 2005.5, y 64, clear of the column at x 2000 that runs from y 60 to
        // 63. After one tick the next press must succeed.
        player.m_6034_(2005.5, 64, 0.5);
        TestHost.tick(1);
        assertTrue(fireFist(player).isRunning());
    }

    @Test
    void depthThresholdsAndExemptions()
    {
        // One f_49990_ block at y 64 over an f_50652_ block at y 63 makes a layer one block deep
        // where the player stands, against four blocks in the first test.
        fill(Blocks.f_50652_, 2010, 63, 63);
        fill(Blocks.f_49990_, 2010, 64, 64);
        ServerPlayer shallow = user("Shallow", 2010, 64, "mera_mera_no_mi");
        shallow.m_6853_(true);
        TestHost.tick(1);
        assertFalse(neutralized(shallow));
        assertEquals(0, shallow.m_21124_(MobEffects.f_19613_).m_19564_());

        fill(Blocks.f_49990_, 2015, 60, 63);
        // y 63.5 lies in the column's top block. neutralized is read at once, with no tick, and
        // then read again after only the game mode has changed.
        ServerPlayer floating = user("Float", 2015, 63.5, "mera_mera_no_mi");
        assertTrue(neutralized(floating));
        floating.setGameMode(ServerPlayer.GameMode.CREATIVE);
        assertFalse(neutralized(floating));

        fill(Blocks.f_49990_, 2020, 60, 63);
        ServerPlayer wrapped = user("Wrapped", 2020, 62, "mera_mera_no_mi");
        // The effect lasts 400 ticks at amplifier 0. With it, a user in a four-block column must
        // not get f_19613_ at all.
        wrapped.m_7292_(new MobEffectInstance(MobEffectsRegistry.BUBBLE_WRAPPED.get(), 400, 0));
        TestHost.tick(1);
        assertFalse(wrapped.m_21023_(MobEffects.f_19613_));
    }

    @Test
    void anotherPlayerCarriesANeutralizedUserOutAndPutsThemDown()
    {
        fill(Blocks.f_49990_, 2025, 60, 63);
        ServerPlayer drowning = user("Drowning", 2025, 62, "mera_mera_no_mi");
        ServerPlayer rescuer = TestHost.newPlayer("Rescuer", 2025.5, 64, 1.5);
        // The same call twice: the first makes drowning's m_20202_ return the rescuer, and the
        // second sets it back to null.
        rescuer.m_36157_(drowning, InteractionHand.MAIN_HAND);
        assertSame(rescuer, drowning.m_20202_());
        rescuer.m_36157_(drowning, InteractionHand.MAIN_HAND);
        assertNull(drowning.m_20202_());
    }

    @Test
    void electrifiedShocksExceptRubberAndChilledFreezes()
    {
        Mob zombie = TestHost.spawn(EntityType.f_20501_, 2030, 64, 0);
        zombie.m_7292_(new MobEffectInstance(MobEffectsRegistry.ELECTRIFIED.get(), 200, 0));
        TestHost.tick(51);
        assertTrue(zombie.m_21223_() < zombie.m_21233_());
        ServerPlayer rubber = user("Rubber", 2035, 64, "gomu_gomu_no_mi");
        // m_21023_ is read straight after m_7292_, with no tick, so ELECTRIFIED must be refused
        // for the Gomu user as soon as it is added.
        TestHost.tick(1);
        rubber.m_7292_(new MobEffectInstance(MobEffectsRegistry.ELECTRIFIED.get(), 200, 0));
        assertFalse(rubber.m_21023_(MobEffectsRegistry.ELECTRIFIED.get()));

        Mob chilled = TestHost.spawn(EntityType.f_20501_, 2040, 64, 0);
        // Both chilled cases and the burning one in the last test set 1.0F first, so the burning
        // case differs only by its m_20254_ call.
        chilled.m_21153_(1.0F);
        chilled.m_7292_(new MobEffectInstance(MobEffectsRegistry.CHILLED.get(), 200, 0));
        TestHost.tick(1);
        assertTrue(chilled.m_213877_());
        // The box spans x ±2, y ±4 and z ±2 around the spawn point (2040, 64, 0), and exactly one
        // FrozenEntity must be found in it.
        assertEquals(1, TestHost.host().level.m_45976_(FrozenEntity.class, new AABB(2038, 60, -2, 2042, 68, 2)).size());
        ServerPlayer frozenPlayer = TestHost.newPlayer("Frozen", 2045, 64, 0);
        frozenPlayer.m_21153_(1.0F);
        frozenPlayer.m_7292_(new MobEffectInstance(MobEffectsRegistry.CHILLED.get(), 200, 0));
        TestHost.tick(1);
        assertTrue(frozenPlayer.m_21224_());
    }

    @Test
    void delayedDeathIsCuredByTheStrongHealingPotionAndShrinkedHalvesTheHeight()
    {
        ServerPlayer player = TestHost.newPlayer("Delayed", 2050, 64, 0);
        player.m_7292_(new MobEffectInstance(MobEffectsRegistry.DELAYED_DEATH.get(), 400, 0));
        TestHost.tick(20);
        // After 20 ticks, m_21223_ must be 0.9 times m_21233_ within 0.01; for an m_21233_ of 20
        // that is 18.
        assertEquals(player.m_21233_() * 0.9F, player.m_21223_(), 0.01F);
        player.m_21008_(InteractionHand.MAIN_HAND, PotionUtils.m_43549_(new ItemStack(Items.f_42589_), Potions.f_43581_));
        player.m_21120_(InteractionHand.MAIN_HAND).m_41720_().m_7203_(TestHost.host().level, player, InteractionHand.MAIN_HAND);
        TestHost.tick(33);
        assertFalse(player.m_21023_(MobEffectsRegistry.DELAYED_DEATH.get()));

        Mob zombie = TestHost.spawn(EntityType.f_20501_, 2055, 64, 0);
        // The value in height is read before SHRINKED is applied. One tick after, m_20206_ must be
        // half of it (2.0 gives 1.0), and one tick after m_21195_ removes the effect it must be
        // the full value again.
        float height = zombie.m_20206_();
        zombie.m_7292_(new MobEffectInstance(MobEffectsRegistry.SHRINKED.get(), 400, 0));
        TestHost.tick(1);
        assertEquals(height / 2.0F, zombie.m_20206_(), 0.001F);
        zombie.m_21195_(MobEffectsRegistry.SHRINKED.get());
        TestHost.tick(1);
        assertEquals(height, zombie.m_20206_(), 0.001F);
    }

    @Test
    void mobsLoseAnInvisibleSukeSukeUserAsTarget()
    {
        ServerPlayer invisible = TestHost.newPlayer("Invisible", 2060, 64, 5);
        // The tag is the string form of SUKE_SUKE_INVISIBILITY_TAG. Both players share one spot 5
        // blocks from the zombie along z, so the tag is the only thing that differs between them.
        invisible.m_20049_(Invisibility.SUKE_SUKE_INVISIBILITY_TAG.toString());
        ServerPlayer visible = TestHost.newPlayer("Visible", 2060, 64, 5);
        Mob zombie = TestHost.spawn(EntityType.f_20501_, 2060, 64, 0);
        zombie.m_6710_(invisible);
        assertNull(zombie.m_5448_());
        zombie.m_6710_(visible);
        assertSame(visible, zombie.m_5448_());
    }

    @Test
    void frozenPlayerReleasedFromIceOnlyRemovesTheIce()
    {
        ServerPlayer player = TestHost.newPlayer("FrozenPlayer", 11200.5, 64, 0.5);
        // The FrozenEntity is built around the player and added with m_7967_ before
        // releaseFromIce.
        FrozenEntity frozen = new FrozenEntity(TestHost.host().level, player);
        TestHost.host().level.m_7967_(frozen);
        frozen.releaseFromIce();
        assertTrue(frozen.m_213877_());
    }

    @Test
    void aBurningChilledMobLosesTheChillWithoutFreezing()
    {
        Mob burning = TestHost.spawn(EntityType.f_20501_, 12100, 64, 0);
        burning.m_21153_(1.0F);
        burning.m_20254_(5);
        burning.m_7292_(new MobEffectInstance(MobEffectsRegistry.CHILLED.get(), 200, 0));
        TestHost.tick(1);
        assertFalse(burning.m_213877_());
        assertFalse(burning.m_21023_(MobEffectsRegistry.CHILLED.get()));
        // The box has the same size as in the chilled test, centred on (12100, 64, 0). Here no
        // FrozenEntity may be found, and the mob must still be present with CHILLED gone.
        assertEquals(0, TestHost.host().level.m_45976_(FrozenEntity.class, new AABB(12098, 60, -2, 12102, 68, 2)).size());
    }
}
