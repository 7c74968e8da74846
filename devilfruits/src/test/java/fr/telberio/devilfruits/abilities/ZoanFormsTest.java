/*
 * Tests the four zoan fruits through the user menu: each transformation ability, and for each
 * fruit its sneak-jump and sneak-click triggers. Players are made at mastery 15 at distinct x
 * values from 7000 upward. State is read through the menu: the transformation entity, the stats
 * controller's base physical strength, trigger states, and entities in a box around the player.
 * Trigger tests press a form, report a sneak jump or sneak click, advance ticks, then check the
 * zombie, blocks or motion. The OnlyInTheirForm and phoenix rule tests check that the same reports
 * leave triggers in NO_STATE without the needed form or option.
 */
package fr.telberio.devilfruits.abilities;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import fr.telberio.devilfruits.TestHost;
import fr.telberio.devilfruits.common.abilities.active_abilities.inu_inu_no_mi_wolf.*;
import fr.telberio.devilfruits.common.abilities.active_abilities.ryu_ryu_no_mi_triceratops.*;
import fr.telberio.devilfruits.common.abilities.active_abilities.tori_tori_no_mi_phoenix.*;
import fr.telberio.devilfruits.common.abilities.active_abilities.zo_zo_no_mi_elephant.*;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.inu_inu_no_mi_wolf.*;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.tori_tori_no_mi_phoenix.PhoenixTakeOff;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.zo_zo_no_mi_elephant.*;
import fr.telberio.devilfruits.common.entities.projectiles.BluebirdFireBall;
import fr.telberio.devilfruits.common.entities.projectiles.FluidProjectile;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.AbstractActiveAbility;
import fr.telberio.speedscore.common.abilities.trigger_abilities.AbstractTriggerAbility;
import fr.telberio.speedscore.common.abilities.trigger_abilities.interfaces.ISneakClickCombo.Clicks;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.dependencies.geckolib.common.entities.AbstractTransformationEntity;
import fr.telberio.speedscore.common.helpers.AbilityHelper;
import fr.telberio.speedscore.common.helpers.EntityHelper.StatsController.Stats;
import fr.telberio.speedscore.common.items.AbilityItem;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

/** The zoan forms (wolf, elephant, triceratops, phoenix), their triggers and effects. */
class ZoanFormsTest
{
    static UserMenuInterface user(String nameIn, double xIn, String fruitIn)
    {
        // Every zoan user has mastery 15 and stands at y 64, z 0. Only the menu is returned; tests
        // recover the player through getOwner.
        ServerPlayer player = TestHost.fruitUser(nameIn, xIn, 64, 0, fruitIn, 15);
        return AbilityHelper.getUserMenu(player);
    }

    /** Presses the ability key and lets the form settle. */
    static void press(UserMenuInterface menuIn, Class<? extends AbstractActiveAbility> abilityIn, int ticksIn)
    {
        // A false return from triggerActiveAbility fails the test before any tick. A true return
        // does not prove the ability ran, as the Bluebird rule check shows.
        assertTrue(menuIn.triggerActiveAbility(abilityIn));
        TestHost.tick(ticksIn);
    }

    static AbilityItem.AbilityData data(UserMenuInterface menuIn, Class<? extends AbstractActiveAbility> abilityIn)
    {
        return TestHost.abilityData(menuIn, abilityIn);
    }

    static <T extends Entity> List<T> near(Class<T> typeIn, double xIn)
    {
        // A box 40 wide on x, 80 on z and 300 tall, centred on xIn.
        return TestHost.host().level.m_45976_(typeIn, new AABB(xIn - 20, 0, -40, xIn + 20, 300, 40));
    }

    static double strength(UserMenuInterface menuIn)
    {
        // The base PHYSICAL_STRENGTH value is 1.0 for an untransformed user and above 1.0 while a
        // form's modifiers apply; the tests use it to detect those modifiers.
        return menuIn.getStatsController().getBaseValue(menuIn.getOwner(), Stats.PHYSICAL_STRENGTH);
    }

