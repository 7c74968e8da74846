package fr.telberio.devilfruits.client.events;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import fr.telberio.devilfruits.client.renderers.effects.RubberHumanRenderer;
import fr.telberio.devilfruits.client.screens.advanced_main_option_tabs.ColorSlidersTab;
import fr.telberio.devilfruits.common.abilities.active_abilities.gomu_gomu_no_mi.Gear2;
import fr.telberio.devilfruits.common.abilities.active_abilities.kira_kira_no_mi.DiamondCoating;
import fr.telberio.devilfruits.common.abilities.active_abilities.suke_suke_no_mi.Invisibility;
import fr.telberio.devilfruits.common.abilities.active_abilities.wapu_wapu_no_mi.Warp;
import fr.telberio.devilfruits.common.abilities.effect_abilities.gomu_gomu_no_mi.RubberBody;
import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataInterface;
import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataProvider;
import fr.telberio.devilfruits.common.entities.effects.RubberHuman;
import fr.telberio.devilfruits.common.items.HeartItem;
import fr.telberio.devilfruits.common.items.IceStatue;
import fr.telberio.devilfruits.common.items.RottenHeartItem;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.devilfruits.common.registries.ItemsRegistry;
import fr.telberio.devilfruits.common.registries.MobEffectsRegistry;
import fr.telberio.speedscore.client.helpers.RenderHelper;
import fr.telberio.speedscore.client.layers.CustomOutlineBufferSource;
import fr.telberio.speedscore.common.abilities.active_abilities.AbstractActiveAbility;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.dependencies.geckolib.common.abilities.active_abilities.interfaces.ITransformation;
import fr.telberio.speedscore.common.dependencies.geckolib.common.entities.AnimatedHuman;
import fr.telberio.speedscore.common.helpers.NbtHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.awt.Color;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animation.AnimationController;

/**
 * Registered on the mod's event bus for the client side only, so none of these handlers run on a
 * dedicated server.
 */
@Mod.EventBusSubscriber(modid = "devilfruits", value = Dist.CLIENT)
public class RenderEvents
{
    /**
     * Full-screen texture that the helmet overlay handler stretches over the whole window while
     * full diamond coating is active.
     */
    public static final ResourceLocation DIAMOND_COATING_FULL_HELMET_BLUR = new ResourceLocation("devilfruits", "textures/misc/diamond_coating_full_helmet_blur.png");

