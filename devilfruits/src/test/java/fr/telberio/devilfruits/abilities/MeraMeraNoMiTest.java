/*
 * Checks the fire fruit's abilities on the test host. Each test places a user at its own x,
 * presses abilities through the menu and advances the world with TestHost.tick. It then checks
 * health, fire, items, blocks and ability state. The helpers find entities within 30 blocks of an
 * entity, spawn lists of zombies and read an ability's state from the bar slot that holds its
 * item. Where an effect is random, such as a burn time of 0 to 8 seconds, several zombies are used
 * and only one must burn. Config changes are undone in finally, and the network loopback player is
 * switched back after the packet is sent.
 */
package fr.telberio.devilfruits.abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import fr.telberio.devilfruits.TestHost;
import fr.telberio.devilfruits.common.abilities.active_abilities.mera_mera_no_mi.BlazeRings;
import fr.telberio.devilfruits.common.abilities.active_abilities.mera_mera_no_mi.FireBall;
import fr.telberio.devilfruits.common.abilities.active_abilities.mera_mera_no_mi.FireControl;
import fr.telberio.devilfruits.common.abilities.active_abilities.mera_mera_no_mi.FireFist;
import fr.telberio.devilfruits.common.abilities.active_abilities.mera_mera_no_mi.FireForm;
import fr.telberio.devilfruits.common.abilities.active_abilities.mera_mera_no_mi.FireIntangibilityNullifier;
import fr.telberio.devilfruits.common.abilities.active_abilities.mera_mera_no_mi.FirePropulsion;
import fr.telberio.devilfruits.common.abilities.active_abilities.mera_mera_no_mi.FlameLance;
import fr.telberio.devilfruits.common.entities.projectiles.FireBallEntity;
import fr.telberio.devilfruits.common.entities.projectiles.FireFistEntity;
import fr.telberio.devilfruits.common.entities.projectiles.ThrownFlameLance;
import fr.telberio.devilfruits.common.helpers.ConfigHelper;
import fr.telberio.devilfruits.common.network.DevilFruitsNetwork;
import fr.telberio.devilfruits.common.network.client_packets.SyncDeltaMovementsPacket;
import fr.telberio.devilfruits.common.registries.ItemsRegistry;
import fr.telberio.devilfruits.server.config.ServerConfig;
import fr.telberio.devilfruits.common.entities.projectiles.FlameEmperorEntity;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.AbstractActiveAbility;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.helpers.AbilityHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/**
 * Mera Mera no Mi: its abilities pressed through the user's UserMenu and run on the host's level.
 */
class MeraMeraNoMiTest
{
    /** A player at (xIn, 64, 0) looking along +z, granted Mera Mera no Mi at that mastery level by console. */
    static ServerPlayer fireUser(String nameIn, double xIn, int levelIn)
    {
        return TestHost.fruitUser(nameIn, xIn, 64, 0, "mera_mera_no_mi", levelIn);
    }

    /**
     * Searches a box 30 blocks around entityIn's own box for entities of typeIn.
     */
    static <T extends Entity> List<T> near(Class<T> typeIn, Entity entityIn)
    {
        return TestHost.host().level.m_45976_(typeIn, entityIn.m_20191_().m_82400_(30));
    }

    /**
     * Spawns one zombie per position, in the given order, and returns them as a list.
     */
    static List<Mob> zombies(Vec3... positionsIn)
    {
        return java.util.Arrays.stream(positionsIn).map(pos -> TestHost.spawn(EntityType.f_20501_, pos.f_82479_, pos.f_82480_, pos.f_82481_)).toList();
    }

    /**
     * Finds the bar slot holding the ability's item, then reads the state stored in that stack's
     * ability data; tests compare it with PASSIVELY_ACTIVE or NO_STATE.
     */
    static AbilityItem.AbilityData.AbilityState state(UserMenuInterface menuIn, Class<? extends AbstractActiveAbility> abilityIn)
    {
        int slot = menuIn.getAbilitySlotFromBars(AbstractActiveAbility.getAbilityInstance(abilityIn).getAbilityItem());
        return AbilityItem.AbilityData.getAbilityData(menuIn.getStackInSlot(slot)).getAbilityState();
    }

