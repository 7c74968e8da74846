// Stand-in for Minecraft's ContainerEntity: an entity that is also an item container (chest minecart, chest boat).
package net.minecraft.world.entity.vehicle;

import net.minecraft.world.Container;

/** An entity holding items. */
public interface ContainerEntity extends Container
{
}
