// Stand-in for Forge's EntityMountEvent: posted when an entity starts or stops riding another; cancelable.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class EntityMountEvent extends EntityEvent
{
    private final Entity entityMounting;
    private final Entity entityBeingMounted;
    private final Level level;
    private final boolean isMounting;

    public EntityMountEvent(Entity entityMountingIn, Entity entityBeingMountedIn, Level levelIn, boolean isMountingIn)
    {
        super(entityMountingIn);
        this.entityMounting = entityMountingIn;
        this.entityBeingMounted = entityBeingMountedIn;
        this.level = levelIn;
        this.isMounting = isMountingIn;
    }

    public boolean isMounting()
    {
        return this.isMounting;
    }

    public boolean isDismounting()
    {
        return !this.isMounting;
    }

    public Entity getEntityMounting()
    {
        return this.entityMounting;
    }

    public Entity getEntityBeingMounted()
    {
        return this.entityBeingMounted;
    }

    public Level getLevel()
    {
        return this.level;
    }
}
