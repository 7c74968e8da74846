package fr.telberio.devilfruits.abilities;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import fr.telberio.devilfruits.TestHost;
import fr.telberio.devilfruits.common.abilities.active_abilities.goro_goro_no_mi.*;
import fr.telberio.devilfruits.common.abilities.effect_abilities.goro_goro_no_mi.AccumulatedChargesEffect;
import fr.telberio.devilfruits.common.entities.effects.ElThorEffectEntity;
import fr.telberio.devilfruits.common.entities.projectiles.LightningBeastEntity;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.devilfruits.common.registries.MobEffectsRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.AbstractActiveAbility;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.dependencies.geckolib.common.abilities.active_abilities.interfaces.ITransformation;
import fr.telberio.speedscore.common.helpers.AbilityHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class GoroGoroNoMiTest
{
    static ServerPlayer goroUser(String nameIn, double xIn, int levelIn)
    {
        ServerPlayer player = TestHost.newPlayer(nameIn, xIn, 64, 0);
        TestHost.host().execute(TestHost.host().console, "speedscore devilfruits user " + nameIn + " grant goro_goro_no_mi");
        TestHost.host().execute(TestHost.host().console, "speedscore devilfruits user " + nameIn + " level goro_goro_no_mi set " + levelIn);
        TestHost.tick(1);
        return player;
    }

    static <T extends Entity> List<T> around(Class<T> typeIn, double xIn)
    {
        return TestHost.host().level.m_45976_(typeIn, new AABB(xIn - 60, -70, -60, xIn + 60, 330, 60));
    }

    /** Chooses a sub-option of an ability's main option, as the ability screen does. */
    static void configure(UserMenuInterface menuIn, Class<? extends AbstractActiveAbility> abilityIn, String optionIn, int valueIn)
    {
        AbstractActiveAbility ability = AbstractActiveAbility.getAbilityInstance(abilityIn);
        AbilityItem.AbilityData data = AbilityItem.AbilityData.getAbilityData(menuIn.getStackInSlot(menuIn.getAbilitySlotFromBars(ability.getAbilityItem())));
        ((ICustomizable) ability).setConfiguration(data, new ResourceLocation("devilfruits", optionIn), valueIn, 1);
    }

    @Test
    void probe()
    {
        ServerPlayer player = goroUser("j5goro", 5200, 30);
        UserMenuInterface menu = AbilityHelper.getUserMenu(player);
        for (int i = 0; i < 20; i++) System.out.println(i + " " + menu.getStackInSlot(i));
        System.out.println("effects " + menu.getEffectAbilities().keySet());
        Mob zombie = TestHost.spawn(EntityType.f_20501_, 5200, 64, 2);
        assertTrue(menu.triggerActiveAbility(ElectricDischarge.class));
        TestHost.tick(2);
        float e = menu.getEnergy();
        player.m_5706_(zombie);
        System.out.println("discharge: zombie " + zombie.m_21223_() + " effects " + zombie.m_21023_(MobEffectsRegistry.ELECTRIFIED.get()) + " energy " + e + "->" + menu.getEnergy());
        menu.triggerActiveAbility(ElectricDischarge.class);
        zombie.m_146870_();
        TestHost.tick(2);
        // beast
        configure(menu, LightningBeast.class, "beast_variant", 2);
        assertTrue(menu.triggerActiveAbility(LightningBeast.class));
        TestHost.tick(7);
        System.out.println("beasts " + around(LightningBeastEntity.class, 5200));
        for (LightningBeastEntity b : around(LightningBeastEntity.class, 5200)) System.out.println(b.getBeastVariant());
        // El Thor
        Mob zombie2 = TestHost.spawn(EntityType.f_20501_, 5200, 64, 5);
        TestHost.tick(20);
        menu.setEnergy(100);
        assertTrue(menu.triggerActiveAbility(ElThor.class));
        TestHost.tick(3);
        System.out.println("elthor " + around(ElThorEffectEntity.class, 5200) + " zombie2 " + zombie2.m_21223_());
        zombie2.m_146870_();
        // heavy thunder
        System.out.println("heavy clear " + menu.triggerActiveAbility(HeavyThunder.class) + " " + AbilityItem.AbilityData.getAbilityData(menu.getStackInSlot(menu.getAbilitySlotFromBars(AbstractActiveAbility.getAbilityInstance(HeavyThunder.class).getAbilityItem()))).getAbilityState());
        TestHost.host().level.m_46734_(1.0F);
        menu.setEnergy(100);
        System.out.println("heavy rain " + menu.triggerActiveAbility(HeavyThunder.class));
        TestHost.host().level.m_7731_(new net.minecraft.core.BlockPos(5200, 60, 0), net.minecraft.world.level.block.Blocks.f_50069_.m_49966_(), 3);
        TestHost.tick(25);
        System.out.println("bolts " + around(LightningBolt.class, 5200));
        TestHost.host().level.m_46734_(0.0F);
        // heavy focused
        configure(menu, HeavyThunder.class, "active_mode", 1);
        player.m_146926_(90);
        TestHost.host().level.m_46734_(1.0F);
        menu.triggerActiveAbility(HeavyThunder.class);
        menu.setEnergy(100);
        TestHost.tick(22);
        System.out.println("bolts focused " + around(LightningBolt.class, 5200) + " " + AbilityItem.AbilityData.getAbilityData(menu.getStackInSlot(7)).getAbilityState());
        TestHost.host().level.m_46734_(0.0F);
        menu.triggerActiveAbility(HeavyThunder.class);
        player.m_146926_(0);
        TestHost.tick(2);
        // charge
        net.minecraft.world.item.Item battery = new net.minecraft.world.item.Item(new net.minecraft.world.item.Item.Properties());
        net.minecraftforge.energy.EnergyStorage storage = new net.minecraftforge.energy.EnergyStorage(100000, 100000);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.addListener(net.minecraftforge.eventbus.api.EventPriority.NORMAL, false, net.minecraftforge.event.AttachCapabilitiesEvent.class, ev -> {
            if (ev.getObject() instanceof net.minecraft.world.item.ItemStack st && st.m_41720_() == battery)
                ev.addCapability(new ResourceLocation("j5", "battery"), new net.minecraftforge.common.capabilities.ICapabilityProvider() {
                    public <T> net.minecraftforge.common.util.LazyOptional<T> getCapability(net.minecraftforge.common.capabilities.Capability<T> c, net.minecraft.core.Direction d) {
                        return c == net.minecraftforge.common.capabilities.ForgeCapabilities.ENERGY ? net.minecraftforge.common.util.LazyOptional.of(() -> storage).cast() : net.minecraftforge.common.util.LazyOptional.empty();
                    }
                });
        });
        player.m_8061_(net.minecraft.world.entity.EquipmentSlot.MAINHAND, new net.minecraft.world.item.ItemStack(battery));
        configure(menu, Charge.class, "active_slots", 0);
        menu.setEnergy(100);
        menu.triggerActiveAbility(Charge.class);
        TestHost.tick(5);
        System.out.println("charge stored " + storage.getEnergyStored() + " energy " + menu.getEnergy());
        player.m_8061_(net.minecraft.world.entity.EquipmentSlot.MAINHAND, new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.f_42416_));
        configure(menu, Charge.class, "rate", 3);
        TestHost.tick(8);
        System.out.println("accumulated " + AccumulatedChargesEffect.getAccumulatedEnergyLevel(player));
        menu.triggerActiveAbility(Charge.class);
        TestHost.tick(2);
        System.out.println("accumulated " + AccumulatedChargesEffect.getAccumulatedEnergyLevel(player));
        // thunder god
        configure(menu, ThunderGod.class, "consume_accumulated_charges", 1);
        menu.setEnergy(100);
        menu.triggerActiveAbility(ThunderGod.class);
        TestHost.tick(3);
        System.out.println("tg " + ITransformation.getTransformation(player) + " size " + player.m_20205_() + "x" + player.m_20206_() + " reach " + menu.getStatsController().getModifiers(fr.telberio.speedscore.common.helpers.EntityHelper.StatsController.Stats.ENTITY_REACH).get(ThunderGod.ADD_ATTACK_RANGE_KEY).getValue() + " level " + AccumulatedChargesEffect.getAccumulatedEnergyLevel(player));
        TestHost.tick(60);
        System.out.println("tg " + ITransformation.getTransformation(player) + " size " + player.m_20205_() + "x" + player.m_20206_() + " reach " + menu.getStatsController().getModifiers(fr.telberio.speedscore.common.helpers.EntityHelper.StatsController.Stats.ENTITY_REACH).get(ThunderGod.ADD_ATTACK_RANGE_KEY).getValue() + " level " + AccumulatedChargesEffect.getAccumulatedEnergyLevel(player));
        menu.triggerActiveAbility(ThunderGod.class);
        TestHost.tick(2);
        System.out.println("tg " + ITransformation.getTransformation(player) + " size " + player.m_20205_() + "x" + player.m_20206_());
        // lightning form + intangibility
        menu.setEnergy(100);
        menu.triggerActiveAbility(LightningForm.class);
        TestHost.tick(2);
        System.out.println("lf speed mods " + menu.getStatsController().getModifiers(fr.telberio.speedscore.common.helpers.EntityHelper.StatsController.Stats.MOVEMENT_SPEED).keySet());
        Mob zombie3 = TestHost.spawn(EntityType.f_20501_, 5200, 64, 1);
        float h = player.m_21223_();
        zombie3.m_7327_(player);
        System.out.println("attacked " + h + " -> " + player.m_21223_() + " zombie3 " + zombie3.m_21223_());
    }
}
