// Replacement for speedscore's PlayerHelper, written from the mod's calls: keyed locks of a user's movements, camera, crouching and sprinting.
package fr.telberio.speedscore.common.helpers;

import com.google.common.collect.MapMaker;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * Each lock is held under a key; a kind stays locked while any key holds it. The framework's tick
 * ({@link #applyLocks}) unsets sprinting of sprint-locked users; movement, camera and crouching
 * locks hold back the player's own input (a client matter), kept as state: motion that abilities
 * give a locked user (e.g. Light Travel driving it each tick) stays.
 */
public class PlayerHelper
{
    /** Kinds of locks. */
    public enum Locks
    {
        MOVEMENTS, CAMERA, CROUCHING, SPRINTING
    }

    private static final Map<LivingEntity, Map<Locks, Set<ResourceLocation>>> LOCKS = new MapMaker().weakKeys().makeMap();

    private static synchronized void lock(LivingEntity userIn, Locks lockIn, ResourceLocation keyIn)
    {
        LOCKS.computeIfAbsent(userIn, user -> new HashMap<>()).computeIfAbsent(lockIn, lock -> new HashSet<>()).add(keyIn);
    }

    private static synchronized void unlock(LivingEntity userIn, Locks lockIn, ResourceLocation keyIn)
    {
        Map<Locks, Set<ResourceLocation>> locks = LOCKS.get(userIn);
        if (locks != null && locks.containsKey(lockIn))
        {
            locks.get(lockIn).remove(keyIn);
        }
    }

    /** Whether any key locks this kind for the user. */
    public static synchronized boolean isLocked(LivingEntity userIn, Locks lockIn)
    {
        Map<Locks, Set<ResourceLocation>> locks = LOCKS.get(userIn);
        return locks != null && locks.containsKey(lockIn) && !locks.get(lockIn).isEmpty();
    }

    public static void lockMovements(LivingEntity userIn, ResourceLocation keyIn)
    {
        lock(userIn, Locks.MOVEMENTS, keyIn);
    }

    public static void unlockMovements(LivingEntity userIn, ResourceLocation keyIn)
    {
        unlock(userIn, Locks.MOVEMENTS, keyIn);
    }

    public static void lockCamera(LivingEntity userIn, ResourceLocation keyIn)
    {
        lock(userIn, Locks.CAMERA, keyIn);
    }

    public static void unlockCamera(LivingEntity userIn, ResourceLocation keyIn)
    {
        unlock(userIn, Locks.CAMERA, keyIn);
    }

    public static void lockCrouching(LivingEntity userIn, ResourceLocation keyIn)
    {
        lock(userIn, Locks.CROUCHING, keyIn);
    }

    public static void unlockCrouching(LivingEntity userIn, ResourceLocation keyIn)
    {
        unlock(userIn, Locks.CROUCHING, keyIn);
    }

    public static void lockSprinting(LivingEntity userIn, ResourceLocation keyIn)
    {
        lock(userIn, Locks.SPRINTING, keyIn);
    }

    public static void unlockSprinting(LivingEntity userIn, ResourceLocation keyIn)
    {
        unlock(userIn, Locks.SPRINTING, keyIn);
    }

    /** Applies the user's locks for this tick. */
    public static void applyLocks(LivingEntity userIn)
    {
        if (isLocked(userIn, Locks.SPRINTING) && userIn.m_20142_())
        {
            userIn.m_6858_(false);
        }
    }
}
