/*
 * Registers one creative mode tab that lists every item whose registered value is a DevilFruit.
 * The tab's title comes from the itemGroup.devil_fruits translation key and its icon from the
 * KILO_KILO_NO_MI item.
 */
package fr.telberio.devilfruits.common.registries;

import fr.telberio.devilfruits.common.items.DevilFruit;

import java.util.stream.Collectors;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class CreativeTabsRegistry
{
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.f_279569_, "devilfruits");
    public static final RegistryObject<CreativeModeTab> DEVIL_FRUITS_TAB = TABS.register("devil_fruits_tab", () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("itemGroup.devil_fruits"))
            .m_257737_(((Item) ItemsRegistry.KILO_KILO_NO_MI.get())::m_7968_)
            .m_257501_((displayParams, output) ->
            {
                // Every registered devil fruit item goes into the tab
                for (Item devilFruit : ForgeRegistries.ITEMS.getEntries().stream().filter(entry -> entry.getValue() instanceof DevilFruit).map(entry -> entry.getValue()).collect(Collectors.toList()))
                {
                    // The filtered list is rebuilt each time this callback runs, in the item
                    // registry's entry order.
                    output.m_246326_(devilFruit);
                }
            })
            .m_257652_());
}
