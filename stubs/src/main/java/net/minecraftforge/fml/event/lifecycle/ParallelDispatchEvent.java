// Stand-in for FML's ParallelDispatchEvent: a setup event whose enqueued work runs on the main thread once dispatch is over.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

public class ParallelDispatchEvent extends Event
{
    private final List<Runnable> queue = new ArrayList<>();

    public ParallelDispatchEvent()
    {
    }

    /**
     * Queues work; it runs when the poster calls {@link #runEnqueuedWork()} (StandInModLoader does,
     * right after posting the event, as FML's deferred work queue does).
     */
    public CompletableFuture<Void> enqueueWork(Runnable workIn)
    {
        CompletableFuture<Void> future = new CompletableFuture<>();
        synchronized (this.queue)
        {
            this.queue.add(() ->
            {
                try
                {
                    workIn.run();
                    future.complete(null);
                }
                catch (RuntimeException | Error e)
                {
                    future.completeExceptionally(e);
                    throw e;
                }
            });
        }
        return future;
    }

    /**
     * Runs, in order, the work queued so far (and any queued while running).
     */
    public void runEnqueuedWork()
    {
        while (true)
        {
            Runnable next;
            synchronized (this.queue)
            {
                if (this.queue.isEmpty())
                {
                    return;
                }
                next = this.queue.remove(0);
            }
            next.run();
        }
    }
}
