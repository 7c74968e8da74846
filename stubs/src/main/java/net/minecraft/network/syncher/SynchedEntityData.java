// Stand-in for Minecraft's SynchedEntityData: an entity's data slots (defined with a default, then get/set), keyed by accessor object so accessors sharing an id stay apart.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData
{
    private static final Map<Class<?>, Integer> ENTITY_ID_POOL = new HashMap<>();

    private final Entity entity;
    private final Map<EntityDataAccessor<?>, Object> items = new IdentityHashMap<>();

    public SynchedEntityData(Entity entityIn)
    {
        this.entity = entityIn;
    }

    /** defineId: a new accessor whose id follows the last one allocated for the class or its nearest superclass. */
    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> classIn, EntityDataSerializer<T> serializerIn)
    {
        synchronized (ENTITY_ID_POOL)
        {
            int id;
            if (ENTITY_ID_POOL.containsKey(classIn))
            {
                id = ENTITY_ID_POOL.get(classIn) + 1;
            }
            else
            {
                int last = -1;
                for (Class<?> current = classIn.getSuperclass(); current != null; current = current.getSuperclass())
                {
                    if (ENTITY_ID_POOL.containsKey(current))
                    {
                        last = ENTITY_ID_POOL.get(current);
                        break;
                    }
                }
                id = last + 1;
            }
            if (id > 254)
            {
                throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is 254)");
            }
            ENTITY_ID_POOL.put(classIn, id);
            return new EntityDataAccessor<>(id, serializerIn);
        }
    }

    /** define: adds the slot with its default value. */
    public <T> void m_135372_(EntityDataAccessor<T> accessorIn, T valueIn)
    {
        if (this.items.containsKey(accessorIn))
        {
            throw new IllegalArgumentException("Duplicate id value for " + accessorIn.m_135015_() + "!");
        }
        this.items.put(accessorIn, accessorIn.m_135016_().m_7020_(valueIn));
    }

    /** get: the slot's value; the slot must have been defined. */
    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> accessorIn)
    {
        if (!this.items.containsKey(accessorIn))
        {
            throw new IllegalArgumentException("Unknown data item " + accessorIn + " for " + this.entity);
        }
        return (T) this.items.get(accessorIn);
    }

    /** set: replaces the slot's value; the slot must have been defined. */
    public <T> void m_135381_(EntityDataAccessor<T> accessorIn, T valueIn)
    {
        if (!this.items.containsKey(accessorIn))
        {
            throw new IllegalArgumentException("Unknown data item " + accessorIn + " for " + this.entity);
        }
        this.items.put(accessorIn, accessorIn.m_135016_().m_7020_(valueIn));
    }
}
