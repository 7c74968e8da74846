package fr.telberio.devilfruits.abilities;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import fr.telberio.devilfruits.TestHost;
import fr.telberio.devilfruits.common.abilities.active_abilities.inu_inu_no_mi_wolf.*;
import fr.telberio.devilfruits.common.abilities.active_abilities.ryu_ryu_no_mi_triceratops.*;
import fr.telberio.devilfruits.common.abilities.active_abilities.tori_tori_no_mi_phoenix.*;
import fr.telberio.devilfruits.common.abilities.active_abilities.zo_zo_no_mi_elephant.*;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.zo_zo_no_mi_elephant.ElephantTrunk;
import fr.telberio.devilfruits.common.entities.projectiles.BluebirdFireBall;
import fr.telberio.devilfruits.common.entities.projectiles.FluidProjectile;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.AbstractActiveAbility;
import fr.telberio.speedscore.common.abilities.trigger_abilities.interfaces.ISneakClickCombo.Clicks;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.dependencies.geckolib.common.entities.AbstractTransformationEntity;
import fr.telberio.speedscore.common.helpers.AbilityHelper;
import fr.telberio.speedscore.common.helpers.EntityHelper.StatsController.Stats;
import fr.telberio.speedscore.common.items.AbilityItem;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

/** Issues 16 and 17: the zoan forms (wolf, elephant, triceratops, phoenix), their triggers and effects. */
class ZoanFormsTest
{
    static UserMenuInterface user(String nameIn, double xIn, String fruitIn)
    {
        ServerPlayer player = TestHost.newPlayer(nameIn, xIn, 64, 0);
        TestHost.host().execute(TestHost.host().console, "speedscore devilfruits user " + nameIn + " grant " + fruitIn);
        TestHost.host().execute(TestHost.host().console, "speedscore devilfruits user " + nameIn + " level " + fruitIn + " set 15");
        TestHost.tick(1);
        return AbilityHelper.getUserMenu(player);
    }

    /** Presses the ability key and lets the form settle. */
    static void press(UserMenuInterface menuIn, Class<? extends AbstractActiveAbility> abilityIn, int ticksIn)
    {
        assertTrue(menuIn.triggerActiveAbility(abilityIn));
        TestHost.tick(ticksIn);
    }

    static AbilityItem.AbilityData data(UserMenuInterface menuIn, Class<? extends AbstractActiveAbility> abilityIn)
    {
        return AbilityItem.AbilityData.getAbilityData(menuIn.getStackInSlot(menuIn.getAbilitySlotFromBars(AbstractActiveAbility.getAbilityInstance(abilityIn).getAbilityItem())));
    }

    static <T extends Entity> List<T> near(Class<T> typeIn, double xIn)
    {
        return TestHost.host().level.m_45976_(typeIn, new AABB(xIn - 40, 0, -40, xIn + 40, 300, 40));
    }

    static double strength(UserMenuInterface menuIn)
    {
        return menuIn.getStatsController().getBaseValue(menuIn.getOwner(), Stats.PHYSICAL_STRENGTH);
    }

    // ---- both issues: every transformation ----

    @Test
    void eachTransformationTakesItsFormAndStopRestoresTheUser()
    {
        Object[][] forms = {
                { "inu_inu_no_mi_wolf", WolfTransformation.class, EntitiesRegistry.WOLF.get() },
                { "inu_inu_no_mi_wolf", HybridWolfTransformation.class, EntitiesRegistry.HYBRID_WOLF.get() },
                { "zo_zo_no_mi_elephant", ElephantTransformation.class, EntitiesRegistry.ELEPHANT.get() },
                { "zo_zo_no_mi_elephant", HybridElephantTransformation.class, EntitiesRegistry.HYBRID_ELEPHANT.get() },
                { "ryu_ryu_no_mi_triceratops", TriceratopsTransformation.class, EntitiesRegistry.TRICERATOPS.get() },
                { "ryu_ryu_no_mi_triceratops", HybridTriceratopsTransformation.class, EntitiesRegistry.HYBRID_TRICERATOPS.get() },
                { "tori_tori_no_mi_phoenix", PhoenixTransformation.class, EntitiesRegistry.PHOENIX.get() },
                { "tori_tori_no_mi_phoenix", PhoenixInstinct.class, EntitiesRegistry.PHOENIX_INSTINCT.get() } };
        for (int i = 0; i < forms.length; i++)
        {
            @SuppressWarnings("unchecked")
            Class<? extends AbstractActiveAbility> form = (Class<? extends AbstractActiveAbility>) forms[i][1];
            UserMenuInterface menu = user("j7form" + i, 7000 + 20 * i, (String) forms[i][0]);
            ServerPlayer player = (ServerPlayer) menu.getOwner();
            press(menu, form, 3);
            Entity creature = menu.getTransformationEntity();
            assertEquals(forms[i][2], creature.m_6095_(), form.getSimpleName());
            assertSame(player, ((AbstractTransformationEntity) creature).getTransformedUser());
            assertEquals(((EntityType<?>) forms[i][2]).m_20680_().f_20378_, player.m_20206_(), 0.01F, form.getSimpleName());
            assertTrue(strength(menu) > 1.0D || player.m_21233_() > 20.0F, form.getSimpleName());
            player.m_6034_(7005 + 20 * i, 64, 3);
            TestHost.tick(1);
            assertEquals(player.m_20182_(), creature.m_20182_());

            press(menu, form, 1);
            assertNull(menu.getTransformationEntity());
            assertEquals(1.8F, player.m_20206_(), 0.01F);
            assertEquals(1.0D, strength(menu), 1.0E-6D);
            assertEquals(20.0F, player.m_21233_(), 0.01F);
        }
    }
}
