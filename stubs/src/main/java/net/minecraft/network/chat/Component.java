// Stand-in for Minecraft's Component: chat text (translation key with args, or literal), styled, with siblings; getString() gives key/literal plus args.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import net.minecraft.ChatFormatting;

/**
 * Builds chat components and converts them to and from Minecraft's JSON text format; every factory
 * returns a MutableComponent whose text, args, style and siblings the serializer reads directly.
 * Unlike Minecraft, the serializer handles only text and translate contents, a named colour, the
 * formats, show_text hover events and extra siblings.
 */
public interface Component
{
    /** An empty literal component, shared. */
    Component f_130760_ = new MutableComponent(false, "", new Object[0]);

    /** getString: the key (or literal) with its args in brackets, then the siblings. */
    String getString();

    /** copy: a mutable copy (contents, style and siblings). */
    MutableComponent m_6881_();

    /** translatable */
    static MutableComponent m_237115_(String keyIn)
    {
        return new MutableComponent(true, keyIn, new Object[0]);
    }

    /** translatable with arguments */
    static MutableComponent m_237110_(String keyIn, Object... argsIn)
    {
        return new MutableComponent(true, keyIn, argsIn);
    }

    /** literal */
    static MutableComponent m_237113_(String textIn)
    {
        return new MutableComponent(false, textIn, new Object[0]);
    }

    /** empty: a new empty literal. */
    static MutableComponent m_237119_()
    {
        return new MutableComponent(false, "", new Object[0]);
    }

    /** Minecraft's JSON form of components (text/translate/with/extra, colour, formats, hover text). */
    class Serializer
    {
        private Serializer()
        {
        }

        /** toJson */
        public static String m_130703_(Component componentIn)
        {
            return toJsonTree(componentIn).toString();
        }

        /** fromJson: null for a null or blank string. */
        public static MutableComponent m_130701_(String jsonIn)
        {
            if (jsonIn == null || jsonIn.isBlank())
            {
                return null;
            }
            return fromJsonTree(JsonParser.parseString(jsonIn));
        }

        private static JsonElement toJsonTree(Component componentIn)
        {
            MutableComponent component = componentIn.m_6881_();
            JsonObject json = new JsonObject();
            if (component.translatable)
            {
                json.addProperty("translate", component.text);
                if (component.args.length > 0)
                {
                    JsonArray with = new JsonArray();
                    for (Object arg : component.args)
                    {
                        if (arg instanceof Component)
                        {
                            with.add(toJsonTree((Component) arg));
                        }
                        else if (arg instanceof Number)
                        {
                            with.add((Number) arg);
                        }
                        else if (arg instanceof Boolean)
                        {
                            with.add((Boolean) arg);
                        }
                        else
                        {
                            with.add(String.valueOf(arg));
                        }
                    }
                    json.add("with", with);
                }
            }
            else
            {
                json.addProperty("text", component.text);
            }
            Style style = component.style;
            if (style.color != null)
            {
                json.addProperty("color", style.color.name().toLowerCase(java.util.Locale.ROOT));
            }
            for (ChatFormatting format : style.formats)
            {
                json.addProperty(format == ChatFormatting.UNDERLINE ? "underlined" : format.name().toLowerCase(java.util.Locale.ROOT), true);
            }
            if (style.hoverEvent != null && style.hoverEvent.value instanceof Component)
            {
                JsonObject hover = new JsonObject();
                hover.addProperty("action", style.hoverEvent.action.name);
                hover.add("contents", toJsonTree((Component) style.hoverEvent.value));
                json.add("hoverEvent", hover);
            }
            if (!component.siblings.isEmpty())
            {
                JsonArray extra = new JsonArray();
                for (Component sibling : component.siblings)
                {
                    extra.add(toJsonTree(sibling));
                }
                json.add("extra", extra);
            }
            return json;
        }

        private static MutableComponent fromJsonTree(JsonElement jsonIn)
        {
            if (jsonIn.isJsonPrimitive())
            {
                return m_237113_(jsonIn.getAsString());
            }
            if (jsonIn.isJsonArray())
            {
                MutableComponent result = null;
                for (JsonElement element : jsonIn.getAsJsonArray())
                {
                    MutableComponent part = fromJsonTree(element);
                    result = result == null ? part : result.m_7220_(part);
                }
                // An empty array gives an empty literal here, where Minecraft throws a
                // JsonParseException.
                return result == null ? m_237119_() : result;
            }
            JsonObject json = jsonIn.getAsJsonObject();
            MutableComponent component;
            if (json.has("translate"))
            {
                List<Object> args = new ArrayList<>();
                if (json.has("with"))
                {
                    for (JsonElement arg : json.getAsJsonArray("with"))
                    {
                        if (arg.isJsonPrimitive())
                        {
                            JsonPrimitive primitive = arg.getAsJsonPrimitive();
                            args.add(primitive.isNumber() ? primitive.getAsNumber() : primitive.isBoolean() ? (Object) primitive.getAsBoolean() : primitive.getAsString());
                        }
                        else
                        {
                            args.add(fromJsonTree(arg));
                        }
                    }
                }
                component = m_237110_(json.get("translate").getAsString(), args.toArray());
            }
            else
            {
                // An object with neither translate nor text becomes an empty literal here;
                // Minecraft also reads score, selector, keybind and nbt contents and rejects an
                // object with none of them.
                component = m_237113_(json.has("text") ? json.get("text").getAsString() : "");
            }
            Style style = Style.f_131099_;
            if (json.has("color"))
            {
                // Only a ChatFormatting colour name is accepted here, and a hex colour such as
                // "#FF0000", which Minecraft reads, makes valueOf throw.
                style = style.applyFormat(ChatFormatting.valueOf(json.get("color").getAsString().toUpperCase(java.util.Locale.ROOT)));
            }
            for (ChatFormatting format : ChatFormatting.values())
            {
                String key = format == ChatFormatting.UNDERLINE ? "underlined" : format.name().toLowerCase(java.util.Locale.ROOT);
                if (format.isFormat() && json.has(key) && json.get(key).getAsBoolean())
                {
                    style = style.applyFormat(format);
                }
            }
            if (json.has("hoverEvent"))
            {
                JsonObject hover = json.getAsJsonObject("hoverEvent");
                // Other hover actions, such as show_item and show_entity, are dropped here instead
                // of kept as in Minecraft.
                if ("show_text".equals(hover.get("action").getAsString()) && hover.has("contents"))
                {
                    style = style.m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, fromJsonTree(hover.get("contents"))));
                }
            }
            component.style = style;
            if (json.has("extra"))
            {
                for (JsonElement sibling : json.getAsJsonArray("extra"))
                {
                    component.m_7220_(fromJsonTree(sibling));
                }
            }
            return component;
        }
    }
}