    // ---- every transformation ----

    @Test
    void eachTransformationTakesItsFormAndStopRestoresTheUser()
    {
        TestHost.host();
        // Each row holds the fruit name, the form's ability class, and the entity type that form
        // should create.
        Object[][] forms = {
                { "inu_inu_no_mi_wolf", WolfTransformation.class, EntitiesRegistry.WOLF.get() },
                { "inu_inu_no_mi_wolf", HybridWolfTransformation.class, EntitiesRegistry.HYBRID_WOLF.get() },
                { "zo_zo_no_mi_elephant", ElephantTransformation.class, EntitiesRegistry.ELEPHANT.get() },
                { "zo_zo_no_mi_elephant", HybridElephantTransformation.class, EntitiesRegistry.HYBRID_ELEPHANT.get() },
                { "ryu_ryu_no_mi_triceratops", TriceratopsTransformation.class, EntitiesRegistry.TRICERATOPS.get() },
                { "ryu_ryu_no_mi_triceratops", HybridTriceratopsTransformation.class, EntitiesRegistry.HYBRID_TRICERATOPS.get() },
                { "tori_tori_no_mi_phoenix", PhoenixTransformation.class, EntitiesRegistry.PHOENIX.get() },
                { "tori_tori_no_mi_phoenix", PhoenixInstinct.class, EntitiesRegistry.PHOENIX_INSTINCT.get() } };
        for (int i = 0; i < forms.length; i++)
        {
            @SuppressWarnings("unchecked")
            Class<? extends AbstractActiveAbility> form = (Class<? extends AbstractActiveAbility>) forms[i][1];
            // Each form gets a fresh player, 20 blocks apart on x, named form0 to form7.
            UserMenuInterface menu = user("form" + i, 7000 + 20 * i, (String) forms[i][0]);
            ServerPlayer player = (ServerPlayer) menu.getOwner();
            press(menu, form, 3);
            Entity creature = menu.getTransformationEntity();
            assertEquals(forms[i][2], creature.m_6095_(), form.getSimpleName());
            assertSame(player, ((AbstractTransformationEntity) creature).getTransformedUser());
            // The player's m_20206_ must match f_20378_ from the form entity type's dimensions.
            assertEquals(((EntityType<?>) forms[i][2]).m_20680_().f_20378_, player.m_20206_(), 0.01F, form.getSimpleName());
            // every form but PhoenixInstinct (which has none) adds stat modifiers
            assertEquals(form != PhoenixInstinct.class, strength(menu) > 1.0D, form.getSimpleName());
            // Moving the player and ticking once checks that the form entity follows to exactly
            // the same position.
            player.m_6034_(7005 + 20 * i, 64, 3);
            TestHost.tick(1);
            assertEquals(player.m_20182_(), creature.m_20182_());

            press(menu, form, 1);
            assertNull(menu.getTransformationEntity());
            // These are the values checked for a plain player, so a form that leaves a size, stat
            // or m_21233_ change behind after stopping fails here.
            assertEquals(1.8F, player.m_20206_(), 0.01F);
            assertEquals(1.0D, strength(menu), 1.0E-6D);
            assertEquals(20.0F, player.m_21233_(), 0.01F);
        }
    }

    static AbstractTriggerAbility.States state(UserMenuInterface menuIn, ResourceLocation keyIn)
    {
        // Reads the current state of the trigger ability stored under keyIn in this user's menu.
        return menuIn.getTriggerAbilities().get(keyIn).getState();
    }

    // ---- Inu Inu no Mi (wolf) ----

