// Stand-in for Minecraft's DamageType: a kind of damage with its message id and exhaustion (from the damage_type data files).
package net.minecraft.world.damagesource;

public class DamageType
{
    private final String msgId;
    private final float exhaustion;

    public DamageType(String msgIdIn, float exhaustionIn)
    {
        this.msgId = msgIdIn;
        this.exhaustion = exhaustionIn;
    }

    /**
     * Stand-in host hook: the damage type a key names, read once from the data file
     * data/<ns>/damage_type/<path>.json on the classpath ("message_id", "exhaustion"). Vanilla
     * types, whose files the host does not ship, get their path as message id. A key of another
     * namespace without a file is missing, as in the game's registry.
     */
    public static DamageType resolve(net.minecraft.resources.ResourceKey<DamageType> keyIn)
    {
        net.minecraft.resources.ResourceLocation id = keyIn.m_135782_();
        DamageType type = LOADED.computeIfAbsent(id, DamageType::load);
        if (type == MISSING)
        {
            throw new IllegalStateException("Missing damage type: " + id);
        }
        return type;
    }

    private static final java.util.Map<net.minecraft.resources.ResourceLocation, DamageType> LOADED = new java.util.concurrent.ConcurrentHashMap<>();
    private static final DamageType MISSING = new DamageType("missing", 0.0F);

    private static DamageType load(net.minecraft.resources.ResourceLocation idIn)
    {
        String path = "data/" + idIn.m_135827_() + "/damage_type/" + idIn.m_135815_() + ".json";
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try (java.io.InputStream stream = (loader != null ? loader : DamageType.class.getClassLoader()).getResourceAsStream(path))
        {
            if (stream != null)
            {
                com.google.gson.JsonObject json = com.google.gson.JsonParser.parseReader(new java.io.InputStreamReader(stream, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
                return new DamageType(json.get("message_id").getAsString(), json.has("exhaustion") ? json.get("exhaustion").getAsFloat() : 0.0F);
            }
        }
        catch (Exception e)
        {
            return MISSING;
        }
        return "minecraft".equals(idIn.m_135827_()) ? new DamageType(idIn.m_135815_(), 0.1F) : MISSING;
    }

    /** msgId: the death message key part. */
    public String f_268677_()
    {
        return this.msgId;
    }

    @Override
    public String toString()
    {
        return "DamageType[" + this.msgId + ", " + this.exhaustion + "]";
    }
}
