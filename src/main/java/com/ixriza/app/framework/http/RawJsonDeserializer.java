/*
 * Gson deserializer that returns any JSON element as its JSON text. Registered for String, it lets
 * a String target receive an object or array as raw JSON instead of failing.
 */
package com.ixriza.app.framework.http;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class RawJsonDeserializer implements JsonDeserializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return toJsonString(json);
    }

    /**
     * JsonElement.toString writes compact JSON, so a JSON string keeps its quotes: the element
     * "abc" yields the five characters "abc", quotes included.
     */
    public String toJsonString(JsonElement element) throws JsonParseException {
        return element.toString();
    }
}
