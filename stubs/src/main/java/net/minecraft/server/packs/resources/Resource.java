// Stand-in for Minecraft's Resource: a file of a resource pack, opened as a fresh stream each time.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;

public class Resource
{
    private final IoSupplier<InputStream> streamSupplier;

    public Resource(IoSupplier<InputStream> streamSupplierIn)
    {
        this.streamSupplier = streamSupplierIn;
    }

    /** open: a new stream of the file's bytes. */
    public InputStream m_215507_() throws IOException
    {
        return this.streamSupplier.get();
    }
}
