// Stand-in for Blocks of Minecraft; not the real one. A destroy speed of -1 is unbreakable.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block AIR = new Block("air", 0.0F);
    public static final Block STONE = new Block("stone", 1.5F);
    public static final Block f_50752_ = new Block("bedrock", -1.0F);
    public static final Block f_50375_ = new Block("barrier", -1.0F);
}
