/*
 * Drives Gomu Gomu no Mi users on the host that every test shares. Each test grants the fruit by
 * console, triggers abilities through the user's menu as a key press would, ticks the level, then
 * reads attributes, health, effects, ability state, experience or the animation packets sent to
 * clients. Tests are spread out along x so their players and zombies stay apart in the one level.
 * The helpers wrap the menu lookup, an ability's data, Gear2's gear choice and the capture of
 * outgoing animation packets.
 */
package fr.telberio.devilfruits.abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.telberio.devilfruits.TestHost;
import fr.telberio.devilfruits.common.abilities.active_abilities.gomu_gomu_no_mi.Axe;
import fr.telberio.devilfruits.common.abilities.active_abilities.gomu_gomu_no_mi.Gatling;
import fr.telberio.devilfruits.common.abilities.active_abilities.gomu_gomu_no_mi.Gear2;
import fr.telberio.devilfruits.common.abilities.active_abilities.gomu_gomu_no_mi.Pistol;
import fr.telberio.devilfruits.common.helpers.DevilFruitAbilitiesHelper;
import fr.telberio.devilfruits.common.network.server_packets.GomuAnimationsPacket;
import fr.telberio.devilfruits.common.registries.ItemsRegistry;
import fr.telberio.devilfruits.common.registries.MobEffectsRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.AbstractActiveAbility;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.items.AbilityItem;
import fr.telberio.speedscore.common.items.AbilityItem.AbilityData.AbilityState;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.network.simple.SimpleChannel;

import org.junit.jupiter.api.Test;

/**
 * Gomu Gomu no Mi: the gears, Pistol, Axe and Gatling started through the key-press
 * entry, against a zombie in front of the user; the rubber body; the unlock rules. Region x 4000.
 */
class GomuGomuNoMiTest
{
    /** A player of that name granted the fruit at that mastery level, abilities handed out. */
    static ServerPlayer gomuUser(String nameIn, int levelIn, double xIn)
    {
        // The player is centred on the block (x + 0.5, z 0.5) at height 64; fruitUser grants the
        // fruit, sets the level and ticks once, so the abilities are already in the bars.
        return TestHost.fruitUser(nameIn, xIn + 0.5, 64, 0.5, "gomu_gomu_no_mi", levelIn);
    }

    static UserMenuInterface menu(LivingEntity userIn)
    {
        // A user without the menu capability yields null, and the caller's next menu call would
        // then throw.
        return userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
    }

    /** The data of the user's ability of that item (null when the user lacks it). */
    static AbilityItem.AbilityData data(LivingEntity userIn, Item abilityItemIn)
    {
        int slot = menu(userIn).getAbilitySlotFromBars(abilityItemIn);
        // A negative slot means the item is not in the bars; it becomes null instead of a stack
        // read, which gearsUnlockByFruitMastery relies on for its level 6 user.
        return slot < 0 ? null : TestHost.abilityData(menu(userIn), abilityItemIn);
    }

    /** Chooses Gear2's ACTIVE_GEAR sub-option, as its customization screen does. */
    static void selectGear(LivingEntity userIn, int gearIn)
    {
        ((ICustomizable) AbstractActiveAbility.getAbilityInstance(Gear2.class)).setConfiguration(data(userIn, ItemsRegistry.GEAR2.get()), new ResourceLocation("devilfruits", "active_gear"), gearIn, 1);
    }

    /** The animations sent to clients for that entity while the action runs. */
    static List<String> animationsSentFor(LivingEntity userIn, Runnable actionIn)
    {
        List<String> animations = new ArrayList<>();
        // Only GomuAnimationsPacket messages carrying this entity's id are kept, so packets for
        // other entities sent during the action are ignored.
        SimpleChannel.setClientboundListener(message ->
        {
            if (message instanceof GomuAnimationsPacket packet && packet.getEntityId() == userIn.m_19879_())
            {
                animations.add(packet.getNewAnimation());
            }
        });
        try
        {
            actionIn.run();
        }
        finally
        {
            // Cleared in finally, so a failing action cannot leave the listener collecting for
            // later tests.
            SimpleChannel.setClientboundListener(null);
        }
        return animations;
    }

