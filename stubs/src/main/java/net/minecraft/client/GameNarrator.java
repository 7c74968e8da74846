// Stand-in for Minecraft's GameNarrator: keeps the last narrated message instead of speaking it.
package net.minecraft.client;

import net.minecraft.network.chat.Component;

/**
 * Narrator.
 */
public class GameNarrator
{
    private Component lastNarrated;

    /** sayNow */
    public void m_168785_(Component messageIn)
    {
        this.lastNarrated = messageIn;
    }

    public Component getLastNarrated()
    {
        return this.lastNarrated;
    }
}