    @Test
    void wolfFormDashesAndHybridWolfBitesTheZombie()
    {
        UserMenuInterface menu = user("wolf", 7200, "inu_inu_no_mi_wolf");
        ServerPlayer player = (ServerPlayer) menu.getOwner();
        press(menu, WolfTransformation.class, 2);
        menu.reportSneakJump();
        // Checked right after the report, with no tick, so the dash sets the motion synchronously.
        assertEquals(2.0D, player.m_20184_().f_82481_, 1.0E-6D); // WolfCanineDash: along the look (south)
        press(menu, WolfTransformation.class, 1);

        press(menu, HybridWolfTransformation.class, 2);
        Mob zombie = TestHost.spawn(EntityType.f_20501_, 7200, 64, 2);
        // The 60.0F is set through m_146926_ before the sneak click that starts the bite on the
        // zombie 2 blocks away.
        player.m_146926_(60.0F);
        menu.reportSneakClick(Clicks.USE_ITEM);
        TestHost.tick(10);
        assertTrue(zombie.m_21223_() < 20.0F); // HybridWolfBite

        // sprinting, the hybrid wolf takes its 2.5-block running size
        player.m_6858_(true);
        TestHost.tick(1);
        assertEquals(2.5F, player.m_20206_(), 1.0E-6F);
    }

    @Test
    void wolfTriggersFireOnlyInTheirForm()
    {
        UserMenuInterface menu = user("wolfrule", 7250, "inu_inu_no_mi_wolf");
        // m_6853_ is set to true before the reports, as the phoenix tests also do before a sneak
        // jump.
        menu.getOwner().m_6853_(true);
        menu.reportSneakJump();
        menu.reportSneakClick(Clicks.USE_ITEM);
        assertEquals(AbstractTriggerAbility.States.NO_STATE, state(menu, WolfCanineDash.KEY));
        assertEquals(AbstractTriggerAbility.States.NO_STATE, state(menu, HybridWolfBite.KEY));
        press(menu, HybridWolfTransformation.class, 2);
        menu.reportSneakJump();
        // In the hybrid form the same sneak jump leaves WolfCanineDash idle and starts
        // HybridWolfPredatorLeap, so each trigger belongs to a single form.
        assertEquals(AbstractTriggerAbility.States.NO_STATE, state(menu, WolfCanineDash.KEY));
        assertEquals(AbstractTriggerAbility.States.RUNNING, state(menu, HybridWolfPredatorLeap.KEY));
    }

    // ---- Zo Zo no Mi (elephant) ----

    @Test
    void elephantTrunkFillsFromWaterAndShootsAndItsStompHurtsAround()
    {
        UserMenuInterface menu = user("eleph", 7300, "zo_zo_no_mi_elephant");
        ServerPlayer player = (ServerPlayer) menu.getOwner();
        for (int y = 60; y < 72; y++)
        {
            // Builds a column of f_49990_ blocks, y 60 to 71, at z 2, for the trunk to draw from.
            TestHost.host().level.m_7731_(new BlockPos(7300, y, 2), Blocks.f_49990_.m_49966_(), 3);
        }
        press(menu, ElephantTransformation.class, 2);
        menu.reportSneakClick(Clicks.USE_ITEM);
        // 21 ticks for the trunk to fill after the first sneak click.
        TestHost.tick(21);
        assertFalse(ElephantTrunk.isTrunkEmpty(player));
        assertTrue(TestHost.host().level.m_8055_(new BlockPos(7300, 67, 2)).m_60795_()); // drawn at eye level
        TestHost.tick(5);
        // A second sneak click with a full trunk shoots: one FluidProjectile appears at once, and
        // the trunk is empty 9 ticks later.
        menu.reportSneakClick(Clicks.USE_ITEM);
        assertEquals(1, near(FluidProjectile.class, 7300).size());
        TestHost.tick(9);
        assertTrue(ElephantTrunk.isTrunkEmpty(player));

        // ElephantGroundStomp: half the strength to the zombie, and a crater 3 to 4 blocks around
        // the user's feet, its blocks thrown onto the ground just outside
        for (int x = 7300; x <= 7306; x++)
        {
            // Lays f_50449_ blocks at y 63 from x 7300 to 7306, the row under the user, so the
            // crater and the thrown blocks can be located.
            TestHost.host().level.m_46597_(new BlockPos(x, 63, 0), Blocks.f_50449_.m_49966_());
        }
        Mob zombie = TestHost.spawn(EntityType.f_20501_, 7301, 64, 0);
        menu.reportSneakJump();
        TestHost.tick(10);
        // Expected 14.9: half of a 10.2 strength, taken from 20.
        assertEquals(20.0F - 10.2F / 2, zombie.m_21223_(), 1.0E-4F);
        // Blocks at x 7303 and 7304 are removed, one lands at x 7305, y 65, just outside, and x
        // 7302 keeps its block, so the crater is a ring between 3 and 4 blocks out.
        assertTrue(TestHost.host().level.m_46859_(new BlockPos(7303, 63, 0)));
        assertTrue(TestHost.host().level.m_46859_(new BlockPos(7304, 63, 0)));
        assertSame(Blocks.f_50449_, TestHost.host().level.m_8055_(new BlockPos(7305, 65, 0)).m_60734_());
        assertSame(Blocks.f_50449_, TestHost.host().level.m_8055_(new BlockPos(7302, 63, 0)).m_60734_());
    }