    /**
     * Adds an extra tooltip line for three items; every other item is left untouched. Each branch
     * adds the detailed line only when Screen.m_96638_() is true, and otherwise adds the shared
     * hold_shift hint instead.
     */
    @SubscribeEvent
    public static void onItemTooltipEvent(ItemTooltipEvent eventIn)
    {
        ItemStack itemStack = eventIn.getItemStack();
        // The branches test the stack against one registered item each, in turn, so at most one
        // description line is added per tooltip.
        if(itemStack.m_150930_(ItemsRegistry.ICE_STATUE.get()))
        {
            // Same gate as in the other two branches: the detailed description is built only when
            // this check passes.
            if(Screen.m_96638_())
            {
                EntityType<?> frozenEntityType = IceStatue.getFrozenEntityType(itemStack);
                Component frozenEntityName = IceStatue.getFrozenEntityName(itemStack);
                Component desc;

                // The named variant is chosen only when the returned name is a different object
                // from Component.f_130760_; the entity type's toString() is used as the
                // translation key for the type part.
                if(frozenEntityName != Component.f_130760_)
                    desc = Component.m_237110_("item.devilfruits.desc.named_ice_statue", Component.m_237115_(frozenEntityType.toString()), frozenEntityName);
                else
                    desc = Component.m_237110_("item.devilfruits.desc.ice_statue", Component.m_237115_(frozenEntityType.toString()));

                eventIn.getToolTip().add(desc);
            }
            else
                eventIn.getToolTip().add(Component.m_237115_("item.devilfruits.desc.hold_shift"));
        }
        else if(itemStack.m_150930_(ItemsRegistry.HEART_ITEM.get()))
        {
            // The heart branch reads the entityType compound with no presence check, unlike the
            // rotten heart branch below.
            if(Screen.m_96638_())
            {
                CompoundTag heartData = HeartItem.getHeartData(itemStack);
                EntityType<?> heartEntityType = NbtHelper.readEntityType(heartData.m_128469_("entityType"));
                Component desc;

                // A "CustomName" entry switches to the named_heart key, whose second argument is
                // the name parsed back from its serialized string form.
                if(heartData.m_128441_("CustomName"))
                {
                    Component heartEntityName = Component.Serializer.m_130701_(heartData.m_128461_("CustomName"));
                    desc = Component.m_237110_("item.devilfruits.desc.named_heart", Component.m_237115_(heartEntityType.toString()), heartEntityName);
                }
                else
                    desc = Component.m_237110_("item.devilfruits.desc.heart", Component.m_237115_(heartEntityType.toString()));

                eventIn.getToolTip().add(desc);
            }
            else
                eventIn.getToolTip().add(Component.m_237115_("item.devilfruits.desc.hold_shift"));
        }
        else if(itemStack.m_150930_(ItemsRegistry.ROTTEN_HEART_ITEM.get()))
        {
            // Rotten hearts can lack any entity data, so this branch has a third outcome,
            // unknown_rotten_heart, when no entityType key exists.
            if(Screen.m_96638_())
            {
                CompoundTag heartData = RottenHeartItem.getHeartData(itemStack);
                Component desc;

                if(heartData.m_128441_("entityType"))
                {
                    EntityType<?> heartEntityType = NbtHelper.readEntityType(heartData.m_128469_("entityType"));

                    if(heartData.m_128441_("CustomName"))
                    {
                        Component heartEntityName = Component.Serializer.m_130701_(heartData.m_128461_("CustomName"));
                        desc = Component.m_237110_("item.devilfruits.desc.named_rotten_heart", Component.m_237115_(heartEntityType.toString()), heartEntityName);
                    }
                    else
                        desc = Component.m_237110_("item.devilfruits.desc.rotten_heart", Component.m_237115_(heartEntityType.toString()));
                }
                else desc = Component.m_237115_("item.devilfruits.desc.unknown_rotten_heart");

                eventIn.getToolTip().add(desc);
            }
            else
                eventIn.getToolTip().add(Component.m_237115_("item.devilfruits.desc.hold_shift"));
        }
    }

