/*
 * Exercises Goro Goro no Mi abilities on the host that every test shares. Each test creates a user
 * by console between x 5120 and 5280, triggers or releases abilities through the UserMenu, ticks
 * the level, and checks damage, spawned entities, ability state, stat modifiers, height and stored
 * energy. The first test chains many abilities on one player in a fixed order, so later steps
 * inherit what earlier ones leave, such as the charges that Charge accumulates for Thunder God.
 * Weather and biome changes are undone in finally blocks because the level is shared.
 */
package fr.telberio.devilfruits.abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import fr.telberio.devilfruits.TestHost;
import fr.telberio.devilfruits.common.abilities.active_abilities.goro_goro_no_mi.Charge;
import fr.telberio.devilfruits.common.abilities.active_abilities.goro_goro_no_mi.ElThor;
import fr.telberio.devilfruits.common.abilities.active_abilities.goro_goro_no_mi.ElectricBurst;
import fr.telberio.devilfruits.common.abilities.active_abilities.goro_goro_no_mi.ElectricDischarge;
import fr.telberio.devilfruits.common.abilities.active_abilities.goro_goro_no_mi.HeavyThunder;
import fr.telberio.devilfruits.common.abilities.active_abilities.goro_goro_no_mi.LightningBeast;
import fr.telberio.devilfruits.common.abilities.active_abilities.goro_goro_no_mi.LightningForm;
import fr.telberio.devilfruits.common.abilities.active_abilities.goro_goro_no_mi.ThunderGod;
import fr.telberio.devilfruits.common.abilities.effect_abilities.goro_goro_no_mi.AccumulatedChargesEffect;
import fr.telberio.devilfruits.common.entities.effects.ElThorEffectEntity;
import fr.telberio.devilfruits.common.entities.projectiles.LightningBeastEntity;
import fr.telberio.devilfruits.common.helpers.DevilFruitAbilitiesHelper;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.devilfruits.common.entities.projectiles.ThunderWelcomeEntity;
import fr.telberio.speedscore.common.abilities.active_abilities.AbstractActiveAbility;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.dependencies.geckolib.common.abilities.active_abilities.interfaces.ITransformation;
import fr.telberio.speedscore.common.helpers.AbilityHelper;
import fr.telberio.speedscore.common.helpers.EntityHelper.StatsController;
import fr.telberio.speedscore.common.items.AbilityItem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.EnergyStorage;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.EventPriority;

import org.junit.jupiter.api.Test;

/**
 * Goro Goro no Mi: its abilities pressed through the user's UserMenu and run on the host's level.
 */
class GoroGoroNoMiTest
{
    /** A player at (xIn, 64, 0) looking along +z, granted Goro Goro no Mi at that mastery level by console. */
    static ServerPlayer lightningUser(String nameIn, double xIn, int levelIn)
    {
        // Unlike gomuUser, x and z are used as given, so the player is not centred on the block.
        return TestHost.fruitUser(nameIn, xIn, 64, 0, "goro_goro_no_mi", levelIn);
    }

    static <T extends Entity> List<T> near(Class<T> typeIn, Entity entityIn)
    {
        // The search box is far taller than it is wide (400 against 30), so bolts and beasts above
        // or below the entity are still found; entities from other tests inside that box would be
        // found too.
        return TestHost.host().level.m_45976_(typeIn, entityIn.m_20191_().m_82377_(30, 400, 30));
    }

    static AbilityItem.AbilityData data(UserMenuInterface menuIn, Class<? extends AbstractActiveAbility> abilityIn)
    {
        return TestHost.abilityData(menuIn, abilityIn);
    }

    /** Chooses a sub-option of an ability's option, as the ability screen does. */
    static void choose(UserMenuInterface menuIn, Class<? extends AbstractActiveAbility> abilityIn, ResourceLocation optionIn, int valueIn)
    {
        ((ICustomizable) AbstractActiveAbility.getAbilityInstance(abilityIn)).setConfiguration(data(menuIn, abilityIn), optionIn, valueIn, 1);
    }

