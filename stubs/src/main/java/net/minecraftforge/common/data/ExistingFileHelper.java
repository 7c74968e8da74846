// Stand-in for Forge's ExistingFileHelper: checks that resources referenced by generated data exist (data runs only; nothing is checked here).
package net.minecraftforge.common.data;

public class ExistingFileHelper
{
    public ExistingFileHelper()
    {
    }
}
