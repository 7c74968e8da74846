// Stand-in for Forge's ScreenEvent: screen input events (a mouse button press before the screen handles it can be cancelled).
package net.minecraftforge.client.event;

import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/**
 * Screen events.
 */
public abstract class ScreenEvent extends Event
{
    private final Screen screen;

    protected ScreenEvent(Screen screenIn)
    {
        this.screen = screenIn;
    }

    public Screen getScreen()
    {
        return this.screen;
    }

    /** A mouse event at a position. */
    public abstract static class MouseInput extends ScreenEvent
    {
        private final double mouseX;
        private final double mouseY;

        protected MouseInput(Screen screenIn, double mouseXIn, double mouseYIn)
        {
            super(screenIn);
            this.mouseX = mouseXIn;
            this.mouseY = mouseYIn;
        }

        public double getMouseX()
        {
            return this.mouseX;
        }

        public double getMouseY()
        {
            return this.mouseY;
        }
    }

    /** A mouse button press. */
    public abstract static class MouseButtonPressed extends MouseInput
    {
        private final int button;

        protected MouseButtonPressed(Screen screenIn, double mouseXIn, double mouseYIn, int buttonIn)
        {
            super(screenIn, mouseXIn, mouseYIn);
            this.button = buttonIn;
        }

        public int getButton()
        {
            return this.button;
        }

        /** Before the screen handles the press; cancelling stops it. */
        @Cancelable
        public static class Pre extends MouseButtonPressed
        {
            public Pre(Screen screenIn, double mouseXIn, double mouseYIn, int buttonIn)
            {
                super(screenIn, mouseXIn, mouseYIn, buttonIn);
            }
        }

        /** After the screen handled the press. */
        public static class Post extends MouseButtonPressed
        {
            private final boolean handled;

            public Post(Screen screenIn, double mouseXIn, double mouseYIn, int buttonIn, boolean handledIn)
            {
                super(screenIn, mouseXIn, mouseYIn, buttonIn);
                this.handled = handledIn;
            }

            public boolean wasHandled()
            {
                return this.handled;
            }
        }
    }
}
