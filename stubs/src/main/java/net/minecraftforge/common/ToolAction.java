// Stand-in for Forge's ToolAction: a named action a tool can perform (one instance per name).
package net.minecraftforge.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ToolAction
{
    private static final Map<String, ToolAction> ACTIONS = new ConcurrentHashMap<>();

    private final String name;

    private ToolAction(String nameIn)
    {
        this.name = nameIn;
    }

    /**
     * The action of that name, the same instance every time.
     */
    public static ToolAction get(String nameIn)
    {
        return ACTIONS.computeIfAbsent(nameIn, ToolAction::new);
    }

    public String name()
    {
        return this.name;
    }

    @Override
    public String toString()
    {
        return "ToolAction[" + this.name + "]";
    }
}
