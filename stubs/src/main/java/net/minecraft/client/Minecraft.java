// Stand-in for Minecraft's client Minecraft: the client singleton with its level, player, options and render helpers (no window, no engine).
package net.minecraft.client;

import java.net.URL;
import java.util.Optional;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;

/**
 * The client. {@link #f_91074_} (player) and {@link #f_91073_} (level) stay null until the host sets them.
 */
public class Minecraft
{
    private static Minecraft instance;

    /** player */
    public LocalPlayer f_91074_;
    /** level */
    public ClientLevel f_91073_;
    /** options */
    public final Options f_91066_ = new Options();
    /** gui */
    public final Gui f_91065_ = new Gui();
    /** gameRenderer */
    public final GameRenderer f_91063_ = new GameRenderer();
    /** particleEngine */
    public final ParticleEngine f_91061_ = new ParticleEngine();
    /** font */
    public final Font f_91062_ = new Font();
    private final GameNarrator narrator = new GameNarrator();
    private final TextureManager textureManager = new TextureManager();
    /** Client resources: the "assets/<namespace>/<path>" files on the classpath. */
    private final ResourceManager resourceManager = locationIn ->
    {
        URL url = Minecraft.class.getClassLoader().getResource("assets/" + locationIn.m_135827_() + "/" + locationIn.m_135815_());
        return url == null ? Optional.empty() : Optional.of(new Resource(url::openStream));
    };
    private final ModelManager modelManager = new ModelManager();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final BlockRenderDispatcher blockRenderDispatcher = new BlockRenderDispatcher();
    private final ItemRenderer itemRenderer = new ItemRenderer(this.modelManager);
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher(this, this.itemRenderer, this.blockRenderDispatcher, this.entityModels);
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final ClientPacketListener connection = new ClientPacketListener();

    public Minecraft()
    {
        instance = this;
    }

    /** getInstance: created on first use. */
    public static Minecraft m_91087_()
    {
        if (instance == null)
        {
            new Minecraft();
        }
        return instance;
    }

    /** renderNames */
    public static boolean m_91404_()
    {
        Minecraft minecraft = m_91087_();
        return !minecraft.f_91066_.f_92062_;
    }

    /**
     * startAttack (the attack key): no crosshair target is kept here, so the click is on air and
     * Forge's onEmptyLeftClick posts PlayerInteractEvent.LeftClickEmpty. Needs a player.
     */
    public boolean m_91277_()
    {
        if (this.f_91074_ != null)
        {
            net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerInteractEvent.LeftClickEmpty(this.f_91074_));
        }
        return false;
    }

    /**
     * startUseItem (the use key): the click is on air (no crosshair target here); for each hand
     * holding nothing, Forge's onEmptyClick posts PlayerInteractEvent.RightClickEmpty. Needs a player.
     */
    public void m_91276_()
    {
        if (this.f_91074_ != null)
        {
            for (net.minecraft.world.InteractionHand hand : net.minecraft.world.InteractionHand.values())
            {
                if (this.f_91074_.m_21120_(hand).m_41619_())
                {
                    net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickEmpty(this.f_91074_, hand));
                }
            }
        }
    }

    /** getCameraEntity: the player. */
    public Entity m_91288_()
    {
        return this.f_91074_;
    }

    /** getNarrator */
    public GameNarrator m_240477_()
    {
        return this.narrator;
    }

    /** getTextureManager */
    public TextureManager m_91097_()
    {
        return this.textureManager;
    }

    /** getResourceManager */
    public ResourceManager m_91098_()
    {
        return this.resourceManager;
    }

    /** getModelManager */
    public ModelManager m_91304_()
    {
        return this.modelManager;
    }

    /** getItemRenderer */
    public ItemRenderer m_91291_()
    {
        return this.itemRenderer;
    }

    /** getEntityRenderDispatcher */
    public EntityRenderDispatcher m_91290_()
    {
        return this.entityRenderDispatcher;
    }

    /** getBlockEntityRenderDispatcher */
    public BlockEntityRenderDispatcher m_167982_()
    {
        return this.blockEntityRenderDispatcher;
    }

    /** getBlockRenderer */
    public BlockRenderDispatcher m_91289_()
    {
        return this.blockRenderDispatcher;
    }

    /** getEntityModels */
    public EntityModelSet m_167973_()
    {
        return this.entityModels;
    }

    /** renderBuffers */
    public RenderBuffers m_91269_()
    {
        return this.renderBuffers;
    }

    /** getConnection */
    public ClientPacketListener m_91403_()
    {
        return this.connection;
    }
}
