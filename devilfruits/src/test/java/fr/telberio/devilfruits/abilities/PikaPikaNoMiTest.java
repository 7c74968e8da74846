/*
 * Runs each Pika Pika no Mi active ability through the user menu on a mastery-30 player at x 6500,
 * then checks mastery-gated options and the charged beam on a mastery-4 player at x 6800. Most
 * steps follow one pattern: trigger an ability, advance the shared test server a set number of
 * ticks, then read entities in a box around the player, the menu's energy, stats and
 * transformation entity, or the player's own state. The first test is one long sequence on a
 * single player. Later steps therefore rely on earlier abilities having been stopped, and the
 * position Light Shift and Light Travel leave behind decides where the attacker spawns. The
 * available helper reads an option's availability straight from the ability's customization
 * options.
 */
package fr.telberio.devilfruits.abilities;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import fr.telberio.devilfruits.TestHost;
import fr.telberio.devilfruits.common.abilities.active_abilities.pika_pika_no_mi.*;
import fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts.AbstractFlightEffect;
import fr.telberio.devilfruits.common.abilities.effect_abilities.pika_pika_no_mi.LightStationaryFlight;
import fr.telberio.devilfruits.common.entities.effects.BeamEntity;
import fr.telberio.devilfruits.common.entities.projectiles.LightJewel;
import fr.telberio.devilfruits.common.entities.transformations.LightCloud;
import fr.telberio.devilfruits.common.entities.transformations.LightSphere;
import fr.telberio.devilfruits.common.registries.ItemsRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.AbstractActiveAbility;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.helpers.AbilityHelper;
import fr.telberio.speedscore.common.helpers.EntityHelper.StatsController.Stats;
import fr.telberio.speedscore.common.items.AbilityItem.AbilityData;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.ForgeMod;

import org.junit.jupiter.api.Test;

/** Pika Pika no Mi, in the region x 6500-6900. */
class PikaPikaNoMiTest
{
    /**
     * Registry key of the mode option that LightBeam and LightTravel both read. The value stored
     * under it picks the variant that the next trigger starts.
     */
    static final ResourceLocation ACTIVE_MODE = new ResourceLocation("devilfruits", "active_mode");

    /**
     * Every Pika user stands at y 64, z 0, so positions and motions below are measured from z 0.
     */
    static ServerPlayer lightUser(String nameIn, double xIn, int levelIn)
    {
        return TestHost.fruitUser(nameIn, xIn, 64, 0, "pika_pika_no_mi", levelIn);
    }

    static <T extends Entity> List<T> near(Class<T> typeIn, double xIn)
    {
        // The box is 120 blocks across on x and z and 200 tall, centred on xIn, so projectiles
        // that have moved away from the user are still counted.
        return TestHost.host().level.m_45976_(typeIn, new AABB(xIn - 60, 0, -60, xIn + 60, 200, 60));
    }

    static AbilityData data(UserMenuInterface menuIn, Class<? extends AbstractActiveAbility> abilityIn)
    {
        // Setting a configuration on the returned data changes what the next trigger of that
        // ability starts, as the LightTravel cloud step shows.
        return TestHost.abilityData(menuIn, abilityIn);
    }

