/*
 * Drives a per-player, server-side spawn cycle through one shared instance: tick walks the players
 * of the given level, looks up or creates each player's PlayerState by UUID, and dispatches on its
 * Phase. IDLE rolls at intervals to start a round. OBSERVER_SPAWNING places Observers one interval
 * apart until the target count is reached and then places a Stalker. STALKER_ACTIVE waits until
 * that Stalker is gone, and COOLDOWN counts down before returning to IDLE. Every counter advances
 * once per tick call, and the force methods reuse the spawn helpers without touching any player's
 * state.
 */
package com.fenbebex.stalker.cycle;

import com.fenbebex.stalker.config.ModConfigs;
import com.fenbebex.stalker.entity.ObserverEntity;
import com.fenbebex.stalker.entity.StalkerEntity;
import com.fenbebex.stalker.init.ModEntities;
import com.fenbebex.stalker.init.ModSounds;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * Server-side per-player cycle:
 *  - IDLE: each CHECK_INTERVAL_TICKS, roll SPAWN_CHANCE
 *  - If success: enter OBSERVER_SPAWNING phase:
 *      - Spawn a random number [OBSERVER_MIN_COUNT..OBSERVER_MAX_COUNT] Observers sequentially
 *      - Every OBSERVER_DESPAWN_SECONDS, roll OBSERVER_SPAWN_CHANCE; if success, the next observer spawns
 *      - Each observer lives for OBSERVER_DESPAWN_SECONDS
 *  - After all observers spawned: STALKER_ACTIVE phase, spawn Stalker
 *  - When Stalker dies/despawns: COOLDOWN phase for COOLDOWN_TICKS_AFTER_STALKER
 */
public class StalkerCycleManager {

    /**
     * One instance holds every player's state, and the map is keyed only by player UUID, so a
     * player keeps the same state whichever level tick is called with.
     */
    private static final StalkerCycleManager INSTANCE = new StalkerCycleManager();

    public static StalkerCycleManager getInstance() {
        return INSTANCE;
    }

    private enum Phase {
        IDLE,
        OBSERVER_SPAWNING,
        STALKER_ACTIVE,
        COOLDOWN
    }

    /**
     * Mutable per-player progress; each phase reads only its own counters, and each counter is
     * reset when its phase is entered.
     */
    private static class PlayerState {
        Phase phase = Phase.IDLE;
        int checkTicker = 0;          // ticks since last IDLE check
        int observerSpawnedCount = 0; // how many observers have been spawned this round
        int observerTargetCount = 0;  // randomized target for this round
        int observerWaitTicker = 0;   // ticks since last observer spawn
        int cooldownTicker = 0;       // ticks during cooldown
        UUID activeStalkerUUID = null;
        boolean cycleEnabled = false;
    }

    private final Map<UUID, PlayerState> states = new HashMap<>();

    /**
     * Creates the entry if absent and forces IDLE with a fresh check counter, even in the middle
     * of a round; the other counters and any tracked Stalker UUID keep their values.
     */
    public void enableCycle(UUID playerUUID) {
        PlayerState state = states.computeIfAbsent(playerUUID, k -> new PlayerState());
        state.cycleEnabled = true;
        state.phase = Phase.IDLE;
        state.checkTicker = 0;
    }

    /**
     * Keeps the entry instead of removing it, so tick's auto-start, which fires only when no entry
     * exists, will not re-enable this player; unknown players are ignored.
     */
    public void disableCycle(UUID playerUUID) {
        PlayerState state = states.get(playerUUID);
        if (state != null) {
            state.cycleEnabled = false;
            state.phase = Phase.IDLE;
        }
    }

    public boolean isCycleEnabled(UUID playerUUID) {
        PlayerState state = states.get(playerUUID);
        return state != null && state.cycleEnabled;
    }

