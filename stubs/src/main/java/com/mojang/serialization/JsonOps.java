// Replacement for DataFixerUpper's JsonOps: DynamicOps over gson's JsonElement.
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class JsonOps implements DynamicOps<JsonElement>
{
    public static final JsonOps INSTANCE = new JsonOps();

    /**
     * Unlike DataFixerUpper's JsonOps, which takes a compressed flag and offers a COMPRESSED
     * instance, this stub has only the plain, uncompressed mode.
     */
    protected JsonOps()
    {
    }

    @Override
    public JsonElement empty()
    {
        return JsonNull.INSTANCE;
    }

    @Override
    public JsonElement createString(String valueIn)
    {
        return new JsonPrimitive(valueIn);
    }

    @Override
    public JsonElement createNumeric(Number valueIn)
    {
        return new JsonPrimitive(valueIn);
    }

    @Override
    public JsonElement createBoolean(boolean valueIn)
    {
        return new JsonPrimitive(valueIn);
    }

    @Override
    public JsonElement createList(List<JsonElement> valuesIn)
    {
        JsonArray array = new JsonArray();
        valuesIn.forEach(array::add);
        return array;
    }

    @Override
    public JsonElement createMap(Map<String, JsonElement> entriesIn)
    {
        JsonObject object = new JsonObject();
        entriesIn.forEach(object::add);
        return object;
    }

    @Override
    public DataResult<String> getStringValue(JsonElement inputIn)
    {
        return inputIn != null && inputIn.isJsonPrimitive() && inputIn.getAsJsonPrimitive().isString() ? DataResult.success(inputIn.getAsString()) : DataResult.error(() -> "Not a string: " + inputIn);
    }

    @Override
    public DataResult<Number> getNumberValue(JsonElement inputIn)
    {
        return inputIn != null && inputIn.isJsonPrimitive() && inputIn.getAsJsonPrimitive().isNumber() ? DataResult.success(inputIn.getAsNumber()) : DataResult.error(() -> "Not a number: " + inputIn);
    }

    @Override
    public DataResult<Boolean> getBooleanValue(JsonElement inputIn)
    {
        return inputIn != null && inputIn.isJsonPrimitive() && inputIn.getAsJsonPrimitive().isBoolean() ? DataResult.success(inputIn.getAsBoolean()) : DataResult.error(() -> "Not a boolean: " + inputIn);
    }

    @Override
    public DataResult<List<JsonElement>> getList(JsonElement inputIn)
    {
        return inputIn != null && inputIn.isJsonArray() ? DataResult.success(inputIn.getAsJsonArray().asList()) : DataResult.error(() -> "Not a list: " + inputIn);
    }

    @Override
    public DataResult<Map<String, JsonElement>> getMap(JsonElement inputIn)
    {
        if (inputIn == null || !inputIn.isJsonObject())
        {
            return DataResult.error(() -> "Not a JSON object: " + inputIn);
        }
        Map<String, JsonElement> map = new LinkedHashMap<>();
        inputIn.getAsJsonObject().entrySet().forEach(entry -> map.put(entry.getKey(), entry.getValue()));
        return DataResult.success(map);
    }

    @Override
    public String toString()
    {
        return "JSON";
    }
}
