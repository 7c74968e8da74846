// Stand-in for Forge's VanillaGuiOverlay: the vanilla HUD overlays by id.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

/**
 * Vanilla overlays.
 */
public enum VanillaGuiOverlay
{
    VIGNETTE("vignette"),
    SPYGLASS("spyglass"),
    HELMET("helmet"),
    FROSTBITE("frostbite"),
    PORTAL("portal"),
    HOTBAR("hotbar"),
    CROSSHAIR("crosshair"),
    PLAYER_HEALTH("player_health"),
    FOOD_LEVEL("food_level"),
    EXPERIENCE_BAR("experience_bar"),
    CHAT_PANEL("chat_panel");

    private final ResourceLocation id;
    private final NamedGuiOverlay type;

    VanillaGuiOverlay(String idIn)
    {
        this.id = new ResourceLocation("minecraft", idIn);
        // Forge's type() finds the overlay in its manager; here it is an id-only record.
        this.type = new NamedGuiOverlay(this.id);
    }

    public ResourceLocation id()
    {
        return this.id;
    }

    public NamedGuiOverlay type()
    {
        return this.type;
    }
}
