/*
 * An advanced customization option whose tab is built only on the client: it looks up which of the
 * user's ability-menu slots holds the ability data being customized and gives that slot's index
 * and stack to a ColorSlidersTab. The constructor passes every argument straight to the
 * superclass, so this class changes nothing but how the tab is produced.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.advanced_main_options;

import fr.telberio.devilfruits.client.screens.advanced_main_option_tabs.ColorSlidersTab;
import fr.telberio.speedscore.client.screens.widgets.AdvancedMainOptionTab;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.function.BiFunction;
import java.util.function.BiPredicate;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

public class ColorSlidersMainOption extends ICustomizable.MainOption.AdvancedMainOption
{

    public ColorSlidersMainOption(final ResourceLocation registryNameIn, final BiFunction<LivingEntity, AbilityItem.AbilityData, Component> nameIn, final BiFunction<LivingEntity, AbilityItem.AbilityData, Component> descriptionIn, final BiFunction<LivingEntity, AbilityItem.AbilityData, Integer> maxSelectableSubOptionsIn, final BiPredicate<LivingEntity, AbilityItem.AbilityData> isAvailableIn)
    {
        super(registryNameIn, nameIn, descriptionIn, maxSelectableSubOptionsIn, isAvailableIn);
    }

    @Override
    public AdvancedMainOptionTab getTab(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        // DistExecutor runs the nested supplier only on the client distribution, and the cast
        // below needs userIn to be a client-side player there.
        return DistExecutor.unsafeCallWhenOn(Dist.CLIENT,
                () -> () ->
                {
                    // These defaults reach the tab unchanged when the user-menu capability is
                    // absent or no slot matches, so ColorSlidersTab can receive an index of -1.
                    int matchingAbilityIndex = -1;
                    ItemStack abilityStack = ItemStack.f_41583_;
                    final UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);

                    if (userMenu != null)
                        for (int abilityIndex = 0; abilityIndex < 68; abilityIndex++)
                        {
                            if (userMenu.hasAbility(abilityIndex))
                            {
                                final AbilityItem.AbilityData abilityData = AbilityItem.AbilityData.getAbilityData(userMenu.getStackInSlot(abilityIndex));

                                // Matching relies on AbilityData.equals rather than on the stack
                                // or on identity; only slots that report an ability are read at
                                // all.
                                if (abilityData.equals(abilityDataIn))
                                {
                                    matchingAbilityIndex = abilityIndex;
                                    abilityStack = userMenu.getStackInSlot(abilityIndex);
                                    break;
                                }
                            }
                        }

                    return new ColorSlidersTab((AbstractClientPlayer) userIn, matchingAbilityIndex, abilityStack);
                });
    }
}
