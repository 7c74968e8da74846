/*
 * Carries a request to the client to play a named animation on one entity's named GeckoLib
 * controller. The server builds it with the public constructor and encode writes it. decode
 * rebuilds it on the receiving side, and handle queues the client-side handler, which reads the
 * fields through the getters. The nested enum turns the chosen loop mode into a GeckoLib loop
 * type.
 */
package fr.telberio.devilfruits.common.network.server_packets;

import fr.telberio.devilfruits.common.network.ClientPacketHandlers;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

import software.bernie.geckolib.core.animation.Animation;

public class TransformationAnimationsPacket
{
    private final int entityId;
    private final String animationControllerKey;
    private final String newAnimation;
    private final AnimationLoopType animationLoopType;

    public TransformationAnimationsPacket(int entityIdIn, String animationControllerNameIn, String newAnimationNameIn, AnimationLoopType animationLoopTypeIn)
    {
        this.entityId = entityIdIn;
        this.animationControllerKey = animationControllerNameIn;
        this.newAnimation = newAnimationNameIn;
        this.animationLoopType = animationLoopTypeIn;
    }

    private TransformationAnimationsPacket(FriendlyByteBuf bufferIn)
    {
        // Java evaluates arguments left to right, so the reads happen in the order encode writes:
        // entity id, controller key, animation name, loop type. Changing one side alone would
        // misread the stream.
        this(bufferIn.readInt(), bufferIn.m_130277_(), bufferIn.m_130277_(), bufferIn.m_130066_(AnimationLoopType.class));
    }

    public int getEntityId()
    {
        return this.entityId;
    }

    public String getAnimationControllerKey()
    {
        return this.animationControllerKey;
    }

    public String getNewAnimation()
    {
        return this.newAnimation;
    }

    public AnimationLoopType getAnimationLoopType()
    {
        return this.animationLoopType;
    }

    public static void encode(TransformationAnimationsPacket messageIn, FriendlyByteBuf bufferIn)
    {
        bufferIn.writeInt(messageIn.entityId);
        bufferIn.m_130070_(messageIn.animationControllerKey);
        bufferIn.m_130070_(messageIn.newAnimation);
        bufferIn.m_130068_(messageIn.animationLoopType);
    }

    public static TransformationAnimationsPacket decode(FriendlyByteBuf bufferIn)
    {
        return new TransformationAnimationsPacket(bufferIn);
    }

    public static void handle(final TransformationAnimationsPacket messageIn, final Supplier<NetworkEvent.Context> contextIn)
    {
        // enqueueWork moves the handler off the network thread onto the main game thread. The
        // nested lambdas let DistExecutor run it only on the client distribution, without loading
        // client classes on a dedicated server.
        contextIn.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPacketHandlers.handlePacket(messageIn, contextIn)));
        // Marked handled at once, even though the queued work runs later.
        contextIn.get().setPacketHandled(true);
    }

    public enum AnimationLoopType
    {
        DEFAULT("default"),
        PLAY_ONCE("play_once"),
        HOLD_ON_LAST_FRAME("hold_on_last_frame"),
        LOOP("loop");

        private String key;

        AnimationLoopType(String keyIn)
        {
            this.key = keyIn;
        }

        public Animation.LoopType getLoopType()
        {
            // DEFAULT returns the GeckoLib constant directly; each other value is looked up by its
            // key string, so every key must match a GeckoLib loop type name.
            if(this == AnimationLoopType.DEFAULT)
            {
                return Animation.LoopType.DEFAULT;
            }
            else
            {
                return Animation.LoopType.fromString(this.key);
            }
        }
    }
}
