// Stand-in for Pose of Minecraft; not the real one.
package net.minecraft.world.entity;

public enum Pose {
    STANDING
}
