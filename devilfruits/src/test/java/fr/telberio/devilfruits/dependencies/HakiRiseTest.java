/*
 * Checks the mod's Haki Rise integration in two modes on one shared host. As booted, the
 * dependency object gives default answers and Gear 4 is refused. Inside withHakiRise, the host
 * acts as if haki_rise were loaded; afterwards the dependency field and the loaded flags are put
 * back. Helpers build a Gomu user with Gear2 configured, read Gear2's data from the bars, press
 * Gear2 and fetch a player's HakiData.
 */
package fr.telberio.devilfruits.dependencies;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.telberio.devilfruits.DevilFruits;
import fr.telberio.devilfruits.TestHost;
import fr.telberio.devilfruits.common.abilities.active_abilities.gomu_gomu_no_mi.Gear2;
import fr.telberio.devilfruits.common.abilities.active_abilities.ope_ope_no_mi.Room;
import fr.telberio.devilfruits.common.dependencies.DevilFruitsCommonDependencies;
import fr.telberio.devilfruits.common.dependencies.haki_rise.instances.HakiRisePresentCommonInstance;
import fr.telberio.devilfruits.common.dependencies.haki_rise.interfaces.HakiRiseCommonInterface;
import fr.telberio.devilfruits.common.registries.ItemsRegistry;
import fr.telberio.haki_rise.common.abilities.active_abilities.ArmamentHaki.ApplicationArea;
import fr.telberio.haki_rise.common.capabilities.HakiData;
import fr.telberio.haki_rise.common.capabilities.HakiDataProvider;
import fr.telberio.haki_rise.common.events.HakiRiseLoadingEvents;
import fr.telberio.haki_rise.common.registries.MobEffectsRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.AbstractActiveAbility;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.items.AbilityItem;
import fr.telberio.speedscore.common.items.AbilityItem.AbilityData.AbilityState;

import java.lang.reflect.Field;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

import org.junit.jupiter.api.Test;

/**
 * Haki Rise integration, without haki_rise (as the shared host booted) and with it.
 * Region x 4100.
 */
