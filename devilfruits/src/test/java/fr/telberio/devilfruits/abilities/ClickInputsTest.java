/*
 * Checks that a left click entering through the server's player-action handling reaches the mod: a
 * Bomu Bomu no Mi user at level 5 with Explosive Blow running starts breaking a block, and a
 * zombie standing on that block must lose health to the blast.
 */
package fr.telberio.devilfruits.abilities;

import static org.junit.jupiter.api.Assertions.*;

import fr.telberio.devilfruits.TestHost;
import fr.telberio.devilfruits.common.abilities.active_abilities.bomu_bomu_no_mi.ExplosiveBlow;
import fr.telberio.speedscore.common.abilities.active_abilities.AbstractActiveAbility;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.helpers.AbilityHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** Left clicks reaching the mod through the host's own entries. */
class ClickInputsTest
{
    /** A left click starting to break a block (LeftClickBlock) detonates a running Explosive Blow. */
    @Test
    void leftClickOnBlockDetonatesExplosiveBlow()
    {
        ServerPlayer player = TestHost.newPlayer("bomu", 9000.5, 64, 0.5);
        TestHost.host().execute(TestHost.host().console, "speedscore devilfruits user bomu grant bomu_bomu_no_mi");
        TestHost.host().execute(TestHost.host().console, "speedscore devilfruits user bomu level bomu_bomu_no_mi set 5");
        TestHost.tick(1);
        UserMenuInterface menu = AbilityHelper.getUserMenu(player);
        ExplosiveBlow blow = (ExplosiveBlow) AbstractActiveAbility.getAbilityInstance(ExplosiveBlow.class);
        ItemStack stack = menu.getStackInSlot(menu.getAbilitySlotFromBars(blow.getAbilityItem()));
        // Intensity is set to 1 before the trigger so the blast has the small known radius noted
        // at the end of the line.
        blow.setConfiguration(AbilityItem.AbilityData.getAbilityData(stack), new ResourceLocation("devilfruits", "intensity"), 1, 1); // radius 1.5
        menu.triggerActiveAbility(ExplosiveBlow.class);
        // Two ticks pass so the blow is running, as the test's description requires, before the
        // click arrives.
        TestHost.tick(2);
        Mob zombie = TestHost.spawn(EntityType.f_20501_, 9000.5, 64, 2.5);

        // The target block (9000, 63, 2), UP face, lies directly under the zombie at (9000.5, 64,
        // 2.5), so the zombie is inside the blast.
        player.f_8941_.m_214168_(new BlockPos(9000, 63, 2), ServerboundPlayerActionPacket.Action.START_DESTROY_BLOCK, Direction.UP, 320, 0);
        assertTrue(zombie.m_21223_() < 20.0F, "the blast where the player looks hurts the zombie");
        // The zombie is removed because the level is shared; GomuGomuNoMiTest also places a player
        // at x 9000.
        zombie.m_146870_();
    }
}