    static double modifier(UserMenuInterface menuIn, StatsController.Stats statIn, String keyIn)
    {
        StatsController.Modifier modifier = menuIn.getStatsController().getModifiers(statIn).get(keyIn);
        // NaN marks an absent modifier, so callers use Double.isNaN to tell a stopped ability from
        // one whose modifier is zero.
        return modifier == null ? Double.NaN : modifier.getValue();
    }

    @Test
    void abilitiesShockStrikeChargeAndTransformFromTheirKeys()
    {
        // Level 30 is high enough for every ability this test uses.
        ServerPlayer player = lightningUser("goro", 5120, 30);
        UserMenuInterface menu = AbilityHelper.getUserMenu(player);

        // Electric Discharge on: the player's blow shocks the zombie for the low-voltage lightning damage
        Mob zombie = TestHost.spawn(EntityType.f_20501_, 5120, 64, 2);
        menu.triggerActiveAbility(ElectricDischarge.class);
        TestHost.tick(2);
        player.m_5706_(zombie);
        // The expected health comes from getLightningDamage at LOW voltage for this zombie rather
        // than a fixed number, and is compared exactly.
        assertEquals(20 - DevilFruitAbilitiesHelper.getLightningDamage(DevilFruitAbilitiesHelper.Voltages.LOW, zombie), zombie.m_21223_());
        // A second trigger switches Electric Discharge off, and the zombie is removed, so neither
        // affects later steps.
        menu.triggerActiveAbility(ElectricDischarge.class);
        zombie.m_146870_();

        // Lightning Beast: the chosen dragon form is spawned after the casting
        choose(menu, LightningBeast.class, new ResourceLocation("devilfruits", "beast_variant"), 2);
        menu.triggerActiveAbility(LightningBeast.class);
        TestHost.tick(6);
        assertEquals(LightningBeastEntity.Variants.DRAGON, near(LightningBeastEntity.class, player).get(0).getBeastVariant());

        // El Thor: its beam entity damages the zombie standing in it
        zombie = TestHost.spawn(EntityType.f_20501_, 5120, 64, 5);
        // The new zombie stands five blocks ahead, where the beam is checked for damage after two
        // ticks.
        menu.triggerActiveAbility(ElThor.class);
        TestHost.tick(2);
        assertFalse(near(ElThorEffectEntity.class, player).isEmpty());
        assertTrue(zombie.m_21223_() < 20);
        zombie.m_146870_();

        // Heavy Thunder: refused in clear weather; in rain, focused, a bolt strikes the looked-at block
        choose(menu, HeavyThunder.class, new ResourceLocation("devilfruits", "active_mode"), 1);
        // The player is centred and pitched so the looked-at block is the stone placed at y 60
        // below them.
        player.m_6034_(5120.5, 64, 0.5);
        player.m_146926_(90);
        TestHost.host().level.m_46597_(new BlockPos(5120, 60, 0), Blocks.f_50069_.m_49966_());
        menu.triggerActiveAbility(HeavyThunder.class);
        // Checked right after the trigger, with no tick: the clear-weather refusal leaves the
        // state at NO_STATE.
        assertEquals(AbilityItem.AbilityData.AbilityState.NO_STATE, data(menu, HeavyThunder.class).getAbilityState());
        // Setting this level value to 1 brings the rain that lets the second trigger start, as the
        // weather test shows with index 2.
        TestHost.host().level.m_46734_(1.0F);
        try
        {
            menu.triggerActiveAbility(HeavyThunder.class);
            TestHost.tick(21);
            assertEquals(new BlockPos(5120, 60, 0), near(LightningBolt.class, player).get(0).m_20183_());
            // The third trigger stops Heavy Thunder before the weather, pitch and position are
            // restored.
            menu.triggerActiveAbility(HeavyThunder.class);
        }
        finally
        {
            // Restored in finally so a failed assertion does not leave rain or the downward look
            // for the steps and tests that follow.
            TestHost.host().level.m_46734_(0.0F);
            player.m_146926_(0);
            player.m_6034_(5120, 64, 0);
        }

        // Charge at maximum rate into the main hand: an energy-holding item is filled and the user billed
        EnergyStorage battery = new EnergyStorage(1000000, 1000000);
        player.m_8061_(EquipmentSlot.MAINHAND, energyItem(battery));
        choose(menu, Charge.class, new ResourceLocation("devilfruits", "active_slots"), 0);
        // Slot option 0 is the main hand and rate 3 the maximum rate that the step's comment
        // names.
        choose(menu, Charge.class, new ResourceLocation("devilfruits", "rate"), 3);
        menu.setEnergy(50);
        menu.triggerActiveAbility(Charge.class);
        TestHost.tick(5);
        // Five ticks are expected to deliver four transfers of 5,000, or 20,000 in all.
        assertEquals(4 * 5000, battery.getEnergyStored());
        // Worked: 50, minus 1 at the start, minus 1 for each of the 4 transfers, plus 0.05 on each
        // of the 5 ticks, gives 50 - 1 - 4 + 0.25 = 45.25.
        assertEquals(50 - 1 - 4 * 1 + 5 * 0.05F, menu.getEnergy(), 1.0E-4);

        // ... and a conductive item instead accumulates charges (5000 a tick, a charge level each)
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42416_));
        // Charge is still running; with the conductive item, 7 ticks at 5,000 give 35,000,
        // reported below as level 7.
        TestHost.tick(7);
        // This trigger stops Charge before the level is read.
        menu.triggerActiveAbility(Charge.class);
        assertEquals(7, AccumulatedChargesEffect.getAccumulatedEnergyLevel(player));

        // Thunder God consuming those charges: the player is transformed, in its full tier
        choose(menu, ThunderGod.class, AccumulatedChargesEffect.ConsumeAccumulatedChargesMainOption.CONSUME_ACCUMULATED_CHARGES, 1);
        menu.setEnergy(100);
        menu.triggerActiveAbility(ThunderGod.class);
        TestHost.tick(2);
        assertSame(EntitiesRegistry.THUNDER_GOD.get(), ITransformation.getTransformation(player));
        // With the 7 charges from Charge, the full tier adds 4 reach and a height of 7.5; after
        // the stop and one tick, height returns to 1.8.
        assertEquals(4, modifier(menu, StatsController.Stats.ENTITY_REACH, ThunderGod.ADD_ATTACK_RANGE_KEY));
        assertEquals(7.5F, player.m_20206_());
        menu.triggerActiveAbility(ThunderGod.class);
        TestHost.tick(1);
        assertEquals(1.8F, player.m_20206_());

        // Lightning Form: its modifiers, and the zombie's plain attack on the player misses
        menu.triggerActiveAbility(LightningForm.class);
        TestHost.tick(2);
        assertFalse(Double.isNaN(modifier(menu, StatsController.Stats.MOVEMENT_SPEED, LightningForm.ADD_SPEED_KEY)));
        zombie = TestHost.spawn(EntityType.f_20501_, 5120, 64, 1);
        // The zombie one block ahead attacks; health staying at 20 shows the plain attack missed
        // the Lightning Form user.
        zombie.m_7327_(player);
        assertEquals(20, player.m_21223_());
        zombie.m_146870_();
        menu.triggerActiveAbility(LightningForm.class);
        TestHost.tick(1);
        // After the stop and one tick the speed modifier is gone, so modifier returns NaN.
        assertTrue(Double.isNaN(modifier(menu, StatsController.Stats.MOVEMENT_SPEED, LightningForm.ADD_SPEED_KEY)));
    }

    @Test
    void electricBurstHeldAtFullChargeBurstsOnlyWhenReleased()
    {
        ServerPlayer player = lightningUser("goro_burst", 5280, 30);
        UserMenuInterface menu = AbilityHelper.getUserMenu(player);
        Mob zombie = TestHost.spawn(EntityType.f_20501_, 5280, 64, 4);
        // The slot is looked up once so the trigger and the release address the same bar slot.
        int slot = menu.getAbilitySlotFromBars(AbstractActiveAbility.getAbilityInstance(ElectricBurst.class).getAbilityItem());
        menu.triggerActiveAbility(slot);
        // After 25 ticks the casting timer is at 0, yet the state is still IN_CASTING and the
        // zombie four blocks ahead is untouched: a fully charged burst waits for the release.
        TestHost.tick(25);
        assertSame(AbilityItem.AbilityData.AbilityState.IN_CASTING, data(menu, ElectricBurst.class).getAbilityState());
        assertEquals(0, data(menu, ElectricBurst.class).getCastingTimer());
        assertEquals(20.0F, zombie.m_21223_());
        menu.releaseActiveAbility(slot);
        // Ten ticks after the release give the burst time to reach the zombie.
        TestHost.tick(10);
        assertTrue(zombie.m_21223_() < 20.0F);
    }

    @Test
    void heavyThunderIntensityFollowsRainThunderAndSnow()
    {
        // Level 13 is enough for Heavy Thunder; the ability's data is read from the user's bars.
        ServerPlayer player = lightningUser("goro_weather", 5160, 13);
        HeavyThunder heavyThunder = (HeavyThunder) AbstractActiveAbility.getAbilityInstance(HeavyThunder.class);
        AbilityItem.AbilityData data = data(AbilityHelper.getUserMenu(player), HeavyThunder.class);
        Biome biome = TestHost.host().level.m_204166_(player.m_20183_()).m_203334_();
        try
        {
            // In clear weather the index is 0 and canStart is false.
            assertEquals(0, heavyThunder.getWeatherIntensityIndex(player, data));
            assertFalse(heavyThunder.canStart(player, data));
            TestHost.host().level.m_46734_(1.0F);
            assertEquals(2, heavyThunder.getWeatherIntensityIndex(player, data));
            // In rain the index is 2 and the casting lasts 20 ticks.
            assertEquals(20, heavyThunder.getCastingDuration(player, data));
            // The second weather value raises the index to 3; it is reset to 0 before the biome
            // checks, so those see rain alone.
            TestHost.host().level.m_46707_(1.0F);
            assertEquals(3, heavyThunder.getWeatherIntensityIndex(player, data));
            TestHost.host().level.m_46707_(0.0F);
            // With this biome, rain counts as snow and gives index 1; the constructor arguments
            // are used as they stand.
            TestHost.host().level.setBiome(new Biome(true, -0.5F));
            assertEquals(1, heavyThunder.getWeatherIntensityIndex(player, data));
            TestHost.host().level.setBiome(new Biome(false, 0.8F));
            // With this biome, canStart is false even while it rains.
            assertFalse(heavyThunder.canStart(player, data));
        }
        finally
        {
            TestHost.host().level.m_46734_(0.0F);
            // The level's original biome and clear weather are put back in finally, whatever the
            // outcome.
            TestHost.host().level.setBiome(biome);
        }
    }

    @Test
    void thunderGodTierFollowsTheConsumedCharges()
    {
        ServerPlayer player = lightningUser("goro_tiers", 5200, 14);
        UserMenuInterface menu = AbilityHelper.getUserMenu(player);
        // The conductive item in the main hand is the same one that made Charge accumulate in the
        // first test.
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42416_));
        choose(menu, ThunderGod.class, AccumulatedChargesEffect.ConsumeAccumulatedChargesMainOption.CONSUME_ACCUMULATED_CHARGES, 1);
        // The amount is set directly to 7 charges of 5,000 before the trigger.
        AccumulatedChargesEffect.setAccumulatedEnergyAmount(player, 7 * 5000, true);
        menu.triggerActiveAbility(ThunderGod.class);
        TestHost.tick(2);
        assertEquals(4, modifier(menu, StatsController.Stats.ENTITY_REACH, ThunderGod.ADD_ATTACK_RANGE_KEY));
        // Worked: two ticks after the trigger, 25 has been drawn from 35,000, leaving 34,975.
        assertEquals(7 * 5000 - 25, AccumulatedChargesEffect.getAccumulatedEnergyAmount(player));

        AccumulatedChargesEffect.setAccumulatedEnergyAmount(player, 4 * 5000, true);
        TestHost.tick(1);
        // Each amount is read one tick after it is set, so the tier follows the current amount: 4
        // charges give reach 2, and 2 charges give reach 0.
        assertEquals(2, modifier(menu, StatsController.Stats.ENTITY_REACH, ThunderGod.ADD_ATTACK_RANGE_KEY));
        AccumulatedChargesEffect.setAccumulatedEnergyAmount(player, 2 * 5000, true);
        TestHost.tick(1);
        assertEquals(0, modifier(menu, StatsController.Stats.ENTITY_REACH, ThunderGod.ADD_ATTACK_RANGE_KEY));

        AccumulatedChargesEffect.setAccumulatedEnergyAmount(player, 7 * 5000, true);
        choose(menu, ThunderGod.class, AccumulatedChargesEffect.ConsumeAccumulatedChargesMainOption.CONSUME_ACCUMULATED_CHARGES, 0);
        TestHost.tick(1);
        // With consumption off, 7 charges give reach 0 and the amount stays exactly 35,000, so
        // nothing is drawn.
        assertEquals(0, modifier(menu, StatsController.Stats.ENTITY_REACH, ThunderGod.ADD_ATTACK_RANGE_KEY));
        assertEquals(7 * 5000, AccumulatedChargesEffect.getAccumulatedEnergyAmount(player));
        // This trigger stops Thunder God at the end of the test.
        menu.triggerActiveAbility(ThunderGod.class);
    }

    /** A stack of a fresh item offering the given Forge Energy buffer, as an item of another mod would. */
    static ItemStack energyItem(EnergyStorage storageIn)
    {
        // A fresh Item for each call, so the listener below matches only stacks of this item.
        Item item = new Item(new Item.Properties());
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, AttachCapabilitiesEvent.class, eventIn ->
        {
            if (eventIn.getObject() instanceof ItemStack stack && stack.m_41720_() == item)
            {
                eventIn.addCapability(new ResourceLocation("devilfruits_test", "battery"), new ICapabilityProvider()
                {
                    @Override
                    public <T> LazyOptional<T> getCapability(Capability<T> capabilityIn, Direction sideIn)
                    {
                        // Only ForgeCapabilities.ENERGY resolves, to the given storage, on any
                        // side; every other capability gets an empty optional.
                        return capabilityIn == ForgeCapabilities.ENERGY ? LazyOptional.of(() -> storageIn).cast() : LazyOptional.empty();
                    }
                });
            }
        });
        // The stack is created after the listener is added, so the capability event fired for it
        // reaches the listener.
        return new ItemStack(item);
    }

    @Test
    void dissipatingThunderWelcomeIsRemovedOnceItsVolumeIsUsedUp()
    {
        // A new cloud is DISSIPATING at size 1 and loses 0.0075 of volume per tick in clear weather.
        ThunderWelcomeEntity cloud = TestHost.spawn(EntitiesRegistry.THUNDER_WELCOME.get(), 11100.5, 90, 0.5);
        // At 0.0075 a tick, 300 ticks take away 2.25 of volume; the cloud is placed at x 11100, y
        // 90, away from other tests.
        TestHost.tick(300);
        assertTrue(cloud.m_213877_());
    }
}
