// Stand-in for Minecraft's RenderLayerParent: what a render layer is attached to (gives the model).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.Entity;

/**
 * Parent of render layers.
 */
public interface RenderLayerParent<T extends Entity, M extends EntityModel<T>>
{
    /** getModel */
    M m_7200_();
}
