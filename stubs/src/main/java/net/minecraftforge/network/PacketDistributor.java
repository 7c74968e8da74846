// Stand-in for Forge's PacketDistributor: names who a message is sent to (one player, everyone, players near a point).
package net.minecraftforge.network;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class PacketDistributor<T>
{
    /** To one player. */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>("PLAYER");
    /** To every player. */
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>("ALL");
    /** To the players within a radius of a point of a dimension. */
    public static final PacketDistributor<TargetPoint> NEAR = new PacketDistributor<>("NEAR");

    private final String name;

    private PacketDistributor(String nameIn)
    {
        this.name = nameIn;
    }

    public PacketTarget with(Supplier<T> inputIn)
    {
        return new PacketTarget(this, inputIn.get());
    }

    public PacketTarget noArg()
    {
        return new PacketTarget(this, null);
    }

    @Override
    public String toString()
    {
        return this.name;
    }

    /**
     * A distributor with its argument (the player, the point, or nothing).
     */
    public static class PacketTarget
    {
        private final PacketDistributor<?> distributor;
        @Nullable
        private final Object argument;

        PacketTarget(PacketDistributor<?> distributorIn, @Nullable Object argumentIn)
        {
            this.distributor = distributorIn;
            this.argument = argumentIn;
        }

        public PacketDistributor<?> getDistributor()
        {
            return this.distributor;
        }

        @Nullable
        public Object getArgument()
        {
            return this.argument;
        }

        @Override
        public String toString()
        {
            return this.distributor + (this.argument != null ? "(" + this.argument + ")" : "");
        }
    }

    /**
     * A point of a dimension with a radius, optionally excluding one player.
     */
    public static final class TargetPoint
    {
        @Nullable
        public final ServerPlayer excluded;
        public final double x;
        public final double y;
        public final double z;
        /** Radius (Forge compares squared distances against r2 * r2). */
        public final double r2;
        public final ResourceKey<Level> dim;

        public TargetPoint(@Nullable ServerPlayer excludedIn, double xIn, double yIn, double zIn, double r2In, ResourceKey<Level> dimIn)
        {
            this.excluded = excludedIn;
            this.x = xIn;
            this.y = yIn;
            this.z = zIn;
            this.r2 = r2In;
            this.dim = dimIn;
        }

        public TargetPoint(double xIn, double yIn, double zIn, double r2In, ResourceKey<Level> dimIn)
        {
            this(null, xIn, yIn, zIn, r2In, dimIn);
        }
    }
}
