// Stand-in for Forge's DistExecutor: runs code only on the physical side given (FMLEnvironment.dist).
package net.minecraftforge.fml;

import java.util.concurrent.Callable;
import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

public class DistExecutor
{
    private DistExecutor()
    {
    }

    /**
     * Calls the supplied callable when running on the given side; returns null otherwise.
     */
    public static <T> T unsafeCallWhenOn(Dist distIn, Supplier<Callable<T>> toRunIn)
    {
        if (FMLEnvironment.dist == distIn)
        {
            try
            {
                return toRunIn.get().call();
            }
            catch (RuntimeException e)
            {
                throw e;
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }
        }
        return null;
    }

    /**
     * Runs the supplied runnable when running on the given side.
     */
    public static void unsafeRunWhenOn(Dist distIn, Supplier<Runnable> toRunIn)
    {
        if (FMLEnvironment.dist == distIn)
        {
            toRunIn.get().run();
        }
    }

    /**
     * Calls the client target on a client, the server target on a dedicated server.
     */
    public static <T> T unsafeRunForDist(Supplier<Callable<T>> clientTargetIn, Supplier<Callable<T>> serverTargetIn)
    {
        Supplier<Callable<T>> target = FMLEnvironment.dist == Dist.CLIENT ? clientTargetIn : serverTargetIn;
        try
        {
            return target.get().call();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }
}
