/*
 * Draws a tall gauge frame for a Kilo Kilo no Mi holder and a small marker beside it, whose
 * vertical position follows the weight modifier in the server-to-client data. The modifier is read
 * from the user menu capability on each frame.
 */
package fr.telberio.devilfruits.client.orverlays;

import com.mojang.blaze3d.systems.RenderSystem;

import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.speedscore.client.overlays.AbstractOverlayWidget;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

/**
 * <p>Kilo Kilo gauge widget, displaying a gauge that shows the weight modification of the player.</p>
 */
public class KiloKiloGaugeWidget extends AbstractOverlayWidget {

    public static final ResourceLocation WIDGETS_TEXTURE = new ResourceLocation("devilfruits", "textures/gui/widgets/kilo_kilo_gauge.png");

    public KiloKiloGaugeWidget() {
        super(64);
    }

    @Override
    public boolean canRender() {
        return super.canRender() && minecraft.f_91074_ != null && DevilFruit.DevilFruitEnum.KILO_KILO_NO_MI.hasFruit(minecraft.f_91074_);
    }

    public void render(GuiGraphics guiGraphicsIn, int xStartPosIn, int yStartPosIn) {
        guiGraphicsIn.m_280168_().m_85836_();

        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        // The frame takes a 23 by 64 region starting 9 pixels in from the left of the 32 by 64
        // sheet; the leftmost 8 columns supply the marker drawn below.
        guiGraphicsIn.m_280163_(WIDGETS_TEXTURE, xStartPosIn, yStartPosIn, 8.0F + 1.0F, 0.0F, 23, 64, 32, 64);
        if (minecraft.f_91074_ != null) {
            UserMenuInterface userMenu = minecraft.f_91074_.getCapability(UserMenuProvider.USER_MENU).orElse(null);
            if (userMenu != null) {
                CompoundTag serverToClientData = userMenu.getServerToClientData();
                // Each lookup is guarded by m_128441_ on the same key; when that check fails the
                // code substitutes a new empty tag and then 0, so absent data puts the marker at
                // the neutral position.
                CompoundTag weightManipulationData = serverToClientData.m_128441_("weightManipulationData") ?
                        serverToClientData.m_128469_("weightManipulationData") : new CompoundTag();
                int weightLevel = weightManipulationData.m_128441_("modifier") ? weightManipulationData.m_128451_("modifier") : 0;
                // Each level moves the marker 9 pixels: modifier 0 sits at y + 30, -2 at y + 12
                // and 3 at y + 57; x - 6 places it to the left of the frame.
                guiGraphicsIn.m_280163_(WIDGETS_TEXTURE, xStartPosIn - 6, yStartPosIn + 30 + (weightLevel * 9), 0.0F, 0.0F, 8, 4, 32, 64);
            }
        }
        guiGraphicsIn.m_280168_().m_85849_();
    }
}
