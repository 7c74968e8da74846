/*
 * Drives the Kilo Kilo, Bomu Bomu, Suke Suke, Kira Kira and Wapu Wapu abilities through each
 * user's menu on the test host's level, then checks what they leave on players, mobs and stored
 * data. Each test makes its own fruit user with user and presses abilities by class or by bar
 * slot. It then advances the server with TestHost.tick so the ability acts before anything is
 * asserted. Sub-options are set on the ability data with choose before the press they should
 * affect. The Wapu Wapu tests point the SimpleChannel loopback at their player to send client
 * packets, and hand it back to the host's player in a finally block.
 */
package fr.telberio.devilfruits.abilities;

import static org.junit.jupiter.api.Assertions.*;

import fr.telberio.devilfruits.TestHost;
import fr.telberio.devilfruits.client.menu.WarpWaypointsMenu;
import fr.telberio.devilfruits.common.abilities.active_abilities.bomu_bomu_no_mi.*;
import fr.telberio.devilfruits.common.abilities.active_abilities.kilo_kilo_no_mi.*;
import fr.telberio.devilfruits.common.abilities.active_abilities.kira_kira_no_mi.DiamondCoating;
import fr.telberio.devilfruits.common.abilities.active_abilities.suke_suke_no_mi.Invisibility;
import fr.telberio.devilfruits.common.abilities.active_abilities.wapu_wapu_no_mi.Warp;
import fr.telberio.devilfruits.common.abilities.effect_abilities.kira_kira_no_mi.DiamondCoatingHeavyEffect;
import fr.telberio.devilfruits.common.capabilities.data_holders.WarpWaypoints;
import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataProvider;
import fr.telberio.devilfruits.common.network.DevilFruitsNetwork;
import fr.telberio.devilfruits.common.network.client_packets.*;
import fr.telberio.devilfruits.common.registries.MenuTypesRegistry;
import fr.telberio.devilfruits.common.registries.MobEffectsRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.AbstractActiveAbility;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IKeySensitive;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.helpers.AbilityHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.simple.SimpleChannel;

import org.junit.jupiter.api.Test;

/** Kilo Kilo, Bomu Bomu, Suke Suke, Kira Kira and Wapu Wapu abilities, run as a player runs them. */
class MiscFruitsTest
{
    /**
     * Places a user of fruitIn at (xIn, 64, 0.5) with levelIn as its level; the Wapu Wapu range
     * test works that number out as mastery.
     */
    static ServerPlayer user(String nameIn, double xIn, String fruitIn, int levelIn)
    {
        return TestHost.fruitUser(nameIn, xIn, 64, 0.5, fruitIn, levelIn);
    }

    static void level(String nameIn, String fruitIn, int levelIn)
    {
        // Sets the level by console command, then ticks once so the change is in place before the
        // next press; the weight test relies on this to lift its bound from 2 to 3.
        TestHost.host().execute(TestHost.host().console, "speedscore devilfruits user " + nameIn + " level " + fruitIn + " set " + levelIn);
        TestHost.tick(1);
    }

    static int slot(UserMenuInterface menuIn, Class<? extends AbstractActiveAbility> classIn)
    {
        // Finds the bar slot holding the ability's item, the index that triggerActiveAbility(int)
        // and releaseActiveAbility take for abilities that are held and then released.
        return menuIn.getAbilitySlotFromBars(AbstractActiveAbility.getAbilityInstance(classIn).getAbilityItem());
    }

    static AbilityItem.AbilityData data(UserMenuInterface menuIn, Class<? extends AbstractActiveAbility> classIn)
    {
        return TestHost.abilityData(menuIn, classIn);
    }

    /** Chooses a sub-option, as the customization screen does. */
    static void choose(UserMenuInterface menuIn, Class<? extends AbstractActiveAbility> classIn, String optionIn, int valueIn)
    {
        ((ICustomizable) AbstractActiveAbility.getAbilityInstance(classIn)).setConfiguration(data(menuIn, classIn), new ResourceLocation("devilfruits", optionIn), valueIn, 1);
    }

    /** A fall of that many blocks landing where the player is, as the game moves and lands it. */
    static void fall(ServerPlayer playerIn, double blocksIn)
    {
        // The call with false comes before the raise and the move down by the same distance, and
        // the call with true comes before the zero move, so the player ends at its starting height
        // with the drop counted by the game's own movement.
        playerIn.m_6853_(false);
        playerIn.m_6034_(playerIn.m_20185_(), playerIn.m_20186_() + blocksIn, playerIn.m_20189_());
        playerIn.m_6478_(MoverType.SELF, new Vec3(0, -blocksIn, 0));
        TestHost.tick(1);
        playerIn.m_6853_(true);
        // The zero move on the second tick lets the landing run; the tests then read the damage it
        // does to the mob standing under the user.
        playerIn.m_6478_(MoverType.SELF, Vec3.f_82478_);
        TestHost.tick(1);
    }