    /**
     * Runs before the vanilla helmet overlay is drawn and, if the local player has full diamond
     * coating on, paints the blur texture over the whole screen. The vanilla overlay is not
     * canceled, so it still draws afterwards.
     */
    @SubscribeEvent
    public static void onRenderGameOverlayEvent(RenderGuiOverlayEvent.Pre eventIn)
    {
        // Only the HELMET overlay is used as the hook, so the blur is drawn once per frame at that
        // point in the GUI order.
        if(eventIn.getOverlay().id() == VanillaGuiOverlay.HELMET.id())
        {
            Minecraft minecraft = Minecraft.m_91087_();
            Player player = minecraft.f_91074_;

            // The blur is skipped while there is no local player, or when the option returned by
            // m_92176_() fails the m_90612_() check.
            if(player != null && minecraft.f_91066_.m_92176_().m_90612_())
            {
                UserMenuInterface userMenu = player.getCapability(UserMenuProvider.USER_MENU).orElse(null);

                if(userMenu != null)
                {
                    CompoundTag userData = userMenu.getClientData();

                    // The coating level is read from the client-side user data by tag key; FULL
                    // must be present as a key, and the PARTIAL and ARMS levels get no screen
                    // overlay.
                    if(DiamondCoating.isAbilityOn(player) && userData.m_128441_(DiamondCoating.Coatings.FULL.getTag().toString()))
                    {
                        int screenWidth = eventIn.getWindow().m_85445_();
                        int screenHeight = eventIn.getWindow().m_85446_();

                        // Depth test and depth writes are switched off so the quad is not hidden
                        // by anything already drawn; both are switched back on after the draw so
                        // later GUI rendering is unaffected.
                        RenderSystem.disableDepthTest();
                        RenderSystem.depthMask(false);
                        RenderSystem.defaultBlendFunc();
                        RenderSystem.setShader(GameRenderer::m_172817_);
                        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
                        RenderSystem.setShaderTexture(0, DIAMOND_COATING_FULL_HELMET_BLUR);
                        Tesselator tesselator = Tesselator.m_85913_();
                        BufferBuilder bufferbuilder = tesselator.m_85915_();
                        // One quad built from four corners, with UVs running from 0 to 1 across
                        // the screen. For example, on a 1920 by 1080 window the corners are
                        // (0,1080), (1920,1080), (1920,0) and (0,0), all at z -90.
                        bufferbuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
                        bufferbuilder.m_5483_(0.0D, screenHeight, -90.0D).m_7421_(0.0F, 1.0F).m_5752_();
                        bufferbuilder.m_5483_(screenWidth, screenHeight, -90.0D).m_7421_(1.0F, 1.0F).m_5752_();
                        bufferbuilder.m_5483_(screenWidth, 0.0D, -90.0D).m_7421_(1.0F, 0.0F).m_5752_();
                        bufferbuilder.m_5483_(0.0D, 0.0D, -90.0D).m_7421_(0.0F, 0.0F).m_5752_();
                        tesselator.m_85914_();
                        // Restores depth state and a white shader color in reverse order of the
                        // setup above.
                        RenderSystem.depthMask(true);
                        RenderSystem.enableDepthTest();
                        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
                    }
                }
            }
        }
    }

    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onLowPriorityPreRenderLivingEvent(RenderLivingEvent.Pre<LivingEntity, EntityModel<LivingEntity>> eventIn)
    {
        LivingEntity renderedEntity = eventIn.getEntity();

        if(!renderedEntity.m_5803_() && RubberBody.hasRubberBody(renderedEntity) && !ITransformation.isTransformed(renderedEntity) && !Gear2.getActiveGear(renderedEntity).hasTransformation())
        {
            DevilFruitsDataInterface devilFruitData = renderedEntity.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null);

            // The capability may be absent, so a null result just leaves vanilla rendering in
            // place.
            if(devilFruitData != null && renderedEntity.m_142065_())
            {
                if(devilFruitData.getRubberHuman() == null)
                    devilFruitData.setRubberHuman(EntitiesRegistry.RUBBER_HUMAN.get().m_20615_(renderedEntity.m_9236_()));

                RubberHuman rubberHuman = devilFruitData.getRubberHuman();
                // The cast requires the renderer registered for RUBBER_HUMAN to be a
                // RubberHumanRenderer; any other renderer type would throw here.
                RubberHumanRenderer rubberedHumanRenderer = (RubberHumanRenderer) Minecraft.m_91087_().m_91290_().m_114382_(rubberHuman);

                rubberHuman.setHumanEntity(renderedEntity);

                // The renderer's shadow field is shared state; it is set to 0.5 here, undoing the
                // 0 the invisibility handler may have left on the same renderer.
                eventIn.getRenderer().f_114477_ = 0.5F;

                eventIn.getPoseStack().m_85836_();

                GeoBone headBone = rubberedHumanRenderer.getGeoModel().getBone("codeHead").orElse(null);

                if(headBone != null)
                    headBone.setHidden(false);

                rubberedHumanRenderer.render(rubberHuman, 0.0F, eventIn.getPartialTick(), eventIn.getPoseStack(), eventIn.getMultiBufferSource(), eventIn.getPackedLight());
                eventIn.getPoseStack().m_85849_();

                eventIn.setCanceled(true);
            }
        }
    }

    /**
     * Runs before other Pre handlers so that invisibility and diamond coating take effect first.
     * It hides parts of humanoid models according to the coating level stored in the entity's user
     * data.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onHighPriorityPreRenderLivingEvent(RenderLivingEvent.Pre<LivingEntity, EntityModel<LivingEntity>> eventIn)
    {
        LivingEntity renderedEntity = eventIn.getEntity();

        // Membership in the invisibility tag cancels the whole entity render, which also keeps the
        // low-priority rubber handler from running.
        if(renderedEntity.m_19880_().contains(Invisibility.SUKE_SUKE_INVISIBILITY_TAG.toString()))
        {
            eventIn.setCanceled(true);
            eventIn.getRenderer().f_114477_ = 0; // Vanishing the shadow of this player
        }

        // Coating checks still run after an invisibility cancel, so part visibility can change
        // even when nothing is drawn this frame.
        if(DiamondCoating.isAbilityOn(renderedEntity))
        {
            EntityModel<?> model = eventIn.getRenderer().m_7200_();

            // Only humanoid models are handled; the parts after the first are read through a
            // PlayerModel cast, so the model must be a PlayerModel for any coating level.
            if(model instanceof HumanoidModel<?>)
            {
                UserMenuInterface userMenu = renderedEntity.getCapability(UserMenuProvider.USER_MENU).orElse(null);
                CompoundTag userData;

                if(userMenu != null)
                {
                    userData = userMenu.getClientData();

                    // Levels are checked from FULL to PARTIAL to ARMS and only the first key found
                    // counts. FULL hides six parts, including the one on HumanoidModel; PARTIAL
                    // hides five PlayerModel parts; ARMS hides two.
                    if(userData.m_128441_(DiamondCoating.Coatings.FULL.getTag().toString()))
                    {
                        ((HumanoidModel<?>) model).f_102809_.f_104207_ = false;
                        ((PlayerModel<?>) model).f_103378_.f_104207_ = false;
                        ((PlayerModel<?>) model).f_103375_.f_104207_ = false;
                        ((PlayerModel<?>) model).f_103374_.f_104207_ = false;
                        ((PlayerModel<?>) model).f_103377_.f_104207_ = false;
                        ((PlayerModel<?>) model).f_103376_.f_104207_ = false;
                    }
                    else if(userData.m_128441_(DiamondCoating.Coatings.PARTIAL.getTag().toString()))
                    {
                        ((PlayerModel<?>) model).f_103378_.f_104207_ = false;
                        ((PlayerModel<?>) model).f_103375_.f_104207_ = false;
                        ((PlayerModel<?>) model).f_103374_.f_104207_ = false;
                        ((PlayerModel<?>) model).f_103377_.f_104207_ = false;
                        ((PlayerModel<?>) model).f_103376_.f_104207_ = false;
                    }
                    else if(userData.m_128441_(DiamondCoating.Coatings.ARMS.getTag().toString()))
                    {
                        ((PlayerModel<?>) model).f_103375_.f_104207_ = false;
                        ((PlayerModel<?>) model).f_103374_.f_104207_ = false;
                    }
                }
            }
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onRenderHandEvent(RenderHandEvent eventIn)
    {
        Minecraft minecraft = Minecraft.m_91087_();
        LivingEntity renderedEntity = minecraft.f_91074_;

        // An invisible local player gets no first-person hands at all.
        if(renderedEntity.m_19880_().contains(Invisibility.SUKE_SUKE_INVISIBILITY_TAG.toString()))
            eventIn.setCanceled(true);

        // The player's model is fetched from its entity renderer because this event carries no
        // model; the cast assumes that renderer is a LivingEntityRenderer.
        if(DiamondCoating.isAbilityOn(renderedEntity))
        {
            EntityModel<?> model = ((LivingEntityRenderer<?, ?>) minecraft.m_91290_().m_114382_(renderedEntity)).m_7200_();

            if(model instanceof HumanoidModel<?>)
            {
                UserMenuInterface userMenu = renderedEntity.getCapability(UserMenuProvider.USER_MENU).orElse(null);
                CompoundTag userData;

                if(userMenu != null)
                {
                    userData = userMenu.getClientData();

                    // FULL coating cancels the hand render outright, while PARTIAL and ARMS hide
                    // the same parts as in the third-person handler.
                    if(userData.m_128441_(DiamondCoating.Coatings.FULL.getTag().toString()))
                        eventIn.setCanceled(true);
                    else if(userData.m_128441_(DiamondCoating.Coatings.PARTIAL.getTag().toString()))
                    {
                        ((PlayerModel<?>) model).f_103378_.f_104207_ = false;
                        ((PlayerModel<?>) model).f_103375_.f_104207_ = false;
                        ((PlayerModel<?>) model).f_103374_.f_104207_ = false;
                        ((PlayerModel<?>) model).f_103377_.f_104207_ = false;
                        ((PlayerModel<?>) model).f_103376_.f_104207_ = false;
                    }
                    else if(userData.m_128441_(DiamondCoating.Coatings.ARMS.getTag().toString()))
                    {
                        ((PlayerModel<?>) model).f_103375_.f_104207_ = false;
                        ((PlayerModel<?>) model).f_103374_.f_104207_ = false;
                    }
                }
            }
        }

        if(!eventIn.isCanceled() && !Gear2.getActiveGear(renderedEntity).hasTransformation() && !renderedEntity.m_5803_() && RubberBody.hasRubberBody(renderedEntity) && !renderedEntity.m_21023_(MobEffectsRegistry.SHRINKED.get()))
        {
            DevilFruitsDataInterface devilFruitData = renderedEntity.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null);

            if(devilFruitData != null && renderedEntity.m_142065_())
            {
                if(devilFruitData.getRubberHuman() == null)
                    devilFruitData.setRubberHuman(EntitiesRegistry.RUBBER_HUMAN.get().m_20615_(renderedEntity.m_9236_()));

                RubberHuman rubberHuman = devilFruitData.getRubberHuman();
                RubberHumanRenderer rubberedHumanRenderer = (RubberHumanRenderer) Minecraft.m_91087_().m_91290_().m_114382_(rubberHuman);
                rubberHuman.setHumanEntity(renderedEntity);
                AnimationController<? extends AnimatedHuman> controller = rubberHuman.getAnimationController("global");
                // First-person animations are shown in GEAR2, or while the "global" controller is
                // running any animation other than "no_animation"; a missing or stopped controller
                // counts as no animation.
                boolean shouldShowFirstPersonAnimations = Gear2.getActiveGear(renderedEntity) == Gear2.Gears.GEAR2 || (controller != null && controller.getAnimationState() != AnimationController.State.STOPPED && controller.getCurrentAnimation() != null && !controller.getCurrentAnimation().animation().name().equals("no_animation"));

                rubberHuman.f_19860_ = 0.0F;
                rubberHuman.m_146926_(0.0F);
                rubberHuman.f_20884_ = 0.0F;
                rubberHuman.f_20883_ = 0.0F;
                rubberHuman.f_20886_ = 0.0F;
                rubberHuman.f_20885_ = 0.0F;

                eventIn.getPoseStack().m_85836_();
                eventIn.getPoseStack().m_252880_(0.0F, -1.7F, shouldShowFirstPersonAnimations ? -0.35F : 50.0F);
                eventIn.getPoseStack().m_252781_(Axis.f_252392_.m_252977_(180.0F));

                // The head bone is hidden so it does not block the first-person view; the
                // third-person handler turns it back on.
                GeoBone headBone = rubberedHumanRenderer.getGeoModel().getBone("codeHead").orElse(null);

                if(headBone != null)
                    headBone.setHidden(true);

                rubberedHumanRenderer.render(rubberHuman, 0.0F, eventIn.getPartialTick(), eventIn.getPoseStack(), eventIn.getMultiBufferSource(), eventIn.getPackedLight());
                eventIn.getPoseStack().m_85849_();

                if(shouldShowFirstPersonAnimations)
                    eventIn.setCanceled(true);
            }
        }
    }

    /**
     * After particles are drawn, renders the warp ability's preview for the local player. Targets
     * get a tinted overlay and a tinted copy of the player appears at the computed warp location.
     */
    @SubscribeEvent
    public static void onRenderLevelStageEvent(RenderLevelStageEvent eventIn)
    {
        Minecraft minecraft = Minecraft.m_91087_();
        Player player = minecraft.f_91074_;

        // The preview is drawn once per frame, at the AFTER_PARTICLES stage only.
        if(eventIn.getStage() == RenderLevelStageEvent.Stage.AFTER_PARTICLES && player != null)
        {
            UserMenuInterface userMenu = player.getCapability(UserMenuProvider.USER_MENU).orElse(null);

            if(userMenu != null)
            {
                PoseStack poseStack = eventIn.getPoseStack();
                float partialTick = eventIn.getPartialTick();

                // The active ability list is reinterpreted as integers and each value is used as a
                // slot index into the user menu.
                for(int id : (List<Integer>) (List<?>) userMenu.getActiveAbilities())
                {
                    // Only slots that hold an ability whose stack matches the WARP item are
                    // previewed; other active abilities are ignored here.
                    if(userMenu.hasAbility(id) && userMenu.getStackInSlot(id).m_150930_(ItemsRegistry.WARP.get()))
                    {
                        ItemStack abilityStack = userMenu.getStackInSlot(id);
                        AbilityItem.AbilityData abilityData = AbilityItem.AbilityData.getAbilityData(abilityStack);
                        // Assumes that the ability instance registered for the WARP item is a
                        // Warp; the cast throws otherwise.
                        Warp warpInstance = Warp.class.cast(AbstractActiveAbility.getAbilityInstance(abilityStack.m_41720_()));
                        Warp.WarpMode warpMode = warpInstance.getWarpMode(player, abilityData);
                        Vec3 warpLocation = null;

                        Color pureColor = ColorSlidersTab.getColor(abilityStack);
                        // Uses the ability's configured color with alpha 127 out of 255, about
                        // half opacity, for the target overlays.
                        Color color = new Color(pureColor.getRed(), pureColor.getGreen(), pureColor.getBlue(), 127);

                        // Every target except the player itself gets a colored overlay.
                        for(Entity target : warpInstance.getTargets(player, abilityData))
                        {
                            if(target != player)
                                RenderHelper.renderEntityColoredOverlay(poseStack, eventIn.getCamera(), target, color, partialTick, false);
                        }

                        // Initial values only; each warp mode overwrites them, and with an unknown
                        // mode warpLocation stays null and nothing below is drawn.
                        double lerpedX = player.m_20185_();
                        double lerpedY = player.m_20186_();
                        double lerpedZ = player.m_20189_();
                        float rotation = 0.0F;

                        // SHORT and DYNAMIC place the copy relative to the camera and carry the
                        // player's motion over the last tick. For example, with player.f_19790_ at
                        // 10, m_20185_() at 11 and a warp x of 20, the lower bound is 10 - 11 + 20
                        // = 19, so the result runs from 19 to 20 by partialTick, minus the camera
                        // x.
                        if(warpMode == Warp.WarpMode.SHORT)
                        {
                            warpLocation = warpInstance.getShortWarpLocation(player, abilityData);

                            // The Y and Z lines that follow use the same formula with their own
                            // fields, and the rotation blends the two head rotation fields of the
                            // player.
                            lerpedX = Mth.m_14139_(partialTick, player.f_19790_ - player.m_20185_() + warpLocation.m_7096_(), warpLocation.m_7096_()) - eventIn.getCamera().m_90583_().m_7096_();
                            lerpedY = Mth.m_14139_(partialTick, player.f_19791_ - player.m_20186_() + warpLocation.m_7098_(), warpLocation.m_7098_()) - eventIn.getCamera().m_90583_().m_7098_();
                            lerpedZ = Mth.m_14139_(partialTick, player.f_19792_ - player.m_20189_() + warpLocation.m_7094_(), warpLocation.m_7094_()) - eventIn.getCamera().m_90583_().m_7094_();
                            rotation = Mth.m_14189_(partialTick, player.f_20886_, player.f_20885_);
                        }
                        else if(warpMode == Warp.WarpMode.PRECISE)
                        {
                            // PRECISE uses the fixed warp location itself, with both bounds equal,
                            // and only subtracts the camera position.
                            warpLocation = warpInstance.getPreciseWarpLocation(player, abilityData);

                            lerpedX = Mth.m_14139_(partialTick, warpLocation.m_7096_(), warpLocation.m_7096_()) - eventIn.getCamera().m_90583_().m_7096_();
                            lerpedY = Mth.m_14139_(partialTick, warpLocation.m_7098_(), warpLocation.m_7098_()) - eventIn.getCamera().m_90583_().m_7098_();
                            lerpedZ = Mth.m_14139_(partialTick, warpLocation.m_7094_(), warpLocation.m_7094_()) - eventIn.getCamera().m_90583_().m_7094_();

                            // Interpolated player X and Z are used only to aim the copy toward the
                            // warp point in the rotation below.
                            double lerpPlayerX = Mth.m_14139_(partialTick, player.f_19790_, player.m_20185_());
                            double lerpPlayerZ = Mth.m_14139_(partialTick, player.f_19792_, player.m_20189_());

                            // Turns the horizontal direction from the player to the warp point
                            // into degrees, shifted by -90. For example, a warp point straight
                            // along +X gives atan2(0, d) = 0, so the rotation is -90, and the copy
                            // is turned 90 degrees by the negated value applied below.
                            rotation = -90.0F + (float) (Math.atan2(warpLocation.m_7094_() - lerpPlayerZ, warpLocation.m_7096_() - lerpPlayerX) * (double) (180.0F / (float) Math.PI));
                        }
                        else if(warpMode == Warp.WarpMode.DYNAMIC)
                        {
                            warpLocation = warpInstance.getDynamicWarpLocation(player, abilityData);

                            lerpedX = Mth.m_14139_(partialTick, player.f_19790_ - player.m_20185_() + warpLocation.m_7096_(), warpLocation.m_7096_()) - eventIn.getCamera().m_90583_().m_7096_();
                            lerpedY = Mth.m_14139_(partialTick, player.f_19791_ - player.m_20186_() + warpLocation.m_7098_(), warpLocation.m_7098_()) - eventIn.getCamera().m_90583_().m_7098_();
                            lerpedZ = Mth.m_14139_(partialTick, player.f_19792_ - player.m_20189_() + warpLocation.m_7094_(), warpLocation.m_7094_()) - eventIn.getCamera().m_90583_().m_7094_();
                            rotation = Mth.m_14189_(partialTick, player.f_20886_, player.f_20885_);
                        }

                        // Nothing is drawn when the warp location equals the player's own
                        // position.
                        if(warpLocation != null && !warpLocation.equals(player.m_20182_()))
                        {
                            // Render a neutral, unequipped copy of the player at the warp location, then restore its state
                            boolean isInvisible = player.m_20145_();
                            // Each field changed below is saved first, because the real player
                            // entity is rendered as the copy; any field added to the reset list
                            // needs a matching save and restore, or the player would keep the
                            // preview state.
                            Pose pose = player.m_20089_();
                            int tickCount = player.f_19797_;
                            float walkAnimationPosition = player.f_267362_.m_267756_();
                            float walkAnimationSpeed = player.f_267362_.m_267731_();
                            float walkAnimationSpeedOld = player.f_267362_.f_267406_;
                            float yBodyRotO = player.f_20884_;
                            float yBodyRot = player.f_20883_;
                            float yHeadRotO = player.f_20886_;
                            float yHeadRot = player.f_20885_;
                            float xRotO = player.f_19860_;
                            float xRot = player.m_146909_();
                            ItemStack mainHandItemStack = player.m_6844_(EquipmentSlot.MAINHAND);
                            ItemStack offHandItemStack = player.m_6844_(EquipmentSlot.OFFHAND);
                            ItemStack headItemStack = player.m_6844_(EquipmentSlot.HEAD);
                            ItemStack chestItemStack = player.m_6844_(EquipmentSlot.CHEST);
                            ItemStack legsItemStack = player.m_6844_(EquipmentSlot.LEGS);
                            ItemStack feetItemStack = player.m_6844_(EquipmentSlot.FEET);
                            float swimAmount = player.f_20931_;
                            float swimAmountO = player.f_20932_;
                            float attackAnim = player.f_20921_;
                            float oAttackAnim = player.f_20920_;

                            // Resets visibility, pose, tick count, walk animation, body, head and
                            // pitch rotations, all six equipment slots and the swim and attack
                            // animation values, so the copy is drawn standing still with nothing
                            // equipped.
                            player.m_6842_(false);
                            player.m_20124_(Pose.STANDING);
                            player.f_19797_ = 0;
                            player.f_267362_.f_267358_ = 0.0F;
                            player.f_267362_.m_267771_(0.0F);
                            player.f_267362_.f_267406_ = 0.0F;
                            player.f_20884_ = 0.0F;
                            player.f_20883_ = 0.0F;
                            player.f_20886_ = 0.0F;
                            player.f_20885_ = 0.0F;
                            player.f_19860_ = 0.0F;
                            player.m_146926_(0.0F);
                            player.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
                            player.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
                            player.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
                            player.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
                            player.m_8061_(EquipmentSlot.LEGS, ItemStack.f_41583_);
                            player.m_8061_(EquipmentSlot.FEET, ItemStack.f_41583_);
                            player.f_20931_ = 0.0F;
                            player.f_20932_ = 0.0F;
                            player.f_20921_ = 0.0F;
                            player.f_20920_ = 0.0F;

                            // The custom outline buffer source is created once, on first use, and
                            // kept in RenderHelper for every later frame.
                            if(RenderHelper.outlineBufferSource == null)
                                RenderHelper.outlineBufferSource = new CustomOutlineBufferSource(Minecraft.m_91087_().m_91269_().m_110104_());

                            // The tint takes the RGB of the warp color but fixes alpha at 0.5
                            // instead of using the color's own alpha.
                            RenderSystem.setShaderColor(color.getRed() / 255.0F, color.getGreen() / 255.0F, color.getBlue() / 255.0F, 0.5F);

                            poseStack.m_85836_();
                            // Moves to the camera-relative warp position, then turns the copy by
                            // the negated rotation about Axis.f_252436_.
                            poseStack.m_85837_(lerpedX, lerpedY, lerpedZ);
                            poseStack.m_252781_(Axis.f_252436_.m_252977_(-rotation));

                            // The player's own entity renderer draws the copy into the outline
                            // buffer source with a fixed light value.
                            minecraft.m_91290_().m_114382_(player).m_7392_(player, 0.0F, partialTick, poseStack, RenderHelper.outlineBufferSource, 15728880);

                            poseStack.m_85849_();

                            // The outline batch is ended and the shader color reset to white
                            // before the player's state is restored, so the tint does not reach
                            // later rendering.
                            RenderHelper.outlineBufferSource.endOutlineBatch();
                            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

                            // Writes back every saved value, including the original equipment
                            // stacks, so the real player is left as it was before the preview.
                            player.m_6842_(isInvisible);
                            player.m_20124_(pose);
                            player.f_19797_ = tickCount;
                            player.f_267362_.f_267358_ = walkAnimationPosition;
                            player.f_267362_.m_267771_(walkAnimationSpeed);
                            player.f_267362_.f_267406_ = walkAnimationSpeedOld;
                            player.f_20884_ = yBodyRotO;
                            player.f_20883_ = yBodyRot;
                            player.f_20886_ = yHeadRotO;
                            player.f_20885_ = yHeadRot;
                            player.f_19860_ = xRotO;
                            player.m_146926_(xRot);
                            player.m_8061_(EquipmentSlot.MAINHAND, mainHandItemStack);
                            player.m_8061_(EquipmentSlot.OFFHAND, offHandItemStack);
                            player.m_8061_(EquipmentSlot.HEAD, headItemStack);
                            player.m_8061_(EquipmentSlot.CHEST, chestItemStack);
                            player.m_8061_(EquipmentSlot.LEGS, legsItemStack);
                            player.m_8061_(EquipmentSlot.FEET, feetItemStack);
                            player.f_20931_ = swimAmount;
                            player.f_20932_ = swimAmountO;
                            player.f_20921_ = attackAnim;
                            player.f_20920_ = oAttackAnim;
                        }
                    }
                }
            }
        }
    }
}
