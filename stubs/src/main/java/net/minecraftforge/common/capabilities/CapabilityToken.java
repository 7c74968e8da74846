// Stand-in for Forge's CapabilityToken: an anonymous subclass {@code new CapabilityToken<X>(){}} names the capability type X.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class CapabilityToken<T>
{
    protected CapabilityToken()
    {
    }

    /**
     * Name of the type argument given by the anonymous subclass, e.g.
     * {@code fr.telberio.haki_rise.common.capabilities.HakiData}.
     */
    final String getType()
    {
        Type superType = this.getClass().getGenericSuperclass();
        if (!(superType instanceof ParameterizedType))
        {
            throw new IllegalStateException("CapabilityToken must be created as an anonymous subclass with a type argument");
        }
        Type argument = ((ParameterizedType) superType).getActualTypeArguments()[0];
        if (argument instanceof ParameterizedType)
        {
            argument = ((ParameterizedType) argument).getRawType();
        }
        return argument.getTypeName();
    }

    @Override
    public String toString()
    {
        return "CapabilityToken[" + this.getType() + "]";
    }
}
