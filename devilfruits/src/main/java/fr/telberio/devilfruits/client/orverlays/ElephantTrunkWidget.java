/*
 * Draws a 32-pixel frame and, when the local player's user menu holds the elephant trunk trigger
 * ability, a 6 by 6 preview of the fluid that ability keeps. Display is gated on the trunk not
 * being empty, and the fluid is read again from the capability on every frame.
 */
package fr.telberio.devilfruits.client.orverlays;

import com.mojang.blaze3d.systems.RenderSystem;

import fr.telberio.devilfruits.common.abilities.trigger_abilities.zo_zo_no_mi_elephant.ElephantTrunk;
import fr.telberio.speedscore.client.helpers.RenderHelper;
import fr.telberio.speedscore.client.overlays.AbstractOverlayWidget;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidType;

/**
 * <p>Elephant trunk widget, displaying a preview of the fluid stored in the elephant trunk.</p>
 */
public class ElephantTrunkWidget extends AbstractOverlayWidget {

    public static final ResourceLocation WIDGETS_TEXTURE = new ResourceLocation("devilfruits", "textures/gui/widgets/elephant_trunk.png");

    public ElephantTrunkWidget() {
        super(32);
    }

    @Override
    public boolean canRender() {
        return super.canRender() && minecraft.f_91074_ != null && !ElephantTrunk.isTrunkEmpty(minecraft.f_91074_);
    }

    public void render(GuiGraphics guiGraphicsIn, int xStartPosIn, int yStartPosIn) {
        // m_85836_ here and m_85849_ at the end always run as a pair, whether or not the fluid
        // preview is drawn.
        guiGraphicsIn.m_280168_().m_85836_();

        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        guiGraphicsIn.m_280163_(WIDGETS_TEXTURE, xStartPosIn, yStartPosIn, 0.0F, 0.0F, 32, 32, 32, 32);

        if (minecraft.f_91074_ != null) {
            UserMenuInterface userMenu = minecraft.f_91074_.getCapability(UserMenuProvider.USER_MENU).orElse(null);
            if (userMenu.getTriggerAbilities().containsKey(ElephantTrunk.KEY)) {
                ElephantTrunk elephantTrunk = (ElephantTrunk) userMenu.getTriggerAbilities().get(ElephantTrunk.KEY);
                // The stack is built with FluidType.BUCKET_VOLUME whatever the trunk holds, so the
                // preview shows which fluid is kept, not a quantity.
                FluidStack fluidStack = new FluidStack(elephantTrunk.getKeptFluid(), FluidType.BUCKET_VOLUME);
                // Offsets of 13 right and 23 down place the 6 by 6 preview inside the 32 by 32
                // frame drawn above.
                RenderHelper.renderFluidStackOnScreen(fluidStack, guiGraphicsIn, xStartPosIn + 13, yStartPosIn + 23, 6, 6);
            }
        }

        guiGraphicsIn.m_280168_().m_85849_();
    }
}
