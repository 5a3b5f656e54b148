// Stand-in for BlockState of Minecraft; not the real one.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    /**
     * Only Blocks.AIR; Minecraft's cave and void air count too.
     */
    public boolean m_60795_() {
        return block == Blocks.AIR;
    }

    public float m_60800_(Level level, BlockPos pos) {
        return block.destroySpeed;
    }

    public boolean m_60713_(Block other) {
        return block == other;
    }
}
