package net.minecraftforge.fml.event.lifecycle;

// Stand-in for FML's FMLClientSetupEvent: posted on the mod bus after common setup, on a client only.
public class FMLClientSetupEvent extends ParallelDispatchEvent
{
    public FMLClientSetupEvent()
    {
    }
}
