/*
 * Exercises the ice fruit's abilities on the shared test host. Each test places an ice user and
 * zombies at its own x range, presses abilities through the user's menu and advances the world
 * with TestHost.tick. It then checks blocks, entities, health, energy and stat modifiers. The
 * static helpers wrap TestHost for block filling, block lookup, searching entities in a tall box
 * and reading ability data. Tests that change server config save the old value first and restore
 * it in finally, so the change does not outlive the test. The world carries over between steps, so
 * hieAbilitiesRunFromTheirKeys depends on its order: later steps reuse blocks and player state
 * left by earlier ones.
 */
package fr.telberio.devilfruits.abilities;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import fr.telberio.devilfruits.TestHost;
import fr.telberio.devilfruits.common.abilities.active_abilities.hie_hie_no_mi.*;
import fr.telberio.devilfruits.common.entities.effects.IceSpikesEntity;
import fr.telberio.devilfruits.common.entities.misc.FrozenEntity;
import fr.telberio.devilfruits.common.entities.projectiles.ice_projectiles.IcePheasant;
import fr.telberio.devilfruits.common.helpers.ConfigHelper;
import fr.telberio.devilfruits.common.registries.BlocksRegistry;
import fr.telberio.devilfruits.common.registries.ItemsRegistry;
import fr.telberio.devilfruits.common.registries.MobEffectsRegistry;
import fr.telberio.devilfruits.server.config.ServerConfig;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.helpers.AbilityHelper;
import fr.telberio.speedscore.common.helpers.EntityHelper.StatsController.Stats;
import fr.telberio.speedscore.common.items.AbilityItem.AbilityData;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeConfigSpec;

import org.junit.jupiter.api.Test;

/** Hie Hie no Mi, in the region x 6000-6400. */
class HieHieNoMiTest
{
    /**
     * Places an ice user named nameIn at (xIn, 64, 0) with hie_hie_no_mi, passing 30 as the level
     * argument of TestHost.fruitUser.
     */
    static ServerPlayer iceUser(String nameIn, double xIn)
    {
        return TestHost.fruitUser(nameIn, xIn, 64, 0, "hie_hie_no_mi", 30);
    }

    /**
     * Both ends of each range are included, so fill(5980, -20, 6020, 20, ...) covers 41 by 41
     * columns; if x0In > x1In or z0In > z1In nothing is placed.
     */
    static void fill(int x0In, int z0In, int x1In, int z1In, int yIn, Block blockIn)
    {
        for (int x = x0In; x <= x1In; x++)
            for (int z = z0In; z <= z1In; z++)
                TestHost.host().level.m_46597_(new BlockPos(x, yIn, z), blockIn.m_49966_());
    }

    /**
     * Returns the Block at the position, so tests can compare it with assertSame against the
     * registry's single block instances.
     */
    static Block block(int xIn, int yIn, int zIn)
    {
        return TestHost.host().level.m_8055_(new BlockPos(xIn, yIn, zIn)).m_60734_();
    }

    /**
     * Searches a square of half-width rIn around (xIn, zIn) that spans y 0 to 200, so height never
     * matters; near(FrozenEntity.class, 6000, 4, 1) searches x 5999 to 6001 and z 3 to 5.
     */
    static <T extends Entity> List<T> near(Class<T> typeIn, double xIn, double zIn, double rIn)
    {
        return TestHost.host().level.m_45976_(typeIn, new AABB(xIn - rIn, 0, zIn - rIn, xIn + rIn, 200, zIn + rIn));
    }

    /**
     * Forwards to TestHost.abilityData; the tests use the result to set an ability's mode
     * configuration.
     */
    static AbilityData data(UserMenuInterface menuIn, net.minecraft.world.item.Item itemIn)
    {
        return TestHost.abilityData(menuIn, itemIn);
    }

