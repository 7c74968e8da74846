/*
 * Draws a vertical charge gauge for a Goro Goro no Mi holder: a frame, then a fill whose height
 * tracks the accumulated energy level and whose source column steps up at thresholds of 3, 6 and
 * 9. Nothing is drawn at level 0 or below.
 */
package fr.telberio.devilfruits.client.orverlays;

import com.mojang.blaze3d.systems.RenderSystem;

import fr.telberio.devilfruits.common.abilities.effect_abilities.goro_goro_no_mi.AccumulatedChargesEffect;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.speedscore.client.overlays.AbstractOverlayWidget;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * <p>Accumulated Charges widget, displayed in-game when the player has accumulated charges while using Goro Goro no Mi.</p>
 */
public class AccumulatedChargesWidget extends AbstractOverlayWidget {

    public static final ResourceLocation WIDGETS_TEXTURE = new ResourceLocation("devilfruits", "textures/gui/widgets/accumulated_charges.png");

    public AccumulatedChargesWidget() {
        super(32);
    }

    @Override
    public boolean canRender() {
        // The null check comes before hasFruit, so the fruit check never receives a null player.
        return super.canRender() && this.minecraft.f_91074_ != null && DevilFruit.DevilFruitEnum.GORO_GORO_NO_MI.hasFruit(this.minecraft.f_91074_);
    }

    public void render(GuiGraphics guiGraphicsIn, int xStartPosIn, int yStartPosIn) {
        if (this.minecraft.f_91074_ != null) {
            float accumulatedEnergyLevel = AccumulatedChargesEffect.getAccumulatedEnergyLevel(this.minecraft.f_91074_);
            if (accumulatedEnergyLevel > 0.0F) {
                guiGraphicsIn.m_280168_().m_85836_();
                RenderSystem.setShader(GameRenderer::m_172817_);
                RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
                guiGraphicsIn.m_280163_(WIDGETS_TEXTURE, xStartPosIn, yStartPosIn, 10.0F * 4.0F, 0.0F, 8 * 4, 16 * 4, 18 * 4, 16 * 4);

                int fillingRow = 0;
                // Thresholds are strict: level 3 stays in column 0, level 3.5 moves to column 1,
                // exactly 9 stays in column 2, and anything above 9 uses column 3.
                if (accumulatedEnergyLevel > 9) {
                    fillingRow = 3;
                } else if (accumulatedEnergyLevel > 6) {
                    fillingRow = 2;
                } else if (accumulatedEnergyLevel > 3) {
                    fillingRow = 1;
                }

                // Level 11 fills all 54 pixels; level 5.5 gives ratio 0.5 and height 27, with the
                // top offset 27 pixels lower, so the bottom stays at y + 59 and the fill grows
                // upward. Truncation to int means level 0.1 gives height 0.
                float fillRatio = (accumulatedEnergyLevel) / 11.0F;
                guiGraphicsIn.m_280163_(WIDGETS_TEXTURE, xStartPosIn + (10 + 1), yStartPosIn + (4 + 1) + 54 - (int) (54.0F * fillRatio), 10 * fillingRow, 54 - (int) (54.0F * fillRatio), 10, (int) (54.0F * fillRatio), 18 * 4, 16 * 4);

                // The call on m_280168_ here pairs with the one before the frame; both sit inside
                // the level check, so neither runs when nothing is drawn.
                guiGraphicsIn.m_280168_().m_85849_();
            }
        }
    }
}
