// Stand-in for Minecraft's ResourceLocation: a "namespace:path" id value (default namespace minecraft), validated like Minecraft.
package net.minecraft.resources;

import com.mojang.brigadier.StringReader;

/**
 * An invalid namespace or path character throws IllegalArgumentException here, where Minecraft
 * throws its ResourceLocationException.
 */
public class ResourceLocation implements Comparable<ResourceLocation>
{
    private static final String DEFAULT_NAMESPACE = "minecraft";

    private final String namespace;
    private final String path;

    public ResourceLocation(String namespaceIn, String pathIn)
    {
        if (!isValidNamespace(namespaceIn))
        {
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in namespace of location: " + namespaceIn + ":" + pathIn);
        }
        if (!isValidPath(pathIn))
        {
            throw new IllegalArgumentException("Non [a-z0-9/._-] character in path of location: " + namespaceIn + ":" + pathIn);
        }
        this.namespace = namespaceIn;
        this.path = pathIn;
    }

    /** Parses "namespace:path", or "path" in the minecraft namespace. */
    public ResourceLocation(String locationIn)
    {
        this(namespaceOf(locationIn), pathOf(locationIn));
    }

    private static String namespaceOf(String locationIn)
    {
        int colon = locationIn.indexOf(':');
        return colon > 0 ? locationIn.substring(0, colon) : DEFAULT_NAMESPACE;
    }

    private static String pathOf(String locationIn)
    {
        int colon = locationIn.indexOf(':');
        return colon >= 0 ? locationIn.substring(colon + 1) : locationIn;
    }

    private static boolean isValidNamespace(String namespaceIn)
    {
        for (char c : namespaceIn.toCharArray())
        {
            if (!(c == '_' || c == '-' || c == '.' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')))
            {
                return false;
            }
        }
        return true;
    }

    private static boolean isValidPath(String pathIn)
    {
        for (char c : pathIn.toCharArray())
        {
            if (!(c == '/' || c == '_' || c == '-' || c == '.' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')))
            {
                return false;
            }
        }
        return true;
    }

    /** read: reads an id from a command reader (characters allowed in ids, ':' included). */
    public static ResourceLocation m_135818_(StringReader readerIn)
    {
        int start = readerIn.getCursor();
        while (readerIn.canRead() && isAllowedInResourceLocation(readerIn.peek()))
        {
            readerIn.skip();
        }
        // An invalid id, such as "a:b:c" whose path holds a colon, throws IllegalArgumentException
        // here, where Minecraft's read throws a CommandSyntaxException instead.
        return new ResourceLocation(readerIn.getString().substring(start, readerIn.getCursor()));
    }

    private static boolean isAllowedInResourceLocation(char c)
    {
        return c >= '0' && c <= '9' || c >= 'a' && c <= 'z' || c == '_' || c == ':' || c == '/' || c == '.' || c == '-';
    }

    /** getNamespace */
    public String m_135827_()
    {
        return this.namespace;
    }

    /** getPath */
    public String m_135815_()
    {
        return this.path;
    }

    @Override
    public boolean equals(Object otherIn)
    {
        if (this == otherIn)
        {
            return true;
        }
        if (!(otherIn instanceof ResourceLocation))
        {
            return false;
        }
        ResourceLocation other = (ResourceLocation) otherIn;
        return this.namespace.equals(other.namespace) && this.path.equals(other.path);
    }

    @Override
    public int hashCode()
    {
        return 31 * this.namespace.hashCode() + this.path.hashCode();
    }

    @Override
    public int compareTo(ResourceLocation otherIn)
    {
        int result = this.path.compareTo(otherIn.path);
        return result != 0 ? result : this.namespace.compareTo(otherIn.namespace);
    }

    @Override
    public String toString()
    {
        return this.namespace + ":" + this.path;
    }
}
