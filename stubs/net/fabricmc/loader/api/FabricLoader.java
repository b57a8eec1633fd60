// Stand-in for Fabric Loader's FabricLoader.
package net.fabricmc.loader.api;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private final Map<String, ModContainer> mods = new HashMap<>();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Optional<ModContainer> getModContainer(String id) {
        return Optional.ofNullable(mods.get(id));
    }

    /**
     * Not in Fabric's FabricLoader; here mods are registered by hand.
     */
    public void addMod(String id, ModContainer mod) {
        mods.put(id, mod);
    }
}
