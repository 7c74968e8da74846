// Stand-in for Forge's EntityLeaveLevelEvent: posted when an entity is removed from a level.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class EntityLeaveLevelEvent extends EntityEvent
{
    private final Level level;

    public EntityLeaveLevelEvent(Entity entityIn, Level levelIn)
    {
        super(entityIn);
        this.level = levelIn;
    }

    public Level getLevel()
    {
        return this.level;
    }
}
