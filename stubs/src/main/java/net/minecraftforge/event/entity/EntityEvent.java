// Stand-in for Forge's EntityEvent: base of events about one entity.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Pose;
import net.minecraftforge.eventbus.api.Event;

public class EntityEvent extends Event
{
    private final Entity entity;

    public EntityEvent(Entity entityIn)
    {
        this.entity = entityIn;
    }

    public Entity getEntity()
    {
        return this.entity;
    }

    /**
     * Posted when an entity computes its size for a pose; listeners may change the size and eye height.
     */
    public static class Size extends EntityEvent
    {
        private final Pose pose;
        private final EntityDimensions oldSize;
        private EntityDimensions newSize;
        private final float oldEyeHeight;
        private float newEyeHeight;

        public Size(Entity entityIn, Pose poseIn, EntityDimensions sizeIn, float defaultEyeHeightIn)
        {
            this(entityIn, poseIn, sizeIn, sizeIn, defaultEyeHeightIn, defaultEyeHeightIn);
        }

        public Size(Entity entityIn, Pose poseIn, EntityDimensions oldSizeIn, EntityDimensions newSizeIn, float oldEyeHeightIn, float newEyeHeightIn)
        {
            super(entityIn);
            this.pose = poseIn;
            this.oldSize = oldSizeIn;
            this.newSize = newSizeIn;
            this.oldEyeHeight = oldEyeHeightIn;
            this.newEyeHeight = newEyeHeightIn;
        }

        public Pose getPose()
        {
            return this.pose;
        }

        public EntityDimensions getOldSize()
        {
            return this.oldSize;
        }

        public EntityDimensions getNewSize()
        {
            return this.newSize;
        }

        /**
         * The eye height stays as it was, as with Forge's one-argument setter; this stub has no
         * overload that recomputes it from the new size.
         */
        public void setNewSize(EntityDimensions sizeIn)
        {
            this.newSize = sizeIn;
        }

        public float getOldEyeHeight()
        {
            return this.oldEyeHeight;
        }

        public float getNewEyeHeight()
        {
            return this.newEyeHeight;
        }

        public void setNewEyeHeight(float eyeHeightIn)
        {
            this.newEyeHeight = eyeHeightIn;
        }
    }
}
