/*
 * Draws a FrozenEntity by passing a second entity to the renderer that the client's dispatcher
 * returns for it, with the output buffer wrapped so that a RenderType made from BLUE_ICE_TEXTURE
 * is supplied. When the frozen type is EntityType.f_20532_, a RemotePlayer is built on each call
 * from the entity's m_20148_ value and its saved Rotation data. For any other type, the instance
 * from getFrozenEntityInstance is used, and nothing is cached between frames.
 */
package fr.telberio.devilfruits.client.renderers.misc;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import fr.telberio.devilfruits.client.helpers.PreChosenRenderTypeMultiBufferSource;
import fr.telberio.devilfruits.common.entities.misc.FrozenEntity;


import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class FrozenEntityRenderer extends EntityRenderer<FrozenEntity> {

    /**
     * Points at the vanilla blue ice block texture; m_5478_ returns it, and both branches build
     * their RenderType from it.
     */
    public static final ResourceLocation BLUE_ICE_TEXTURE = new ResourceLocation("textures/block/blue_ice.png");

    public FrozenEntityRenderer(EntityRendererProvider.Context contextIn) {
        super(contextIn);
    }

    @Override
    public void m_7392_(FrozenEntity entityIn, float entityYawIn, float partialTickIn, PoseStack poseStackIn, MultiBufferSource bufferIn, int packedLightIn) {
        super.m_7392_(entityIn, entityYawIn, partialTickIn, poseStackIn, bufferIn, packedLightIn);

        EntityType<?> frozenEntityType = entityIn.getFrozenEntityType();
        if (frozenEntityType == EntityType.f_20532_) {
            GameProfile gameProfile = new GameProfile(entityIn.m_20148_(), "");
            // A new RemotePlayer is created on every call in the FrozenEntity's own level, which
            // is cast to ClientLevel, so this path needs a client-side level.
            RemotePlayer player = new RemotePlayer((ClientLevel) entityIn.m_9236_(), gameProfile);

            // Only saved data that holds a Rotation list sets the pose: element 0 goes to the four
            // f_ fields and element 1 goes to m_146926_ and f_19860_. Without the list, the new
            // player keeps its constructed values.
            if (entityIn.getFrozenEntityData().m_128441_("Rotation")) {
                // 5 is the NBT float tag type
                ListTag tags = entityIn.getFrozenEntityData().m_128437_("Rotation", 5);
                float yRot = tags.m_128775_(0);
                float xRot = tags.m_128775_(1);
                player.f_20885_ = yRot;
                player.f_20886_ = yRot;
                player.f_20883_ = yRot;
                player.f_20884_ = yRot;
                player.m_146926_(xRot);
                player.f_19860_ = xRot;
            }
            player.m_20340_(false);

            EntityRenderer<Entity> frozenEntityRenderer = Minecraft.m_91087_().m_91290_().m_114382_(player);
            MultiBufferSource buffer = new PreChosenRenderTypeMultiBufferSource(bufferIn, RenderType.m_110473_(m_5478_(entityIn)));
            // partialTickIn is not forwarded; 1.0F is passed both to Mth.m_14179_ and as the tick
            // argument.
            frozenEntityRenderer.m_7392_(player, Mth.m_14179_(1.0F, player.f_19859_, player.m_146908_()), 1.0F, poseStackIn, buffer, packedLightIn);
        } else {
            Entity frozenEntityInstance = entityIn.getFrozenEntityInstance();
            // A null instance draws nothing beyond the super call at the top.
            if (frozenEntityInstance != null) {
                EntityRenderer<Entity> frozenEntityRenderer = Minecraft.m_91087_().m_91290_().m_114382_(frozenEntityInstance);
                MultiBufferSource buffer = new PreChosenRenderTypeMultiBufferSource(bufferIn, RenderType.m_110473_(m_5478_(entityIn)));
                frozenEntityRenderer.m_7392_(frozenEntityInstance, Mth.m_14179_(1.0F, frozenEntityInstance.f_19859_, frozenEntityInstance.m_146908_()), 1.0F, poseStackIn, buffer, packedLightIn);
            }
        }
    }

    @Override
    public ResourceLocation m_5478_(FrozenEntity entityIn) {
        return BLUE_ICE_TEXTURE;
    }
}