    @Test
    void hieAbilitiesRunFromTheirKeys()
    {
        // Lays a 41 by 41 layer at y 63 under the player so Ice Age has blocks to convert; (6001,
        // 63, 1) lies inside it.
        fill(5980, -20, 6020, 20, 63, Blocks.f_50069_);
        // Swaps one block of that layer for the block that is later checked as turned into frosted
        // ice.
        TestHost.host().level.m_46597_(new BlockPos(6003, 63, 0), Blocks.f_49990_.m_49966_());
        ServerPlayer player = iceUser("ice", 6000);
        UserMenuInterface menu = AbilityHelper.getUserMenu(player);
        Mob zombie = TestHost.spawn(EntityType.f_20501_, 6000, 64, 4);
        zombie.m_21153_(11.0F); // already hurt: Ice Age's hit takes it under the freezing threshold

        // Ice Age: the stone around turns into frozen blocks, the water into frosted ice, the hurt and chilled zombie freezes
        assertTrue(menu.triggerActiveAbility(IceAge.class));
        TestHost.tick(2);
        assertTrue(menu.getEnergy() <= 85.0F);
        assertSame(BlocksRegistry.FROZEN_BLOCK.get(), block(6001, 63, 1));
        assertSame(Blocks.f_50449_, block(6003, 63, 0));
        // The zombie itself is removed and a FrozenEntity stands at its spot, whose stored type
        // records what it was.
        assertTrue(zombie.m_213877_());
        FrozenEntity frozen = near(FrozenEntity.class, 6000, 4, 1).get(0);
        assertSame(EntityType.f_20501_, frozen.getFrozenEntityType());

        // a Silk Touch pickaxe breaks it into an ice statue, which placed again gives back the frozen zombie
        ItemStack pickaxe = new ItemStack(Items.f_42390_);
        // Writes Silk Touch at level 1 into an Enchantments compound on the stack's tag.
        CompoundTag enchantments = new CompoundTag();
        enchantments.m_128405_("minecraft:silk_touch", 1);
        pickaxe.m_41784_().m_128365_("Enchantments", enchantments);
        player.m_21008_(InteractionHand.MAIN_HAND, pickaxe);
        // Attacking the frozen entity with that pickaxe breaks it; the drop is looked for within 1
        // block of the old spot.
        player.m_5706_(frozen);
        assertTrue(frozen.m_213877_());
        ItemStack statue = near(ItemEntity.class, 6000, 4, 1).get(0).m_32055_();
        assertSame(ItemsRegistry.ICE_STATUE.get(), statue.m_41720_());
        player.m_21008_(InteractionHand.MAIN_HAND, statue);
        // Uses the statue on the top face of (6010, 63, 10), so the frozen zombie appears in the
        // column at (6010.5, 10.5).
        player.f_8941_.m_7179_(player, TestHost.host().level, statue, InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(6010.5, 64, 10.5), Direction.UP, new BlockPos(6010, 63, 10), false));
        assertSame(EntityType.f_20501_, near(FrozenEntity.class, 6010.5, 10.5, 1).get(0).getFrozenEntityType());
        // Placing consumes the held statue, leaving the main hand empty.
        assertTrue(player.m_21205_().m_41619_());

        // Ice Spikes: a spike entity at the zombie, which it hurts
        Mob target = TestHost.spawn(EntityType.f_20501_, 6000, 64, -4);
        assertTrue(menu.triggerActiveAbility(IceSpikes.class));
        // Twenty ticks give the spike time to appear and hit; the 0.5 search radius requires it at
        // the target's own column.
        TestHost.tick(20);
        assertFalse(near(IceSpikesEntity.class, 6000, -4, 0.5).isEmpty());
        assertTrue(target.m_21223_() < 20.0F);

        // Ice Creation, item mode: the menu opens; taking the ice sword puts it in the inventory for 0.04 energy
        assertTrue(menu.triggerActiveAbility(IceCreation.class));
        TestHost.tick(2);
        float energy = menu.getEnergy();
        // Takes entry 4 of the menu that Ice Creation opened, the ice saber, which then sits in
        // inventory slot 0.
        player.f_36096_.m_7648_(player, 4);
        assertSame(ItemsRegistry.ICE_SABER_ITEM.get(), player.m_150109_().m_8020_(0).m_41720_());
        // The saber must cost exactly 0.04 energy from the value read just before, with 0.001
        // allowed for float error.
        assertEquals(energy - 0.04F, menu.getEnergy(), 0.001F);
        // held in the main hand (slot 0), the saber hits for 1 + its own 6
        TestHost.tick(20);
        Mob victim = TestHost.spawn(EntityType.f_20501_, 6000, 64, 2);
        player.m_5706_(victim);
        // 20 health minus the 1 base and the saber's 6 leaves 13.
        assertEquals(13.0F, victim.m_21223_());
        victim.m_146870_();
        // projectile mode: a pheasant charged while casting, launched on the second press
        data(menu, ItemsRegistry.ICE_CREATION.get()).setConfiguration(new ResourceLocation("devilfruits", "mode"), List.of(1));
        assertTrue(menu.triggerActiveAbility(IceCreation.class));
        // After 12 ticks of charging, the pheasant is still near the player at z 0.
        TestHost.tick(12);
        IcePheasant pheasant = near(IcePheasant.class, 6000, 0, 3).get(0);
        // The second press launches it; 3 ticks later it no longer follows its owner and its z
        // speed, along the +z look, is over 0.9.
        menu.triggerActiveAbility(IceCreation.class);
        TestHost.tick(3);
        assertFalse(pheasant.isFollowingOwner());
        assertTrue(pheasant.m_20184_().f_82481_ > 0.9);