    static double gravity(ServerPlayer playerIn)
    {
        // Reads the attribute's current value; the Kilo Kilo tests expect 0.08 from it when the
        // weight is back at 0.
        return playerIn.m_21133_(ForgeMod.ENTITY_GRAVITY.get());
    }

    static int weight(UserMenuInterface menuIn)
    {
        // The weight modifier as sent to the client, read from the weightManipulationData tag of
        // the menu's server-to-client data.
        return menuIn.getServerToClientData().m_128469_("weightManipulationData").m_128451_("modifier");
    }

    // ---- Kilo Kilo ----

    @Test
    void kiloKiloWeightAndHeavyFall()
    {
        // Three increments at level 5 bring the weight to 3, each followed by two ticks so it
        // applies before the next press.
        ServerPlayer player = user("kilo", 8000.5, "kilo_kilo_no_mi", 5);
        UserMenuInterface menu = AbilityHelper.getUserMenu(player);
        for (int i = 0; i < 3; i++)
        {
            assertTrue(menu.triggerActiveAbility(WeightManipulationIncrement.class));
            TestHost.tick(2);
        }
        assertEquals(3, weight(menu));
        // Weight 3 gives gravity 5.0, while the other read of the same attribute stays at 0.08, so
        // the weight shows in the value and not in the base.
        assertEquals(5.0D, gravity(player), 1e-9);
        assertEquals(0.08D, player.m_21172_(ForgeMod.ENTITY_GRAVITY.get()), 1e-9);
        // One decrement takes the weight from 3 to 2 and gravity from 5.0 to 3.0, the figure the
        // fall sum below uses.
        menu.triggerActiveAbility(WeightManipulationDecrement.class);
        TestHost.tick(2);
        assertEquals(2, weight(menu));
        assertEquals(3.0D, gravity(player), 1e-9);

        // 3 blocks × 2 per block × gravity 3 / maximum weight 3 = 6 to the zombie under the user.
        Mob zombie = TestHost.spawn(EntityType.f_20501_, 8000.5, 63, 0.5);
        // Following the sum above, the zombie's 20 health drops to 14, and the field read on the
        // player is 0 after the landing.
        fall(player, 3);
        assertEquals(14.0F, zombie.m_21223_());
        assertEquals(0.0F, player.f_19789_);
    }

    @Test
    void weightStaysWithinTheBoundsMasteryAllows()
    {
        ServerPlayer player = user("weight", 8000.5, "kilo_kilo_no_mi", 4);
        player.m_6034_(8000.5, 64, 20.5);
        UserMenuInterface menu = AbilityHelper.getUserMenu(player);
        // With weigth_mode 1 on both abilities each press goes straight to a bound: 0 → 2 at level
        // 4, then 3 once the level raises the bound, and 3 → -3 on a single decrement.
        choose(menu, WeightManipulationIncrement.class, "weigth_mode", 1);
        choose(menu, WeightManipulationDecrement.class, "weigth_mode", 1);
        menu.triggerActiveAbility(WeightManipulationIncrement.class);
        TestHost.tick(2);
        assertEquals(2, weight(menu), "below half the max level: +-2");
        level("weight", "kilo_kilo_no_mi", 5);
        menu.triggerActiveAbility(WeightManipulationIncrement.class);
        TestHost.tick(2);
        assertEquals(3, weight(menu));
        menu.triggerActiveAbility(WeightManipulationDecrement.class);
        TestHost.tick(2);
        assertEquals(-3, weight(menu));
        // At the lowest weight, -3, gravity falls to 0.004 from the 0.08 that weight 0 gives.
        assertEquals(0.004D, gravity(player), 1e-9);
        // An increment pressed while sneaking sets the weight to 0 instead of raising it; sneaking
        // is switched off right after the press.
        player.m_20260_(true);
        menu.triggerActiveAbility(WeightManipulationIncrement.class);
        TestHost.tick(2);
        player.m_20260_(false);
        assertEquals(0, weight(menu), "sneaking resets the weight");
        assertEquals(0.08D, gravity(player), 1e-9);
    }

    // ---- Bomu Bomu ----

