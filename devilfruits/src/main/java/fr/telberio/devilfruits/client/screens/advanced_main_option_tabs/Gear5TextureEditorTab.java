/*
 * Lets the player paint regions of their skin (eyes, hair, white clothing, purple clothing) on a
 * 128x128 preview of the 64x64 skin, and recolors those regions into a second image whose texture
 * is registered in GeoSunGodLayer.PLAYER_TEXTURES under the player's m_20148_ key. A click or drag
 * is mapped to skin pixels: the left button paints a shaded preview color and records each pixel,
 * with the gray value of its original color, in the selected part's set, while the right button
 * removes the pixel and restores its original color. A part button first gives the edited image
 * the original skin's pixels again and reapplies only that part's set. The full-appearance button
 * and close() reapply all four sets through the part-specific recoloring rules. The sets persist
 * as NBT in the user menu's client data: the constructor reads them and close() writes them back.
 */
package fr.telberio.devilfruits.client.screens.advanced_main_option_tabs;

import com.mojang.authlib.minecraft.MinecraftProfileTexture;
import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;

import fr.telberio.devilfruits.client.layers.animated_human.GeoSunGodLayer;
import fr.telberio.speedscore.client.helpers.ClientAbilityHelper;
import fr.telberio.speedscore.client.screens.AbilityListScreen;
import fr.telberio.speedscore.client.screens.widgets.AdvancedMainOptionTab;
import fr.telberio.speedscore.client.screens.widgets.ImageButton;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.helpers.MathHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class Gear5TextureEditorTab extends AdvancedMainOptionTab {

    /**
     * One atlas: the tab background fills its top 184 rows, and the sprites below are cut from
     * fixed offsets (swatches at v 200, close button at v 184 and 195, a 1x1 region in the last
     * row).
     */
    public static final ResourceLocation TEXTURE = new ResourceLocation("devilfruits", "textures/gui/advanced_main_option_tabs/gear5_appearance_editor.png");
    public static final int TEXTURE_WIDTH = 352;
    public static final int TEXTURE_HEIGHT = 218;

    /**
     * Fixed seed that the eye and hair recoloring reset MathHelper.random to, so the draws they
     * take restart from the same point on each call.
     */
    public static final long TEXTURE_RANDOMIZER_SEED = 453842675;

    /**
     * Captured once when the class loads and shared by every instance.
     */
    protected static final Minecraft MINECRAFT = Minecraft.m_91087_();
    /**
     * Key under which the four pixel sets are stored in the user menu's client data, both on read
     * and on save.
     */
    protected static final String NBT_SAVE_TAG = "devilfruits:gear5_transformation_appearance";

    /**
     * Set only by close(); the owning screen polls it through shouldClose().
     */
    protected boolean shouldClose = false;
    /**
     * NONE turns off painting in drawOnTexture and leaves only the full appearance shown.
     */
    protected AppearancePart selectedAppearancePart = AppearancePart.NONE;
    /**
     * Read as thresholds (1.5, 2, 2.5) in drawOnTexture, so only the four values set by the pen
     * buttons matter.
     */
    protected float penSize = 1.f;

    /**
     * Original skin, which is never painted: drawOnTexture reads its colors and alpha, and the
     * part buttons reset the edited image from it.
     */
    protected NativeImage skinNativeImage = null;
    /**
     * The image that is painted and recolored; editedSkinDynamicTexture wraps it, and its call
     * after each write makes the change show.
     */
    protected NativeImage editedSkinNativeImage = null;
    protected DynamicTexture editedSkinDynamicTexture = null;

    /**
     * Location of the edited texture: blitted as the preview and put into the player's SKIN entry
     * while the model is drawn.
     */
    protected ResourceLocation bindedTexture = null;

    /**
     * Skin pixels claimed by each part, with the original gray value of each; equality ignores
     * that gray value, so a set holds at most one entry per coordinate.
     */
    protected Set<Pixel> eyesPixels = new HashSet<>();
    protected Set<Pixel> hairPixels = new HashSet<>();
    protected Set<Pixel> whiteClothingPixels = new HashSet<>();
    protected Set<Pixel> purpleClothingPixels = new HashSet<>();

    protected AbstractClientPlayer player;
    protected AbilityItem.AbilityData abilityData;

    /**
     * Order matters: saved sets are read first, then the original skin is loaded, then the edited
     * texture is reused or created, because the later steps need skinNativeImage.
     */
    public Gear5TextureEditorTab(AbstractClientPlayer playerIn, AbilityItem.AbilityData abilityDataIn) {

        super(Component.m_237113_("Gear 5 Apperance Editor"), TEXTURE_WIDTH, TEXTURE_HEIGHT, TEXTURE, 1000);

        this.player = playerIn;
        this.abilityData = abilityDataIn;

        UserMenuInterface userMenu = player.getCapability(UserMenuProvider.USER_MENU).orElse(null);

        if (userMenu != null) {

            CompoundTag clientData = userMenu.getClientData();

            // With no saved entry, or no user menu capability, the four sets stay empty.
            if (clientData.m_128441_(NBT_SAVE_TAG)) {
                readAllPixelSets(clientData.m_128469_(NBT_SAVE_TAG));
            }
        }

        try {

            // The original skin is read from the resource named by the player's m_108560_
            // location; failure falls through to the catch below.
            Resource skinResource = MINECRAFT.m_91098_().m_215593_(this.player.m_108560_());
            try (InputStream skinInputStream = skinResource.m_215507_()) {
                skinNativeImage = NativeImage.m_85058_(skinInputStream);
            }

        } catch (IOException e) {
            e.printStackTrace();
            // A downloaded skin is no packaged resource: speedscore's copy of it is taken, as
            // the haki layers do, or a blank skin when it holds none.
            skinNativeImage = new NativeImage(64, 64, true);
            if (ClientAbilityHelper.SKINS.containsKey(playerIn.m_20148_()))
                skinNativeImage.m_85054_(ClientAbilityHelper.SKINS.get(playerIn.m_20148_()));
        }

        // If PLAYER_TEXTURES already holds a texture for this player, its image is edited in
        // place, so earlier edits stay visible. The cast below holds only while every entry in
        // that map was registered as a DynamicTexture, as the else branch does.
        if (GeoSunGodLayer.PLAYER_TEXTURES.containsKey(playerIn.m_20148_())) {
            bindedTexture = GeoSunGodLayer.PLAYER_TEXTURES.get(playerIn.m_20148_());
            editedSkinDynamicTexture = (DynamicTexture) MINECRAFT.m_91097_().m_118506_(bindedTexture);
            editedSkinNativeImage = editedSkinDynamicTexture.m_117991_();

        } else {
            // A fresh image starts from the original skin's pixels, so painting never changes
            // skinNativeImage.
            editedSkinNativeImage = new NativeImage(64, 64, true);
            editedSkinNativeImage.m_85054_(skinNativeImage);
            editedSkinDynamicTexture = new DynamicTexture(editedSkinNativeImage);
            // Registered under a name taken from the player's m_20149_; the location it returns is
            // stored in PLAYER_TEXTURES so a later editor reuses this texture.
            bindedTexture = MINECRAFT.m_91097_().m_118490_(this.player.m_20149_(), editedSkinDynamicTexture);

            GeoSunGodLayer.PLAYER_TEXTURES.put(playerIn.m_20148_(), bindedTexture);
        }

        // Opens with white clothing selected, so clicks paint at once without the edited image
        // first being reset.
        this.selectedAppearancePart = AppearancePart.WHITE_CLOTHES;
    }

    @Override
    public void renderBackground(AbilityListScreen screenIn, GuiGraphics guiGraphicsIn, float partialTickIn, int xMouseIn, int yMouseIn) {

        super.renderBackground(screenIn, guiGraphicsIn, partialTickIn, xMouseIn, yMouseIn);

        // Draws only the top TEXTURE_HEIGHT - 34 = 184 rows, keeping the sprite rows below out of
        // the background.
        guiGraphicsIn.m_280163_(tabTexture, screenIn.getGuiLeft(), screenIn.getGuiTop(), 0, 0, TEXTURE_WIDTH, TEXTURE_HEIGHT - 34,TEXTURE_WIDTH, TEXTURE_HEIGHT);
    }

    @Override
    public void renderLabels(AbilityListScreen screenIn, GuiGraphics guiGraphicsIn, int xMouseIn, int yMouseIn) {

        super.renderLabels(screenIn, guiGraphicsIn, xMouseIn, yMouseIn);

        // Drawn at x 119, y 20 relative to the tab, in color 0xFFFFFF without shadow.
        guiGraphicsIn.m_280614_(screenIn.getFont(),
                Component.m_237113_("EYES"),
                121 - 2,
                20,
                16777215,
                false);
    }

    @Override
    public void renderAdditionalBeforeTooltip(AbilityListScreen screenIn, GuiGraphics guiGraphicsIn, int xMouseIn, int yMouseIn, float partialTickIn) {

        super.renderAdditionalBeforeTooltip(screenIn, guiGraphicsIn, xMouseIn, yMouseIn, partialTickIn);

        Minecraft minecraft = Minecraft.m_91087_();

        // Draw the colored textures
        RenderSystem.setShaderColor(
                (float) AppearancePart.EYES.getRed() / 255,
                (float) AppearancePart.EYES.getGreen() / 255,
                (float) AppearancePart.EYES.getBlue() / 255,
                (float) AppearancePart.EYES.getAlpha() / 255);
        // Part swatches are 11x11 tiles from row v 200 (u 0, 33, 22, 11 for eyes, hair, purple,
        // white), tinted with the part's color and stacked 23 pixels apart to sit inside the 17x17
        // part buttons.
        guiGraphicsIn.m_280163_(tabTexture, screenIn.getGuiLeft() + 185, screenIn.getGuiTop() + 18, 0, 200, 11, 11, TEXTURE_WIDTH, TEXTURE_HEIGHT);

        // The shader color persists across blits, so it is reset to white before each new tint;
        // without this each swatch would pick up the previous tint.
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        RenderSystem.setShaderColor(
                (float) AppearancePart.HAIR.getRed() / 255,
                (float) AppearancePart.HAIR.getGreen() / 255,
                (float) AppearancePart.HAIR.getBlue() / 255,
                (float) AppearancePart.HAIR.getAlpha() / 255);
        guiGraphicsIn.m_280163_(tabTexture, screenIn.getGuiLeft() + 185, screenIn.getGuiTop() + 41, 33, 200, 11, 11, TEXTURE_WIDTH, TEXTURE_HEIGHT);

        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        RenderSystem.setShaderColor(
                (float) AppearancePart.PURPLE_CLOTHES.getRed() / 255,
                (float) AppearancePart.PURPLE_CLOTHES.getGreen() / 255,
                (float) AppearancePart.PURPLE_CLOTHES.getBlue() / 255,
                (float) AppearancePart.PURPLE_CLOTHES.getAlpha() / 255);
        guiGraphicsIn.m_280163_(tabTexture, screenIn.getGuiLeft() + 185, screenIn.getGuiTop() + 64, 22, 200, 11, 11, TEXTURE_WIDTH, TEXTURE_HEIGHT);

        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        RenderSystem.setShaderColor(
                (float) AppearancePart.WHITE_CLOTHES.getRed() / 255,
                (float) AppearancePart.WHITE_CLOTHES.getGreen() / 255,
                (float) AppearancePart.WHITE_CLOTHES.getBlue() / 255,
                (float) AppearancePart.WHITE_CLOTHES.getAlpha() / 255);
        guiGraphicsIn.m_280163_(tabTexture, screenIn.getGuiLeft() + 185, screenIn.getGuiTop() + 87, 11, 200, 11, 11, TEXTURE_WIDTH, TEXTURE_HEIGHT);

        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        // The full-appearance swatch (u 44) is drawn untinted.
        guiGraphicsIn.m_280163_(tabTexture, screenIn.getGuiLeft() + 185, screenIn.getGuiTop() + 110, 44, 200, 11, 11, TEXTURE_WIDTH, TEXTURE_HEIGHT);

        // The selected part's swatch is repeated below the full-appearance button in that part's
        // tint; NONE matches no case, so nothing is drawn while the full appearance is selected.
        RenderSystem.setShaderColor(
                (float) this.selectedAppearancePart.getRed() / 255,
                (float) this.selectedAppearancePart.getGreen() / 255,
                (float) this.selectedAppearancePart.getBlue() / 255,
                (float) this.selectedAppearancePart.getAlpha() / 255);

        switch (this.selectedAppearancePart) {
            case EYES -> guiGraphicsIn.m_280163_(tabTexture,
                    screenIn.getGuiLeft() + 185 + 3,
                    screenIn.getGuiTop() + 107 + 27,
                    0,
                    200,
                    11,
                    11,
                    TEXTURE_WIDTH,
                    TEXTURE_HEIGHT);
            case HAIR -> guiGraphicsIn.m_280163_(tabTexture,
                    screenIn.getGuiLeft() + 185 + 3,
                    screenIn.getGuiTop() + 107 + 27,
                    33,
                    200,
                    11,
                    11,
                    TEXTURE_WIDTH,
                    TEXTURE_HEIGHT);
            case PURPLE_CLOTHES -> guiGraphicsIn.m_280163_(tabTexture,
                    screenIn.getGuiLeft() + 185 + 3,
                    screenIn.getGuiTop() + 107 + 27,
                    22,
                    200,
                    11,
                    11,
                    TEXTURE_WIDTH,
                    TEXTURE_HEIGHT);
            case WHITE_CLOTHES -> guiGraphicsIn.m_280163_(tabTexture,
                    screenIn.getGuiLeft() + 185 + 3,
                    screenIn.getGuiTop() + 107 + 27,
                    11,
                    200,
                    11,
                    11,
                    TEXTURE_WIDTH,
                    TEXTURE_HEIGHT);
        }

        // Reset to white, otherwise the skin preview and player model would keep the selected
        // part's tint.
        RenderSystem.setShaderColor(1.f, 1.f, 1.f, 1.f);

        ResourceLocation texture = this.bindedTexture;
        RenderSystem.enableBlend();
        // Stretches the 64x64 skin to 128x128 at (202, 17), so each skin pixel covers 2x2 screen
        // pixels; drawOnTexture undoes exactly this offset and factor.
        guiGraphicsIn.m_280411_(texture,
                screenIn.getGuiLeft() + 202,
                screenIn.getGuiTop() + 17,
                128,
                128,
                0,
                0,
                64,
                64,
                64,
                64);

        // Render the player with the edited skin to the GUI
        if (minecraft.f_91074_ != null) {

            // Fields are found by reflection to reach the player's texture map, so the model can
            // be drawn with the edited skin.
            Field playerInfoField = ObfuscationReflectionHelper.findField(AbstractClientPlayer.class, "f_108546_");
            Field textureLocationsField = ObfuscationReflectionHelper.findField(PlayerInfo.class, "f_105299_");

            // Pre-render
            PlayerInfo playerInfo = null;
            Map<MinecraftProfileTexture.Type, ResourceLocation> textureLocations = null;
            try {

                // If either read throws, playerInfo stays null, the map is left unchanged and the
                // model is drawn with its normal skin.
                playerInfo = (PlayerInfo) playerInfoField.get(minecraft.f_91074_);
                textureLocations = (Map<MinecraftProfileTexture.Type, ResourceLocation>) textureLocationsField.get(playerInfo);

            } catch (IllegalArgumentException | IllegalAccessException e) {
                e.printStackTrace();
            }

            ResourceLocation copySkin = null;

            if (playerInfo != null) {

                // The previous SKIN entry is kept so that it can be put back after rendering.
                copySkin = textureLocations.get(MinecraftProfileTexture.Type.SKIN);
                textureLocations.put(MinecraftProfileTexture.Type.SKIN, texture);
            }

            // Render the player
            double posX = screenIn.getGuiLeft() + 10 + 44;
            double posY = screenIn.getGuiTop() + 17 + 110.83333f;

            float scale = 50.0f;

            // Mouse offset from the anchor point (guiLeft + 10, guiTop + 17), positive when the
            // mouse is left of or above it.
            int xMouse = -xMouseIn + (screenIn.getGuiLeft() + 10);
            int yMouse = -yMouseIn + (screenIn.getGuiTop() + 17);

            // atan bounds both angles to under ±π/2. Example: xMouse = 88 gives atan(1) ≈ 0.785,
            // so body yaw becomes 180 + 15.7 and head yaw 180 + 31.4 degrees.
            float xRotation = (float)Math.atan(xMouse / 88.0f);
            float yRotation = (float)Math.atan(yMouse / 133.0f);

            // The pose is flipped by π about Z, then tilted about X by yRotation * 20 degrees
            // (0.017453292 converts degrees to radians).
            Quaternionf poseRotation = (new Quaternionf()).rotateZ((float)Math.PI);
            Quaternionf cameraOrientation = (new Quaternionf()).rotateX(yRotation * 20.0f * 0.017453292f);
            poseRotation.mul(cameraOrientation);

            // The rotations are overwritten to face the mouse and must be restored afterwards, or
            // the player's real rotation would stay changed after this frame.
            float savedYBodyRot = minecraft.f_91074_.f_20883_;
            float savedYRot = minecraft.f_91074_.m_146908_();
            float savedXRot = minecraft.f_91074_.m_146909_();
            float savedYHeadRotO = minecraft.f_91074_.f_20886_;
            float savedYHeadRot = minecraft.f_91074_.f_20885_;

            minecraft.f_91074_.f_20883_ = 180.f + (xRotation * 20.f);
            minecraft.f_91074_.m_146922_(180.f + (xRotation * 40.f));
            minecraft.f_91074_.m_146926_(-yRotation * 20.f);
            // The head yaw is set to the same value as the body's yaw just set, so the head turns
            // with the body.
            minecraft.f_91074_.f_20885_ = minecraft.f_91074_.m_146908_();
            minecraft.f_91074_.f_20886_ = minecraft.f_91074_.m_146908_();

            // Two pushes: the first is popped right after rendering, the second only at the very
            // end, so both pops must stay balanced with these pushes.
            guiGraphicsIn.m_280168_().m_85836_();
            guiGraphicsIn.m_280168_().m_85836_();
            guiGraphicsIn.m_280168_().m_85837_(posX, posY, 50.0);
            guiGraphicsIn.m_280168_().m_252931_(new Matrix4f().scaling(scale, scale, -scale));
            guiGraphicsIn.m_280168_().m_252781_(poseRotation);
            Lighting.m_166384_();

            EntityRenderDispatcher entityrenderdispatcher = Minecraft.m_91087_().m_91290_();
            if (cameraOrientation != null) {

                // The camera orientation passed to the dispatcher is the conjugate of the tilt
                // applied to the pose.
                cameraOrientation.conjugate();
                entityrenderdispatcher.m_252923_(cameraOrientation);
            }

            entityrenderdispatcher.m_114468_(false);
            // The model is drawn at the origin of the scaled pose (50x, Z negated), whose
            // translation already places it at posX, posY.
            entityrenderdispatcher.m_114384_(minecraft.f_91074_, 0.0, 0.0, 0.0, 0.0F, 1.0F, guiGraphicsIn.m_280168_(), guiGraphicsIn.m_280091_(), 15728880);
            guiGraphicsIn.m_280262_();
            entityrenderdispatcher.m_114468_(true);

            guiGraphicsIn.m_280168_().m_85849_();
            Lighting.m_84931_();

            // Post-render
            minecraft.f_91074_.f_20883_ = savedYBodyRot;
            // Restores exactly the five values saved before rendering.
            minecraft.f_91074_.m_146922_(savedYRot);
            minecraft.f_91074_.m_146926_(savedXRot);
            minecraft.f_91074_.f_20886_ = savedYHeadRotO;
            minecraft.f_91074_.f_20885_ = savedYHeadRot;

            // The map is put back as it was: the old SKIN entry if there was one, otherwise none,
            // so the edited texture is used only during this draw.
            if (playerInfo != null) {
                if (copySkin != null) {
                    textureLocations.put(MinecraftProfileTexture.Type.SKIN, copySkin);
                } else {
                    textureLocations.remove(MinecraftProfileTexture.Type.SKIN);
                }
            }

            guiGraphicsIn.m_280168_().m_85849_();
        }
    }

    @Override
    public void initializeWidgets(AbilityListScreen screenIn) {

        super.initializeWidgets(screenIn);

        // Four pen buttons, 14 pixels apart, set penSize to 1, 1.5, 2 and 2.5; each points at the
        // 1x1 region in the texture's last row.
        ImageButton pen1Button = new ImageButton(
                screenIn.getGuiLeft() + 97 + 182,
                screenIn.getGuiTop() + 149,
                10,
                10,
                TEXTURE,
                0,
                TEXTURE_HEIGHT - 1,
                1,
                1,
                TEXTURE_WIDTH,
                TEXTURE_HEIGHT,
                button -> {
                    this.penSize = 1.f;
                },
                null,
                true);

        screenIn.m_142416_(pen1Button);

        ImageButton pen2Button = new ImageButton(
                screenIn.getGuiLeft() + 97 + 182 + 14,
                screenIn.getGuiTop() + 149,
                10,
                10,
                TEXTURE,
                0,
                TEXTURE_HEIGHT - 1,
                1,
                1,
                TEXTURE_WIDTH,
                TEXTURE_HEIGHT,
                button -> {
                    this.penSize = 1.5f;
                },
                null,
                true);

        screenIn.m_142416_(pen2Button);

        ImageButton pen3Button = new ImageButton(
                screenIn.getGuiLeft() + 97 + 182 + 28,
                screenIn.getGuiTop() + 149,
                10,
                10,
                TEXTURE,
                0,
                TEXTURE_HEIGHT - 1,
                1,
                1,
                TEXTURE_WIDTH,
                TEXTURE_HEIGHT,
                button -> {
                    this.penSize = 2.f;
                },
                null,
                true);

        screenIn.m_142416_(pen3Button);

        ImageButton pen4Button = new ImageButton(
                screenIn.getGuiLeft() + 97 + 182 + 42,
                screenIn.getGuiTop() + 149,
                10,
                10,
                TEXTURE,
                0,
                TEXTURE_HEIGHT - 1,
                1,
                1,
                TEXTURE_WIDTH,
                TEXTURE_HEIGHT,
                button -> {
                    this.penSize = 2.5f;
                },
                null,
                true);

        screenIn.m_142416_(pen4Button);

        // Each part button selects its part, gives the edited image the original skin's pixels
        // again and applies only that part's set, so the other parts' recoloring disappears until
        // the full-appearance button or close() reapplies it.
        ImageButton eyesButton = new ImageButton(
                screenIn.getGuiLeft() + 182,
                screenIn.getGuiTop() + 15,
                17,
                17,
                TEXTURE,
                0,
                TEXTURE_HEIGHT - 1,
                1,
                1,
                TEXTURE_WIDTH,
                TEXTURE_HEIGHT,
                button -> {
                    this.selectedAppearancePart = AppearancePart.EYES;
                    this.editedSkinNativeImage.m_85054_(this.skinNativeImage);
                    updateEyesPixels(this.editedSkinNativeImage, eyesPixels);
                },
                null,
                true);

        screenIn.m_142416_(eyesButton);

        ImageButton hairButton = new ImageButton(
                screenIn.getGuiLeft() + 182,
                screenIn.getGuiTop() + 38,
                17,
                17,
                TEXTURE,
                0,
                TEXTURE_HEIGHT - 1,
                1,
                1,
                TEXTURE_WIDTH,
                TEXTURE_HEIGHT,
                button -> {
                    this.selectedAppearancePart = AppearancePart.HAIR;
                    this.editedSkinNativeImage.m_85054_(this.skinNativeImage);
                    updateHairPixels(this.editedSkinNativeImage, hairPixels);
                },
                null,
                true);

        screenIn.m_142416_(hairButton);

        ImageButton purpleClothesButton = new ImageButton(
                screenIn.getGuiLeft() + 182,
                screenIn.getGuiTop() + 61,
                17,
                17,
                TEXTURE,
                0,
                TEXTURE_HEIGHT - 1,
                1,
                1,
                TEXTURE_WIDTH,
                TEXTURE_HEIGHT,
                button -> {
                    this.selectedAppearancePart = AppearancePart.PURPLE_CLOTHES;
                    this.editedSkinNativeImage.m_85054_(this.skinNativeImage);
                    updatePurpleClothingPixels(this.editedSkinNativeImage, purpleClothingPixels);
                },
                null,
                true);

        screenIn.m_142416_(purpleClothesButton);

        ImageButton whiteClothesButton = new ImageButton(
                screenIn.getGuiLeft() + 182,
                screenIn.getGuiTop() + 84,
                17,
                17,
                TEXTURE,
                0,
                TEXTURE_HEIGHT - 1,
                1,
                1,
                TEXTURE_WIDTH,
                TEXTURE_HEIGHT,
                button -> {
                    this.selectedAppearancePart = AppearancePart.WHITE_CLOTHES;
                    this.editedSkinNativeImage.m_85054_(this.skinNativeImage);
                    updateWhiteClothingPixels(this.editedSkinNativeImage, whiteClothingPixels);
                },
                null,
                true);

        screenIn.m_142416_(whiteClothesButton);

        // Selecting NONE stops painting, and all four sets are applied on top of the current
        // edited image in the order eyes, hair, white, purple.
        ImageButton fullAppearanceButton = new ImageButton(
                screenIn.getGuiLeft() + 182,
                screenIn.getGuiTop() + 107,
                17,
                17,
                TEXTURE,
                0,
                TEXTURE_HEIGHT - 1,
                1,
                1,
                TEXTURE_WIDTH,
                TEXTURE_HEIGHT,
                button -> {

                    this.selectedAppearancePart = AppearancePart.NONE;

                    updatePixels(this.skinNativeImage, editedSkinNativeImage,
                            eyesPixels,
                            hairPixels,
                            whiteClothingPixels,
                            purpleClothingPixels);

                },
                null,
                true);

        screenIn.m_142416_(fullAppearanceButton);

        // Close button sprite at u 341, v 184; its hovered state is the tile 11 rows below.
        ImageButton closeButton = new ImageButton(
                screenIn.getGuiLeft() + 335 + 3,
                screenIn.getGuiTop() + 3,
                11,
                11,
                TEXTURE,
                TEXTURE_WIDTH - 11,
                TEXTURE_HEIGHT - 34,
                11,
                11,
                TEXTURE_WIDTH,
                TEXTURE_HEIGHT,
                button -> {
                    this.close();
                },
                null,
                true);

        closeButton.setHoveredTextureStart(TEXTURE_WIDTH - 11, TEXTURE_HEIGHT - 34 + 11);
        screenIn.m_142416_(closeButton);
    }

    /**
     * Each click, after the base handling, also paints or erases under the cursor.
     */
    @Override
    public void onMouseClicked(AbilityListScreen screenIn, double xMouseIn, double yMouseIn, int buttonIn) {
        super.onMouseClicked(screenIn, xMouseIn, yMouseIn, buttonIn);
        this.drawOnTexture(screenIn, xMouseIn, yMouseIn, buttonIn);
    }

    /**
     * A drag repeats the same paint or erase at each reported position.
     */
    @Override
    public void onMouseDragged(AbilityListScreen screenIn, double xMouseIn, double yMouseIn, int buttonIn, double xDragIn, double yDragIn) {
        super.onMouseDragged(screenIn, xMouseIn, yMouseIn, buttonIn, xDragIn, yDragIn);
        this.drawOnTexture(screenIn, xMouseIn, yMouseIn, buttonIn);
    }

    /**
     * Each call builds a brush around one skin pixel and applies the mouse button's action to
     * every point that lies inside the 64x64 skin and is opaque in the original skin.
     */
    public void drawOnTexture(AbilityListScreen screenIn, double xMouseIn, double yMouseIn, int buttonIn){

        if(this.selectedAppearancePart != AppearancePart.NONE){

            // Undoes the preview's offset and 2x scale. The cast truncates toward zero before the
            // division: an offset of 37 gives 37 / 2 = 18, and any offset from -1.9 to 1.9 gives
            // 0, so column 0 answers to a wider band than the others.
            int xCenter = (int)(xMouseIn - (screenIn.getGuiLeft() + 202)) / 2;
            int yCenter = (int)(yMouseIn - (screenIn.getGuiTop() + 17)) / 2;

            // A set, so the overlapping brush shapes add each coordinate once, because equality
            // ignores grayValue.
            Set<Pixel> pointSet = new HashSet<>();
            pointSet.add(new Pixel(xCenter, yCenter));

            // The brush grows in steps: 1 gives a single pixel, 1.5 gives a plus of 5, 2 gives a
            // 3x3 square of 9, and 2.5 gives a 5x5 square without its four corners, 21 pixels.
            if(this.penSize >= 1.5f){

                pointSet.add(new Pixel(xCenter + 1, yCenter));
                pointSet.add(new Pixel(xCenter - 1, yCenter));
                pointSet.add(new Pixel(xCenter, yCenter + 1));
                pointSet.add(new Pixel(xCenter, yCenter - 1));
            }

            if(this.penSize >= 2.f){

                pointSet.add(new Pixel(xCenter + 1, yCenter + 1));
                pointSet.add(new Pixel(xCenter + 1, yCenter - 1));
                pointSet.add(new Pixel(xCenter - 1, yCenter + 1));
                pointSet.add(new Pixel(xCenter - 1, yCenter - 1));
            }

            if (this.penSize >= 2.5f) {

                pointSet.add(new Pixel(xCenter + 2, yCenter + 1));
                pointSet.add(new Pixel(xCenter + 2, yCenter));
                pointSet.add(new Pixel(xCenter + 2, yCenter - 1));
                pointSet.add(new Pixel(xCenter - 2, yCenter + 1));
                pointSet.add(new Pixel(xCenter - 2, yCenter));
                pointSet.add(new Pixel(xCenter - 2, yCenter - 1));
                pointSet.add(new Pixel(xCenter + 1, yCenter + 2));
                pointSet.add(new Pixel(xCenter, yCenter + 2));
                pointSet.add(new Pixel(xCenter - 1, yCenter + 2));
                pointSet.add(new Pixel(xCenter + 1, yCenter - 2));
                pointSet.add(new Pixel(xCenter, yCenter - 2));
                pointSet.add(new Pixel(xCenter - 1, yCenter - 2));
            }

            for(Pixel iterationPixel : pointSet){

                int x = iterationPixel.x;
                int y = iterationPixel.y;

                // Brush points that fall outside the 64x64 skin are skipped.
                if(x >= 0 && x < 64 && y >= 0 && y < 64){

                    // Colors are read from the original skin, not the edited one, so repainting a
                    // pixel is based on its unedited color.
                    int rgbValue = this.skinNativeImage.m_84985_(x, y);

                    int alpha = (rgbValue >> 24) & 0xFF;

                    // Pixels that are transparent in the original skin are never painted or
                    // erased.
                    if(alpha > 0){

                        // Weighted gray of the original color, 0 to 255; it is stored with the
                        // pixel and later drives the clothing equalization.
                        int grayValue = (int)((0.2126 * ((rgbValue >> 16) & 0xFF)) + (0.7152 * ((rgbValue >> 8) & 0xFF)) + (0.0722 * (rgbValue & 0xFF)));

                        Set<Pixel> activePixelSet;
                        int newPixelValue;

                        // HAIR and any other value fall to the default branch, but NONE never gets
                        // here because of the check at the top.
                        switch (this.selectedAppearancePart) {
                            case EYES -> {
                                activePixelSet = eyesPixels;
                                newPixelValue = AppearancePart.EYES.getColor().getRGB();
                            }
                            case PURPLE_CLOTHES -> {
                                activePixelSet = purpleClothingPixels;
                                newPixelValue = AppearancePart.PURPLE_CLOTHES.getColor().getRGB();
                            }
                            case WHITE_CLOTHES -> {
                                activePixelSet = whiteClothingPixels;
                                // White clothing is previewed in gray, whose three channels are
                                // equal, so the channel order written below doesn't change it.
                                newPixelValue = Color.gray.getRGB();
                            }
                            default -> {
                                activePixelSet = hairPixels;
                                newPixelValue = AppearancePart.HAIR.getColor().getRGB();
                            }
                        }

                        if(buttonIn == 0){

                            if(alpha > 0){

                                Pixel pixel = new Pixel(x, y, grayValue);
                                activePixelSet.add(pixel);

                                // Factor from 0.5 (gray 0) to 1.0 (gray 255): gray 100 gives (100
                                // + 77.5) / 255 ≈ 0.696, so the red eye color 255 becomes 177.
                                float pixelContrast = (grayValue + (255 - grayValue) * 0.5f) / 255.f;

                                int r = (newPixelValue >> 16) & 0xFF;
                                int g = (newPixelValue >> 8) & 0xFF;
                                int b = newPixelValue & 0xFF;

                                // Packed as alpha, blue, green, red from the high byte down, with
                                // the original alpha kept; the update methods write in the same
                                // channel order.
                                newPixelValue = (alpha << 24) | ((int) (b * pixelContrast) << 16) | ((int) (g * pixelContrast) << 8) | (int) (r * pixelContrast);
                            }

                        } else if(buttonIn == 1){

                            // Right click removes the coordinate from the selected part's set
                            // only, whatever gray value it was stored with, and restores the
                            // original color.
                            activePixelSet.remove(new Pixel(x, y, grayValue));
                            newPixelValue = this.skinNativeImage.m_84985_(x, y);
                        } else {
                            // Buttons other than left and right change nothing.
                            continue;
                        }

                        // Each pixel is written and the texture call repeated, so the change shows
                        // before the next frame.
                        this.editedSkinNativeImage.m_84988_(x, y, newPixelValue);
                        this.editedSkinDynamicTexture.m_117985_();
                    }
                }
            }
        }
    }

    /**
     * Reapplies all sets, stores them, then closes the original skin image. The edited image is
     * left open because its texture stays registered in PLAYER_TEXTURES for the next editor.
     */
    public void close(){

        this.shouldClose = true;

        updatePixels(this.skinNativeImage, this.editedSkinNativeImage,
                eyesPixels,
                hairPixels,
                whiteClothingPixels,
                purpleClothingPixels);

        UserMenuInterface userMenu = player.getCapability(UserMenuProvider.USER_MENU).orElse(null);

        if (userMenu != null) {

            // Written under the same key the constructor reads, replacing any earlier save.
            userMenu.getClientData().m_128365_(NBT_SAVE_TAG, this.saveAllPixelSets());
        }

        if (this.skinNativeImage != null) {
            this.skinNativeImage.close();
        }
    }

    /**
     * Polled by the owning screen to learn that close() ran.
     */
    public boolean shouldClose(){
        return this.shouldClose;
    }

    /**
     * Applied in a fixed order, so where one pixel is in several sets the later one wins: purple
     * over white over hair over eyes.
     */
    public void updatePixels(NativeImage skinImageIn, NativeImage updatedImageIn,
                             Set<Pixel> eyePixelsIn,
                             Set<Pixel> hairPixelsIn,
                             Set<Pixel> whiteClothingPixelsIn,
                             Set<Pixel> purpleClothingPixelsIn){

        updateEyesPixels(updatedImageIn, eyePixelsIn);
        updateHairPixels(updatedImageIn, hairPixelsIn);
        updateWhiteClothingPixels(updatedImageIn, whiteClothingPixelsIn);
        updatePurpleClothingPixels(updatedImageIn, purpleClothingPixelsIn);
    }

    /**
     * Each eye pixel gets the red eye color with every channel offset on its own by a random draw
     * and clamped to 0..255.
     */
    public void updateEyesPixels(NativeImage updatedImageIn, Set<Pixel> eyePixelsIn) {

        // Reseeding makes repeated calls over the same set, in the same iteration order, give each
        // pixel the same noise.
        MathHelper.random.setSeed(TEXTURE_RANDOMIZER_SEED);

        for (Pixel pixel : eyePixelsIn) {
            int redR = MathHelper.clamp(AppearancePart.EYES.getRed() + MathHelper.randomInt(-15, 15), 0, 255); // Offset each color component by -15 to 15
            int redG = MathHelper.clamp(AppearancePart.EYES.getGreen() + MathHelper.randomInt(-15, 15), 0, 255); // Offset each color component by -15 to 15
            int redB = MathHelper.clamp(AppearancePart.EYES.getBlue() + MathHelper.randomInt(-15, 15), 0, 255); // Offset each color component by -15 to 15

            // Full alpha, channels packed blue, green, red from high to low, as in drawOnTexture.
            int newValue = 0xFF000000 | (redB << 16) | (redG << 8) | redR;
            updatedImageIn.m_84988_(pixel.x, pixel.y, newValue);
        }

        // The texture call runs once after all pixels are written.
        this.editedSkinDynamicTexture.m_117985_();
    }

    /**
     * Hair pixels take the hair color shifted by one shared noise value, so they stay gray; with
     * the white base, positive noise clamps at 255 and only darker shades vary.
     */
    public void updateHairPixels(NativeImage updatedImageIn, Set<Pixel> hairPixelsIn) {

        MathHelper.random.setSeed(TEXTURE_RANDOMIZER_SEED);

        for (Pixel pixel : hairPixelsIn) {
            // Add the same noise value to each color component
            int noise = MathHelper.randomInt(-30, 30);
            int redR = MathHelper.clamp(AppearancePart.HAIR.getRed() + noise, 0, 255);
            int redG = MathHelper.clamp(AppearancePart.HAIR.getGreen() + noise, 0, 255);
            int redB = MathHelper.clamp(AppearancePart.HAIR.getBlue() + noise, 0, 255);

            int newValue = 0xFF000000 | (redB << 16) | (redG << 8) | redR;
            updatedImageIn.m_84988_(pixel.x, pixel.y, newValue);
        }

        this.editedSkinDynamicTexture.m_117985_();
    }

    /**
     * Recolors white clothing by histogram equalization of the stored gray values into 150..255,
     * so the darkest recorded shade maps to 150 and the lightest to 255.
     */
    public void updateWhiteClothingPixels(NativeImage updatedImageIn, Set<Pixel> whiteClothingPixelsIn) {

        int targetMax = 255;
        int targetMin = 150;
        int range = targetMax - targetMin;

        // Initialize a histogram to keep track of pixel intensities
        int[] histogram = new int[256];
        int[] cdf = new int[256]; // Cumulative Distribution Function
        int[] equalizedLUT = new int[256]; // Lookup table for histogram equalization

        // Number of pixels in the set
        int totalPixels = whiteClothingPixelsIn.size();

        // Populate the histogram with pixel intensity values
        for (Pixel pixel : whiteClothingPixelsIn) {
            // Uses the gray value stored when the pixel was painted, so results depend on the
            // original skin, not on the current edited image.
            histogram[pixel.grayValue]++;
        }

        // Calculate the CDF
        cdf[0] = histogram[0];
        // cdf[i] counts the pixels with gray value at most i.
        for (int i = 1; i < 256; i++) {
            cdf[i] = cdf[i - 1] + histogram[i];
        }

        // Find the minimum non-zero CDF value
        int minCDF = Arrays.stream(cdf)
                .filter(val -> val > 0)
                .findFirst()
                .orElse(0);

        // Calculate the lookup table for histogram equalization
        for (int i = 0; i < 256; i++) {
            // minCDF is the count at the lowest gray value present. Example with grays 50, 50,
            // 100, 200: minCDF = 2, total = 4, so gray 50 maps to 150, gray 100 to 150 + 0.5 * 105
            // = 202 and gray 200 to 255. When all pixels share one gray value, the division is
            // zero by zero and the cast of NaN gives 0, so that value maps to 150.
            equalizedLUT[i] = targetMin + (int) ((cdf[i] - minCDF) / (double) (totalPixels - minCDF) * range);
            // Entries below the lowest gray value present come out under 150 and are clamped back
            // to the range.
            equalizedLUT[i] = MathHelper.clamp(equalizedLUT[i], targetMin, targetMax);
        }

        // Apply histogram equalization to the image
        for (Pixel pixel : whiteClothingPixelsIn) {
            // Equal value in all three channels, so each white clothing pixel becomes a shade of
            // gray from 150 to 255.
            int newValue = 0xFF000000 | equalizedLUT[pixel.grayValue] << 16 | equalizedLUT[pixel.grayValue] << 8 | equalizedLUT[pixel.grayValue];
            updatedImageIn.m_84988_(pixel.x, pixel.y, newValue);
        }

        this.editedSkinDynamicTexture.m_117985_();
    }

    /**
     * Uses the same equalization as the white clothing, then scales the equalized brightness by
     * each channel of the purple color.
     */
    public void updatePurpleClothingPixels(NativeImage updatedImageIn, Set<Pixel> purpleClothingPixelsIn) {

        int targetMax = 255;
        int targetMin = 150;
        int range = targetMax - targetMin;

        // Initialize a histogram to keep track of pixel intensities
        int[] histogram = new int[256];
        int[] cdf = new int[256]; // Cumulative Distribution Function
        int[] equalizedLUT = new int[256]; // Lookup table for histogram equalization

        // Number of pixels in the set
        int totalPixels = purpleClothingPixelsIn.size();

        // Populate the histogram with pixel intensity values
        for (Pixel pixel : purpleClothingPixelsIn) {
            histogram[pixel.grayValue]++;
        }

        // Calculate the CDF
        cdf[0] = histogram[0];
        for (int i = 1; i < 256; i++) {
            cdf[i] = cdf[i - 1] + histogram[i];
        }

        // Find the minimum non-zero CDF value
        int minCDF = Arrays.stream(cdf)
                .filter(val -> val > 0)
                .findFirst()
                .orElse(0);

        // Calculate the lookup table for histogram equalization
        for (int i = 0; i < 256; i++) {
            equalizedLUT[i] = targetMin + (int) ((cdf[i] - minCDF) / (double) (totalPixels - minCDF) * range);
            equalizedLUT[i] = MathHelper.clamp(equalizedLUT[i], targetMin, targetMax);
        }

        // Apply histogram equalization to the image
        for (Pixel pixel : purpleClothingPixelsIn) {

            // Example: an equalized value of 202 gives r = 202 * 86 / 255 ≈ 68, g ≈ 35 and b ≈ 118
            // after truncation.
            int r = (int) (equalizedLUT[pixel.grayValue] * ((float) AppearancePart.PURPLE_CLOTHES.getRed() / 255));
            int g = (int) (equalizedLUT[pixel.grayValue] * ((float) AppearancePart.PURPLE_CLOTHES.getGreen() / 255));
            int b = (int) (equalizedLUT[pixel.grayValue] * ((float) AppearancePart.PURPLE_CLOTHES.getBlue() / 255));

            int newValue = 0xFF000000 | b << 16 | g << 8 | r;
            updatedImageIn.m_84988_(pixel.x, pixel.y, newValue);
        }

        this.editedSkinDynamicTexture.m_117985_();
    }

    /**
     * Each pixel becomes one compound entry in a list stored under the given key, replacing any
     * earlier list there.
     */
    protected static void savePixelSet(CompoundTag compound, String key, Set<Pixel> pixels) {
        ListTag listTag = new ListTag();

        for (Pixel pixel : pixels) {
            listTag.add(pixel.write());
        }

        compound.m_128365_(key, listTag);
    }

    /**
     * A missing key gives an empty set; each entry is rebuilt with Pixel.read.
     */
    protected static Set<Pixel> readPixelSet(CompoundTag compound, String key) {
        Set<Pixel> pixelSet = new HashSet<>();

        if (compound.m_128441_(key)) {
            ListTag listTag = compound.m_128437_(key, 10); // 10 is the ID for CompoundTag

            for (int i = 0; i < listTag.size(); i++) {
                CompoundTag pixelTag = listTag.m_128728_(i);
                pixelSet.add(Pixel.read(pixelTag));
            }
        }

        return pixelSet;
    }

    /**
     * Builds a fresh tag with the four sets under fixed keys that readAllPixelSets reads back.
     */
    public CompoundTag saveAllPixelSets() {

        CompoundTag tag = new CompoundTag();

        savePixelSet(tag, "EyesPixels", eyesPixels);
        savePixelSet(tag, "HairPixels", hairPixels);
        savePixelSet(tag, "WhiteClothesPixels", whiteClothingPixels);
        savePixelSet(tag, "PurpleClothesPixels", purpleClothingPixels);

        return tag;
    }

    /**
     * Replaces the set objects, so anything holding the old sets no longer sees the fields; the
     * button lambdas read the fields when clicked and always get the current sets.
     */
    public void readAllPixelSets(CompoundTag tag) {

        this.eyesPixels = readPixelSet(tag, "EyesPixels");
        this.hairPixels = readPixelSet(tag, "HairPixels");
        this.whiteClothingPixels = readPixelSet(tag, "WhiteClothesPixels");
        this.purpleClothingPixels = readPixelSet(tag, "PurpleClothesPixels");
    }

    /**
     * Each part's color is used both to tint its swatch and as the base color for painting and
     * recoloring; HAIR and WHITE_CLOTHES share white.
     */
    public enum AppearancePart {

        NONE(Color.BLACK),
        EYES(Color.RED),
        HAIR(Color.WHITE),
        WHITE_CLOTHES(Color.WHITE),
        PURPLE_CLOTHES(new Color(86, 45, 149));

        private Color color;

        AppearancePart(Color colorIn) {

            this.color = colorIn;
        }

        public Color getColor() {

            return this.color;
        }

        public int getRed(){

            return this.color.getRed();
        }

        public int getGreen(){

            return this.color.getGreen();
        }

        public int getBlue(){

            return this.color.getBlue();
        }

        public int getAlpha(){

            return this.color.getAlpha();
        }
    }

    /**
     * A skin coordinate plus the gray value of its original color at the time it was painted.
     */
    public static class Pixel {

        public int x;
        public int y;

        public int grayValue;

        /**
         * Used for brush points, whose gray value doesn't matter because equality ignores it.
         */
        public Pixel(int xIn, int yIn) {

            this.x = xIn;
            this.y = yIn;

            this.grayValue = 255;
        }

        public Pixel(int xIn, int yIn, int grayValueIn) {

            this.x = xIn;
            this.y = yIn;

            this.grayValue = grayValueIn;
        }

        /**
         * Depends only on x and y, matching equals. Example: x = 3, y = 2 gives tmp = 2 + 2 = 4
         * and a hash of 3 + 16 = 19.
         */
        @Override
        public int hashCode() {

            int tmp = this.y + ((this.x + 1) / 2);

            return this.x + (tmp * tmp);
        }

        @Override
        public boolean equals(Object obj) {

            // Equality compares only x and y. grayValue plays no
            // part, so the right-click remove at 682 finds an entry whatever gray value it was
            // stored with, and add at 669 keeps an existing entry instead of updating its
            // grayValue.
            return obj instanceof Pixel && this.x == ((Pixel) obj).x && this.y == ((Pixel) obj).y;
        }

        /**
         * Stores all three fields as ints under the keys that read() expects.
         */
        public CompoundTag write() {

            CompoundTag tag = new CompoundTag();
            tag.m_128405_("x", this.x);
            tag.m_128405_("y", this.y);
            tag.m_128405_("grayValue", this.grayValue);
            return tag;
        }

        public static Pixel read(CompoundTag tagIn) {

            int x = tagIn.m_128451_("x");
            int y = tagIn.m_128451_("y");
            int grayValue = tagIn.m_128451_("grayValue");
            return new Pixel(x, y, grayValue);
        }
    }
}
