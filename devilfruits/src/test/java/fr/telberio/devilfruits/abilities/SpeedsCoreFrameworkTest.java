/*
 * Checks that the ability framework registers the mod's abilities during host setup, and that
 * pressing an ability through the user menu runs it on the server. FireBall is followed from its
 * spawned ball through energy, mastery experience and cooldown. Pistol is followed through its
 * passive state, added reach and a delayed punch. Gear2, set to its third gear, goes through
 * casting and passive strengthening, and a second press restores the attribute. Each test makes
 * its own player at x 1000 with a distinct z, so tests that share one host world stay apart.
 */
package fr.telberio.devilfruits.abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.telberio.devilfruits.TestHost;
import fr.telberio.devilfruits.common.abilities.active_abilities.gomu_gomu_no_mi.Gear2;
import fr.telberio.devilfruits.common.abilities.active_abilities.gomu_gomu_no_mi.Pistol;
import fr.telberio.devilfruits.common.abilities.active_abilities.mera_mera_no_mi.FireBall;
import fr.telberio.devilfruits.common.abilities.effect_abilities.gomu_gomu_no_mi.RubberBody;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.inu_inu_no_mi_wolf.HybridWolfBite;
import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataProvider;
import fr.telberio.devilfruits.common.entities.projectiles.FireBallEntity;
import fr.telberio.devilfruits.common.items.DevilFruit.DevilFruitEnum;
import fr.telberio.speedscore.common.abilities.active_abilities.AbstractActiveAbility;
import fr.telberio.speedscore.common.abilities.effect_abilities.AbstractEffectAbility;
import fr.telberio.speedscore.common.abilities.trigger_abilities.AbstractTriggerAbility;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.helpers.AbilityHelper;
import fr.telberio.speedscore.common.items.AbilityItem;
import fr.telberio.speedscore.common.items.AbilityItem.AbilityData.AbilityState;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.ForgeMod;

import org.junit.jupiter.api.Test;

/**
 * The speedscore replacement running the mod's abilities: registration at common setup, and
 * Gomu Gomu's Gear2 and Pistol and Mera Mera's FireBall started by a key press.
 */
class SpeedsCoreFrameworkTest
{
    /** A new player granted the fruit at that mastery level by the console commands, after one tick. */
    private static ServerPlayer user(String nameIn, double zIn, String fruitIn, int levelIn)
    {
        // Every user stands at x 1000, y 64; only z differs between tests.
        return TestHost.fruitUser(nameIn, 1000, 64, zIn, fruitIn, levelIn);
    }

    private static AbilityItem.AbilityData data(LivingEntity userIn, Class<?> abilityClassIn)
    {
        return TestHost.abilityData(AbilityHelper.getUserMenu(userIn), abilityClassIn);
    }

    @Test
    void commonSetupRegistersEveryAbilityOfTheList()
    {
        // Called only to make sure common setup has run before the registries are counted.
        TestHost.host();
        // These exact counts pin down the registered set, so adding or removing an ability means
        // updating 71, 32 or 19.
        assertEquals(71, AbstractActiveAbility.ACTIVE_ABILITY_INSTANCES.size());
        assertEquals(32, AbstractEffectAbility.EFFECT_ABILITY_INSTANCES.size());
        assertEquals(19, AbstractTriggerAbility.TRIGGER_ABILITY_INSTANCES.size());
        assertNotNull(AbstractActiveAbility.getAbilityInstance(Gear2.class));
        assertTrue(AbstractEffectAbility.EFFECT_ABILITY_INSTANCES.values().stream().anyMatch(a -> a instanceof RubberBody));
        assertTrue(AbstractTriggerAbility.TRIGGER_ABILITY_INSTANCES.values().stream().anyMatch(a -> a instanceof HybridWolfBite));
    }

