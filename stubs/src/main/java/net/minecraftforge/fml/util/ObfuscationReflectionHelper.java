// Stand-in for Forge's ObfuscationReflectionHelper: finds a field by its SRG name (the stand-ins keep SRG names, so no remapping).
package net.minecraftforge.fml.util;

import java.lang.reflect.Field;

public class ObfuscationReflectionHelper
{
    private ObfuscationReflectionHelper()
    {
    }

    /**
     * @return the accessible field declared by the class
     * @throws UnableToFindFieldException when the class declares no such field
     */
    public static <T> Field findField(Class<? super T> classIn, String fieldNameIn)
    {
        try
        {
            Field field = classIn.getDeclaredField(fieldNameIn);
            field.setAccessible(true);
            return field;
        }
        catch (NoSuchFieldException e)
        {
            throw new UnableToFindFieldException(e);
        }
    }

    /**
     * Thrown when a field is not found.
     */
    public static class UnableToFindFieldException extends RuntimeException
    {
        public UnableToFindFieldException(Exception causeIn)
        {
            super(causeIn);
        }
    }
}