        // Frost Walk freezes the water by the player
        TestHost.host().level.m_46597_(new BlockPos(6001, 63, 1), Blocks.f_49990_.m_49966_());
        assertTrue(menu.triggerActiveAbility(FrostWalk.class));
        TestHost.tick(2);
        assertSame(Blocks.f_50449_, block(6001, 63, 1));

        // Ice Form (stops Frost Walk): chills a weak zombie close by (a roll every 40 ticks, 50% at a
        // quarter of its health), adds its strength bonus, removed on stop
        fr.telberio.speedscore.common.helpers.MathHelper.random.setSeed(6L);
        Mob weak = TestHost.spawn(EntityType.f_20501_, 6000, 64, -2);
        // 5 health is a quarter of the zombie's 20, the threshold named above for the 50% roll.
        weak.m_21153_(5.0F);
        assertTrue(menu.triggerActiveAbility(IceForm.class));
        boolean chilled = false;
        // Up to 200 ticks, or five 40-tick rolls; the loop ends as soon as the effect appears.
        for (int i = 0; i < 10 && !chilled; i++)
        {
            TestHost.tick(20);
            chilled = weak.m_21023_(MobEffectsRegistry.CHILLED.get());
        }
        assertTrue(chilled);
        // Starting Ice Form has ended Frost Walk.
        assertFalse(FrostWalk.isAbilityActive(player));
        assertTrue(menu.getStatsController().hasModifier(Stats.PHYSICAL_STRENGTH, IceForm.ADD_STRENGTH_KEY));
        // The second press stops Ice Form; one tick later its strength modifier is gone.
        menu.triggerActiveAbility(IceForm.class);
        TestHost.tick(1);
        assertFalse(menu.getStatsController().hasModifier(Stats.PHYSICAL_STRENGTH, IceForm.ADD_STRENGTH_KEY));

