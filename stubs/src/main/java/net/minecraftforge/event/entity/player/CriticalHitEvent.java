// Stand-in for Forge's CriticalHitEvent: posted when a player attacks, to decide a critical hit (result ALLOW/DENY/DEFAULT) and its damage modifier.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class CriticalHitEvent extends PlayerEvent
{
    private float damageModifier;
    private final float oldDamageModifier;
    private final Entity target;
    private final boolean vanillaCritical;

    public CriticalHitEvent(Player playerIn, Entity targetIn, float damageModifierIn, boolean vanillaCriticalIn)
    {
        super(playerIn);
        this.target = targetIn;
        this.damageModifier = damageModifierIn;
        this.oldDamageModifier = damageModifierIn;
        this.vanillaCritical = vanillaCriticalIn;
    }

    public Entity getTarget()
    {
        return this.target;
    }

    public void setDamageModifier(float modifierIn)
    {
        this.damageModifier = modifierIn;
    }

    public float getDamageModifier()
    {
        return this.damageModifier;
    }

    public float getOldDamageModifier()
    {
        return this.oldDamageModifier;
    }

    public boolean isVanillaCritical()
    {
        return this.vanillaCritical;
    }
}
