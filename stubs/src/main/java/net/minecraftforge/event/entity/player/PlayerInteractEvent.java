// Stand-in for Forge's PlayerInteractEvent: events of a player clicking on entities, blocks, items or air.
package net.minecraftforge.event.entity.player;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.eventbus.api.Cancelable;

public class PlayerInteractEvent extends PlayerEvent
{
    private final InteractionHand hand;
    private final BlockPos pos;
    @Nullable
    private final Direction face;

    protected PlayerInteractEvent(Player playerIn, InteractionHand handIn, BlockPos posIn, @Nullable Direction faceIn)
    {
        super(playerIn);
        this.hand = handIn;
        this.pos = posIn;
        this.face = faceIn;
    }

    public InteractionHand getHand()
    {
        return this.hand;
    }

    /**
     * The stack in the interacting hand.
     */
    public ItemStack getItemStack()
    {
        return this.getEntity().m_21120_(this.hand);
    }

    public BlockPos getPos()
    {
        return this.pos;
    }

    @Nullable
    public Direction getFace()
    {
        return this.face;
    }

    public Level getLevel()
    {
        return this.getEntity().m_9236_();
    }

    /**
     * Right click on an entity at a precise point of it; cancelable.
     */
    @Cancelable
    public static class EntityInteractSpecific extends PlayerInteractEvent
    {
        private final Vec3 localPos;
        private final Entity target;

        public EntityInteractSpecific(Player playerIn, InteractionHand handIn, Entity targetIn, Vec3 localPosIn)
        {
            super(playerIn, handIn, targetIn.m_20183_(), null);
            this.localPos = localPosIn;
            this.target = targetIn;
        }

        public Vec3 getLocalPos()
        {
            return this.localPos;
        }

        public Entity getTarget()
        {
            return this.target;
        }
    }

    /**
     * Right click on an entity; cancelable.
     */
    @Cancelable
    public static class EntityInteract extends PlayerInteractEvent
    {
        private final Entity target;

        public EntityInteract(Player playerIn, InteractionHand handIn, Entity targetIn)
        {
            super(playerIn, handIn, targetIn.m_20183_(), null);
            this.target = targetIn;
        }

        public Entity getTarget()
        {
            return this.target;
        }
    }

    /**
     * Right click on a block; cancelable.
     */
    @Cancelable
    public static class RightClickBlock extends PlayerInteractEvent
    {
        private final BlockHitResult hitVec;

        public RightClickBlock(Player playerIn, InteractionHand handIn, BlockPos posIn, BlockHitResult hitVecIn)
        {
            super(playerIn, handIn, posIn, hitVecIn.m_82434_());
            this.hitVec = hitVecIn;
        }

        public BlockHitResult getHitVec()
        {
            return this.hitVec;
        }
    }

    /**
     * Right click with an item, not on a block or entity; cancelable.
     */
    @Cancelable
    public static class RightClickItem extends PlayerInteractEvent
    {
        public RightClickItem(Player playerIn, InteractionHand handIn)
        {
            super(playerIn, handIn, playerIn.m_20183_(), null);
        }
    }

    /**
     * Right click on air with an empty hand (client side in Forge).
     */
    public static class RightClickEmpty extends PlayerInteractEvent
    {
        public RightClickEmpty(Player playerIn, InteractionHand handIn)
        {
            super(playerIn, handIn, playerIn.m_20183_(), null);
        }
    }

    /**
     * Left click on a block; cancelable.
     */
    @Cancelable
    public static class LeftClickBlock extends PlayerInteractEvent
    {
        /**
         * Stage of the block breaking action.
         */
        public enum Action
        {
            START,
            STOP,
            ABORT,
            CLIENT_HOLD;

            /** The stage of a server-side breaking action (the item actions count as START). */
            public static Action convert(net.minecraft.network.protocol.game.ServerboundPlayerActionPacket.Action actionIn)
            {
                return switch (actionIn)
                {
                    case ABORT_DESTROY_BLOCK -> ABORT;
                    case STOP_DESTROY_BLOCK -> STOP;
                    default -> START;
                };
            }
        }

        private final Action action;

        public LeftClickBlock(Player playerIn, BlockPos posIn, Direction faceIn, Action actionIn)
        {
            super(playerIn, InteractionHand.MAIN_HAND, posIn, faceIn);
            this.action = actionIn;
        }

        public Action getAction()
        {
            return this.action;
        }
    }

    /**
     * Left click on air (client side in Forge).
     */
    public static class LeftClickEmpty extends PlayerInteractEvent
    {
        public LeftClickEmpty(Player playerIn)
        {
            super(playerIn, InteractionHand.MAIN_HAND, playerIn.m_20183_(), null);
        }
    }
}
