// Stand-in for Forge's PlayerEvent: base of events about a player.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingEvent;

public class PlayerEvent extends LivingEvent
{
    private final Player player;

    public PlayerEvent(Player playerIn)
    {
        super(playerIn);
        this.player = playerIn;
    }

    @Override
    public Player getEntity()
    {
        return this.player;
    }

    /**
     * Posted when a player is re-created (respawn after death, return from the End) so data can
     * be copied from the old player object.
     */
    public static class Clone extends PlayerEvent
    {
        private final Player original;
        private final boolean wasDeath;

        public Clone(Player newPlayerIn, Player oldPlayerIn, boolean wasDeathIn)
        {
            super(newPlayerIn);
            this.original = oldPlayerIn;
            this.wasDeath = wasDeathIn;
        }

        /**
         * The old player object (its capabilities are invalidated: revive them to read them).
         */
        public Player getOriginal()
        {
            return this.original;
        }

        public boolean isWasDeath()
        {
            return this.wasDeath;
        }
    }

    /**
     * Posted on the server when a player joins.
     */
    public static class PlayerLoggedInEvent extends PlayerEvent
    {
        public PlayerLoggedInEvent(Player playerIn)
        {
            super(playerIn);
        }
    }
}
