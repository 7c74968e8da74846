// Stand-in for Minecraft's HoverEvent: an action with its value, kept on a Style.
package net.minecraft.network.chat;

import java.util.Objects;

public class HoverEvent
{
    final Action<?> action;
    final Object value;

    public <T> HoverEvent(Action<T> actionIn, T valueIn)
    {
        this.action = actionIn;
        this.value = valueIn;
    }

    @Override
    public boolean equals(Object otherIn)
    {
        return otherIn instanceof HoverEvent && ((HoverEvent) otherIn).action == this.action && Objects.equals(((HoverEvent) otherIn).value, this.value);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(this.action, this.value);
    }

    @Override
    public String toString()
    {
        return "HoverEvent{action=" + this.action + ", value=" + this.value + "}";
    }

    /** The kind of a hover event, typed by its value. */
    public static class Action<T>
    {
        /** SHOW_TEXT */
        public static final Action<Component> f_130831_ = new Action<>("show_text");

        final String name;

        private Action(String nameIn)
        {
            this.name = nameIn;
        }

        @Override
        public String toString()
        {
            return "<action " + this.name + ">";
        }
    }
}
