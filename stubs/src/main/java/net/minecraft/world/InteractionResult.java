// Stand-in for Minecraft's InteractionResult: the outcome of using something.
package net.minecraft.world;

public enum InteractionResult
{
    SUCCESS,
    CONSUME,
    PASS,
    FAIL;

    /** sidedSuccess: SUCCESS on the client, CONSUME on the server. */
    public static InteractionResult m_19078_(boolean isClientSideIn)
    {
        return isClientSideIn ? SUCCESS : CONSUME;
    }

    /** consumesAction: SUCCESS or CONSUME. */
    public boolean m_19077_()
    {
        return this == SUCCESS || this == CONSUME;
    }
}