    @Test
    void gear2AndGear3ApplyTheirModifiersUntilStopped()
    {
        ServerPlayer user = gomuUser("gears", 16, 4000);
        assertTrue(menu(user).triggerActiveAbility(Gear2.class));
        TestHost.tick(20);
        assertEquals(AbilityState.PASSIVELY_ACTIVE, data(user, ItemsRegistry.GEAR2.get()).getAbilityState());
        assertEquals(Gear2.Gears.GEAR2, Gear2.getActiveGear(user));
        // Gear 2 raises this attribute from 0.1 to 0.25; the second trigger below stops the gear
        // and restores 0.1 and 1.0.
        assertEquals(0.25D, user.m_21133_(Attributes.f_22279_), 1e-6);
        assertTrue(user.m_21133_(Attributes.f_22281_) > 1.0D);
        menu(user).triggerActiveAbility(Gear2.class);
        assertEquals(Gear2.Gears.BASE, Gear2.getActiveGear(user));
        assertEquals(0.1D, user.m_21133_(Attributes.f_22279_), 1e-6);
        assertEquals(1.0D, user.m_21133_(Attributes.f_22281_), 1e-6);
        // The weakness check runs right after the stop, with no tick in between.
        assertTrue(user.m_21023_(MobEffects.f_19613_), "an unmastered Gear 2 leaves weakness");

        // Rested: each gear costs its amount at start, per second of cast, at activation and per second on.
        menu(user).setEnergy(menu(user).getMaxEnergy());
        // Sub-option 1 selects Gear 3, confirmed by GEAR3 after the 20-tick cast; energy was
        // refilled just above so Gear 3 starts at full energy after Gear 2.
        selectGear(user, 1);
        menu(user).triggerActiveAbility(Gear2.class);
        TestHost.tick(20);
        assertEquals(Gear2.Gears.GEAR3, Gear2.getActiveGear(user));
        // Unlike Gear 2, Gear 3 drops this attribute below the base 0.1 while still raising the
        // other above 1.0.
        assertTrue(user.m_21133_(Attributes.f_22279_) < 0.1D);
        assertTrue(user.m_21133_(Attributes.f_22281_) > 1.0D);
        menu(user).triggerActiveAbility(Gear2.class);
        assertEquals(1.0D, user.m_21133_(Attributes.f_22281_), 1e-6);
        assertTrue(user.m_21023_(MobEffectsRegistry.SHRINKED.get()), "an unmastered Gear 3 shrinks its user on stop");
    }

    @Test
    void pistolAndAxeStrikeTheZombieInFrontOverTheirPassiveTicks()
    {
        ServerPlayer user = gomuUser("pistol", 16, 4010);
        // The zombie stands three blocks ahead along +z, in front of the user.
        Mob zombie = TestHost.spawn(EntityType.f_20501_, 4010.5, 64, 3.5);
        // Run inside animationsSentFor so the Pistol's packets are captured: two ticks start the
        // ability, the player's attack marks the zombie, and eleven ticks give the passive ticks
        // time to strike.
        List<String> animations = animationsSentFor(user, () ->
        {
            menu(user).triggerActiveAbility(Pistol.class);
            TestHost.tick(2);
            user.m_5706_(zombie);
            TestHost.tick(11);
        });
        assertTrue(animations.contains("base.pistol.right"), animations.toString());
        // Health after the Pistol is kept so the Axe has to lower it further.
        float afterPistol = zombie.m_21223_();
        assertTrue(afterPistol < 20.0F);

        List<String> axeAnimations = animationsSentFor(user, () ->
        {
            menu(user).triggerActiveAbility(Axe.class);
            TestHost.tick(2);
            user.m_5706_(zombie);
            TestHost.tick(11);
        });
        assertFalse(data(user, ItemsRegistry.PISTOL.get()).isRunning(), "Axe stops the Pistol");
        assertTrue(axeAnimations.contains("base.axe.right"), axeAnimations.toString());
        assertTrue(zombie.m_21223_() < afterPistol);
    }

    @Test
    void gatlingHitsRepeatedly()
    {
        ServerPlayer user = gomuUser("gatling", 16, 4020);
        Mob zombie = TestHost.spawn(EntityType.f_20501_, 4020.5, 64, 2.5);
        menu(user).triggerActiveAbility(Gatling.class);
        TestHost.tick(2);
        user.m_5706_(zombie);
        List<Float> healths = new ArrayList<>();
        // Health is sampled after each of 12 ticks; three distinct readings need at least two
        // changes, which one hit alone cannot give.
        for (int i = 0; i < 12; i++)
        {
            TestHost.tick(1);
            healths.add(zombie.m_21223_());
        }
        assertTrue(healths.stream().distinct().count() >= 3, healths.toString());
    }

