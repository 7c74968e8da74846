// Stand-in for Minecraft's ItemModelShaper: gives access to the model manager.
package net.minecraft.client.renderer;

import net.minecraft.client.resources.model.ModelManager;

/**
 * Item models.
 */
public class ItemModelShaper
{
    private final ModelManager modelManager;

    public ItemModelShaper(ModelManager modelManagerIn)
    {
        this.modelManager = modelManagerIn;
    }

    /** getModelManager */
    public ModelManager m_109393_()
    {
        return this.modelManager;
    }
}
