// Stand-in for Minecraft's GameEvent: a named vibration kind with its notification radius (no listeners here).
package net.minecraft.world.level.gameevent;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

public class GameEvent
{
    /** EXPLODE */
    public static final GameEvent f_157776_ = new GameEvent("explode", 16);
    /** BLOCK_DESTROY */
    public static final GameEvent f_157794_ = new GameEvent("block_destroy", 16);
    /** FLUID_PICKUP */
    public static final GameEvent f_157816_ = new GameEvent("fluid_pickup", 16);
    /** TELEPORT */
    public static final GameEvent f_238175_ = new GameEvent("teleport", 16);

    private final String name;
    private final int notificationRadius;

    public GameEvent(String nameIn, int notificationRadiusIn)
    {
        this.name = nameIn;
        this.notificationRadius = notificationRadiusIn;
    }

    /** getName */
    public String m_157821_()
    {
        return this.name;
    }

    @Override
    public String toString()
    {
        return "Game Event{ " + this.name + " , " + this.notificationRadius + "}";
    }

    /**
     * Who caused a game event and the block state it concerns.
     *
     * @param f_223711_ sourceEntity
     * @param f_223712_ affectedState
     */
    public record Context(@Nullable Entity f_223711_, @Nullable BlockState f_223712_)
    {
        /** of(entity, state) */
        public static Context m_223719_(@Nullable Entity sourceEntityIn, @Nullable BlockState affectedStateIn)
        {
            return new Context(sourceEntityIn, affectedStateIn);
        }

        /** of(state) */
        public static Context m_223722_(@Nullable BlockState affectedStateIn)
        {
            return new Context(null, affectedStateIn);
        }
    }
}
