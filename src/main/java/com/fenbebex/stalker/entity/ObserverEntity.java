/*
 * Defines an entity that counts its own lifetime, removes itself once that reaches the configured
 * observer duration, and turns each tick to face a player. It faces the player whose UUID was
 * given through setTargetPlayer, falls back to a nearby-player lookup when that UUID is unset or
 * not found, and refuses all damage. The target UUID and elapsed lifetime go to and from its saved
 * tag, while the lifetime limit is read from config at construction.
 */
package com.fenbebex.stalker.entity;

import com.fenbebex.stalker.config.ModConfigs;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Inert entity that just looks at the player.
 * Spawns around the player and stares for a fixed duration.
 * Cannot be killed or moved.
 */
public class ObserverEntity extends Entity {

    private UUID targetPlayerUUID;
    private int lifeTicks = 0;
    /**
     * The constructor always overwrites this default, and the value is not saved, so a reloaded
     * observer takes the current config value while its elapsed lifeTicks are restored from the
     * tag.
     */
    private int maxLifeTicks = 100; // Will be set by config

    public ObserverEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
        // Pull the config value now (after config is loaded)
        this.maxLifeTicks = ModConfigs.OBSERVER_DESPAWN_SECONDS.get() * 20;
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
        // TargetPlayer is present only when a target had been set; LifeTicks is read without a
        // check.
        if (tag.m_128403_("TargetPlayer")) {
            this.targetPlayerUUID = tag.m_128342_("TargetPlayer");
        }
        this.lifeTicks = tag.m_128451_("LifeTicks");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (targetPlayerUUID != null) {
            tag.m_128362_("TargetPlayer", targetPlayerUUID);
        }
        tag.m_128405_("LifeTicks", lifeTicks);
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        double width = ModConfigs.OBSERVER_WIDTH.get();
        double height = ModConfigs.OBSERVER_HEIGHT.get();
        return EntityDimensions.m_20395_((float) width, (float) height);
    }

    /**
     * Returns true for every damage source.
     */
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
            // When the stored UUID is unset or m_46003_ finds no player, m_45930_ is asked with a
            // 32.0 radius, so an observer may face a different player from the one it was spawned
            // for.
            if (target == null) {
                target = m_9236_().m_45930_(this, 32.0);
            }

            // Look at target player
            if (target != null && target.m_6084_()) {
                Vec3 targetEye = target.m_146892_();
                Vec3 myEye = this.m_146892_();
                Vec3 dir = targetEye.m_82546_(myEye).m_82541_();

                // Calculate yaw and pitch to look at player
                double yaw = Math.toDegrees(Math.atan2(-dir.f_82479_, dir.f_82481_));
                double pitch = Math.toDegrees(-Math.asin(dir.f_82480_));

                // The same yaw goes to all three yaw setters so that they agree.
                this.m_146922_((float) yaw);
                this.m_146926_((float) pitch);
                this.m_5618_((float) yaw);
                this.m_5616_((float) yaw);
            }
        }
    }
}
