// Stand-in for Minecraft's UseOnContext: who used which stack on which block face, and where.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class UseOnContext
{
    private final Level level;
    private final Player player;
    private final InteractionHand hand;
    private final ItemStack itemStack;
    private final BlockPos clickedPos;
    private final Direction clickedFace;
    private final Vec3 clickLocation;

    /**
     * Takes position, face and click point directly, unlike Minecraft's UseOnContext, whose
     * constructors take a BlockHitResult; the stored position and hand have no getters here.
     */
    public UseOnContext(Level levelIn, Player playerIn, InteractionHand handIn, ItemStack itemStackIn, BlockPos clickedPosIn, Direction clickedFaceIn, Vec3 clickLocationIn)
    {
        this.level = levelIn;
        this.player = playerIn;
        this.hand = handIn;
        this.itemStack = itemStackIn;
        this.clickedPos = clickedPosIn;
        this.clickedFace = clickedFaceIn;
        this.clickLocation = clickLocationIn;
    }

    /** getPlayer: may be null. */
    public Player m_43723_()
    {
        return this.player;
    }

    /** getLevel */
    public Level m_43725_()
    {
        return this.level;
    }

    /** getItemInHand */
    public ItemStack m_43722_()
    {
        return this.itemStack;
    }

    /** getClickLocation */
    public Vec3 m_43720_()
    {
        return this.clickLocation;
    }

    /** getClickedFace */
    public Direction m_43719_()
    {
        return this.clickedFace;
    }
}
