// Stand-in for CompoundTag of Minecraft; not the real one. A map of named values.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.UUID;

public class CompoundTag extends HashMap<String, Object> {
    public void m_128362_(String key, UUID value) {
        put(key, value);
    }

    public boolean m_128403_(String key) {
        return get(key) instanceof UUID;
    }

    public UUID m_128342_(String key) {
        return (UUID) get(key);
    }

    public void m_128405_(String key, int value) {
        put(key, value);
    }

    /** A missing or mistyped key reads as 0. */
    public int m_128451_(String key) {
        return get(key) instanceof Integer value ? value : 0;
    }
}