    @Test
    void elephantTriggersFireOnlyInTheirForm()
    {
        UserMenuInterface menu = user("elerule", 7350, "zo_zo_no_mi_elephant");
        TestHost.host().level.m_7731_(new BlockPos(7350, 65, 1), Blocks.f_49990_.m_49966_(), 3);
        // With no form the sneak click leaves the trunk idle, even with a source block next to the
        // user.
        menu.reportSneakClick(Clicks.USE_ITEM);
        assertEquals(AbstractTriggerAbility.States.NO_STATE, state(menu, ElephantTrunk.KEY));
        press(menu, HybridElephantTransformation.class, 2);
        // The hybrid form does not enable the stomp; it fired above only in
        // ElephantTransformation.
        menu.reportSneakJump();
        assertEquals(AbstractTriggerAbility.States.NO_STATE, state(menu, ElephantGroundStomp.KEY));
    }

    // ---- Ryu Ryu no Mi (triceratops) ----

    @Test
    void triceratopsHeadbuttHurtsAndPushesTheZombie()
    {
        UserMenuInterface menu = user("tric", 7400, "ryu_ryu_no_mi_triceratops");
        press(menu, TriceratopsTransformation.class, 2);
        Mob zombie = TestHost.spawn(EntityType.f_20501_, 7400, 64, 3);
        menu.getOwner().m_146926_(30.0F);
        // The attack sneak click comes after the 30.0F set through m_146926_, with the zombie 3
        // blocks ahead on z.
        menu.reportSneakClick(Clicks.ATTACK);
        TestHost.tick(10);
        assertTrue(zombie.m_21223_() < 20.0F);
        assertTrue(zombie.m_20184_().f_82481_ > 0.0D); // away from the user
    }

    @Test
    void chargingTriceratopsPushesTheZombieItRunsInto()
    {
        UserMenuInterface menu = user("charge", 7440, "ryu_ryu_no_mi_triceratops");
        press(menu, TriceratopsTransformation.class, 2);
        Mob zombie = TestHost.spawn(EntityType.f_20501_, 7440, 64, 1.5);
        // Sprinting plus a set motion of 0.5 on z drives the charge, and a single tick must bring
        // the zombie 1.5 blocks ahead into contact.
        menu.getOwner().m_6858_(true);
        menu.getOwner().m_20334_(0, 0, 0.5);
        TestHost.tick(1);
        assertTrue(zombie.m_21223_() < 20.0F);
        assertTrue(zombie.m_20184_().f_82481_ > 0.0D); // the way the user runs
    }

    // ---- Tori Tori no Mi (phoenix) ----

    /** The player picks take-off among the phoenix form's trigger abilities (its customization). */
    static void chooseTakeOff(UserMenuInterface menuIn)
    {
        ((PhoenixTransformation) AbstractActiveAbility.getAbilityInstance(PhoenixTransformation.class)).setConfiguration(data(menuIn, PhoenixTransformation.class), new ResourceLocation("devilfruits", "active_trigger_abilities"), 0, 3);
    }

