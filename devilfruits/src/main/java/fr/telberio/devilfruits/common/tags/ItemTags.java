/*
 * Holds item tag keys in the devilfruits namespace, each made through the vanilla ItemTags.create
 * helper; the keys only name tags, whose item lists come from data pack files.
 */
package fr.telberio.devilfruits.common.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class ItemTags {

    private ItemTags() {}

    public static final TagKey<Item> CONDUCTIVE = net.minecraft.tags.ItemTags.create(new ResourceLocation("devilfruits",
            "conductive"));
    public static final TagKey<Item> CAN_BURN = net.minecraft.tags.ItemTags.create(new ResourceLocation("devilfruits",
            "can_burn"));
    public static final TagKey<Item> CAN_BURN_TO_A_CRISP = net.minecraft.tags.ItemTags.create(new ResourceLocation("devilfruits",
            "can_burn_to_a_crisp"));
    /**
     * A slash in the path puts the tag file in a rubber_body subfolder, so this tag and
     * CANNOT_HURT_RUBBER are grouped together.
     */
    public static final TagKey<Item> CAN_HURT_RUBBER = net.minecraft.tags.ItemTags.create(new ResourceLocation("devilfruits",
            "rubber_body/can_hurt_rubber"));
    public static final TagKey<Item> CANNOT_HURT_RUBBER = net.minecraft.tags.ItemTags.create(new ResourceLocation("devilfruits",
            "rubber_body/cannot_hurt_rubber"));
    /**
     * Shares the bubble_wrapping subfolder with CANNOT_BREAK_BUBBLE_WRAPPING and stays apart from
     * the entity tag of the same leaf name.
     */
    public static final TagKey<Item> CAN_BREAK_BUBBLE_WRAPPING = net.minecraft.tags.ItemTags.create(new ResourceLocation("devilfruits",
            "bubble_wrapping/can_break_bubble_wrapping"));
    public static final TagKey<Item> CANNOT_BREAK_BUBBLE_WRAPPING = net.minecraft.tags.ItemTags.create(new ResourceLocation("devilfruits",
            "bubble_wrapping/cannot_break_bubble_wrapping"));
}
