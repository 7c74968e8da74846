// Stand-in for Minecraft's ServerPlayerGameMode: the server's handling of a player's right click with an item in hand, in the air or on a block, and of a left click starting or ending the breaking of a block.
package net.minecraft.server.level;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public class ServerPlayerGameMode
{
    private final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer playerIn)
    {
        this.player = playerIn;
    }

    /**
     * useItem: posts PlayerInteractEvent.RightClickItem (cancelling stops the use), then the
     * stack's use; the stack it returns goes into the hand.
     */
    public InteractionResult m_6261_(ServerPlayer playerIn, Level levelIn, ItemStack stackIn, InteractionHand handIn)
    {
        if (playerIn.m_5833_() || MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(playerIn, handIn)))
        {
            return InteractionResult.PASS;
        }
        InteractionResultHolder<ItemStack> result = stackIn.m_41682_(levelIn, playerIn, handIn);
        ItemStack resultStack = result.m_19095_();
        if (resultStack != stackIn || resultStack.m_41619_())
        {
            playerIn.m_21008_(handIn, resultStack.m_41619_() ? ItemStack.f_41583_ : resultStack);
        }
        return result.m_19089_();
    }

    /**
     * useItemOn: posts PlayerInteractEvent.RightClickBlock (cancelling stops the use), then the
     * stack's useOn at the clicked face (blocks have no use of their own here).
     */
    public InteractionResult m_7179_(ServerPlayer playerIn, Level levelIn, ItemStack stackIn, InteractionHand handIn, BlockHitResult hitIn)
    {
        if (playerIn.m_5833_() || MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(playerIn, handIn, hitIn.m_82425_(), hitIn)) || stackIn.m_41619_())
        {
            return InteractionResult.PASS;
        }
        return stackIn.m_41720_().m_6225_(new UseOnContext(levelIn, playerIn, handIn, stackIn, hitIn.m_82425_(), hitIn.m_82434_(), hitIn.m_82450_()));
    }

    /**
     * handleBlockBreakAction: Forge posts PlayerInteractEvent.LeftClickBlock first (cancelling ends
     * the action there). Breaking progress is not kept here: a creative START, or a STOP, breaks the
     * block (destroyBlock, drops unless creative); spectators and heights at or above the build
     * limit do nothing.
     */
    public void m_214168_(net.minecraft.core.BlockPos posIn, net.minecraft.network.protocol.game.ServerboundPlayerActionPacket.Action actionIn, net.minecraft.core.Direction faceIn, int maxBuildHeightIn, int sequenceIn)
    {
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(this.player, posIn, faceIn, PlayerInteractEvent.LeftClickBlock.Action.convert(actionIn)))
                || this.player.m_5833_() || posIn.m_123342_() >= maxBuildHeightIn)
        {
            return;
        }
        boolean creative = this.player.m_7500_();
        if ((actionIn == net.minecraft.network.protocol.game.ServerboundPlayerActionPacket.Action.START_DESTROY_BLOCK && creative)
                || actionIn == net.minecraft.network.protocol.game.ServerboundPlayerActionPacket.Action.STOP_DESTROY_BLOCK)
        {
            this.player.m_9236_().m_46953_(posIn, !creative, this.player);
        }
    }
}