    @Test
    void pikaAbilitiesRunFromTheirKeys()
    {
        // With mastery 30, each trigger in this test returns true, as the assertTrue calls around
        // them require.
        ServerPlayer player = lightUser("light", 6500, 30);
        UserMenuInterface menu = AbilityHelper.getUserMenu(player);

        // Light Beam (regular laser): a beam entity whose impact hurts the zombie ahead, 15 energy
        Mob zombie = TestHost.spawn(EntityType.f_20501_, 6500, 64, 6);
        // triggerActiveAbility returns true once the ability starts. The two ticks let the beam
        // entity spawn before the box is searched.
        assertTrue(menu.triggerActiveAbility(LightBeam.class));
        TestHost.tick(2);
        assertFalse(near(BeamEntity.class, 6500).isEmpty());
        // These 13 ticks bring the total to 15, enough for the beam to reach the zombie 6 blocks
        // ahead.
        TestHost.tick(13);
        assertTrue(zombie.m_21223_() < 20.0F);
        assertTrue(menu.getEnergy() < 86.0F);

        // Light Sword: put in the free main hand; a click on its slot does not take it; gone on stop
        assertTrue(menu.triggerActiveAbility(LightSword.class));
        // Eight ticks let the sword reach the main hand.
        TestHost.tick(8);
        assertSame(ItemsRegistry.LIGHT_SWORD_ITEM.get(), player.m_21205_().m_41720_());
        // An anonymous container menu holding a single slot, bound to the player inventory at
        // index f_35977_, so that one pickup click on that slot can be simulated.
        AbstractContainerMenu inventoryMenu = new AbstractContainerMenu(null, 0)
        {
            {
                this.m_38897_(new Slot(player.m_150109_(), player.m_150109_().f_35977_, 0, 0));
            }

            // Both abstract methods get fixed answers so the anonymous menu can be created; only
            // the PICKUP click below exercises it.
            @Override
            public ItemStack m_7648_(Player playerIn, int indexIn)
            {
                return ItemStack.f_41583_;
            }

            @Override
            public boolean m_6875_(Player playerIn)
            {
                return true;
            }
        };
        // PICKUP on slot 0 with button 0. The sword must stay in hand and nothing may end up
        // carried.
        inventoryMenu.m_150399_(0, 0, ClickType.PICKUP, player);
        assertTrue(inventoryMenu.m_142621_().m_41619_());
        assertSame(ItemsRegistry.LIGHT_SWORD_ITEM.get(), player.m_21205_().m_41720_());
        // A second trigger stops the sword ability, and within 10 ticks the main hand is expected
        // to be empty.
        menu.triggerActiveAbility(LightSword.class);
        TestHost.tick(10);
        assertTrue(player.m_21205_().m_41619_());

        // Sacred Jewels: jewels fired at the zombie ahead. Stationary flight is turned on by the
        // client's half (enableFlight runs client side only); its sync message is stood in here.
        Mob target = TestHost.spawn(EntityType.f_20501_, 6500, 64, 10);
        assertTrue(menu.triggerActiveAbility(SacredJewels.class));
        TestHost.tick(2);
        // Written after the ability has started, under the key built from
        // LightStationaryFlight.KEY, so the server picks it up on the following ticks.
        menu.getClientToServerData().m_128379_("abstract_flight_effect_isFlightActive_" + LightStationaryFlight.KEY, true);
        TestHost.tick(10);
        assertTrue(near(LightJewel.class, 6500).size() >= 10);
        assertTrue(target.m_21223_() < 20.0F);
        AbstractFlightEffect flight = (AbstractFlightEffect) menu.getEffectAbilities().get(LightStationaryFlight.KEY);
        // serialize() exposes the effect's isFlightActive flag. Reading it proves that the server
        // took over the value written above.
        assertTrue(flight.serialize().m_128471_("isFlightActive"));
        // While the stationary flight is on, the f_82480_ component must stay within 0.005 of
        // zero.
        assertTrue(Math.abs(player.m_20184_().f_82480_) <= 0.005);
        menu.triggerActiveAbility(SacredJewels.class);
        TestHost.tick(2);
        // Stopping SacredJewels also clears the flight flag. The 20 further ticks pass before
        // Light Shift starts.
        assertFalse(flight.serialize().m_128471_("isFlightActive"));
        TestHost.tick(20);

        // Light Shift: moved to the looked-at point (nothing in sight: the 10-block default reach)
        assertTrue(menu.triggerActiveAbility(LightShift.class));
        TestHost.tick(22);
        // Starting from z 0 with nothing in sight, the 10-block default reach puts the player at
        // 10.0 on m_20189_.
        assertEquals(10.0, player.m_20189_(), 0.01);

        // Light Travel: the sphere form, then the cloud form, each driving the player along its look
        assertTrue(menu.triggerActiveAbility(LightTravel.class));
        TestHost.tick(3);
        assertTrue(menu.getTransformationEntity() instanceof LightSphere);
        assertEquals(2.0, player.m_20184_().f_82481_, 0.01);
        menu.triggerActiveAbility(LightTravel.class);
        TestHost.tick(6);
        assertNull(menu.getTransformationEntity());
        // Value 1 of ACTIVE_MODE makes the next trigger start the cloud form. The first trigger,
        // made before any mode was set, gave the sphere.
        data(menu, LightTravel.class).setConfiguration(ACTIVE_MODE, List.of(1));
        assertTrue(menu.triggerActiveAbility(LightTravel.class));
        TestHost.tick(3);
        assertTrue(menu.getTransformationEntity() instanceof LightCloud);
        menu.triggerActiveAbility(LightTravel.class);
        TestHost.tick(6);

        // light intangibility: a plain attack misses, lava too (and the fire it lights goes out), unless the nullifier runs
        Mob attacker = TestHost.spawn(EntityType.f_20501_, player.m_20185_(), 64, player.m_20189_() + 1);
        float health = player.m_21223_();
        attacker.m_7327_(player);
        player.m_20093_();
        assertEquals(health, player.m_21223_());
        assertFalse(player.m_6060_());
        // The same attack then lands while the nullifier runs, which shows that the earlier miss
        // came from intangibility.
        assertTrue(menu.triggerActiveAbility(LightIntangibilityNullifier.class));
        TestHost.tick(2);
        attacker.m_7327_(player);
        assertTrue(player.m_21223_() < health);
        menu.triggerActiveAbility(LightIntangibilityNullifier.class);
        TestHost.tick(2);
        health = player.m_21223_();
        // The health after the nullifier check becomes the baseline for Light Form. f_19802_ is
        // reset to 0 so the earlier hit cannot explain the next miss.
        player.f_19802_ = 0;

        // Light Form: its modifiers (a block more step height, a jump 0.3 higher), a plain attack
        // missing; all modifiers gone after stop
        assertTrue(menu.triggerActiveAbility(LightForm.class));
        TestHost.tick(3);
        assertTrue(menu.getStatsController().hasModifier(Stats.PHYSICAL_STRENGTH, LightForm.ADD_STRENGTH_KEY));
        assertTrue(menu.getStatsController().hasModifier(Stats.MOVEMENT_SPEED, LightForm.ADD_SPEED_KEY));
        assertEquals(1.0D, player.m_21133_(ForgeMod.STEP_HEIGHT_ADDITION.get()), 1.0E-6D);
        player.m_6135_();
        // 0.42 is the base jump value, and Light Form's extra 0.3 gives 0.72.
        assertEquals(0.42D + 0.3D, player.m_20184_().f_82480_, 1.0E-6D);
        attacker.m_7327_(player);
        assertEquals(health, player.m_21223_());
        menu.triggerActiveAbility(LightForm.class);
        TestHost.tick(2);
        // Heavenly Illumination blinds the zombie close by; Light Blow adds its strength while running
        assertTrue(menu.triggerActiveAbility(HeavenlyIllumination.class));
        TestHost.tick(2);
        // The attacker, still beside the player, is the mob expected to carry MobEffects.f_19610_.
        assertTrue(attacker.m_21023_(net.minecraft.world.effect.MobEffects.f_19610_));
        assertTrue(menu.triggerActiveAbility(LightBlow.class));
        TestHost.tick(3);
        assertFalse(menu.getStatsController().getModifiers(Stats.PHYSICAL_STRENGTH).isEmpty());
        menu.triggerActiveAbility(LightBlow.class);
        TestHost.tick(2);
        // Every Stats entry is checked, so a modifier left behind by any ability in the sequence
        // fails the test here, reported under that stat's name.
        for (Stats stat : Stats.values())
        {
            assertTrue(menu.getStatsController().getModifiers(stat).isEmpty(), stat.name());
        }
        assertEquals(0.0D, player.m_21133_(ForgeMod.STEP_HEIGHT_ADDITION.get()));
    }

