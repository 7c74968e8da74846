// Stand-in for Forge's AttackEntityEvent: posted when a player starts a melee attack on an entity, before the attack strength is reset; cancelling it stops the attack.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class AttackEntityEvent extends PlayerEvent
{
    private final Entity target;

    public AttackEntityEvent(Player playerIn, Entity targetIn)
    {
        super(playerIn);
        this.target = targetIn;
    }

    public Entity getTarget()
    {
        return this.target;
    }
}
