// Stand-in for Minecraft's EntityDataAccessor: a synched data slot (id allocated per entity class, and its serializer).
package net.minecraft.network.syncher;

public class EntityDataAccessor<T>
{
    private final int id;
    private final EntityDataSerializer<T> serializer;

    public EntityDataAccessor(int idIn, EntityDataSerializer<T> serializerIn)
    {
        this.id = idIn;
        this.serializer = serializerIn;
    }

    /** getId */
    public int m_135015_()
    {
        return this.id;
    }

    /** getSerializer */
    public EntityDataSerializer<T> m_135016_()
    {
        return this.serializer;
    }

    @Override
    public String toString()
    {
        return "<entity data: " + this.id + ">";
    }
}
