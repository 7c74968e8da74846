// Stand-in for Minecraft's GameRules: boolean rules by key, with their vanilla defaults.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public class GameRules
{
    /** RULE_DOMOBSPAWNING */
    public static final Key<BooleanValue> f_46134_ = new Key<>("doMobSpawning", true);

    private final Map<Key<BooleanValue>, Boolean> booleans = new HashMap<>();

    /** getBoolean */
    public boolean m_46207_(Key<BooleanValue> keyIn)
    {
        return this.booleans.getOrDefault(keyIn, keyIn.defaultValue);
    }

    /** Sets a boolean rule (as /gamerule does). */
    public void setBoolean(Key<BooleanValue> keyIn, boolean valueIn)
    {
        this.booleans.put(keyIn, valueIn);
    }

    /** Names a rule. */
    public static final class Key<T>
    {
        private final String id;
        private final boolean defaultValue;

        Key(String idIn, boolean defaultValueIn)
        {
            this.id = idIn;
            this.defaultValue = defaultValueIn;
        }

        @Override
        public String toString()
        {
            return this.id;
        }
    }

    /** The value kind of a boolean rule. */
    public static final class BooleanValue
    {
        private BooleanValue()
        {
        }
    }
}
