package net.minecraft.world.level.material;

// Stand-in for Minecraft's PushReaction: how pistons treat a block or entity.
public enum PushReaction
{
    NORMAL,
    DESTROY,
    BLOCK,
    IGNORE,
    PUSH_ONLY
}