    @Test
    void phoenixFormTakesOffRegeneratesCastsBluebirdAndHealsByTouch()
    {
        UserMenuInterface menu = user("phoenix", 7500, "tori_tori_no_mi_phoenix");
        ServerPlayer player = (ServerPlayer) menu.getOwner();
        // Take-off is chosen first; the rule test shows the trigger stays in NO_STATE when it is
        // not chosen.
        chooseTakeOff(menu);
        press(menu, PhoenixTransformation.class, 2);
        player.m_6853_(true);
        menu.reportSneakJump();
        TestHost.tick(5);
        assertEquals(3.0D, player.m_20184_().f_82480_, 1.0E-6D); // PhoenixTakeOff lifts
        assertTrue(menu.getEnergy() < 91.0F);

        // From 50, three ticks at 2 per tick give 56.
        player.m_21153_(50.0F);
        TestHost.tick(3);
        assertEquals(56.0F, player.m_21223_(), 1.0E-4F); // PhoenixRegenerationEffect: 2 a tick

        player.m_21153_(player.m_21233_());
        // Health and energy are reset so Bluebird starts from a known state after take-off spent
        // energy.
        menu.setEnergy(100.0F);
        press(menu, Bluebird.class, 6);
        assertEquals(1, near(BluebirdFireBall.class, 7500).size());

        Mob zombie = TestHost.spawn(EntityType.f_20501_, 7500, 64, 1);
        // The zombie starts at 5. After PhoenixTouch, the player's attack leaves it at 6, a heal
        // of 1 instead of damage.
        zombie.m_21153_(5.0F);
        press(menu, PhoenixTouch.class, 2);
        player.m_5706_(zombie);
        assertEquals(6.0F, zombie.m_21223_(), 1.0E-4F);
    }

    @Test
    void phoenixAbilitiesNeedTheFormAndTakeOffItsChoice()
    {
        UserMenuInterface menu = user("phoerule", 7550, "tori_tori_no_mi_phoenix");
        menu.getOwner().m_6853_(true);
        // The press is accepted, yet without the phoenix form Bluebird ends in NO_STATE and spawns
        // no fireball.
        press(menu, Bluebird.class, 6);
        assertEquals(AbilityItem.AbilityData.AbilityState.NO_STATE, data(menu, Bluebird.class).getAbilityState());
        assertTrue(near(BluebirdFireBall.class, 7550).isEmpty());
        menu.reportSneakJump();
        assertEquals(AbstractTriggerAbility.States.NO_STATE, state(menu, PhoenixTakeOff.KEY));
        press(menu, PhoenixTransformation.class, 2);
        menu.reportSneakJump();
        assertEquals(AbstractTriggerAbility.States.NO_STATE, state(menu, PhoenixTakeOff.KEY)); // not chosen
    }

    @Test
    void phoenixSecondChanceSavesOnlyWhenEnergyCoversItsCost()
    {
        // Two runs: 100 energy covers the cost and 20 does not.
        for (float energy : new float[] { 100.0F, 20.0F })
        {
            UserMenuInterface menu = user("second" + (int) energy, 7600 + energy, "tori_tori_no_mi_phoenix");
            press(menu, PhoenixTransformation.class, 2);
            menu.setEnergy(energy);
            // A 1000-point hit from the m_269264_ source, far more than enough to kill unless
            // Second Chance steps in.
            menu.getOwner().m_6469_(menu.getOwner().m_269291_().m_269264_(), 1000.0F);
            // costs 350 / mastery level (15 here)
            assertEquals(energy >= 350.0F / 15, !menu.getOwner().m_21224_());
            assertEquals(energy >= 350.0F / 15 ? 1.0F : 0.0F, menu.getOwner().m_21223_(), 1.0E-4F);
        }
    }
}
