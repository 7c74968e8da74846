// Stand-in for Minecraft's RenderType: a named render type (with its texture), cached per name and texture; no GPU state.
package net.minecraft.client.renderer;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

/**
 * A render type known by its name and texture. The same name and texture give the same instance.
 */
public class RenderType
{
    private static final Map<String, RenderType> CACHE = new ConcurrentHashMap<>();

    /** name */
    public final String f_110133_;
    private final ResourceLocation texture;
    private final boolean outline;

    protected RenderType(String nameIn, ResourceLocation textureIn, boolean outlineIn)
    {
        this.f_110133_ = nameIn;
        this.texture = textureIn;
        this.outline = outlineIn;
    }

    private static RenderType of(String nameIn, ResourceLocation textureIn)
    {
        return CACHE.computeIfAbsent(nameIn + "|" + textureIn, keyIn -> new RenderType(nameIn, textureIn, nameIn.equals("outline")));
    }

    /** entityTranslucent */
    public static RenderType m_110473_(ResourceLocation textureIn)
    {
        return of("entity_translucent", textureIn);
    }

    /** entityCutoutNoCull */
    public static RenderType m_110458_(ResourceLocation textureIn)
    {
        return of("entity_cutout_no_cull", textureIn);
    }

    /** entityCutout */
    public static RenderType m_110452_(ResourceLocation textureIn)
    {
        return of("entity_cutout", textureIn);
    }

    /** entitySmoothCutout */
    public static RenderType m_110470_(ResourceLocation textureIn)
    {
        return of("entity_smooth_cutout", textureIn);
    }

    /** entityTranslucentEmissive */
    public static RenderType m_234338_(ResourceLocation textureIn)
    {
        return of("entity_translucent_emissive", textureIn);
    }

    /** outline */
    public static RenderType m_110491_(ResourceLocation textureIn)
    {
        return of("outline", textureIn);
    }

    /** translucent */
    public static RenderType m_110466_()
    {
        return of("translucent", null);
    }

    /** lightning */
    public static RenderType m_110502_()
    {
        return of("lightning", null);
    }

    /** The texture this type draws with, or null. */
    public ResourceLocation texture()
    {
        return this.texture;
    }

    /** isOutline */
    public boolean m_5492_()
    {
        return this.outline;
    }

    /** outline: the outline partner of a textured entity type. */
    public Optional<RenderType> m_7280_()
    {
        return this.outline || this.texture == null ? Optional.empty() : Optional.of(m_110491_(this.texture));
    }

    @Override
    public String toString()
    {
        return "RenderType[" + this.f_110133_ + (this.texture != null ? ", " + this.texture : "") + "]";
    }

    @Override
    public boolean equals(Object otherIn)
    {
        return otherIn instanceof RenderType other && other.f_110133_.equals(this.f_110133_) && Objects.equals(other.texture, this.texture);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(this.f_110133_, this.texture);
    }
}
