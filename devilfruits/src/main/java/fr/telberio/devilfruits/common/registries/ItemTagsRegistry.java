/*
 * Holds the shared id devilfruits:covered_in_spit as a ResourceLocation constant.
 */
package fr.telberio.devilfruits.common.registries;

import net.minecraft.resources.ResourceLocation;

public final class ItemTagsRegistry
{
    public static ResourceLocation COVERED_IN_SPIT = new ResourceLocation("devilfruits", "covered_in_spit");
}