    @Test
    void fireBallPressedSpawnsItsBallSpendsEnergyGainsExperienceAndCoolsDown()
    {
        ServerPlayer player = user("Ace", 40, "mera_mera_no_mi", 3);
        UserMenuInterface menu = AbilityHelper.getUserMenu(player);
        assertTrue(menu.triggerActiveAbility(FireBall.class));
        TestHost.tick(1);

        // One tick after the press, exactly one FireBallEntity lies within 4 blocks of the
        // player's bounding box.
        assertEquals(1, TestHost.host().level.m_45976_(FireBallEntity.class, player.m_20191_().m_82400_(4.0D)).size());
        // 89 within a tolerance of 0.2 is an 11-energy drop, if the bar starts at 100.
        assertEquals(89.0F, menu.getEnergy(), 0.2F);
        // orElse(null) makes a missing capability fail here with a NullPointerException instead of
        // an assertion error.
        assertEquals(2001, player.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null).getMastery(DevilFruitEnum.MERA_MERA_NO_MI).getExperience());
        assertEquals(AbilityState.IN_COOLDOWN, data(player, FireBall.class).getAbilityState());
        // The cooldown must end within these 10 ticks and return the state to NO_STATE.
        TestHost.tick(10);
        assertEquals(AbilityState.NO_STATE, data(player, FireBall.class).getAbilityState());
    }

    @Test
    void pistolPressedRunsPassivelyPunchesAnAttackedTargetAndStopsOnASecondPress()
    {
        ServerPlayer player = user("Luffy", 48, "gomu_gomu_no_mi", 1);
        // The zombie stands 3 blocks ahead of the player, at z 51 against the player's z 48.
        Mob target = TestHost.spawn(EntityType.f_20501_, 1000, 64, 51);
        // Reach is read before the press, so the 17 that Pistol adds, and its removal afterwards,
        // can be measured exactly.
        double reach = player.m_21133_(ForgeMod.ENTITY_REACH.get());
        UserMenuInterface menu = AbilityHelper.getUserMenu(player);
        menu.triggerActiveAbility(Pistol.class);
        TestHost.tick(2);
        assertEquals(AbilityState.PASSIVELY_ACTIVE, data(player, Pistol.class).getAbilityState());
        assertEquals(reach + 17.0D, player.m_21133_(ForgeMod.ENTITY_REACH.get()), 1.0E-6D);
        assertTrue(menu.getEnergy() < 100.0F);

        player.m_5706_(target);
        // The attack does no damage at once; the punch lands within the next 5 ticks.
        assertEquals(target.m_21233_(), target.m_21223_());
        TestHost.tick(5);
        assertTrue(target.m_21223_() < target.m_21233_());

        menu.triggerActiveAbility(Pistol.class);
        // Checked without ticking, so stopping Pistol removes the reach bonus and clears isRunning
        // synchronously.
        assertEquals(reach, player.m_21133_(ForgeMod.ENTITY_REACH.get()), 1.0E-6D);
        assertFalse(data(player, Pistol.class).isRunning());
    }

    @Test
    void gearThreeCastsThenStrengthensItsUserUntilPressedAgain()
    {
        ServerPlayer player = user("Gear", 56, "gomu_gomu_no_mi", 16);
        Gear2 gear2 = (Gear2) AbstractActiveAbility.getAbilityInstance(Gear2.class);
        // Gear 3 picked in the ability customization, as the customization screen sets it.
        gear2.setConfiguration(data(player, Gear2.class), new ResourceLocation("devilfruits", "active_gear"), 1, 1);
        // The f_22281_ value is read before the press to serve as the baseline for both the rise
        // and the exact restore.
        double strength = player.m_21133_(Attributes.f_22281_);
        UserMenuInterface menu = AbilityHelper.getUserMenu(player);
        menu.triggerActiveAbility(Gear2.class);
        // The press enters casting immediately, and after 21 ticks Gear2 is passively active.
        assertEquals(AbilityState.IN_CASTING, data(player, Gear2.class).getAbilityState());
        TestHost.tick(21);
        assertEquals(AbilityState.PASSIVELY_ACTIVE, data(player, Gear2.class).getAbilityState());
        assertTrue(player.m_21133_(Attributes.f_22281_) > strength);
        assertTrue(menu.getEnergy() < 50.0F);

        menu.triggerActiveAbility(Gear2.class);
        // The second press restores f_22281_ to the baseline and resets the state to NO_STATE
        // without a tick.
        assertEquals(strength, player.m_21133_(Attributes.f_22281_), 1.0E-6D);
        assertEquals(AbilityState.NO_STATE, data(player, Gear2.class).getAbilityState());
    }
}
