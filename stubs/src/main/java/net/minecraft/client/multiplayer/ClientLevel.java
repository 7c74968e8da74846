// Stand-in for Minecraft's ClientLevel: a client-side level (isClientSide true) listing its entities for rendering.
package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * The client's level.
 */
public class ClientLevel extends Level
{
    public ClientLevel()
    {
        super(true);
    }

    /** entitiesForRendering */
    public Iterable<Entity> m_104735_()
    {
        return this.getAllEntities();
    }
}
