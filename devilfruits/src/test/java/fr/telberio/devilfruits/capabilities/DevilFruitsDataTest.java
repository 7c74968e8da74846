/*
 * Drives a test server through TestHost to check the devil-fruit data capability end to end. It
 * covers eating fruit items, granting and levelling fruits through console commands, saving and
 * reading back a player, respawning under the loss-probability config, syncing through the network
 * message and the waypoint serializer, and dropping a fruit. The static helpers read the
 * capability, look an ability up in the user menu's bars, and eat an item by using it and then
 * ticking the host. Tests that change a live server config value put the previous value back in a
 * finally block, so later tests read it unchanged.
 */
package fr.telberio.devilfruits.capabilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.telberio.devilfruits.TestHost;
import fr.telberio.devilfruits.common.abilities.active_abilities.gomu_gomu_no_mi.Pistol;
import fr.telberio.devilfruits.common.abilities.active_abilities.mera_mera_no_mi.FireBall;
import fr.telberio.devilfruits.common.abilities.active_abilities.mera_mera_no_mi.FireGun;
import fr.telberio.devilfruits.common.abilities.effect_abilities.gomu_gomu_no_mi.RubberBody;
import fr.telberio.devilfruits.common.capabilities.data_holders.WarpWaypoints;
import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataImplementation;
import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataInterface;
import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataProvider;
import fr.telberio.devilfruits.common.entities.misc.DevilFruitItemEntity;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.items.DevilFruit.DevilFruitEnum;
import fr.telberio.devilfruits.common.network.server_packets.SyncDevilFruitsDataMessage;
import fr.telberio.devilfruits.server.config.ServerConfig;
import fr.telberio.speedscore.common.abilities.active_abilities.AbstractActiveAbility;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.helpers.AbilityHelper;

import io.netty.buffer.Unpooled;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeConfigSpec;

import org.junit.jupiter.api.Test;

/**
 * Eating devil fruits: the fruit data capability, its mastery, saving, respawn and dropping.
 */
