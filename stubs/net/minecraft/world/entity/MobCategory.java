// Stand-in for MobCategory of Minecraft; not the real one.
package net.minecraft.world.entity;

public enum MobCategory {
    MISC
}