    /**
     * Looks up the main option registered as mainOptionIn and reports whether it is available to
     * the user. When valueIn is zero or more, a sub-option with that value must also be available;
     * -1 asks about the main option alone. SelectionModeMainOption entries are skipped even when
     * the name matches, and a name that matches nothing gives false. Example: LightBeam's
     * ACTIVE_MODE with value 2 gives false at mastery 4 and true at mastery 9.
     */
    static boolean available(Class<? extends AbstractActiveAbility> abilityIn, ResourceLocation mainOptionIn, int valueIn, ServerPlayer userIn)
    {
        // The cast assumes the ability is customizable; one that is not would throw
        // ClassCastException.
        ICustomizable ability = (ICustomizable) AbstractActiveAbility.getAbilityInstance(abilityIn);
        AbilityData data = data(AbilityHelper.getUserMenu(userIn), abilityIn);
        for (ICustomizable.MainOption option : ability.getMainOptions())
        {
            if (option.getRegistryName().equals(mainOptionIn) && !(option instanceof ICustomizable.MainOption.SelectionModeMainOption))
            {
                if (!option.isAvailable(userIn, data))
                    return false;
                return valueIn < 0 || option.getSubOptions().stream().anyMatch(sub -> sub.getValue() == valueIn && sub.isAvailable(userIn, data));
            }
        }
        return false;
    }