    @Test
    void rubberBodyStopsBarePunchesButNotSwordsOrFalls()
    {
        // Level 1 is enough because only the rubber body is tested here.
        ServerPlayer user = gomuUser("rubber", 1, 4030);
        Mob zombie = TestHost.spawn(EntityType.f_20501_, 4030.5, 64, 2.5);
        zombie.m_7327_(user);
        // A bare-handed attack leaves health at exactly 20.
        assertEquals(20.0F, user.m_21223_());
        zombie.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42388_));
        // The same attack made with an item in the zombie's main hand does hurt.
        zombie.m_7327_(user);
        assertTrue(user.m_21223_() < 20.0F);
        float beforeFall = user.m_21223_();
        TestHost.tick(20); // past the hurt invulnerability
        // With distance 10 and multiplier 1, the expected loss of exactly 7 is the plain fall
        // damage, so RubberBody neither adds to it nor removes any.
        user.m_142535_(10.0F, 1.0F, user.m_269291_().m_269079_(DamageTypes.f_268469_));
        assertEquals(beforeFall - 7.0F, user.m_21223_(), 1e-4, "RubberBody leaves fall damage alone");
    }

    @Test
    void gearsUnlockByFruitMastery()
    {
        // At level 6 Gear2 is missing from the bars, so data is null; at level 7 it is handed out.
        ServerPlayer novice = gomuUser("novice", 6, 4040);
        assertEquals(null, data(novice, ItemsRegistry.GEAR2.get()));
        ServerPlayer user = gomuUser("mastery", 7, 4050);
        AbilityItem.AbilityData gear2 = data(user, ItemsRegistry.GEAR2.get());
        // Main option 1 of Gear2 holds the gear sub-options; index 0 is available at level 7,
        // while index 1 becomes available only after the raise to 16.
        List<ICustomizable.Option> gears = ((ICustomizable) AbstractActiveAbility.getAbilityInstance(Gear2.class)).getMainOptions().get(1).getSubOptions();
        assertTrue(gears.get(0).isAvailable(user, gear2));
        assertFalse(gears.get(1).isAvailable(user, gear2));
        // isAvailable reflects the console's level change without a tick, so availability is read
        // from current mastery.
        TestHost.host().execute(TestHost.host().console, "speedscore devilfruits user mastery level gomu_gomu_no_mi set 16");
        assertTrue(gears.get(1).isAvailable(user, gear2));
        assertFalse(gears.get(2).isAvailable(user, gear2), "Gear 4 also needs hardening haki mastery");
        // Sub-option 5 also stays locked at level 16.
        assertFalse(gears.get(5).isAvailable(user, gear2));
    }

    @Test
    void stoppingPistolWithTheGiantPistolSelectedGrantsNoExperience()
    {
        // x 9000 is also the region of ClickInputsTest.
        ServerPlayer user = gomuUser("GiantPistolUser", 16, 9000);
        ((ICustomizable) AbstractActiveAbility.getAbilityInstance(Pistol.class)).setConfiguration(data(user, ItemsRegistry.PISTOL.get()), new ResourceLocation("devilfruits", "base"), 4, 1);
        fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataInterface fruitData = user.getCapability(fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null);
        // Experience is recorded before the two start-stop cycles, with base sub-option 4 chosen
        // just above.
        int experience = fruitData.getMastery(fr.telberio.devilfruits.common.items.DevilFruit.DevilFruitEnum.GOMU_GOMU_NO_MI).getExperience();
        // Each cycle triggers Pistol, ticks twice, triggers again to stop it and ticks once; with
        // that sub-option neither stop may add experience.
        for (int i = 0; i < 2; i++)
        {
            menu(user).triggerActiveAbility(Pistol.class);
            TestHost.tick(2);
            menu(user).triggerActiveAbility(Pistol.class);
            TestHost.tick(1);
        }
        assertEquals(experience, fruitData.getMastery(fr.telberio.devilfruits.common.items.DevilFruit.DevilFruitEnum.GOMU_GOMU_NO_MI).getExperience(), "no giant pistol was thrown");
    }

    /** performAttackOnArea: a block stopping one of its rays shortens the area, so a zombie behind it is not hit. */
    @Test
    void aBlockStoppingOneRayShortensTheAttackedArea()
    {
        ServerPlayer player = TestHost.newPlayer("WallPuncher", 10300.5, 64, 0.5);
        // Yaw and pitch 0 give the look along +z that the comment below assumes.
        player.m_146922_(0.0F);
        player.m_146926_(0.0F);
        // Looking along +z, the left rays (x + 0.5, at and below eye height) meet stone 2.5 blocks ahead
        TestHost.host().level.m_46597_(new BlockPos(10301, 65, 3), Blocks.f_50069_.m_49966_());
        // The zombie at z 5.5 stands behind the stone at z 3, within the 6.0 argument.
        Mob zombie = TestHost.spawn(EntityType.f_20501_, 10300.5, 64, 5.5);
        List<Entity> hit = new ArrayList<>();
        // The hit callback only records targets, so nothing is damaged; the block predicate treats
        // any state for which m_60795_ is false as stopping a ray.
        DevilFruitAbilitiesHelper.performAttackOnArea(player, 2.0D, 6.0D, (attacker, target) -> hit.add(target), (attacker, state, pos) -> !state.m_60795_());
        assertFalse(hit.contains(zombie));
    }
}