    @Test
    void abilitiesBurnHitThrowAndMoveFromTheirKeys() throws ReflectiveOperationException
    {
        ServerPlayer player = fireUser("mera", 5000, 30);
        UserMenuInterface menu = AbilityHelper.getUserMenu(player);

        // Fire Ball: a fireball flies along the look and its hit hurts the zombies ahead and sets them on fire
        // (for 0 to 8 seconds at random, so four zombies stand there)
        List<Mob> zombies = zombies(new Vec3(5000, 64, 5), new Vec3(4999, 64, 5), new Vec3(5001, 64, 5), new Vec3(4998, 64, 5));
        menu.triggerActiveAbility(FireBall.class);
        TestHost.tick(1);
        FireBallEntity ball = near(FireBallEntity.class, player).get(0);
        // The velocity must be (0, 0, 2.4) within 1e-6: straight along the +z look at speed 2.4.
        assertEquals(0, ball.m_20184_().m_82546_(new Vec3(0, 0, 2.4)).m_82553_(), 1.0E-6);
        TestHost.tick(3);
        // Every zombie must be hurt but only one must burn, since a single burn time may roll 0.
        assertTrue(zombies.stream().allMatch(z -> z.m_21223_() < 20) && zombies.stream().anyMatch(Entity::m_6060_));
        zombies.forEach(Entity::m_146870_);

        // Fire Fist: after its 10-tick casting, a fist of the configured health hits for the configured damage
        Mob zombie = TestHost.spawn(EntityType.f_20501_, 5000, 64, 5);
        menu.triggerActiveAbility(FireFist.class);
        TestHost.tick(11);
        FireFistEntity fist = near(FireFistEntity.class, player).get(0);
        // health is a private field of FireFistEntity, read by reflection to check that it was set
        // from config.
        java.lang.reflect.Field health = FireFistEntity.class.getDeclaredField("health");
        health.setAccessible(true);
        assertEquals(ConfigHelper.FIRE_FIST_DEFAULT_HEALTH.get(), health.getFloat(fist));
        TestHost.tick(3);
        // Three more ticks let the fist reach the zombie at z 5, which loses exactly the
        // configured damage from 20.
        assertEquals(20 - ConfigHelper.FIRE_FIST_HIT_DAMAGE.get(), zombie.m_21223_());
        fist.m_146870_();
        zombie.m_146870_();

        // Blaze Rings: after its casting the ring hurts and sets on fire (0 to 8 seconds) the zombies around,
        // and lights fire where the rays stop (radius 10, inner ring 2 closer)
        zombies = zombies(new Vec3(5000, 64, 5), new Vec3(5005, 64, 0), new Vec3(4995, 64, 0), new Vec3(5000, 64, -5));
        menu.triggerActiveAbility(BlazeRings.class);
        // 21 ticks cover the casting; fire is then looked for at z 9 and z 7 in front of the
        // player, 2 apart like the two rings.
        TestHost.tick(21);
        assertTrue(zombies.stream().allMatch(z -> z.m_21223_() < 20) && zombies.stream().anyMatch(Entity::m_6060_));
        assertSame(Blocks.f_50083_, TestHost.host().level.m_8055_(new BlockPos(5000, 64, 9)).m_60734_());
        assertSame(Blocks.f_50083_, TestHost.host().level.m_8055_(new BlockPos(5000, 64, 7)).m_60734_());
        zombies.forEach(Entity::m_146870_);

        // intangibility: the zombie's plain attack misses; Fire Form: the player's blows set on fire
        zombie = TestHost.spawn(EntityType.f_20501_, 5000, 64, 1);
        // Before Fire Form the zombie's plain attack leaves the player at 20 health.
        zombie.m_7327_(player);
        assertEquals(20, player.m_21223_());
        menu.triggerActiveAbility(FireForm.class);
        TestHost.tick(2);
        // With Fire Form active, this one attack must set the zombie on fire.
        player.m_5706_(zombie);
        assertTrue(zombie.m_6060_());
        zombie.m_146870_();

        // Flame Lance: a lance in the main hand (the default hand), thrown by using and releasing it,
        // flies past its thrower and hits the zombie ahead
        menu.triggerActiveAbility(FlameLance.class);
        TestHost.tick(2);
        assertSame(ItemsRegistry.FLAME_LANCE_ITEM.get(), player.m_21205_().m_41720_());
        // Starts using the lance; 12 ticks of use pass before it is released.
        player.m_21205_().m_41720_().m_7203_(TestHost.host().level, player, InteractionHand.MAIN_HAND);
        TestHost.tick(12);
        zombie = TestHost.spawn(EntityType.f_20501_, 5000, 64, 6);
        // Keeps the player's health to show that the lance does not hurt its thrower as it flies
        // past.
        float playerHealth = player.m_21223_();
        // Releasing throws the lance, whose owner is the player, and empties the main hand.
        player.m_21253_();
        assertSame(player, near(ThrownFlameLance.class, player).get(0).m_19749_());
        assertTrue(player.m_21205_().m_41619_());
        TestHost.tick(5);
        // The zombie at z 6 loses exactly ThrownFlameLance.DAMAGE.
        assertEquals(20 - ThrownFlameLance.DAMAGE, zombie.m_21223_());
        assertEquals(playerHealth, player.m_21223_());
        zombie.m_146870_();

        // Fire Propulsion: the client's steering reaches the server player, whose flight burns what it touches
        menu.triggerActiveAbility(FirePropulsion.class);
        TestHost.tick(2);
        zombie = TestHost.spawn(EntityType.f_20501_, 5000, 64, 0);
        // Routes the client packet as if this player sent it; finally points the loopback back at
        // the host's player so later sends are not credited to this one.
        SimpleChannel.setLoopbackPlayer(player);
        try
        {
            DevilFruitsNetwork.sendToServer(new SyncDeltaMovementsPacket(new Vec3(0, 1, 1)));
        }
        finally
        {
            SimpleChannel.setLoopbackPlayer(TestHost.host().player);
        }
        // The server player's motion is set to the steering vector sent.
        assertEquals(new Vec3(0, 1, 1), player.m_20184_());
        TestHost.tick(1);
        // One tick of flight carries the player through the zombie at its spot, which burns and
        // loses exactly the configured damage.
        assertTrue(zombie.m_6060_() && zombie.m_21223_() == 20 - ConfigHelper.FIRE_PROPULSION_DAMAGE.get());
        zombie.m_146870_();
    }

