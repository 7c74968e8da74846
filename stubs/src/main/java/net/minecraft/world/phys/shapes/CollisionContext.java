// Stand-in for Minecraft's CollisionContext: who asks for a shape (unused by the plain shapes here).
package net.minecraft.world.phys.shapes;

public interface CollisionContext
{
    /** empty: the context of no entity. */
    static CollisionContext m_82749_()
    {
        return EmptyContext.INSTANCE;
    }

    /** The context of no entity. */
    enum EmptyContext implements CollisionContext
    {
        INSTANCE
    }
}
