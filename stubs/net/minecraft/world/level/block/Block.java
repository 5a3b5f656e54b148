// Stand-in for Block of Minecraft; not the real one.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public final String name;
    public final float destroySpeed;
    public final BlockState state = new BlockState(this);

    public Block(String name, float destroySpeed) {
        this.name = name;
        this.destroySpeed = destroySpeed;
    }
}
