/*
 * Supplies the data-generation item models for this mod, currently a single model for the
 * WAPU_WAPU_NO_MI item.
 */
package fr.telberio.devilfruits.common.data_providers;

import fr.telberio.devilfruits.common.registries.ItemsRegistry;

import net.minecraft.data.PackOutput;
import net.minecraft.world.item.Item;
import net.minecraftforge.client.model.generators.ItemModelProvider;
import net.minecraftforge.common.data.ExistingFileHelper;

public class DevilFruitsItemModelProvider extends ItemModelProvider {
    public DevilFruitsItemModelProvider(PackOutput outputIn, String modidIn, ExistingFileHelper existingFileHelperIn) {
        super(outputIn, modidIn, existingFileHelperIn);
    }

    @Override
    protected void registerModels() {
        // basicItem writes a flat generated item model whose one layer points at the item's
        // texture of the same name.
        basicItem(ItemsRegistry.WAPU_WAPU_NO_MI.get());
    }
}