        // Ice Gloves: the bare-hand strength bonus while running
        assertTrue(menu.triggerActiveAbility(IceGloves.class));
        TestHost.tick(2);
        assertTrue(menu.getStatsController().hasModifier(Stats.PHYSICAL_STRENGTH, IceGloves.ADD_STRENGTH_KEY));
        menu.triggerActiveAbility(IceGloves.class);
        TestHost.tick(1);
        assertFalse(menu.getStatsController().hasModifier(Stats.PHYSICAL_STRENGTH, IceGloves.ADD_STRENGTH_KEY));
    }

    @Test
    void coldAuraRaisesChilledToLevel2WithItsConfiguredProbability()
    {
        ServerPlayer player = iceUser("ice_aura", 6200);
        Mob weak = TestHost.spawn(EntityType.f_20501_, 6200, 64, -2);
        weak.m_21153_(5.0F);
        weak.m_7292_(new MobEffectInstance(MobEffectsRegistry.CHILLED.get(), 1000, 0));
        // Setting the level 2 chance to 1.0 leaves only the seeded roll as randomness; the old
        // value is restored in finally.
        ForgeConfigSpec.ConfigValue<Double> probability = ServerConfig.SERVER_CONFIG.coldAuraChilledLevelIncreaseToLvl2Probability;
        Double before = probability.get();
        probability.set(1.0D);
        try
        {
            fr.telberio.speedscore.common.helpers.MathHelper.random.setSeed(6L);
            assertTrue(AbilityHelper.getUserMenu(player).triggerActiveAbility(IceForm.class));
            // Ticks until the zombie's health changes from 5, for at most 200 ticks.
            for (int i = 0; i < 10 && weak.m_21223_() == 5.0F; i++)
            {
                TestHost.tick(20);
            }
            // Health going from 5 to 4 shows the aura hit, and amplifier 1 is CHILLED level 2,
            // counted from the amplifier 0 given above.
            assertEquals(4.0F, weak.m_21223_());
            assertEquals(1, weak.m_21124_(MobEffectsRegistry.CHILLED.get()).m_19564_());
        }
        finally
        {
            probability.set(before);
        }
    }

    @Test
    void configImmuneEntitiesDoNotFreezeAndImmuneBlocksStopIceProjectiles()
    {
        // freezing_immune_entities: a chilled zombie under a tenth of its health stays a zombie
        Mob zombie = TestHost.spawn(EntityType.f_20501_, 6300, 64, 20);
        // 1 health is under a tenth of 20, low enough to freeze once chilled.
        zombie.m_21153_(1.0F);
        ForgeConfigSpec.ConfigValue<List<? extends String>> immuneEntities = ServerConfig.SERVER_CONFIG.freezingImmuneEntities;
        List<? extends String> entitiesBefore = immuneEntities.get();
        // Builds a new list rather than changing the one read, so entitiesBefore keeps the
        // original for the restore.
        List<String> withZombie = new java.util.ArrayList<>(entitiesBefore);
        withZombie.add("minecraft:zombie");
        immuneEntities.set(withZombie);
        try
        {
            // ConfigHelper's set must reflect the new value at once, before the test relies on it.
            assertTrue(ConfigHelper.FREEZING_IMMUNE_ENTITIES.contains(EntityType.f_20501_));
            zombie.m_7292_(new MobEffectInstance(MobEffectsRegistry.CHILLED.get(), 100, 0));
            TestHost.tick(2);
            // Chilled and under the threshold for two ticks, the immune zombie is still present.
            assertFalse(zombie.m_213877_());
        }
        finally
        {
            immuneEntities.set(entitiesBefore);
        }
        // Once the list is restored, the still chilled zombie freezes within one tick, so the
        // immunity alone had kept it.
        TestHost.tick(1);
        assertTrue(zombie.m_213877_());
        assertFalse(near(FrozenEntity.class, 6300, 20, 1).isEmpty());

        // ice_projectile_immune_blocks (default: bedrock, ...): a block in it stops a pheasant unharmed, else the pheasant breaks it
        assertTrue(ConfigHelper.ICE_PROJECTILE_IMMUNE_BLOCKS.contains(Blocks.f_50752_));
        ServerPlayer player = iceUser("ice_immune", 6300);
        UserMenuInterface menu = AbilityHelper.getUserMenu(player);
        data(menu, ItemsRegistry.ICE_CREATION.get()).setConfiguration(new ResourceLocation("devilfruits", "mode"), List.of(1));
        // Builds a wall at z 6, nine blocks wide and five high (y 63 to 67), across the pheasant's
        // +z path.
        for (int y = 63; y <= 67; y++)
        {
            fill(6296, 6, 6304, 6, y, Blocks.f_50449_);
        }
        ForgeConfigSpec.ConfigValue<List<? extends String>> immuneBlocks = ServerConfig.SERVER_CONFIG.iceProjectileImmuneBlocks;
        List<? extends String> blocksBefore = immuneBlocks.get();
        List<String> withFrostedIce = new java.util.ArrayList<>(blocksBefore);
        withFrostedIce.add("minecraft:frosted_ice");
        // Makes the wall's block immune for the first shot only.
        immuneBlocks.set(withFrostedIce);
        try
        {
            shootPheasant(menu);
            // The wall block at y 65 survives and no pheasant is left within 20 blocks, so the
            // pheasant was stopped.
            assertSame(Blocks.f_50449_, block(6300, 65, 6));
            assertTrue(near(IcePheasant.class, 6300, 0, 20).isEmpty());
        }
        finally
        {
            immuneBlocks.set(blocksBefore);
        }
        // With the default list back, the same shot now breaks the block at (6300, 65, 6).
        shootPheasant(menu);
        assertSame(Blocks.f_50016_, block(6300, 65, 6));
    }

    @Test
    void fireAndVoidDamageGoThroughIceIntangibility()
    {
        // is_threatened_by_fire is on by default: lava hurts; out_of_world bypasses invulnerability
        ServerPlayer player = iceUser("ice_in_fire", 6360);
        player.m_20093_();
        // Lava alone costs 4, taking the fresh player to 16.
        assertEquals(16.0F, player.m_21223_());
        player.f_19802_ = 0;
        // 4 points of out_of_world damage take 16 to 12 even through intangibility.
        player.m_6469_(player.m_269291_().m_269079_(DamageTypes.f_268724_), 4.0F);
        assertEquals(12.0F, player.m_21223_());
    }

    /** Projectile mode: the press starts the charge, the next one launches; then its 20-tick cooldown. */
    static void shootPheasant(UserMenuInterface menuIn)
    {
        menuIn.triggerActiveAbility(IceCreation.class);
        TestHost.tick(12);
        menuIn.triggerActiveAbility(IceCreation.class);
        // 25 ticks after the launch outlast the 20-tick cooldown, so a later call can start a new
        // charge at once.
        TestHost.tick(25);
    }
}
