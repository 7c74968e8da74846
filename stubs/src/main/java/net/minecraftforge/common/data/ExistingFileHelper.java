package net.minecraftforge.common.data;

// Stand-in for Forge's ExistingFileHelper: checks that resources referenced by generated data exist (data runs only; nothing is checked here).
public class ExistingFileHelper
{
    public ExistingFileHelper()
    {
    }
}
