// Stand-in for Minecraft's Button: a widget that runs its OnPress action when clicked; built by Button.Builder.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * A push button.
 */
public class Button extends AbstractWidget
{
    protected final OnPress f_93717_;

    /**
     * Takes no narration supplier, unlike Minecraft's Button constructor.
     */
    protected Button(int xIn, int yIn, int widthIn, int heightIn, Component messageIn, OnPress onPressIn)
    {
        super(xIn, yIn, widthIn, heightIn, messageIn);
        this.f_93717_ = onPressIn;
    }

    /** builder */
    public static Builder m_253074_(Component messageIn, OnPress onPressIn)
    {
        return new Builder(messageIn, onPressIn);
    }

    /** onPress */
    public void m_5691_()
    {
        this.f_93717_.m_93750_(this);
    }

    @Override
    public void m_5716_(double xMouseIn, double yMouseIn)
    {
        this.m_5691_();
    }

    /**
     * Draws nothing in this stub, whereas Minecraft draws the button background and its centred
     * message.
     */
    @Override
    protected void m_87963_(GuiGraphics guiGraphicsIn, int xMouseIn, int yMouseIn, float partialTickIn)
    {
    }

    /** Press action. */
    @FunctionalInterface
    public interface OnPress
    {
        /** onPress */
        void m_93750_(Button buttonIn);
    }

    /** Builds a button. */
    public static class Builder
    {
        private final Component message;
        private final OnPress onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        public Builder(Component messageIn, OnPress onPressIn)
        {
            this.message = messageIn;
            this.onPress = onPressIn;
        }

        /** pos */
        public Builder m_252794_(int xIn, int yIn)
        {
            this.x = xIn;
            this.y = yIn;
            return this;
        }

        /** size */
        public Builder m_253046_(int widthIn, int heightIn)
        {
            this.width = widthIn;
            this.height = heightIn;
            return this;
        }

        /** build */
        public Button m_253136_()
        {
            return new Button(this.x, this.y, this.width, this.height, this.message, this.onPress);
        }
    }
}
