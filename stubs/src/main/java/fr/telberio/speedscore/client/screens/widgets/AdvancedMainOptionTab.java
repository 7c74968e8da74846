// Replacement for speedscore's AdvancedMainOptionTab, written from the mod's calls: a tab opened from an ability's advanced option, which can ask to be closed.
package fr.telberio.speedscore.client.screens.widgets;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * An ability option tab.
 */
public class AdvancedMainOptionTab extends Tab
{
    public AdvancedMainOptionTab(Component titleIn, int imageWidthIn, int imageHeightIn, ResourceLocation tabTextureIn, int orderIn)
    {
        super(titleIn, imageWidthIn, imageHeightIn, tabTextureIn, orderIn);
    }

    /** Whether the screen should close this tab (never by default). */
    public boolean shouldClose()
    {
        return false;
    }
}