    @Test
    void intangibilityLetsOnlyNullifiedAndLavaDamageThrough()
    {
        ServerPlayer player = fireUser("mera_intangible", 5040, 1);
        UserMenuInterface menu = AbilityHelper.getUserMenu(player);
        Mob zombie = TestHost.spawn(EntityType.f_20501_, 5040, 64, 1);

        // The first press turns the nullifier on, so the zombie's attack now lands.
        menu.triggerActiveAbility(FireIntangibilityNullifier.class);
        TestHost.tick(2);
        zombie.m_7327_(player);
        float nullified = player.m_21223_();
        assertTrue(nullified < 20);

        // The second press turns it off; after 12 ticks the attack misses again, while lava still
        // costs 4.
        menu.triggerActiveAbility(FireIntangibilityNullifier.class);
        TestHost.tick(12);
        zombie.m_7327_(player);
        assertEquals(nullified, player.m_21223_());
        player.m_20093_();
        assertEquals(nullified - 4, player.m_21223_());
        zombie.m_146870_();
    }

    @Test
    void fireFormStartsInShallowWaterButNotInDeepWater()
    {
        ServerPlayer player = fireUser("mera_water", 5080, 3);
        UserMenuInterface menu = AbilityHelper.getUserMenu(player);
        // The first two positions fill y 64, the level the player stands at, for shallow water;
        // the last two add y 65 for deep water.
        List<BlockPos> water = List.of(new BlockPos(5079, 64, 0), new BlockPos(5080, 64, 0), new BlockPos(5079, 65, 0), new BlockPos(5080, 65, 0));
        water.subList(0, 2).forEach(pos -> TestHost.host().level.m_46597_(pos, Blocks.f_49990_.m_49966_()));

        menu.triggerActiveAbility(FireForm.class);
        TestHost.tick(2);
        // In shallow water Fire Form starts.
        assertEquals(AbilityItem.AbilityData.AbilityState.PASSIVELY_ACTIVE, state(menu, FireForm.class));
        // Stopped again so the deep water case starts from an inactive ability.
        menu.triggerActiveAbility(FireForm.class);
        TestHost.tick(1);

        water.subList(2, 4).forEach(pos -> TestHost.host().level.m_46597_(pos, Blocks.f_49990_.m_49966_()));
        menu.triggerActiveAbility(FireForm.class);
        TestHost.tick(2);
        // With both layers filled, the press leaves the ability in NO_STATE: it does not start.
        assertEquals(AbilityItem.AbilityData.AbilityState.NO_STATE, state(menu, FireForm.class));
        // Resets all four water positions so no water is left there.
        water.forEach(pos -> TestHost.host().level.m_46597_(pos, Blocks.f_50016_.m_49966_()));
    }

