// Stand-in for ModConfig of Forge; not the real one.
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type {
        COMMON
    }
}
