package fr.telberio.devilfruits.abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import fr.telberio.devilfruits.TestHost;
import fr.telberio.devilfruits.client.menu.OpeScanMenu;
import fr.telberio.devilfruits.common.abilities.active_abilities.ope_ope_no_mi.CounterShock;
import fr.telberio.devilfruits.common.abilities.active_abilities.ope_ope_no_mi.Curtain;
import fr.telberio.devilfruits.common.abilities.active_abilities.ope_ope_no_mi.GammaKnife;
import fr.telberio.devilfruits.common.abilities.active_abilities.ope_ope_no_mi.InjectionShot;
import fr.telberio.devilfruits.common.abilities.active_abilities.ope_ope_no_mi.Mes;
import fr.telberio.devilfruits.common.abilities.active_abilities.ope_ope_no_mi.Room;
import fr.telberio.devilfruits.common.abilities.active_abilities.ope_ope_no_mi.Scan;
import fr.telberio.devilfruits.common.abilities.active_abilities.ope_ope_no_mi.Shambles;
import fr.telberio.devilfruits.common.abilities.active_abilities.ope_ope_no_mi.Sterben;
import fr.telberio.devilfruits.common.abilities.active_abilities.ope_ope_no_mi.Takt;
import fr.telberio.devilfruits.common.entities.effects.CurtainEntity;
import fr.telberio.devilfruits.common.entities.effects.RoomEffectEntity;
import fr.telberio.devilfruits.common.entities.projectiles.FlyingItemEntity;
import fr.telberio.devilfruits.common.items.HeartItem;
import fr.telberio.devilfruits.common.registries.ItemsRegistry;
import fr.telberio.devilfruits.common.registries.MobEffectsRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.AbstractActiveAbility;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.helpers.AbilityHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.Test;

/**
 * Ope Ope no Mi: the Room and the abilities used inside it, pressed through the user's UserMenu
 * and run on the host's level.
 */
class OpeOpeNoMiTest
{
    /** A player at (xIn + 0.5, 64, 0.5) looking along +z, granted Ope Ope no Mi at mastery 30 by console. */
    static ServerPlayer surgeon(String nameIn, double xIn)
    {
        return TestHost.fruitUser(nameIn, xIn + 0.5, 64, 0.5, "ope_ope_no_mi", 30);
    }

    /** The user menu of a surgeon (see surgeon) whose Room has formed. */
    static UserMenuInterface surgeonInRoom(String nameIn, double xIn)
    {
        UserMenuInterface menu = AbilityHelper.getUserMenu(surgeon(nameIn, xIn));
        assertTrue(press(menu, Room.class));
        TestHost.tick(15);
        return menu;
    }

    static AbilityItem.AbilityData data(UserMenuInterface menuIn, Class<? extends AbstractActiveAbility> abilityIn)
    {
        return TestHost.abilityData(menuIn, abilityIn);
    }

    /** Picks a sub-option of the ability, as its customization screen does. */
    static void choose(UserMenuInterface menuIn, Class<? extends AbstractActiveAbility> abilityIn, String optionIn, int valueIn)
    {
        ((ICustomizable) AbstractActiveAbility.getAbilityInstance(abilityIn)).setConfiguration(data(menuIn, abilityIn), new ResourceLocation("devilfruits", optionIn), valueIn, 4);
    }

    /** Presses the ability's key and lets two ticks run; whether the ability is running then. */
    static boolean press(UserMenuInterface menuIn, Class<? extends AbstractActiveAbility> abilityIn)
    {
        menuIn.triggerActiveAbility(abilityIn);
        TestHost.tick(2);
        return data(menuIn, abilityIn).isRunning();
    }

    static <T extends Entity> List<T> near(Class<T> typeIn, Entity entityIn)
    {
        return TestHost.host().level.m_45976_(typeIn, entityIn.m_20191_().m_82400_(2));
    }

    /** A chest at the position holding five sticks in its first slot. */
    static Container chest(BlockPos posIn)
    {
        TestHost.host().level.m_46597_(posIn, Blocks.f_50087_.m_49966_());
        Container chest = (Container) TestHost.host().level.m_7702_(posIn);
        chest.m_6836_(0, new ItemStack(Items.f_42398_, 5));
        return chest;
    }

