// Stand-in for Forge's ForgeHooksClient: the layer definition registry and the client hooks the mod calls.
package net.minecraftforge.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

/**
 * Client hooks.
 */
public class ForgeHooksClient
{
    private static final Map<ModelLayerLocation, Supplier<LayerDefinition>> LAYER_DEFINITIONS = new HashMap<>();

    /** Records a layer definition (called by EntityRenderersEvent.RegisterLayerDefinitions). */
    public static void registerLayerDefinition(ModelLayerLocation layerLocationIn, Supplier<LayerDefinition> supplierIn)
    {
        LAYER_DEFINITIONS.put(layerLocationIn, supplierIn);
    }

    /** The registered layer definitions (read-only view). */
    public static Map<ModelLayerLocation, Supplier<LayerDefinition>> getLayerDefinitions()
    {
        return Collections.unmodifiableMap(LAYER_DEFINITIONS);
    }

    /** isNameplateInRenderDistance: within 64 blocks (squared distance 4096). */
    public static boolean isNameplateInRenderDistance(Entity entityIn, double squareDistanceIn)
    {
        // The entity is ignored here, while Forge reads a living entity's name tag distance
        // attribute and falls back to 64 blocks.
        return squareDistanceIn <= 4096.0D;
    }

    /** gatherTooltipComponents: one text line component per tooltip line. */
    public static List<ClientTooltipComponent> gatherTooltipComponents(ItemStack stackIn, List<? extends Component> textElementsIn, java.util.Optional<?> itemComponentIn, int mouseXIn, int screenWidthIn, int screenHeightIn, Font fontIn)
    {
        // Unlike Forge, this stub posts no gather event, ignores the image component, mouse and
        // screen size, and never wraps lines.
        List<ClientTooltipComponent> components = new ArrayList<>();
        for (Component line : textElementsIn)
        {
            components.add(new ClientTooltipComponent()
            {
                @Override
                public int m_142103_()
                {
                    return 10;
                }

                @Override
                public int m_142069_(Font fontIn)
                {
                    return fontIn.m_92852_(line);
                }
            });
        }
        return components;
    }
}
