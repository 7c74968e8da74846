// Stand-in for Minecraft's InteractionResultHolder: an interaction result with the object (usually the stack) it leaves.
package net.minecraft.world;

/**
 * Unlike Minecraft's class, this stub has no success or sidedSuccess factories, so a SUCCESS
 * holder needs the constructor.
 */
public class InteractionResultHolder<T>
{
    private final InteractionResult result;
    private final T object;

    public InteractionResultHolder(InteractionResult resultIn, T objectIn)
    {
        this.result = resultIn;
        this.object = objectIn;
    }

    /** getResult */
    public InteractionResult m_19089_()
    {
        return this.result;
    }

    /** getObject */
    public T m_19095_()
    {
        return this.object;
    }

    /** consume */
    public static <T> InteractionResultHolder<T> m_19096_(T objectIn)
    {
        return new InteractionResultHolder<>(InteractionResult.CONSUME, objectIn);
    }

    /** pass */
    public static <T> InteractionResultHolder<T> m_19098_(T objectIn)
    {
        return new InteractionResultHolder<>(InteractionResult.PASS, objectIn);
    }

    /** fail */
    public static <T> InteractionResultHolder<T> m_19100_(T objectIn)
    {
        return new InteractionResultHolder<>(InteractionResult.FAIL, objectIn);
    }
}
