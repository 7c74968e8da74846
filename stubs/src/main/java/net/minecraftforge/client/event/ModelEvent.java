// Stand-in for Forge's ModelEvent: RegisterAdditional records extra models so the model manager gives them their own baked model.
package net.minecraftforge.client.event;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

/**
 * Model loading events (mod bus).
 */
public abstract class ModelEvent extends Event
{
    protected ModelEvent()
    {
    }

    /** Requests extra models to be loaded. */
    public static class RegisterAdditional extends ModelEvent
    {
        private final Set<ResourceLocation> models;

        public RegisterAdditional()
        {
            this(new LinkedHashSet<>());
        }

        public RegisterAdditional(Set<ResourceLocation> modelsIn)
        {
            this.models = modelsIn;
        }

        public void register(ResourceLocation modelIn)
        {
            this.models.add(modelIn);
            ModelManager.addAdditionalModel(modelIn);
        }

        /** The models registered through this event. */
        public Set<ResourceLocation> getModels()
        {
            return this.models;
        }
    }
}
