// Stand-in for FML's FMLClientSetupEvent: posted on the mod bus after common setup, on a client only.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent
{
    public FMLClientSetupEvent()
    {
    }
}