    @Test
    void fireFormCooksHeldFoodAndBurnsAHeldStickAway()
    {
        ServerPlayer player = fireUser("mera_cook", 5120, 3);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("beef"))));
        player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("stick"))));
        ForgeConfigSpec.ConfigValue<Double> crispProbability = ServerConfig.SERVER_CONFIG.burnToACrispItemsProbablity;
        Double before = crispProbability.get();
        // Probability 1 makes the held stick burn away for certain.
        crispProbability.set(1.0D);
        try
        {
            // campfire cooking: 600 ticks, counted down an eighth as fast by Fire Form
            AbilityHelper.getUserMenu(player).triggerActiveAbility(FireForm.class);
            // At 70 ticks the stick is gone but the beef is still raw; cooking takes 600 / 8 = 75
            // ticks, so at 80 ticks it is done.
            TestHost.tick(70);
            assertTrue(player.m_21206_().m_41619_());
            assertEquals(new ResourceLocation("beef"), ForgeRegistries.ITEMS.getKey(player.m_21205_().m_41720_()));
            TestHost.tick(10);
            assertEquals(new ResourceLocation("cooked_beef"), ForgeRegistries.ITEMS.getKey(player.m_21205_().m_41720_()));
        }
        finally
        {
            crispProbability.set(before);
        }
    }

    @Test
    void fireControlInIgnitionModeSetsAttackedZombiesOnFire()
    {
        ServerPlayer player = fireUser("mera_control", 5160, 4);
        UserMenuInterface menu = AbilityHelper.getUserMenu(player);
        // set on fire for 0 to 8 seconds at random, so four zombies are hit
        List<Mob> zombies = zombies(new Vec3(5160, 64, 1), new Vec3(5161, 64, 1), new Vec3(5159, 64, 1), new Vec3(5160, 64, 2));

        menu.triggerActiveAbility(FireControl.class);
        TestHost.tick(2);
        assertEquals(AbilityItem.AbilityData.AbilityState.PASSIVELY_ACTIVE, state(menu, FireControl.class));
        // Each zombie is attacked once; only one needs to catch fire.
        zombies.forEach(player::m_5706_);
        assertTrue(zombies.stream().anyMatch(Entity::m_6060_));
        zombies.forEach(Entity::m_146870_);
    }

    @Test
    void dissipatingFlameEmperorIsRemovedOnceItsVolumeIsUsedUp()
    {
        // A new cloud is DISSIPATING at size 1 and loses 0.0075 of volume per tick.
        FlameEmperorEntity cloud = TestHost.spawn(EntitiesRegistry.FLAME_EMPEROR.get(), 11000.5, 90, 0.5);
        // Losing 0.0075 a tick, a volume of 1 lasts about 134 ticks, so 300 ticks is ample.
        TestHost.tick(300);
        assertTrue(cloud.m_213877_());
    }

    @Test
    void fireFormDropsTheCookedFoodWhenTheInventoryIsFull()
    {
        ServerPlayer player = fireUser("mera_full", 9200, 3);
        // Fills each slot of that list with 64 sticks, so the cooked beef finds no room.
        for (int i = 0; i < player.m_150109_().f_35974_.size(); i++)
        {
            player.m_150109_().f_35974_.set(i, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("stick")), 64));
        }
        // Two beef: one cooks in 75 ticks (600 / 8), leaving 1 in hand at 80 ticks, and the cooked
        // one must be dropped beside the player.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("beef")), 2));
        AbilityHelper.getUserMenu(player).triggerActiveAbility(FireForm.class);
        TestHost.tick(80);
        assertEquals(1, player.m_21205_().m_41613_());
        assertTrue(near(net.minecraft.world.entity.item.ItemEntity.class, player).stream()
                .anyMatch(item -> new ResourceLocation("cooked_beef").equals(ForgeRegistries.ITEMS.getKey(item.m_32055_().m_41720_()))), "the cooked beef lies by the player");
    }
}
