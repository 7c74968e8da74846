// Stand-in for Minecraft's NonNullList: a list refusing null elements, growable or of fixed size.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class NonNullList<E> extends AbstractList<E>
{
    private final List<E> list;
    private final E defaultValue;

    protected NonNullList(List<E> listIn, E defaultValueIn)
    {
        this.list = listIn;
        this.defaultValue = defaultValueIn;
    }

    /** create: an empty growable list. */
    public static <E> NonNullList<E> m_122779_()
    {
        return new NonNullList<>(new ArrayList<>(), null);
    }

    /** withSize: a fixed-size list filled with the default value. */
    public static <E> NonNullList<E> m_122780_(int sizeIn, E defaultValueIn)
    {
        Objects.requireNonNull(defaultValueIn);
        Object[] values = new Object[sizeIn];
        Arrays.fill(values, defaultValueIn);
        @SuppressWarnings("unchecked")
        List<E> fixed = (List<E>) Arrays.asList(values);
        return new NonNullList<>(fixed, defaultValueIn);
    }

    /** of: a fixed-size list of the given elements. */
    @SafeVarargs
    public static <E> NonNullList<E> m_122783_(E defaultValueIn, E... elementsIn)
    {
        return new NonNullList<>(Arrays.asList(elementsIn), defaultValueIn);
    }

    @Override
    public E get(int indexIn)
    {
        return this.list.get(indexIn);
    }

    @Override
    public E set(int indexIn, E valueIn)
    {
        return this.list.set(indexIn, Objects.requireNonNull(valueIn));
    }

    @Override
    public void add(int indexIn, E valueIn)
    {
        this.list.add(indexIn, Objects.requireNonNull(valueIn));
    }

    @Override
    public E remove(int indexIn)
    {
        return this.list.remove(indexIn);
    }

    @Override
    public int size()
    {
        return this.list.size();
    }

    @Override
    public void clear()
    {
        if (this.defaultValue == null)
        {
            super.clear();
        }
        else
        {
            for (int i = 0; i < this.size(); i++)
            {
                this.set(i, this.defaultValue);
            }
        }
    }
}