class DevilFruitsDataTest
{
    /**
     * Looks up the devil-fruit capability on the entity. It returns null rather than a default
     * when the entity lacks it, so a test on such an entity fails at its first call on the result.
     */
    private static DevilFruitsDataInterface data(LivingEntity entityIn)
    {
        return entityIn.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null);
    }

    private static boolean hasActive(LivingEntity entityIn, Class<?> abilityClassIn)
    {
        UserMenuInterface menu = AbilityHelper.getUserMenu(entityIn);
        // An ability counts as held only when its item sits in one of the menu's bars, and -1
        // means no slot was found. The item compared is the one on the shared instance looked up
        // by class.
        return menu.getAbilitySlotFromBars(AbstractActiveAbility.getAbilityInstance(abilityClassIn).getAbilityItem()) != -1;
    }

    /** The player right-clicks with the stack in its main hand and keeps eating until the item is used up. */
    private static void eat(ServerPlayer playerIn, ItemStack stackIn)
    {
        // Putting the stack in the hand first makes the use call act on this very stack. The first
        // test relies on that when it finds the hand empty afterwards.
        playerIn.m_21008_(InteractionHand.MAIN_HAND, stackIn);
        stackIn.m_41720_().m_7203_(playerIn.m_9236_(), playerIn, InteractionHand.MAIN_HAND);
        // Ticking the host for the item's full use duration lets the eating run to its end instead
        // of stopping part way.
        TestHost.tick(stackIn.m_41720_().m_8105_(stackIn));
    }

    private static ItemStack fruit(DevilFruitEnum fruitIn)
    {
        return new ItemStack(fruitIn.getItem());
    }

    @Test
    void eatingGomuThenMeraGrantsBothWithTheirLevelOneAbilitiesAndNausea()
    {
        // Eating gomu and then mera checks that a second fruit is added rather than replacing the
        // first: both must be at level 1 and the count must be 2.
        ServerPlayer player = TestHost.newPlayer("Eater", 1000, 64, 0);
        eat(player, fruit(DevilFruitEnum.GOMU_GOMU_NO_MI));
        eat(player, fruit(DevilFruitEnum.MERA_MERA_NO_MI));

        DevilFruitsDataInterface data = data(player);
        assertEquals(1, data.getMastery(DevilFruitEnum.GOMU_GOMU_NO_MI).getLevel());
        assertEquals(1, data.getMastery(DevilFruitEnum.MERA_MERA_NO_MI).getLevel());
        assertEquals(2, data.getFruitsCount());
        assertTrue(hasActive(player, Pistol.class));
        assertTrue(hasActive(player, FireGun.class));
        // At level 1 Fire Gun is granted while Fire Ball stays locked.
        assertFalse(hasActive(player, FireBall.class));
        assertTrue(AbilityHelper.getUserMenu(player).getEffectAbilities().values().stream().anyMatch(e -> e instanceof RubberBody));
        assertTrue(player.m_21023_(MobEffects.f_19604_));
        // The main hand is empty afterwards, so eating used up the one-item stack.
        assertTrue(player.m_21205_().m_41619_());
    }

    @Test
    void eatingFollowsTheCapSkipsAnEatenFruitAndOtherFoodGrantsNothing()
    {
        ServerPlayer player = TestHost.newPlayer("Glutton", 1000, 64, 4);
        // A newly built food item that is not a devil fruit is eaten first and must leave the
        // fruit data empty.
        eat(player, new ItemStack(new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(1).m_38767_()))));
        assertFalse(data(player).hasAnyFruit());

        eat(player, fruit(DevilFruitEnum.GOMU_GOMU_NO_MI));
        // The 500 experience added after the first gomu must survive eating gomu again, so a fruit
        // already held is skipped rather than having its mastery reset.
        data(player).getMastery(DevilFruitEnum.GOMU_GOMU_NO_MI).addExperience(500);
        eat(player, fruit(DevilFruitEnum.GOMU_GOMU_NO_MI));
        assertEquals(500, data(player).getMastery(DevilFruitEnum.GOMU_GOMU_NO_MI).getExperience());

        DevilFruitEnum[] fruits = DevilFruitEnum.getValues();
        // The loop stops on the count, not on i, so gomu, which is already held, only moves i on.
        // This needs the enum to hold at least as many fruits as the cap.
        for (int i = 0; data(player).getFruitsCount() < DevilFruitsDataInterface.MAX_EATABLE_FRUITS; i++)
        {
            data(player).addFruit(fruits[i]);
        }
        // The fruit is picked after filling, so eating it tests the cap and not the duplicate
        // rule.
        DevilFruitEnum uneaten = java.util.Arrays.stream(fruits).filter(f -> !data(player).hasFruit(f)).findFirst().get();
        eat(player, fruit(uneaten));
        assertFalse(data(player).hasFruit(uneaten));
        assertEquals(DevilFruitsDataInterface.MAX_EATABLE_FRUITS, data(player).getFruitsCount());
    }

    @Test
    void aLevelSetByCommandUnlocksItsAbilitiesOnTheNextTickExceptBlacklistedOnes()
    {
        // The blacklist is a live server config value, and the finally block restores the old list
        // so other tests can still get Fire Gun.
        ForgeConfigSpec.ConfigValue<List<? extends String>> blacklist = ServerConfig.SERVER_CONFIG.blacklistedActiveAbilities;
        List<? extends String> before = blacklist.get();
        try
        {
            // Fire Gun's id is blacklisted before the player exists, so it must stay out of the
            // bars although level 1 normally grants it.
            blacklist.set(List.of("devilfruits:fire_gun"));
            ServerPlayer player = TestHost.newPlayer("Learner", 1000, 64, 8);
            TestHost.host().execute(TestHost.host().console, "speedscore devilfruits user Learner grant mera_mera_no_mi");
            // Granting alone gives level 1, where Fire Ball is still locked.
            assertFalse(hasActive(player, FireBall.class));
            TestHost.host().execute(TestHost.host().console, "speedscore devilfruits user Learner level mera_mera_no_mi set 3");
            // One tick is needed because the level command does not unlock abilities by itself.
            TestHost.tick(1);
            assertTrue(hasActive(player, FireBall.class));
            assertFalse(hasActive(player, FireGun.class));
        }
        finally
        {
            blacklist.set(before);
        }
    }

    @Test
    void aSavedPlayerReadBackKeepsItsFruitsMasteryAndAbilities()
    {
        ServerPlayer player = TestHost.newPlayer("Saved", 1000, 64, 12);
        TestHost.host().execute(TestHost.host().console, "speedscore devilfruits user Saved grant gomu_gomu_no_mi");
        data(player).getMastery(DevilFruitEnum.GOMU_GOMU_NO_MI).addExperience(1500);
        // The whole player is written to a tag, and the fruit data must travel inside it.
        CompoundTag saved = player.m_20240_(new CompoundTag());

        // A new ServerPlayer built from the first player's profile reads the tag back. It must
        // restore the 1500 experience and put Pistol back in its bars.
        ServerPlayer loaded = new ServerPlayer(TestHost.host().server, TestHost.host().level, player.m_36316_());
        loaded.m_20258_(saved);
        assertEquals(1500, data(loaded).getMastery(DevilFruitEnum.GOMU_GOMU_NO_MI).getExperience());
        assertTrue(hasActive(loaded, Pistol.class));
    }

    @Test
    void aRespawnedPlayerKeepsItsFruitsWithLossProbabilityZeroAndLosesThemWithOne()
    {
        ForgeConfigSpec.ConfigValue<Double> probability = ServerConfig.SERVER_CONFIG.probabilityOfLosingAFruitOnDeath;
        double before = probability.get();
        try
        {
            ServerPlayer player = TestHost.newPlayer("Respawned", 1000, 64, 16);
            TestHost.host().execute(TestHost.host().console, "speedscore devilfruits user Respawned grant gomu_gomu_no_mi");
            // With probability 0 the respawned player keeps gomu and its Pistol. The false
            // argument marks an ordinary respawn, as opposed to the true used in the end-exit
            // test.
            probability.set(0.0D);
            // Respawning returns a new player object, so every later check reads that object's
            // data.
            ServerPlayer kept = TestHost.host().server.m_6846_().m_11236_(player, false);
            assertTrue(data(kept).hasFruit(DevilFruitEnum.GOMU_GOMU_NO_MI));
            assertTrue(hasActive(kept, Pistol.class));

            // Probability 1 makes the loss certain, so the second respawn, made from the kept
            // player, has no fruit and no Pistol.
            probability.set(1.0D);
            ServerPlayer lost = TestHost.host().server.m_6846_().m_11236_(kept, false);
            assertFalse(data(lost).hasAnyFruit());
            assertFalse(hasActive(lost, Pistol.class));
        }
        finally
        {
            probability.set(before);
        }
    }

    @Test
    void theSyncMessageCarriesTheDataThroughItsBuffer()
    {
        ServerPlayer player = TestHost.newPlayer("Synced", 1000, 64, 20);
        TestHost.host().execute(TestHost.host().console, "speedscore devilfruits user Synced grant hie_hie_no_mi");
        // One unpooled buffer is written and then read, so decoding starts where encoding began.
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        SyncDevilFruitsDataMessage.encode(new SyncDevilFruitsDataMessage(player.m_19879_(), data(player)), buffer);
        DevilFruitsDataImplementation client = new DevilFruitsDataImplementation();
        // The decoded message keeps the data under "serialized_nbt", and a fresh implementation
        // reading it must report hie.
        client.deserializeForSyncing(SyncDevilFruitsDataMessage.decode(buffer).dataMessage.m_128469_("serialized_nbt"));
        assertTrue(client.hasFruit(DevilFruitEnum.HIE_HIE_NO_MI));
    }

    @Test
    void aWaypointSyncKeepsTheChunksTheClientHas()
    {
        ServerPlayer player = TestHost.newPlayer("Waypoints", 1100, 64, 20);
        WarpWaypoints waypoints = data(player).getWarpWaypoints();
        DevilFruitsDataImplementation client = new DevilFruitsDataImplementation();
        waypoints.unlockChunk(new ChunkPos(70, 3));
        client.deserializeForSyncing(data(player).serializeForSyncing());
        // After the first sync clearDirty marks the unlocked chunk as sent, so the second
        // serialization follows only the new waypoint. The client must still report chunk (70, 3)
        // unlocked, meaning a sync that leaves chunks out keeps what the client already has.
        waypoints.clearDirty();
        waypoints.addWaypoint(new WarpWaypoints.Waypoint("home", new Vec3(1100, 64, 20)));
        client.deserializeForSyncing(data(player).serializeForSyncing());
        assertEquals(1, client.getWarpWaypoints().getWaypoints().size());
        assertTrue(client.getWarpWaypoints().isChunkUnlocked(new ChunkPos(70, 3)));
    }

    /** A save holding one fruit more than the cap: the one left out must not write its mastery into the shared NO_MASTERY. */
    @Test
    void aSaveOverTheCapLeavesTheSharedNoMasteryUntouched()
    {
        // Starts the host before the fruit enum is read; no player is needed.
        TestHost.host();
        DevilFruitEnum[] fruits = DevilFruitEnum.getValues();
        CompoundTag fruitsMasteries = new CompoundTag();
        // One entry more than the cap: with a cap of N, entries 0 to N are written and "size" is N
        // + 1, so entry N is the one that cannot be loaded.
        int size = DevilFruitsDataInterface.MAX_EATABLE_FRUITS + 1;
        for (int i = 0; i < size; i++)
        {
            fruitsMasteries.m_128359_("devilFruit" + i, fruits[i].getRegistryName());
            CompoundTag mastery = new CompoundTag();
            // Each entry carries 2000 experience, so any write into NO_MASTERY would show as a
            // non-zero value.
            mastery.m_128405_("experience", 2000);
            mastery.m_128359_("devilFruit", fruits[i].getRegistryName());
            fruitsMasteries.m_128365_("fruitMastery" + i, mastery);
        }
        fruitsMasteries.m_128405_("size", size);
        CompoundTag saved = new CompoundTag();
        saved.m_128365_("fruitsMasteries", fruitsMasteries);

        new DevilFruitsDataImplementation().deserializeNBT(saved);
        assertEquals(0, DevilFruit.Mastery.NO_MASTERY.getExperience());
        assertEquals(null, DevilFruit.Mastery.NO_MASTERY.getDevilFruit());
    }

    @Test
    void aDroppedFruitBecomesADevilFruitItemEntity()
    {
        ServerPlayer player = TestHost.newPlayer("Dropper", 1000, 64, 24);
        ItemEntity dropped = player.m_7197_(fruit(DevilFruitEnum.PIKA_PIKA_NO_MI), false, false);
        assertTrue(dropped.m_213877_());
        // The returned dropped entity must already be removed. A DevilFruitItemEntity holding the
        // same item must be found within the player's box grown by 3.0.
        assertEquals(DevilFruitEnum.PIKA_PIKA_NO_MI.getItem(), TestHost.host().level.m_45976_(DevilFruitItemEntity.class, player.m_20191_().m_82400_(3.0D)).get(0).m_32055_().m_41720_());
    }

    @Test
    void aPlayerBackFromTheEndKeepsItsFruitsEvenWithLossProbabilityOne()
    {
        ForgeConfigSpec.ConfigValue<Double> probability = ServerConfig.SERVER_CONFIG.probabilityOfLosingAFruitOnDeath;
        double before = probability.get();
        try
        {
            ServerPlayer player = TestHost.newPlayer("BackFromEnd", 12000, 64, 0);
            TestHost.host().execute(TestHost.host().console, "speedscore devilfruits user BackFromEnd grant gomu_gomu_no_mi");
            probability.set(1.0D);
            // Passing true here, unlike the death respawns above, keeps the fruit even with the
            // loss probability at 1.
            ServerPlayer back = TestHost.host().server.m_6846_().m_11236_(player, true);
            assertTrue(data(back).hasFruit(DevilFruitEnum.GOMU_GOMU_NO_MI));
        }
        finally
        {
            probability.set(before);
        }
    }
}