class HakiRiseTest
{
    /**
     * Runs bodyIn as in a host started with haki_rise reported loaded, without a second boot:
     * ModList reports it (so Haki Rise's own subscriber gives new entities their HakiData), its
     * effects are registered as its RegisterEvent handler does, and the mod's choice
     * (isHakiRiseLoaded, then DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY, a static final
     * set once at class initialisation) is made again the same way. All is restored afterwards.
     */
    static void withHakiRise(Runnable bodyIn) throws Exception
    {
        TestHost.host();
        // getField finds only public fields, so HAKI_RISE_DEPENDENCY must stay public for this
        // lookup to work.
        Field field = DevilFruitsCommonDependencies.class.getField("HAKI_RISE_DEPENDENCY");
        // Field.set refuses a static final field, so the value is written through sun.misc.Unsafe,
        // whose instance is taken from its private theUnsafe field.
        Field unsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);
        Object base = unsafe.staticFieldBase(field);
        long offset = unsafe.staticFieldOffset(field);
        // The old dependency and the old loaded flag are both captured before anything changes,
        // because the finally block restores exactly these two.
        Object previous = DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY;
        boolean wasLoaded = ModList.get().isLoaded("haki_rise");
        ModList.get().setLoaded("haki_rise", true);
        try
        {
            // Registration runs only while OVERSTRAINED is absent, so a later call to withHakiRise
            // does not register the effects again. Nothing undoes it, so later tests still see
            // them registered.
            if (!MobEffectsRegistry.OVERSTRAINED.isPresent())
            {
                HakiRiseLoadingEvents.ModLoadingEvents.onRegisterEvent(new RegisterEvent(ForgeRegistries.MOB_EFFECTS.getRegistryKey(), (ForgeRegistry<?>) ForgeRegistries.MOB_EFFECTS));
            }
            // The flag is read back from ModList rather than set to true, so it follows what
            // ModList now reports.
            DevilFruits.isHakiRiseLoaded = ModList.get().isLoaded("haki_rise");
            // If ModList still reported haki_rise absent, the old dependency would be written back
            // unchanged.
            unsafe.putObjectVolatile(base, offset, DevilFruits.isHakiRiseLoaded ? new HakiRisePresentCommonInstance() : previous);
            bodyIn.run();
        }
        finally
        {
            // Restoring in finally means a failing assertion inside bodyIn still leaves the booted
            // state for the tests that follow.
            unsafe.putObjectVolatile(base, offset, previous);
            ModList.get().setLoaded("haki_rise", wasLoaded);
            DevilFruits.isHakiRiseLoaded = wasLoaded;
        }
    }

    static HakiData haki(ServerPlayer playerIn)
    {
        // Outside withHakiRise players carry no HakiData, so this returns null there.
        return playerIn.getCapability(HakiDataProvider.HAKI_DATA).orElse(null);
    }

    /** A Gomu user at that mastery, its Gear2 set to the gear of that index (2: Boundman). */
    static ServerPlayer gear4User(String nameIn, int levelIn, double xIn)
    {
        // fruitUser grants the fruit at levelIn. The configuration that follows is applied to the
        // Gear2 data that gear2 finds, with key devilfruits:active_gear and values 2 and 1.
        ServerPlayer player = TestHost.fruitUser(nameIn, xIn + 0.5, 64, 0.5, "gomu_gomu_no_mi", levelIn);
        ((ICustomizable) AbstractActiveAbility.getAbilityInstance(Gear2.class)).setConfiguration(gear2(player), new ResourceLocation("devilfruits", "active_gear"), 2, 1);
        return player;
    }

    static AbilityItem.AbilityData gear2(ServerPlayer playerIn)
    {
        var menu = playerIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        // AbilityData is read fresh from the GEAR2 stack on each call, so state changes made
        // between calls show up.
        return AbilityItem.AbilityData.getAbilityData(menu.getStackInSlot(menu.getAbilitySlotFromBars(ItemsRegistry.GEAR2.get())));
    }

    /** Presses the Gear2 key. */
    static void pressGear2(ServerPlayer playerIn)
    {
        playerIn.getCapability(UserMenuProvider.USER_MENU).orElse(null).triggerActiveAbility(Gear2.class);
    }

    @Test
    void withoutHakiRiseGear4IsRefusedAndQueriesGiveTheDefaults()
    {
        // Mastery 16 with gear index 2, run in the host as booted, which the first assertion below
        // confirms.
        ServerPlayer user = gear4User("nohaki", 16, 4100);
        HakiRiseCommonInterface dependency = DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY;
        assertFalse(dependency instanceof HakiRisePresentCommonInstance);
        assertEquals(0.0D, dependency.getWillpower(user));
        assertFalse(dependency.canUseHaki(user));
        assertEquals(0, dependency.getMasteryLevel(user, HakiRiseCommonInterface.HakiForm.ARMAMENT_HAKI_HARDENING));
        assertFalse(user.getCapability(HakiDataProvider.HAKI_DATA).isPresent());

        pressGear2(user);
        // Without Haki Rise the press must leave Gear2 in NO_STATE.
        assertEquals(AbilityState.NO_STATE, gear2(user).getAbilityState());
    }

    @Test
    void withHakiRiseHakiHitsAFireUserAndGear4AddsItsHakiUntilStopped() throws Exception
    {
        withHakiRise(() ->
        {
            ServerPlayer fireUser = TestHost.newPlayer("fire", 4110.5, 64, 2.5);
            TestHost.host().execute(TestHost.host().console, "speedscore devilfruits user fire grant mera_mera_no_mi");
            ServerPlayer user = gear4User("haki", 30, 4110);
            CompoundTag hakiState = new CompoundTag();
            hakiState.m_128347_("willpower", 10.0D);
            CompoundTag masteries = new CompoundTag();
            masteries.m_128405_(HakiData.HakiForm.ARMAMENT_HAKI_HARDENING.name(), 4);
            hakiState.m_128365_("masteryLevels", masteries);
            // deserializeNBT loads willpower 10.0 and an ARMAMENT_HAKI_HARDENING mastery of 4,
            // keyed by the enum name, into the Gomu user's HakiData.
            haki(user).deserializeNBT(hakiState);

            // Only the haki added between the two m_5706_ calls differs. The fire user's m_21223_
            // must stay 20.0F after the first call and drop below it after the second.
            user.m_5706_(fireUser);
            assertEquals(20.0F, fireUser.m_21223_(), "a plain punch passes through the fire body");
            haki(user).addActiveHardeningArmamentHaki(ApplicationArea.RIGHT_ARM, new ResourceLocation("haki_rise", "test"), HakiData.ArmamentColor.BASIC, 1);
            user.m_5706_(fireUser);
            assertTrue(fireUser.m_21223_() < 20.0F, "an armament haki punch hurts");
            // The removal must use the same key. Taking the test haki off here means the count
            // checked after the second press reflects only what Gear2 added.
            haki(user).removeActiveArmamentHaki(ApplicationArea.RIGHT_ARM, new ResourceLocation("haki_rise", "test"));

            pressGear2(user);
            // Five ticks into the cast, Gear 4's haki must already be on: grade 8 on LEGS, against
            // the grade 1 used for the punch.
            TestHost.tick(5);
            assertEquals(AbilityState.IN_CASTING, gear2(user).getAbilityState());
            assertEquals(8, haki(user).getActiveArmamentGrade(ApplicationArea.LEGS, HakiData.ArmamentForm.HARDENING));
            assertTrue(haki(user).isActiveArmament(ApplicationArea.RIGHT_ARM, HakiData.ArmamentForm.HARDENING));
            // A second press stops Gear 4 and must leave no active armament key at all.
            pressGear2(user);
            assertEquals(0, haki(user).getActiveArmamentKeyCount());
        });
        assertFalse(DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY instanceof HakiRisePresentCommonInstance);
    }

    /** Room spares a target by the target's own armament haki, not by its user's. */
    @Test
    void withHakiRiseRoomSparesATargetByItsOwnHaki() throws Exception
    {
        withHakiRise(() ->
        {
            // Ope user at mastery 3 with the patient 2 blocks away in x. Both carry HakiData
            // because withHakiRise reports haki_rise as loaded.
            ServerPlayer law = TestHost.fruitUser("hakilaw", 10500.5, 64, 0.5, "ope_ope_no_mi", 3);
            ServerPlayer patient = TestHost.newPlayer("hakipatient", 10502.5, 64, 0.5);
            ResourceLocation key = new ResourceLocation("haki_rise", "test");
            haki(law).addActiveHardeningArmamentHaki(ApplicationArea.RIGHT_ARM, key, HakiData.ArmamentColor.BASIC, 2);
            assertTrue(Room.isVulnerable(law, patient), "the user's own haki spares no one");
            // The user's haki comes off first, so only the patient's grade 2 haki is active for
            // the second check.
            haki(law).removeActiveArmamentHaki(ApplicationArea.RIGHT_ARM, key);
            haki(patient).addActiveHardeningArmamentHaki(ApplicationArea.RIGHT_ARM, key, HakiData.ArmamentColor.BASIC, 2);
            assertFalse(Room.isVulnerable(law, patient), "the target's haki spares it");
        });
    }
}