    public void tick(ServerLevel level) {
        List<ServerPlayer> players = level.m_6907_();

        for (ServerPlayer player : players) {
            PlayerState state = states.get(player.m_20148_());
            
            // Auto-enable cycle for all players if AUTO_START_CYCLE is enabled in config
            if (state == null) {
                // With auto-start off, players without an entry are skipped entirely; with it on,
                // the entry is created enabled and in IDLE, and it is processed on this same tick.
                if (!ModConfigs.AUTO_START_CYCLE.get()) {
                    continue;
                }
                enableCycle(player.m_20148_());
                state = states.get(player.m_20148_());
            }
            if (!state.cycleEnabled) continue;

            switch (state.phase) {
                case IDLE -> tickIdle(level, player, state);
                case OBSERVER_SPAWNING -> tickObserverSpawning(level, player, state);
                case STALKER_ACTIVE -> tickStalkerActive(level, player, state);
                case COOLDOWN -> tickCooldown(player, state);
            }
        }
    }

    private void tickIdle(ServerLevel level, ServerPlayer player, PlayerState state) {
        state.checkTicker++;
        int interval = ModConfigs.CHECK_INTERVAL_TICKS.get();
        if (state.checkTicker >= interval) {
            state.checkTicker = 0;
            // The counter restarts from 0 whether the roll passes or fails, giving one roll per
            // interval; with an interval of 600, the roll happens on the 600th call after the
            // reset, and a SPAWN_CHANCE of 0 never starts a round.
            double roll = level.m_213780_().m_188500_();
            if (roll < ModConfigs.SPAWN_CHANCE.get()) {
                // Enter observer spawning phase
                state.phase = Phase.OBSERVER_SPAWNING;
                state.observerSpawnedCount = 0;
                int min = ModConfigs.OBSERVER_MIN_COUNT.get();
                int max = ModConfigs.OBSERVER_MAX_COUNT.get();
                // The random draw's bound is max - min + 1, clamped to at least 1 so a max below
                // min still passes a positive bound; with min 2 and max 4 the bound is 3.
                state.observerTargetCount = min + level.m_213780_().m_188503_(Math.max(1, max - min + 1));
                state.observerWaitTicker = 0; // Start ticking for the wait

                // Spawn first observer immediately
                spawnObserver(level, player, state);
            }
        }
    }

    /**
     * The first observer was already placed on entry, so with a target of 3 the second and third
     * come at later successful intervals, and the Stalker appears only at the successful interval
     * after the count reaches the target.
     */
    private void tickObserverSpawning(ServerLevel level, ServerPlayer player, PlayerState state) {
        state.observerWaitTicker++;
        // Each OBSERVER_DESPAWN_SECONDS, roll to spawn next observer
        int observerLifeTicks = ModConfigs.OBSERVER_DESPAWN_SECONDS.get() * 20;
        double observerSpawnChance = ModConfigs.OBSERVER_SPAWN_CHANCE.get();
        // Drawn on every tick but consulted only when the interval is reached.
        double observerSpawnRoll = level.m_213780_().m_188500_();

        if (state.observerWaitTicker >= observerLifeTicks) {
            // Reset before the roll, so a failed roll waits a whole interval again instead of
            // retrying on the next tick.
            state.observerWaitTicker = 0;

            // Roll to spawn next observer
            if (observerSpawnRoll <= observerSpawnChance) {
                if (state.observerSpawnedCount < state.observerTargetCount) {
                    spawnObserver(level, player, state);
                } else {
                    // All observers spawned, now spawn the Stalker
                    state.phase = Phase.STALKER_ACTIVE;
                    spawnStalker(level, player, state);
                }
            }
            // If roll fails, we wait another cycle (observerWaitTicker keeps incrementing)
        }
    }

    /**
     * If spawnStalker returned early and no UUID was recorded, this moves the round straight to
     * COOLDOWN on the next tick.
     */
    private void tickStalkerActive(ServerLevel level, ServerPlayer player, PlayerState state) {
        // Check if stalker is still alive
        if (state.activeStalkerUUID == null) {
            state.phase = Phase.COOLDOWN;
            state.cooldownTicker = 0;
            return;
        }

        // A Stalker that m_8791_ cannot find in this level, or whose m_6084_ check fails, ends the
        // round the same way.
        Entity stalker = level.m_8791_(state.activeStalkerUUID);
        if (stalker == null || !stalker.m_6084_()) {
            // Stalker despawned or died, start cooldown
            state.activeStalkerUUID = null;
            state.phase = Phase.COOLDOWN;
            state.cooldownTicker = 0;
        }
    }

