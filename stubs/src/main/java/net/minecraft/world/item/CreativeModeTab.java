// Stand-in for Minecraft's CreativeModeTab: a tab with its title, icon and the items its generator lists.
package net.minecraft.world.item;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class CreativeModeTab
{
    private final Component displayName;
    private final Supplier<ItemStack> iconGenerator;
    private final DisplayItemsGenerator displayItemsGenerator;

    CreativeModeTab(Component displayNameIn, Supplier<ItemStack> iconGeneratorIn, DisplayItemsGenerator displayItemsGeneratorIn)
    {
        this.displayName = displayNameIn;
        this.iconGenerator = iconGeneratorIn;
        this.displayItemsGenerator = displayItemsGeneratorIn;
    }

    /** builder */
    public static CreativeModeTab.Builder builder()
    {
        return new CreativeModeTab.Builder();
    }

    /**
     * Builds a tab.
     */
    public static class Builder
    {
        private Component displayName = Component.m_237119_();
        private Supplier<ItemStack> iconGenerator;
        private DisplayItemsGenerator displayItemsGenerator;

        /** title */
        public Builder m_257941_(Component displayNameIn)
        {
            this.displayName = displayNameIn;
            return this;
        }

        /** icon */
        public Builder m_257737_(Supplier<ItemStack> iconGeneratorIn)
        {
            this.iconGenerator = iconGeneratorIn;
            return this;
        }

        /** displayItems */
        public Builder m_257501_(DisplayItemsGenerator displayItemsGeneratorIn)
        {
            this.displayItemsGenerator = displayItemsGeneratorIn;
            return this;
        }

        /** build */
        public CreativeModeTab m_257652_()
        {
            return new CreativeModeTab(this.displayName, this.iconGenerator, this.displayItemsGenerator);
        }
    }

    /**
     * Lists the items of a tab.
     */
    @FunctionalInterface
    public interface DisplayItemsGenerator
    {
        /** accept */
        void m_257865_(ItemDisplayParameters parametersIn, Output outputIn);
    }

    /**
     * What a tab's items are listed for (no feature flags or permissions here).
     */
    public static class ItemDisplayParameters
    {
    }

    /**
     * Receives the items a tab lists.
     */
    @FunctionalInterface
    public interface Output
    {
        /** accept */
        void m_246326_(Item itemIn);
    }
}
