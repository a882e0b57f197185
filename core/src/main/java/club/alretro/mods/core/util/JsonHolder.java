package club.alretro.mods.core.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * A JSON object whose opt* getters answer an empty value (never null) for a missing or mistyped key.
 */
public class JsonHolder {
    private final JsonObject object;

    public JsonHolder(JsonObject object) {
        this.object = object;
    }

    public JsonHolder(String raw) {
        this(JsonParser.parseString(raw).getAsJsonObject());
    }

    public JsonHolder() {
        this(new JsonObject());
    }

    public JsonObject getObject() {
        return object;
    }

    public boolean has(String key) {
        return object.has(key);
    }

    public JsonHolder put(String key, boolean value) {
        object.addProperty(key, value);
        return this;
    }

    public String optString(String key) {
        JsonElement e = object.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
    }

    public boolean optBoolean(String key) {
        JsonElement e = object.get(key);
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }

    /**
     * The nested object, shared with this one; a detached empty holder when there is none.
     */
    public JsonHolder optJSONObject(String key) {
        JsonElement e = object.get(key);
        return e != null && e.isJsonObject() ? new JsonHolder(e.getAsJsonObject()) : new JsonHolder();
    }

    public JsonHolder optOrCreateJsonHolder(String key) {
        if (!(object.get(key) instanceof JsonObject)) object.add(key, new JsonObject());
        return optJSONObject(key);
    }
}
