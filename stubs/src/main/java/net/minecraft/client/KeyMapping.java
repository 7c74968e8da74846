// Stand-in for Minecraft's KeyMapping: a named key with a pressed state the host can set.
package net.minecraft.client;

import net.minecraft.network.chat.Component;

/**
 * A key binding with its pressed state.
 */
public class KeyMapping
{
    private final String name;
    private final int keyCode;
    private final String category;
    private boolean isDown;

    public KeyMapping(String nameIn, int keyCodeIn, String categoryIn)
    {
        this.name = nameIn;
        this.keyCode = keyCodeIn;
        this.category = categoryIn;
    }

    /** isDown */
    public boolean m_90857_()
    {
        return this.isDown;
    }

    /** setDown */
    public void m_7249_(boolean downIn)
    {
        this.isDown = downIn;
    }

    /** getTranslatedKeyMessage: the translatable name of the bound key. */
    public Component m_90863_()
    {
        return Component.m_237115_(keyTranslationKey(this.keyCode));
    }

    /** The vanilla translation key of a GLFW key code (letters, digits, space, shifts). */
    private static String keyTranslationKey(int keyCodeIn)
    {
        if (keyCodeIn >= 'A' && keyCodeIn <= 'Z' || keyCodeIn >= '0' && keyCodeIn <= '9')
        {
            return "key.keyboard." + Character.toLowerCase((char) keyCodeIn);
        }
        switch (keyCodeIn)
        {
            case 32:
                return "key.keyboard.space";
            case 340:
                return "key.keyboard.left.shift";
            case 344:
                return "key.keyboard.right.shift";
            default:
                return "key.keyboard.unknown";
        }
    }
}
