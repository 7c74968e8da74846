/*
 * Tells clients to switch an animation on a given entity, naming the entity, the animation
 * controller, the animation to play and how it loops. The buffer constructor reads the fields in
 * the order encode writes them, and decode just calls it. handle queues the work and hands the
 * packet to ClientPacketHandlers only on the client distribution, then marks the packet handled.
 * GomuMove lists the moves and builds each one's display name and description from a translation
 * key.
 */
package fr.telberio.devilfruits.common.network.server_packets;

import fr.telberio.devilfruits.common.network.ClientPacketHandlers;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class GomuAnimationsPacket {

    private final int entityId;
    private final String animationControllerKey, newAnimation;
    /**
     * Uses the loop type enum from TransformationAnimationsPacket, so both packets share the same
     * set of values.
     */
    private final TransformationAnimationsPacket.AnimationLoopType animationLoopType; 

    public GomuAnimationsPacket(int entityIdIn, String animationControllerNameIn, String newAnimationNameIn, TransformationAnimationsPacket.AnimationLoopType animationLoopTypeIn) {
        this.entityId = entityIdIn;
        this.animationControllerKey = animationControllerNameIn;
        this.newAnimation = newAnimationNameIn;
        this.animationLoopType = animationLoopTypeIn;
    }

    /**
     * Java evaluates these arguments left to right, so the int, the two strings and the enum are
     * read in exactly the order encode writes them; swapping the two string reads would swap
     * controller and animation.
     */
    private GomuAnimationsPacket(FriendlyByteBuf bufferIn) {
        this(bufferIn.readInt(), bufferIn.m_130277_(), bufferIn.m_130277_(), bufferIn.m_130066_(TransformationAnimationsPacket.AnimationLoopType.class));
    }

    public int getEntityId() {
        return entityId;
    }

    public String getAnimationControllerKey() {
        return animationControllerKey;
    }

    public String getNewAnimation() {
        return newAnimation;
    }

    public TransformationAnimationsPacket.AnimationLoopType getAnimationLoopType() {
        return animationLoopType;
    }

    public static void encode(GomuAnimationsPacket messageIn, FriendlyByteBuf bufferIn) {
        bufferIn.writeInt(messageIn.entityId);
        bufferIn.m_130070_(messageIn.animationControllerKey);
        bufferIn.m_130070_(messageIn.newAnimation);
        // The loop type is written last and read last, so any new field has to be added at the
        // same position on both sides.
        bufferIn.m_130068_(messageIn.animationLoopType);
    }

    public static GomuAnimationsPacket decode(FriendlyByteBuf bufferIn) {
        return new GomuAnimationsPacket(bufferIn);
    }

    public static void handle(GomuAnimationsPacket messageIn, Supplier<NetworkEvent.Context> contextIn) {
        // DistExecutor only runs the inner supplier when on the client distribution, which keeps
        // the client handler from running on a dedicated server.
        contextIn.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPacketHandlers.handlePacket(messageIn, contextIn)));
        // The packet is marked handled right after the work is queued, before that queued work has
        // run.
        contextIn.get().setPacketHandled(true);
    }

    /**
     * Each constant's key names the attack family, then the gear or form, then the move, for
     * example pistol.gear2.jet_pistol for JET_PISTOL.
     */
    public static enum GomuMove {

        PISTOL("devilfruits.ability_customization.pistol.base.pistol"),
        BULLET("devilfruits.ability_customization.pistol.base.bullet"),
        JET_PISTOL("devilfruits.ability_customization.pistol.gear2.jet_pistol"),
        JET_BULLET("devilfruits.ability_customization.pistol.gear2.jet_bullet"),
        GIANT_PISTOL("devilfruits.ability_customization.pistol.gear3.giant_pistol"),
        KONG_GUN("devilfruits.ability_customization.pistol.gear4_boundman.kong_gun"),
        CULVERIN("devilfruits.ability_customization.pistol.gear4_boundman.culverin"),
        JET_CULVERIN("devilfruits.ability_customization.pistol.gear4_snakeman.jet_culverin"),
        BELLY_BASH("devilfruits.ability_customization.pistol.gear4_tankman.belly_bash"),
        G5_PISTOL("devilfruits.ability_customization.pistol.gear5.pistol"),
        G5_BULLET("devilfruits.ability_customization.pistol.gear5.bullet"),
        MOLE_PISTOL("devilfruits.ability_customization.pistol.gear5.mole_pistol"),
        DAWN_PISTOL("devilfruits.ability_customization.pistol.gear5.dawn_pistol"),

        GATLING("devilfruits.ability_customization.gatling.base.gatling"),
        JET_GATLING("devilfruits.ability_customization.gatling.gear2.jet_gatling"),
        GIANT_GATLING("devilfruits.ability_customization.gatling.gear3.giant_gatling"),
        KONG_ORGAN("devilfruits.ability_customization.gatling.gear4_boundman.kong_organ"),
        KONG_GATLING("devilfruits.ability_customization.gatling.gear4_boundman.kong_gatling"),
        BLACK_MAMBA("devilfruits.ability_customization.gatling.gear4_snakeman.black_mamba"),
        HYDRA("devilfruits.ability_customization.gatling.gear4_snakeman.hydra"),
        FULL_BARRAGE("devilfruits.ability_customization.gatling.gear4_tankman.full_barrage"),
        G5_GATLING("devilfruits.ability_customization.gatling.gear5.gatling"),
        G5_GIANT_GATLING("devilfruits.ability_customization.gatling.gear5.giant_gatling"),
        DAWN_GATLING("devilfruits.ability_customization.gatling.gear5.dawn_gatling"),

        AXE("devilfruits.ability_customization.axe.base.axe"),
        BATTLE_AXE("devilfruits.ability_customization.axe.base.batle_axe"),
        JET_AXE("devilfruits.ability_customization.axe.gear2.jet_axe"),
        JET_BATTLE_AXE("devilfruits.ability_customization.axe.gear2.jet_battle_axe"),
        JET_STAMP("devilfruits.ability_customization.axe.gear2.jet_stamp"),
        GIANT_STAMP("devilfruits.ability_customization.axe.gear3.giant_stamp"),
        GIANT_AXE("devilfruits.ability_customization.axe.gear3.giant_axe"),
        RHINO_SCHNEIDER("devilfruits.ability_customization.axe.gear4_boundman.rhino_schneider"),
        RHINO_STAMPEDE("devilfruits.ability_customization.axe.gear4_snakeman.rhino_stampede"),
        G5_AXE("devilfruits.ability_customization.axe.gear5.axe"),
        G5_BATTLE_AXE("devilfruits.ability_customization.axe.gear5.battle_axe"),
        G5_STAMP("devilfruits.ability_customization.axe.gear5.stamp"),
        G5_GIANT_AXE("devilfruits.ability_customization.axe.gear5.giant_axe"),
        G5_GIANT_STAMP("devilfruits.ability_customization.axe.gear5.giant_stamp");

        /**
         * Base translation key, from which both the name and the description are built.
         */
        private String nameKey;

        private GomuMove(String nameKeyIn) {
            this.nameKey = nameKeyIn;
        }

        public Component getName() {
            return Component.m_237115_(nameKey);
        }

        /**
         * Appends a suffix to the base key, so PISTOL gives
         * devilfruits.ability_customization.pistol.base.pistol_description.
         */
        public Component getDescription() {
            return Component.m_237115_(nameKey + "_description");
        }
    }
}
