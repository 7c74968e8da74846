/*
 * Customization main option whose advanced tab is a Gear5TextureEditorTab. The constructor passes
 * every argument straight to the parent, so getTab is the only added behaviour.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.advanced_main_options;

import fr.telberio.devilfruits.client.screens.advanced_main_option_tabs.Gear5TextureEditorTab;
import fr.telberio.speedscore.client.screens.widgets.AdvancedMainOptionTab;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.function.BiFunction;
import java.util.function.BiPredicate;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

public class Gear5TextureEditorMainOption extends ICustomizable.MainOption.AdvancedMainOption
{
    public Gear5TextureEditorMainOption(ResourceLocation registryNameIn, BiFunction<LivingEntity, AbilityItem.AbilityData, Component> nameIn, BiFunction<LivingEntity, AbilityItem.AbilityData, Component> descriptionIn, BiFunction<LivingEntity, AbilityItem.AbilityData, Integer> maxSelectableSubOptionsIn, BiPredicate<LivingEntity, AbilityItem.AbilityData> isAvailableIn)
    {
        super(registryNameIn, nameIn, descriptionIn, maxSelectableSubOptionsIn, isAvailableIn);
    }

    @Override
    public AdvancedMainOptionTab getTab(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        // The nested supplier means the client-only tab is built only on Dist.CLIENT; on any other
        // dist, unsafeCallWhenOn returns null. The cast requires userIn to be an
        // AbstractClientPlayer, so the tab must only be requested for a client-side player.
        return DistExecutor.unsafeCallWhenOn(Dist.CLIENT, () -> () -> new Gear5TextureEditorTab((AbstractClientPlayer) userIn, abilityDataIn));
    }
}
