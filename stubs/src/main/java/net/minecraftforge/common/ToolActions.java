// Stand-in for Forge's ToolActions: the default tool actions (only the sword dig is used).
package net.minecraftforge.common;

public class ToolActions
{
    /** Breaking blocks like a sword (cobwebs and the like). */
    public static final ToolAction SWORD_DIG = ToolAction.get("sword_dig");

    private ToolActions()
    {
    }
}
