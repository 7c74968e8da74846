/*
 * Client-side Forge event handlers. One cancels mouse presses in container screens when the slot
 * under the cursor holds the gamma knife or light sword item. The other runs on each FOV
 * computation: it reads the player's user menu capability and, while the phoenix regeneration
 * effect is present and can take place, resets a player field to zero. Both handlers are static
 * and share no state.
 */
package fr.telberio.devilfruits.client.events;

import fr.telberio.devilfruits.DevilFruits;
import fr.telberio.devilfruits.common.abilities.effect_abilities.tori_tori_no_mi_phoenix.PhoenixRegenerationEffect;
import fr.telberio.devilfruits.common.registries.ItemsRegistry;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registered for the client only, so these handlers never run on a dedicated server.
 */
@Mod.EventBusSubscriber(modid = DevilFruits.MOD_ID, value = Dist.CLIENT)
public class AbilityEvents {
    @SubscribeEvent
    public static void onMouseButtonPressed(ScreenEvent.MouseButtonPressed eventIn) {
        if (eventIn.getScreen() instanceof AbstractContainerScreen) {
            AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) eventIn.getScreen();
            Slot clickedSlot = screen.m_97744_(
                    eventIn.getMouseX(),
                    eventIn.getMouseY());
            // Null means the click landed on no slot, so nothing is blocked.
            if (clickedSlot != null) {
                // Ability-bound items cannot be picked up from a container screen
                if (clickedSlot.m_7993_().m_150930_(ItemsRegistry.GAMMA_KNIFE_ITEM.get())
                        || clickedSlot.m_7993_().m_150930_(ItemsRegistry.LIGHT_SWORD_ITEM.get())) {
                    // Cancelling stops the screen from handling the press for any mouse button.
                    eventIn.setCanceled(true);
                }
            }
        }
    }

    @SubscribeEvent
    public static final void onComputeFov(ViewportEvent.ComputeFov eventIn) {
        Minecraft minecraft = Minecraft.m_91087_();
        // Null before a world is joined, hence the check below.
        Player player = minecraft.f_91074_;

        if (player != null) {
            UserMenuInterface userMenu = (UserMenuInterface) player.getCapability(UserMenuProvider.USER_MENU)
                    .orElse(null);
            if (userMenu != null) {
                // containsKey guards the cast below, which assumes this key maps to a
                // PhoenixRegenerationEffect.
                if (userMenu.getEffectAbilities().containsKey(PhoenixRegenerationEffect.KEY)) {
                    PhoenixRegenerationEffect effect = (PhoenixRegenerationEffect) userMenu.getEffectAbilities()
                            .get(PhoenixRegenerationEffect.KEY);
                    if (effect.canTakePlace(player)) {
                        // Repeated on every FOV computation, so the field stays at zero while the
                        // effect can take place.
                        player.f_20916_ = 0;
                    }
                }
            }
        }
    }
}
