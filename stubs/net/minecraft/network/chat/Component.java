// Stand-in for Minecraft's Component: resolves keys through assets/<namespace>/lang/en_us.json on the classpath.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;

public record Component(String text, Object[] args) {
    public static Component literal(String text) {
        return new Component(text, null);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    public String getString() {
        // Looks up only en_us, with the namespace taken from the key's second dot part, not from
        // the game's loaded language.
        InputStream in = args == null ? null : Component.class.getClassLoader().getResourceAsStream("assets/" + text.split("\\.")[1] + "/lang/en_us.json");
        JsonObject language = in == null ? new JsonObject() : JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject();
        return language.has(text) ? String.format(language.get(text).getAsString(), args) : text;
    }
}
