// Stand-in for Minecraft's Wolf: a mob whose target can be set (no AI here).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** A wolf. */
public class Wolf extends Mob
{
    public Wolf(EntityType<? extends Wolf> entityTypeIn, Level levelIn)
    {
        super(entityTypeIn, levelIn);
    }
}