    @Test
    void roomAndItsAbilitiesActOnAZombieAPlayerAndAChest()
    {
        ServerPlayer law = surgeon("law", 3000);
        UserMenuInterface menu = AbilityHelper.getUserMenu(law);
        Mob zombie = TestHost.spawn(EntityType.f_20501_, 3000.5, 64, 3.5);

        // Room: its entity stands around the user, its data is stored in the user menu
        assertTrue(press(menu, Room.class));
        TestHost.tick(15);
        RoomEffectEntity room = near(RoomEffectEntity.class, law).get(0);
        assertEquals(room.m_20148_(), menu.getServerToClientData().m_128469_("fruitDataOpeOpeNoMi").m_128469_("roomData").m_128342_("roomEffectUUID"));
        assertEquals(new Vec3(3000.5, 64, 0.5), Room.getRoomCenter(law));
        assertEquals(10.0F, Room.getRoomRadius(law));

        // Shambles (living targets, automatic exchange): user and zombie trade places
        choose(menu, Shambles.class, "sensibility_targets", 1);
        choose(menu, Shambles.class, "manual_exchange", 1);
        press(menu, Shambles.class);
        assertEquals(new Vec3(3000.5, 64, 3.5), law.m_20182_());
        assertEquals(new Vec3(3000.5, 64, 0.5), zombie.m_20182_());

        // Takt (all living entities in the Room): the zombie is lifted; a second press stops it
        choose(menu, Takt.class, "targeting_filters", 1);
        assertTrue(press(menu, Takt.class));
        assertEquals(new Vec3(0, 0.5, 0), zombie.m_20184_());
        assertFalse(press(menu, Takt.class));

        // Mes: a full-strength hit (creative: sure extraction) takes the heart out; the zombie's is
        // rotten (a rotten-heart owner), another player's is a heart, and squeezing it hurts him
        ServerPlayer patient = TestHost.newPlayer("patient", 3005.5, 64, 0.5);
        assertTrue(press(menu, Mes.class));
        law.setGameMode(ServerPlayer.GameMode.CREATIVE);
        law.m_5706_(zombie);
        TestHost.tick(10);
        law.m_5706_(patient);
        law.setGameMode(ServerPlayer.GameMode.SURVIVAL);
        ItemStack zombieHeart = near(ItemEntity.class, zombie).get(0).m_32055_();
        assertEquals(ItemsRegistry.ROTTEN_HEART_ITEM.get(), zombieHeart.m_41720_());
        assertEquals(zombie.m_20148_(), HeartItem.getHeartData(zombieHeart).m_128342_("entityUUID"));
        assertTrue(zombie.m_21023_(MobEffectsRegistry.HEARTLESS.get()));
        ItemStack patientHeart = near(ItemEntity.class, patient).get(0).m_32055_();
        assertInstanceOf(HeartItem.class, patientHeart.m_41720_());
        law.m_8061_(EquipmentSlot.MAINHAND, patientHeart);
        TestHost.tick(20);
        float patientHealth = patient.m_21223_();
        law.f_8941_.m_6261_(law, law.m_9236_(), patientHeart, InteractionHand.MAIN_HAND);
        assertEquals(patientHealth - 4.0F, patient.m_21223_());
        law.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        assertFalse(press(menu, Mes.class));

        // Injection Shot (diamond sword in hand: 1 + 6 attack damage): a charged hit adds a shot of 1.5
        // times that and costs 20 energy
        law.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42388_));
        assertTrue(press(menu, InjectionShot.class));
        TestHost.tick(10);
        float zombieHealth = zombie.m_21223_();
        float energy = menu.getEnergy();
        law.m_5706_(zombie);
        assertEquals(zombieHealth - 10.5F - 7.0F, zombie.m_21223_());
        assertEquals(energy - 20.0F, menu.getEnergy(), 0.001F);
        assertFalse(press(menu, InjectionShot.class));

        // Counter Shock: a hit shocks the other player (6.5; the sword's 7 then adds the 0.5 above it) and wears the sword
        assertTrue(press(menu, CounterShock.class));
        TestHost.tick(10);
        law.m_5706_(patient);
        assertEquals(patientHealth - 4.0F - 7.0F, patient.m_21223_());
        assertTrue(law.m_21205_().m_41773_() > 0);
        assertFalse(press(menu, CounterShock.class));

        // Sterben: the sword leaves the hand as a flying item
        assertTrue(press(menu, Sterben.class));
        assertTrue(law.m_21205_().m_41619_());
        FlyingItemEntity flyingSword = TestHost.host().level.m_45976_(FlyingItemEntity.class, law.m_20191_().m_82400_(5)).get(0);
        assertTrue(flyingSword.m_20184_().f_82481_ > 0);

        // Gamma Knife: the knife in the empty hand, a hit gives DELAYED_DEATH
        assertTrue(press(menu, GammaKnife.class));
        assertEquals(ItemsRegistry.GAMMA_KNIFE_ITEM.get(), law.m_21205_().m_41720_());
        TestHost.tick(10);
        law.m_5706_(zombie);
        assertNotNull(zombie.m_21124_(MobEffectsRegistry.DELAYED_DEATH.get()));
        assertFalse(press(menu, GammaKnife.class));

        // Curtain: its entity stands at the user
        assertTrue(press(menu, Curtain.class));
        assertEquals(1, near(CurtainEntity.class, law).size());
        assertFalse(press(menu, Curtain.class));

        // Scan at the chest: the Ope Scan menu lists it; a click trades the carried stack for the
        // chest's five sticks, for five energy
        Container chest = chest(new BlockPos(2997, 65, 3));
        law.m_146922_(90.0F);
        assertTrue(press(menu, Scan.class));
        OpeScanMenu scanMenu = assertInstanceOf(OpeScanMenu.class, law.f_36096_);
        assertEquals(5, scanMenu.m_38853_(0).m_7993_().m_41613_());
        scanMenu.m_142503_(new ItemStack(Items.f_41996_));
        energy = menu.getEnergy();
        scanMenu.m_150399_(0, 0, ClickType.PICKUP, law);
        assertEquals(energy - 5.0F, menu.getEnergy(), 0.001F);
        assertEquals(Items.f_41996_, chest.m_8020_(0).m_41720_());
        assertEquals(new ItemStack(Items.f_42398_, 5).toString(), law.m_150109_().m_8020_(0).toString());
    }

    @Test
    void withoutRoomMesIsRefusedAndShamblesLeavesATargetOutsideIt()
    {
        ServerPlayer law = surgeon("roomless", 3040);
        UserMenuInterface menu = AbilityHelper.getUserMenu(law);
        Mob zombie = TestHost.spawn(EntityType.f_20501_, 3040.5, 64, 15.5);
        assertFalse(press(menu, Mes.class));

        // A 10-block Room; the zombie 15 blocks ahead is in Shambles' 25-block reach but outside
        assertTrue(press(menu, Room.class));
        TestHost.tick(15);
        choose(menu, Shambles.class, "sensibility_targets", 1);
        choose(menu, Shambles.class, "manual_exchange", 1);
        choose(menu, Shambles.class, "reach", 1);
        press(menu, Shambles.class);
        assertEquals(new Vec3(3040.5, 64, 0.5), law.m_20182_());
        assertEquals(new Vec3(3040.5, 64, 15.5), zombie.m_20182_());
    }

    /** A right click on empty space, sneaking with an empty hand: Mes puts the user's own heart there. */
    @Test
    void mesTakesOutTheSneakingUsersOwnHeart()
    {
        UserMenuInterface menu = surgeonInRoom("ownheart", 3120);
        ServerPlayer law = (ServerPlayer) menu.getOwner();
        assertTrue(press(menu, Mes.class));
        law.m_20260_(true);
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickEmpty(law, InteractionHand.MAIN_HAND));
        assertEquals(law.m_20148_(), HeartItem.getHeartData(law.m_21205_()).m_128342_("entityUUID"));
        assertTrue(law.m_21023_(MobEffectsRegistry.HEARTLESS.get()));
    }

    @Test
    void gammaKnifeExperienceBonusComesOnceIn400Ticks()
    {
        UserMenuInterface menu = surgeonInRoom("gamma", 3160);
        ServerPlayer law = (ServerPlayer) menu.getOwner();
        Mob zombie = TestHost.spawn(EntityType.f_20501_, 3160.5, 64, 2.5);
        assertTrue(press(menu, GammaKnife.class));
        GammaKnife knife = (GammaKnife) AbstractActiveAbility.getAbilityInstance(GammaKnife.class);
        AbilityItem.AbilityData knifeData = data(menu, GammaKnife.class);

        // The first hit gives the +20 bonus; a second one 20 ticks later gives none
        float experience = knife.getExperience(law, knifeData);
        law.m_5706_(zombie);
        assertEquals(experience + 20.0F, knife.getExperience(law, knifeData));
        TestHost.tick(20);
        experience = knife.getExperience(law, knifeData);
        law.m_5706_(zombie);
        assertEquals(experience, knife.getExperience(law, knifeData));
    }

    @Test
    void energyShortOfTheCostRefusesGammaKnifeAndCutsTheScanTrade()
    {
        UserMenuInterface menu = surgeonInRoom("tired", 3080);
        ServerPlayer law = (ServerPlayer) menu.getOwner();

        // Gamma Knife needs 44 energy at mastery 30 and level 1
        menu.setEnergy(30.0F);
        assertFalse(press(menu, GammaKnife.class));
        assertTrue(law.m_21205_().m_41619_());

        // 2.5 energy pays for 2 of the chest's 5 sticks, against 2 of the 3 carried TNT
        Container chest = chest(new BlockPos(3077, 65, 0));
        law.m_146922_(90.0F);
        assertTrue(press(menu, Scan.class));
        OpeScanMenu scanMenu = (OpeScanMenu) law.f_36096_;
        scanMenu.m_142503_(new ItemStack(Items.f_41996_, 3));
        menu.setEnergy(2.5F);
        scanMenu.m_150399_(0, 0, ClickType.PICKUP, law);
        assertEquals(0.5F, menu.getEnergy(), 0.001F);
        assertEquals(new ItemStack(Items.f_42398_, 3).toString(), chest.m_8020_(0).toString());
        assertEquals(new ItemStack(Items.f_41996_, 2).toString(), chest.m_8020_(1).toString());
        assertEquals(new ItemStack(Items.f_42398_, 2).toString(), law.m_150109_().m_8020_(0).toString());
    }

    /** A click on no slot (id -1) while carrying a stack leaves the Scan menu, the chest and the carried stack as they were. */
    @Test
    void scanClickOnNoSlotWhileCarryingDoesNothing()
    {
        UserMenuInterface menu = surgeonInRoom("j_g1a_noslot", 7010);
        ServerPlayer law = (ServerPlayer) menu.getOwner();
        Container chest = chest(new BlockPos(7007, 65, 0));
        law.m_146922_(90.0F);
        assertTrue(press(menu, Scan.class));
        OpeScanMenu scanMenu = (OpeScanMenu) law.f_36096_;
        scanMenu.m_142503_(new ItemStack(Items.f_41996_, 3));
        scanMenu.m_150399_(-1, 0, ClickType.PICKUP, law);
        assertEquals(new ItemStack(Items.f_41996_, 3).toString(), scanMenu.m_142621_().toString());
        assertEquals(new ItemStack(Items.f_42398_, 5).toString(), chest.m_8020_(0).toString());
    }

    /** With a full inventory and a full chest, the traded sticks and the sent TNT are dropped at the user, not lost. */
    @Test
    void scanTradeWithNoRoomLeftDropsBothStacks()
    {
        UserMenuInterface menu = surgeonInRoom("j_g1a_noroom", 7110);
        ServerPlayer law = (ServerPlayer) menu.getOwner();
        Container chest = chest(new BlockPos(7107, 65, 0));
        for (int i = 1; i < chest.m_6643_(); i++)
            chest.m_6836_(i, new ItemStack(Items.f_42390_));
        for (int i = 0; i < 36; i++)
            law.m_150109_().m_6836_(i, new ItemStack(Items.f_42390_));
        law.m_146922_(90.0F);
        assertTrue(press(menu, Scan.class));
        OpeScanMenu scanMenu = (OpeScanMenu) law.f_36096_;
        scanMenu.m_142503_(new ItemStack(Items.f_41996_, 3));
        // 2.5 energy pays for 2 of the 5 sticks against 2 TNT; the chest keeps 3 sticks
        menu.setEnergy(2.5F);
        scanMenu.m_150399_(0, 0, ClickType.PICKUP, law);
        int sticks = 0;
        int tnt = 0;
        for (ItemEntity item : near(ItemEntity.class, law))
        {
            if (item.m_32055_().m_41720_() == Items.f_42398_) sticks += item.m_32055_().m_41613_();
            if (item.m_32055_().m_41720_() == Items.f_41996_) tnt += item.m_32055_().m_41613_();
        }
        assertEquals(2, sticks);
        assertEquals(2, tnt);
    }

    /** Floating over deep water the fruit is neutralized: Scan aimed at a chest does not start. */
    @Test
    void scanAtAChestIsRefusedToANeutralizedUser()
    {
        UserMenuInterface menu = surgeonInRoom("j_g1a_wet", 7210);
        ServerPlayer law = (ServerPlayer) menu.getOwner();
        for (int y = 60; y <= 63; y++)
            TestHost.host().level.m_46597_(new BlockPos(7210, y, 0), Blocks.f_49990_.m_49966_());
        law.m_6034_(7210.5, 63.5, 0.5);
        chest(new BlockPos(7207, 65, 0));
        law.m_146922_(90.0F);
        assertTrue(data(menu, Room.class).isRunning());
        assertFalse(press(menu, Scan.class));
        assertFalse(law.f_36096_ instanceof OpeScanMenu);
    }
}