    /**
     * Counts tick calls up to COOLDOWN_TICKS_AFTER_STALKER, then clears checkTicker so the next
     * IDLE roll waits a whole interval; with 1200 the player returns to IDLE on the 1200th call.
     */
    private void tickCooldown(ServerPlayer player, PlayerState state) {
        state.cooldownTicker++;
        if (state.cooldownTicker >= ModConfigs.COOLDOWN_TICKS_AFTER_STALKER.get()) {
            // Back to idle
            state.phase = Phase.IDLE;
            state.cooldownTicker = 0;
            state.checkTicker = 0;
        }
    }

    /**
     * The spawned count rises only after an entity is actually added, so a failed placement leaves
     * the phase as it was and is retried at the next successful interval.
     */
    private void spawnObserver(ServerLevel level, ServerPlayer player, PlayerState state) {
        double minDist = ModConfigs.OBSERVER_SPAWN_MIN_DIST.get();
        double maxDist = ModConfigs.OBSERVER_SPAWN_MAX_DIST.get();
        Vec3 spawnPos = randomPosAroundPlayer(level, player, minDist, maxDist);
        if (spawnPos == null) return;

        ObserverEntity observer = ModEntities.OBSERVER.get().m_20615_(level);
        if (observer == null) return;

        observer.setTargetPlayer(player);
        observer.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
        level.m_7967_(observer);

        state.observerSpawnedCount++;
        // Play cave sound
        ModSounds.playCave2Sound(player);
    }

    private void spawnStalker(ServerLevel level, ServerPlayer player, PlayerState state) {
        double minDist = ModConfigs.STALKER_SPAWN_MIN_DIST.get();
        double maxDist = ModConfigs.STALKER_SPAWN_MAX_DIST.get();
        Vec3 spawnPos = randomPosAroundPlayer(level, player, minDist, maxDist);
        if (spawnPos == null) return;

        StalkerEntity stalker = ModEntities.STALKER.get().m_20615_(level);
        if (stalker == null) return;

        stalker.setTargetPlayer(player);
        stalker.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
        level.m_7967_(stalker);

        // Recorded so that tickStalkerActive can poll whether this entity still exists.
        state.activeStalkerUUID = stalker.m_20148_();

        // Play cave sound
        ModSounds.playCave1Sound(player);
    }

    /**
     * Picks a point on a ring around the player: a uniform angle and a distance between minDist
     * and maxDist, offset on X and Z only while keeping the player's Y; with angle 0 and distance
     * 10, dx is 10 and dz is 0.
     */
    private Vec3 randomPosAroundPlayer(ServerLevel level, Player player, double minDist, double maxDist) {
        Random rng = new Random();
        for (int attempt = 0; attempt < 10; attempt++) {
            double angle = rng.nextDouble() * 2 * Math.PI;
            double dist = minDist + rng.nextDouble() * (maxDist - minDist);
            double dx = Math.cos(angle) * dist;
            double dz = Math.sin(angle) * dist;
            double x = player.m_20185_() + dx;
            double z = player.m_20189_() + dz;
            // Spawn at player's Y level (scary effect)
            double y = player.m_20186_();
            return new Vec3(x, y, z);
        }
        return null;
    }

    /**
     * A throwaway PlayerState absorbs the counter and UUID updates, so forced spawns never change
     * a player's cycle, and a forced Stalker is not tracked by STALKER_ACTIVE.
     */
    public void forceSpawnObserver(ServerLevel level, ServerPlayer player) {
        spawnObserver(level, player, new PlayerState());
    }

    public void forceSpawnStalker(ServerLevel level, ServerPlayer player) {
        spawnStalker(level, player, new PlayerState());
    }
}