    @Test
    void bomuBomuBlowSpitAndAbsoluteExplosion()
    {
        ServerPlayer player = user("bomu", 8100.5, "bomu_bomu_no_mi", 5);
        UserMenuInterface menu = AbilityHelper.getUserMenu(player);

        // With intensity 1, attacking the zombie two blocks ahead sets off the blow; a bare punch
        // alone would leave 19 health, so a lower value shows the explosion hit, while the user
        // stays at 20.
        choose(menu, ExplosiveBlow.class, "intensity", 1);
        menu.triggerActiveAbility(ExplosiveBlow.class);
        TestHost.tick(2);
        Mob zombie = TestHost.spawn(EntityType.f_20501_, 8100.5, 64, 2.5);
        player.m_5706_(zombie);
        assertTrue(zombie.m_21223_() < 19.0F, "the blow's explosion hurts more than the punch");
        assertEquals(20.0F, player.m_21223_(), "the passive keeps explosions off the user");
        // The zombie is removed from the level here, so the explosions that follow cannot touch
        // it.
        zombie.m_146870_();
        menu.triggerActiveAbility(ExplosiveBlow.class);
        TestHost.tick(2);

        // Vertical velocity is read before each thrust; a rise of at least 1 counts as an upward
        // thrust.
        double motionY = player.m_20184_().f_82480_;
        menu.triggerActiveAbility(ExplosiveThrust.class);
        TestHost.tick(2);
        assertTrue(player.m_20184_().f_82480_ >= motionY + 1.0D, "thrust upward");
        // in its jump-key mode the running thrust detonates on a jump press, which it cancels
        choose(menu, ExplosiveThrust.class, "control_mode", 1);
        menu.triggerActiveAbility(ExplosiveThrust.class);
        TestHost.tick(2);
        motionY = player.m_20184_().f_82480_;
        // In control_mode 1 the jump press is what fires the running thrust, and reportKeyInput
        // returns true for it; the velocity read just before is the baseline.
        assertTrue(menu.reportKeyInput("key.jump", IKeySensitive.PressContext.PRESS));
        assertTrue(player.m_20184_().f_82480_ >= motionY + 1.0D, "thrust upward on the jump key");
        menu.triggerActiveAbility(ExplosiveThrust.class);
        TestHost.tick(2);

        // ExplosiveSpit turns the item put in the hand into another item within three ticks; using
        // that item and waiting 33 ticks leaves COVERED_IN_SPIT on the user.
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42590_));
        menu.triggerActiveAbility(ExplosiveSpit.class);
        TestHost.tick(3);
        assertEquals(Items.f_42589_, player.m_21205_().m_41720_());
        player.f_8941_.m_6261_(player, TestHost.host().level, player.m_21205_(), InteractionHand.MAIN_HAND);
        TestHost.tick(33);
        assertTrue(player.m_21023_(MobEffectsRegistry.COVERED_IN_SPIT.get()));

        // Held 50 of its 100 casting ticks: power 6 × 0.5 = 3, reaching 6 blocks.
        Mob near = TestHost.spawn(EntityType.f_20501_, 8100.5, 64, 5.5);
        // Measured from the user at z 0.5, near stands 5 blocks away and far 7, on either side of
        // the 6-block reach the half charge gives.
        Mob far = TestHost.spawn(EntityType.f_20501_, 8100.5, 64, 7.5);
        int slot = slot(menu, AbsoluteExplosion.class);
        // The slot overload holds the ability: 50 ticks pass between press and release, half of
        // its 100 casting ticks, and the asserts straight after the release find the explosion
        // done and the cooldown started.
        menu.triggerActiveAbility(slot);
        TestHost.tick(50);
        menu.releaseActiveAbility(slot);
        assertTrue(near.m_21223_() < 20.0F);
        assertEquals(20.0F, far.m_21223_());
        assertEquals(20.0F, player.m_21223_());
        assertEquals(AbilityItem.AbilityData.AbilityState.IN_COOLDOWN, data(menu, AbsoluteExplosion.class).getAbilityState());
    }

    // ---- Suke Suke ----

    @Test
    void sukeSukeInvisibilityShakesOffMobs()
    {
        ServerPlayer player = user("suke", 8200.5, "suke_suke_no_mi", 1);
        UserMenuInterface menu = AbilityHelper.getUserMenu(player);
        // The zombie is given the user as its target before invisibility, so the null target
        // afterwards shows that the invisibility cleared it.
        Mob zombie = TestHost.spawn(EntityType.f_20501_, 8200.5, 64, 4.5);
        zombie.m_6710_(player);
        menu.triggerActiveAbility(Invisibility.class);
        TestHost.tick(3);
        assertTrue(player.m_19880_().contains(Invisibility.SUKE_SUKE_INVISIBILITY_TAG.toString()));
        assertTrue(player.m_20145_());
        assertNull(zombie.m_5448_());
        // Setting the target again also ends in null while the user is invisible; after the next
        // press the tag and the invisibility are both gone.
        zombie.m_6710_(player);
        assertNull(zombie.m_5448_(), "a mob cannot pick the invisible user from afar");
        menu.triggerActiveAbility(Invisibility.class);
        TestHost.tick(2);
        assertFalse(player.m_19880_().contains(Invisibility.SUKE_SUKE_INVISIBILITY_TAG.toString()));
        assertFalse(player.m_20145_());
    }

    // ---- Kira Kira ----

    @Test
    void kiraKiraDiamondCoatingOnAndOff()
    {
        ServerPlayer player = user("kira", 8300.5, "kira_kira_no_mi", 1);
        UserMenuInterface menu = AbilityHelper.getUserMenu(player);
        // Strength before the coating; turning it on adds exactly 6 and turning it off restores
        // it.
        double strength = player.m_21133_(Attributes.f_22281_);
        menu.triggerActiveAbility(DiamondCoating.class);
        TestHost.tick(3);
        assertTrue(DiamondCoating.isAbilityOn(player));
        assertEquals(strength + 6.0D, player.m_21133_(Attributes.f_22281_), 1e-9);
        Mob zombie = TestHost.spawn(EntityType.f_20501_, 8300.5, 63, 0.5);
        // The zombie's attack leaves the coated user at 20 health; the heavy landing then takes 3
        // from the zombie under the user.
        zombie.m_7327_(player);
        assertEquals(20.0F, player.m_21223_(), "the coating takes the hit");
        fall(player, 6);
        assertEquals(17.0F, zombie.m_21223_(), "heavy: 6 blocks × 0.5 to what is under the user");

        menu.triggerActiveAbility(DiamondCoating.class);
        // 25 ticks after the second press the coating is off, its heavy effect can no longer act,
        // and the same attack now lowers the user's health.
        TestHost.tick(25);
        assertFalse(DiamondCoating.isAbilityOn(player));
        assertEquals(strength, player.m_21133_(Attributes.f_22281_), 1e-9);
        assertFalse(menu.getEffectAbilities().get(DiamondCoatingHeavyEffect.KEY).canTakePlace(player));
        zombie.m_7327_(player);
        assertTrue(player.m_21223_() < 20.0F);
    }

    @Test
    void fullCoatingLetsOnlyItsOverflowThrough()
    {
        ServerPlayer player = user("overflow", 8350.5, "kira_kira_no_mi", 1);
        AbilityHelper.getUserMenu(player).triggerActiveAbility(DiamondCoating.class);
        TestHost.tick(3);
        // 1006 less 4 absorption is 1002; the 1000 durability leaves 2 for the health.
        player.m_7911_(4.0F);
        // Following the sum above: the 4 absorption goes first, the coating's 1000 durability
        // takes the next 1000, and 2 reach health, so absorption ends at 0 and health at 18.
        player.m_6469_(player.m_269291_().m_269264_(), 1006.0F);
        assertEquals(0.0F, player.m_6103_());
        assertEquals(18.0F, player.m_21223_());
    }

    // ---- Wapu Wapu ----

    @Test
    void wapuWapuShortAndWaypointWarps()
    {
        ServerPlayer player = user("wapu", 8400.5, "wapu_wapu_no_mi", 5);
        UserMenuInterface menu = AbilityHelper.getUserMenu(player);
        // One bar slot serves both warps: the short warp is pressed, released after two ticks, and
        // the waypoint mode reuses the same slot.
        int slot = slot(menu, Warp.class);
        // Short warp: the configured range (5 blocks) along the look (+z).
        menu.triggerActiveAbility(slot);
        TestHost.tick(2);
        menu.releaseActiveAbility(slot);
        TestHost.tick(1);
        // The short warp moves only along the look: x stays 8400.5 and z goes from 0.5 to 5.5.
        assertEquals(8400.5D, player.m_20185_(), 1e-6);
        assertEquals(5.5D, player.m_20189_(), 1e-6);

        // Waypoint warp: a click opens the menu, the client adds a waypoint and warps to it.
        choose(menu, Warp.class, "warp_mode", 2);
        menu.triggerActiveAbility(slot);
        TestHost.tick(1);
        menu.releaseActiveAbility(slot);
        TestHost.tick(2);
        // Pressing in warp_mode 2 opens WarpWaypointsMenu on the server; the client-side copy is
        // built from the last extra data sent on opening, which carries the slot as abilityIndex.
        assertInstanceOf(WarpWaypointsMenu.class, player.f_36096_);
        WarpWaypointsMenu clientMenu = MenuTypesRegistry.WARP_WAYPOINTS_MENU_TYPE.get().create(1, player.m_150109_(), NetworkHooks.getLastExtraData());
        assertEquals(slot, clientMenu.abilityIndex);
        WarpWaypoints.Waypoint home = new WarpWaypoints.Waypoint("home", new Vec3(8450.5, 64, 0.5));
        CompoundTag color = new CompoundTag();
        color.m_128405_("red", 200);
        // With the loopback pointed at this player, each sendToServer is handled as coming from
        // it; the finally block hands the loopback back to the host's player even if a send
        // throws.
        SimpleChannel.setLoopbackPlayer(player);
        try
        {
            // Sent as the client would: add the waypoint, warp to its position by the menu's
            // abilityIndex, then store a color tag under the color_sliders_tab:color key of the
            // ability data.
            DevilFruitsNetwork.sendToServer(new UpdateWarpWaypointsClientToServerPacket(home, null, null));
            DevilFruitsNetwork.sendToServer(new WarpClientToServerPacket(clientMenu.abilityIndex, home.getPosition()));
            DevilFruitsNetwork.sendToServer(new UpdateAbilityDataClientToServerPacket(clientMenu.abilityIndex, "color_sliders_tab:color", color));
        }
        finally
        {
            SimpleChannel.setLoopbackPlayer(TestHost.host().player);
        }
        assertEquals(java.util.List.of(home), player.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null).getWarpWaypoints().getWaypoints());
        assertEquals(home.getPosition(), player.m_20182_());
        assertEquals(color, data(menu, Warp.class).getAdditionalData().m_128469_("color_sliders_tab:color"));
        // Closing the player's container after the warp returns the ability to NO_STATE.
        player.m_6915_();
        TestHost.tick(2);
        assertEquals(AbilityItem.AbilityData.AbilityState.NO_STATE, data(menu, Warp.class).getAbilityState(), "closing the menu stops the warp");
    }

    @Test
    void waypointWarpRangeAndUnlockedChunks()
    {
        // Mastery 5 × 80 + ability level 1 × 50 = 450 blocks.
        ServerPlayer player = user("range", 8400.5, "wapu_wapu_no_mi", 5);
        // The reach is measured from z 20.5: 471.5 is 451 blocks away and refused, while 470.5 is
        // exactly 450 and accepted, so the bound is inclusive.
        player.m_6034_(8400.5, 64, 20.5);
        int slot = slot(AbilityHelper.getUserMenu(player), Warp.class);
        SimpleChannel.setLoopbackPlayer(player);
        try
        {
            DevilFruitsNetwork.sendToServer(new WarpClientToServerPacket(slot, new Vec3(8400.5, 64, 471.5)));
            assertEquals(20.5D, player.m_20189_(), "451 blocks away is refused");
            DevilFruitsNetwork.sendToServer(new WarpClientToServerPacket(slot, new Vec3(8400.5, 64, 470.5)));
            assertEquals(470.5D, player.m_20189_());
        }
        finally
        {
            SimpleChannel.setLoopbackPlayer(TestHost.host().player);
        }
        WarpWaypoints waypoints = player.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null).getWarpWaypoints();
        // Right after the warp the destination chunk is still locked; it unlocks only once the
        // player has stood in it over the next five ticks.
        assertFalse(waypoints.isChunkUnlocked(new ChunkPos(player.m_20183_())));
        TestHost.tick(5);
        assertTrue(waypoints.isChunkUnlocked(new ChunkPos(player.m_20183_())), "standing in a chunk unlocks it");
        // Chunk (525, 12), at z 200 between the start and the end of the warp, stays locked:
        // passing over it by warp does not unlock it.
        assertFalse(waypoints.isChunkUnlocked(new ChunkPos(8400 >> 4, 200 >> 4)));
    }

    @Test
    void explosiveThrustAllAroundIsChargedOnce()
    {
        ServerPlayer player = user("thrust", 9100.5, "bomu_bomu_no_mi", 5);
        UserMenuInterface menu = AbilityHelper.getUserMenu(player);
        // Direction option 4 is the all-around thrust named in the assertion message below.
        choose(menu, ExplosiveThrust.class, "direction", 4);
        // Energy is topped up to the maximum first so the cost reads as one difference, with a
        // tolerance of 1 over the two ticks.
        menu.setEnergy(menu.getMaxEnergy());
        float energy = menu.getEnergy();
        menu.triggerActiveAbility(ExplosiveThrust.class);
        TestHost.tick(2);
        assertEquals(energy - 20.0F, menu.getEnergy(), 1.0F, "the all-around thrust costs its 20 once");
    }
}
