// Stand-in for Minecraft's ShaderInstance: a named shader program (no GPU side).
package net.minecraft.client.renderer;

/**
 * A shader known by name.
 */
public class ShaderInstance
{
    private final String name;

    public ShaderInstance(String nameIn)
    {
        this.name = nameIn;
    }

    public String getName()
    {
        return this.name;
    }
}