    @Test
    void variantsUnlockWithMasteryAndTheChargedBeamFiresOnRelease()
    {
        // At mastery 4 the checks below expect beam mode 2 and crash mode to be locked, while beam
        // mode 1 is open.
        ServerPlayer player = lightUser("light_beam", 6800, 4);
        ResourceLocation crashMode = new ResourceLocation("devilfruits", "crash_mode");
        assertTrue(available(LightBeam.class, ACTIVE_MODE, 1, player));
        assertFalse(available(LightBeam.class, ACTIVE_MODE, 2, player));
        assertFalse(available(LightTravel.class, crashMode, -1, player));
        // The speedscore console command raises this player's mastery to 9, and the single tick
        // lets it apply.
        TestHost.host().execute(TestHost.host().console, "speedscore devilfruits user light_beam level pika_pika_no_mi set 9");
        TestHost.tick(1);
        assertTrue(available(LightBeam.class, ACTIVE_MODE, 2, player));
        assertTrue(available(LightTravel.class, crashMode, -1, player));

        // the chargeable laser is held while casting and fires on release, paying for its charge:
        // released after 10 of its 20 ticks, 30 × (1 - 10 / 20) = 15 energy
        UserMenuInterface menu = AbilityHelper.getUserMenu(player);
        data(menu, LightBeam.class).setConfiguration(ACTIVE_MODE, List.of(2));
        // The laser is started by its bar slot, because releaseActiveAbility takes a slot.
        int slot = menu.getAbilitySlotFromBars(AbstractActiveAbility.getAbilityInstance(LightBeam.class).getAbilityItem());
        menu.triggerActiveAbility(slot);
        TestHost.tick(10);
        // Ten ticks into the charge no beam exists yet, since the laser fires only on release.
        assertTrue(near(BeamEntity.class, 6800).isEmpty());
        float energy = menu.getEnergy();
        menu.releaseActiveAbility(slot);
        // This is checked before any tick passes, so the 15 energy is taken at the moment of
        // release, while the beam appears one tick later.
        assertEquals(energy - 15.0F, menu.getEnergy(), 0.001F);
        TestHost.tick(1);
        assertFalse(near(BeamEntity.class, 6800).isEmpty());
    }
}
