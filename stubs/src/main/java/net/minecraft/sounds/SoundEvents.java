// Stand-in for Minecraft's SoundEvents: the vanilla sound ids the mod plays (as values only).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/**
 * Each sound event here is only a value: register builds it from its minecraft id without adding
 * it to any registry, whereas Minecraft's SoundEvents registers every event in the built-in sound
 * event registry.
 */
public class SoundEvents
{
    /** GENERIC_EXPLODE */
    public static final SoundEvent f_11913_ = register("entity.generic.explode");
    /** GLASS_BREAK */
    public static final SoundEvent f_11983_ = register("block.glass.break");
    /** FIRE_EXTINGUISH */
    public static final SoundEvent f_11937_ = register("block.fire.extinguish");
    /** BLAZE_SHOOT */
    public static final SoundEvent f_11705_ = register("entity.blaze.shoot");
    /** AMETHYST_BLOCK_HIT */
    public static final SoundEvent f_144052_ = register("block.amethyst_block.hit");
    /** CREEPER_PRIMED */
    public static final SoundEvent f_11837_ = register("entity.creeper.primed");
    /** GLASS_PLACE */
    public static final SoundEvent f_11985_ = register("block.glass.place");
    /** FIRE_AMBIENT */
    public static final SoundEvent f_11909_ = register("block.fire.ambient");
    /** BLAZE_HURT */
    public static final SoundEvent f_11703_ = register("entity.blaze.hurt");
    /** FIRECHARGE_USE */
    public static final SoundEvent f_11936_ = register("item.firecharge.use");
    /** TRIDENT_THROW */
    public static final SoundEvent f_12520_ = register("item.trident.throw");
    /** TRIDENT_RIPTIDE_3 */
    public static final SoundEvent f_12519_ = register("item.trident.riptide_3");
    /** TRIDENT_RIPTIDE_2 */
    public static final SoundEvent f_12518_ = register("item.trident.riptide_2");
    /** TRIDENT_RIPTIDE_1 */
    public static final SoundEvent f_12517_ = register("item.trident.riptide_1");
    /** PLAYER_ATTACK_SWEEP */
    public static final SoundEvent f_12317_ = register("entity.player.attack.sweep");
    /** BLAZE_AMBIENT */
    public static final SoundEvent f_11874_ = register("entity.blaze.ambient");
    /** TNT_PRIMED */
    public static final SoundEvent f_12512_ = register("entity.tnt.primed");

    private static SoundEvent register(String nameIn)
    {
        return SoundEvent.m_262824_(new ResourceLocation("minecraft", nameIn));
    }
}
