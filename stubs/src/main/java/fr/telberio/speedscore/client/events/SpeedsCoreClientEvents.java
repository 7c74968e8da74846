// Replacement for speedscore's client registration, written from the mod's needs: the renderer of speedscore's own animated human entity.
package fr.telberio.speedscore.client.events;

import fr.telberio.speedscore.common.dependencies.geckolib.client.renderers.AnimatedHumanRenderer;
import fr.telberio.speedscore.common.dependencies.geckolib.instances.GeckoLibPresentCommonInstance;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registers the renderer of the animated human, which the mods' layer registration looks up.
 */
@Mod.EventBusSubscriber(modid = "speedscore", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class SpeedsCoreClientEvents
{
    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers eventIn)
    {
        eventIn.registerEntityRenderer(GeckoLibPresentCommonInstance.ANIMATED_HUMAN, AnimatedHumanRenderer::new);
    }
}
