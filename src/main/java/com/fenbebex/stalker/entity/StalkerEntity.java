package com.fenbebex.stalker.entity;

import com.fenbebex.stalker.config.ModConfigs;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Entity that pursues a player. Only moves when the player is NOT looking at it.
 * When touching or within 1.5 blocks, kills the player instantly.
 * Despawns after STALKER_DESPAWN_SECONDS or when its target is gone.
 */
public class StalkerEntity extends Entity {

    private UUID targetPlayerUUID;
    private int lifeTicks = 0;
    /**
     * The constructor replaces this default; lifeTicks persists across saves, but the limit is
     * reread from config.
     */
    private int maxLifeTicks = 600; // Will be set by config
    private int turnedAwayTicks = 0; // Track how long player has been looking away

    public StalkerEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
        // Pull the config value now (after config is loaded)
        this.maxLifeTicks = ModConfigs.STALKER_DESPAWN_SECONDS.get() * 20;
    }

    public void setTargetPlayer(Player player) {
        if (player != null) {
            this.targetPlayerUUID = player.m_20148_();
        }
    }

    @Override
    protected void m_8097_() {
        // Nothing to sync
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("TargetPlayer")) {
            this.targetPlayerUUID = tag.m_128342_("TargetPlayer");
        }
        this.lifeTicks = tag.m_128451_("LifeTicks");
        // A missing tag reads as 0, so an older save restarts the look-away delay.
        this.turnedAwayTicks = tag.m_128451_("TurnedAwayTicks");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (targetPlayerUUID != null) {
            tag.m_128362_("TargetPlayer", targetPlayerUUID);
        }
        tag.m_128405_("LifeTicks", lifeTicks);
        tag.m_128405_("TurnedAwayTicks", turnedAwayTicks);
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        double width = ModConfigs.STALKER_WIDTH.get();
        double height = ModConfigs.STALKER_HEIGHT.get();
        return EntityDimensions.m_20395_((float) width, (float) height);
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        // Cannot be hurt
        return true;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    /**
     * Check if player is looking at this stalker.
     * Uses a simple line-of-sight check based on player look direction.
     */
    private boolean isPlayerLookingAtMe(Player player) {
        Vec3 playerLook = player.m_20154_().m_82541_();
        // The direction is taken from the player's feet position to the stalker's position, not
        // from eye to eye.
        Vec3 toStalker = this.m_20182_().m_82546_(player.m_20182_()).m_82541_();
        
        // Dot product: if > 0.25, player is looking in this direction
        double dot = playerLook.m_82526_(toStalker);
        
        // Also check if there's clear line of sight (not behind walls)
        if (dot > 0.25) { // ~75 degree field of view
            return player.m_142582_(this);
        }
        return false;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (!m_9236_().m_5776_()) {
            lifeTicks++;

            // Despawn after max lifetime
            if (lifeTicks >= maxLifeTicks) {
                this.m_146870_();
                return;
            }

            // Find target player
            Player target = null;
            if (targetPlayerUUID != null) {
                target = m_9236_().m_46003_(targetPlayerUUID);
            }
            if (target == null) {
                // Wider fallback radius than the observer's 32; if no player is found or the
                // target is dead, the stalker removes itself, which ends the cycle's
                // STALKER_ACTIVE phase.
                target = m_9236_().m_45930_(this, 64.0);
            }

            if (target == null || !target.m_6084_()) {
                this.m_146870_();
                return;
            }

            // Look at target player
            Vec3 targetEye = target.m_146892_();
            Vec3 myEye = this.m_146892_();
            Vec3 dirToTarget = targetEye.m_82546_(myEye).m_82541_();
            double yaw = Math.toDegrees(Math.atan2(-dirToTarget.f_82479_, dirToTarget.f_82481_));
            double pitch = Math.toDegrees(-Math.asin(dirToTarget.f_82480_));
            this.m_146922_((float) yaw);
            this.m_146926_((float) pitch);

            // Check if killed player
            if (this.m_20191_().m_82400_(0.3).m_82381_(target.m_20191_())
                    || this.m_20182_().m_82554_(target.m_20182_()) < 1.5) {
                // Kill the player
                target.m_6469_(m_9236_().m_269111_().m_269425_(), 10000.0f);
                // The stalker is removed right after the hit, even if the damage is absorbed.
                this.m_146870_();
                return;
            }

            // Check if player is looking at us
            boolean isLooking = isPlayerLookingAtMe(target);

            if (isLooking) {
                // Player is watching, don't move
                turnedAwayTicks = 0;
            } else {
                // Player looked away, move towards them
                turnedAwayTicks++;
                
                // Small delay after turning away to avoid jitter
                int delayTicks = (int)(ModConfigs.STALKER_DELAY_SECONDS.get() * 20);
                // With a delay of 0, it moves on the first unwatched tick. The int cast truncates;
                // e.g. 0.26 s gives 5 ticks.
                if (turnedAwayTicks >= delayTicks) {
                    // Move towards player at configured speed
                    double blocksPerSec = ModConfigs.STALKER_SPEED.get();
                    double blocksPerTick = blocksPerSec / 20.0; // 20 ticks per second
                    // The step follows the eye-to-eye direction, including its vertical part, so
                    // the stalker flies toward the player's head height.
                    Vec3 moveVector = dirToTarget.m_82490_(blocksPerTick);
                    Vec3 newPos = this.m_20182_().m_82549_(moveVector);
                    this.m_146884_(newPos);
                    
                    // Destroy any blocks we're moving through
                    destroyBlocksInPath();
                }
            }
        }
    }

    /**
     * Destroy blocks in the stalker's bounding box.
     */
    private void destroyBlocksInPath() {
        AABB box = this.m_20191_();
        int minX = (int) Math.floor(box.f_82288_);
        // Floor and ceil with an inclusive loop bound over-covers by one block on each upper face;
        // e.g. a box spanning x 3.2..3.8 checks x = 3 and 4.
        int maxX = (int) Math.ceil(box.f_82291_);
        int minY = (int) Math.floor(box.f_82289_);
        int maxY = (int) Math.ceil(box.f_82292_);
        int minZ = (int) Math.floor(box.f_82290_);
        int maxZ = (int) Math.ceil(box.f_82293_);

        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();

        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    mutablePos.m_122178_(x, y, z);
                    BlockState state = m_9236_().m_8055_(mutablePos);
                    
                    // Destroy non-air, breakable blocks
                    if (!state.m_60795_() && state.m_60800_(m_9236_(), mutablePos) >= 0.0f) {
                        // Skip the excluded block types
                        if (!state.m_60713_(Blocks.f_50752_) &&
                            !state.m_60713_(Blocks.f_50375_)) {
                            // Passing true drops the block's items as if mined.
                            m_9236_().m_46961_(mutablePos, true);
                        }
                    }
                }
            }
        }
    }
}
