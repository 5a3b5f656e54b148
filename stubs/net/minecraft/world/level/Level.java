// Stand-in for Level of Minecraft; not the real one. It holds its players, its entities and a
// block map in which an absent position is air.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level {
    public final List<ServerPlayer> players = new ArrayList<>();
    public final List<Entity> entities = new ArrayList<>();
    private final Map<List<Integer>, Block> blocks = new HashMap<>();
    private final RandomSource random = new RandomSource();
    private final DamageSources damageSources = new DamageSources();

    public boolean m_5776_() {
        return false;
    }

    public RandomSource m_213780_() {
        return random;
    }

    public DamageSources m_269111_() {
        return damageSources;
    }

    public Player m_46003_(UUID uuid) {
        for (ServerPlayer player : players) {
            if (player.m_20148_().equals(uuid)) {
                return player;
            }
        }
        return null;
    }

    /** The nearest player within the distance of the entity, or null. */
    public Player m_45930_(Entity entity, double distance) {
        // A negative distance finds nobody here, where Minecraft treats it as no limit; spectators
        // are not skipped either.
        Player nearest = null;
        for (ServerPlayer player : players) {
            double d = player.m_20182_().m_82554_(entity.m_20182_());
            if (d <= distance) {
                nearest = player;
                distance = d;
            }
        }
        return nearest;
    }

    /**
     * Always accepts the entity, where Minecraft may refuse it, for instance on a duplicate UUID.
     */
    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        System.out.println("Added " + entity);
        return true;
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(key(pos), Blocks.AIR).state;
    }

    public void setBlock(BlockPos pos, Block block) {
        blocks.put(key(pos), block);
    }

    /**
     * Ignores dropBlock, where Minecraft drops the block's items when it is true.
     */
    public boolean m_46961_(BlockPos pos, boolean dropBlock) {
        Block block = blocks.remove(key(pos));
        if (block == null) {
            return false;
        }
        System.out.println("Destroyed " + block.name + " at " + pos);
        return true;
    }

    private static List<Integer> key(BlockPos pos) {
        return List.of(pos.x, pos.y, pos.z);
    }

    /** Ticks every entity, then drops those that are no longer alive. */
    public void tickEntities() {
        for (Entity entity : List.copyOf(entities)) {
            entity.m_8119_();
        }
        entities.removeIf(entity -> {
            if (entity.m_6084_()) {
                return false;
            }
            System.out.println("Removed " + entity);
            return true;
        });
    }
}
