// Replacement for DataFixerUpper's DynamicOps: how to build and read values of a serialized format T (maps, lists, strings, numbers, booleans).
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface DynamicOps<T>
{
    T empty();

    T createString(String valueIn);

    T createNumeric(Number valueIn);

    T createBoolean(boolean valueIn);

    T createList(List<T> valuesIn);

    T createMap(Map<String, T> entriesIn);

    DataResult<String> getStringValue(T inputIn);

    DataResult<Number> getNumberValue(T inputIn);

    DataResult<Boolean> getBooleanValue(T inputIn);

    DataResult<List<T>> getList(T inputIn);

    DataResult<Map<String, T>> getMap(T inputIn);

    /** The value under a key of a map input. */
    default DataResult<T> get(T inputIn, String keyIn)
    {
        return this.getMap(inputIn).flatMap(map -> map.containsKey(keyIn) ? DataResult.success(map.get(keyIn)) : DataResult.error(() -> "No key " + keyIn + " in " + inputIn));
    }

    /** The same value in another format. */
    default <U> U convertTo(DynamicOps<U> outOpsIn, T inputIn)
    {
        // Unlike DataFixerUpper, where each ops class implements convertTo itself, this stub
        // converts generically by probing map, list, boolean, number, then string, and falls back
        // to an empty string.
        if (inputIn == null || inputIn.equals(this.empty()))
        {
            return outOpsIn.empty();
        }
        Map<String, T> map = this.getMap(inputIn).result().orElse(null);
        if (map != null)
        {
            Map<String, U> converted = new LinkedHashMap<>();
            map.forEach((key, value) -> converted.put(key, this.convertTo(outOpsIn, value)));
            return outOpsIn.createMap(converted);
        }
        List<T> list = this.getList(inputIn).result().orElse(null);
        if (list != null)
        {
            return outOpsIn.createList(list.stream().map(value -> this.convertTo(outOpsIn, value)).toList());
        }
        Boolean bool = this.getBooleanValue(inputIn).result().orElse(null);
        if (bool != null)
        {
            return outOpsIn.createBoolean(bool);
        }
        Number number = this.getNumberValue(inputIn).result().orElse(null);
        if (number != null)
        {
            return outOpsIn.createNumeric(number);
        }
        return outOpsIn.createString(this.getStringValue(inputIn).result().orElse(""));
    }
}
