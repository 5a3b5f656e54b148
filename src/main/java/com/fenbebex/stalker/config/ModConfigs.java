/*
 * Builds the mod's common ForgeConfigSpec in a static initializer. Each value handle is defined on
 * the shared builder inside one "Stalker Config" section, then the section is closed and the spec
 * built. The main mod class registers SPEC as a common config file, so the handles return that
 * file's values through get() once Forge loads it. ClientModEvents, for one, reads the width and
 * height handles this way. The ranges passed to defineInRange bound what each entry may hold.
 */
package com.fenbebex.stalker.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfigs {

    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    /**
     * Assigned only at the end of the static block, after every define call, because entries
     * defined after build() would not be part of the spec.
     */
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.DoubleValue STALKER_SPEED;
    public static final ForgeConfigSpec.IntValue STALKER_DESPAWN_SECONDS;
    public static final ForgeConfigSpec.IntValue OBSERVER_DESPAWN_SECONDS;
    /**
     * Sizes are in blocks and feed BillboardEntityRenderer's quad. At the 4.0 defaults the quad is
     * 4 by 4 blocks, shifted up by half its height so its bottom sits at the entity's feet.
     */
    public static final ForgeConfigSpec.DoubleValue STALKER_WIDTH;
    public static final ForgeConfigSpec.DoubleValue STALKER_HEIGHT;
    public static final ForgeConfigSpec.DoubleValue OBSERVER_WIDTH;
    public static final ForgeConfigSpec.DoubleValue OBSERVER_HEIGHT;

    // Chance of a spawn trigger per interval check (0.0 – 1.0)
    public static final ForgeConfigSpec.DoubleValue SPAWN_CHANCE;

    // Tick‐based interval check (20 ticks = 1 second).
    public static final ForgeConfigSpec.IntValue CHECK_INTERVAL_TICKS;

    // Cooldown after Stalker despawns/kills, before starting another cycle (in ticks).
    // Default = 1200 ticks = 1 minute.
    public static final ForgeConfigSpec.IntValue COOLDOWN_TICKS_AFTER_STALKER;

    // Min/Max number of Observer appearances before Stalker
    public static final ForgeConfigSpec.IntValue OBSERVER_MIN_COUNT;
    public static final ForgeConfigSpec.IntValue OBSERVER_MAX_COUNT;

    // Delay (seconds) before Stalker starts rushing when the player stops looking.
    public static final ForgeConfigSpec.DoubleValue STALKER_DELAY_SECONDS;

    // Whether to automatically start stalker cycle when player joins
    public static final ForgeConfigSpec.BooleanValue AUTO_START_CYCLE;

    // Cooldown (seconds) between Observer appearances during a cycle
    public static final ForgeConfigSpec.IntValue OBSERVER_BETWEEN_COOLDOWN_SECONDS;

    // ─── Spawn distances (blocks from the player) and per-observer spawn chance ──
    public static final ForgeConfigSpec.DoubleValue OBSERVER_SPAWN_MIN_DIST;
    public static final ForgeConfigSpec.DoubleValue OBSERVER_SPAWN_MAX_DIST;
    public static final ForgeConfigSpec.DoubleValue OBSERVER_SPAWN_CHANCE;
    public static final ForgeConfigSpec.DoubleValue STALKER_SPAWN_MIN_DIST;
    /**
     * The Stalker distance defaults (16 to 24 blocks) lie well beyond the Observer's (3 to 6), and
     * the Stalker max may go as high as 256 blocks.
     */
    public static final ForgeConfigSpec.DoubleValue STALKER_SPAWN_MAX_DIST;

    static {
        BUILDER.push("Stalker Config");

        // Allowed range is 0.1 to 100 blocks per second. At the default 20.0, 20 blocks per second
        // over 20 ticks per second comes to 1 block per tick.
        STALKER_SPEED = BUILDER
            .comment("Stalker speed in blocks per second when player turns back (20 blocks/0.1s = 20.0) (Default: 20.0)")
            .defineInRange("stalkerSpeed", 20.0, 0.1, 100.0);

        STALKER_DESPAWN_SECONDS = BUILDER
            .comment("Seconds before Stalker despawns if not killed player (Default: 30)")
            .defineInRange("stalkerDespawnSeconds", 300, 1, 3600);

        // The default of 12 seconds equals 240 ticks at 20 ticks per second.
        OBSERVER_DESPAWN_SECONDS = BUILDER
            .comment("Seconds before Observer despawns (Default: 12)")
            .defineInRange("observerDespawnSeconds", 12, 1, 600);

        STALKER_WIDTH = BUILDER
            .comment("Width of Stalker entity (Default: 4.0)")
            .defineInRange("stalkerWidth", 4.0, 0.1, 10.0);

        STALKER_HEIGHT = BUILDER
            .comment("Height of Stalker entity (Default: 4.0)")
            .defineInRange("stalkerHeight", 4.0, 0.1, 10.0);

        OBSERVER_WIDTH = BUILDER
            .comment("Width of Observer entity (Default: 4.0)")
            .defineInRange("observerWidth", 4.0, 0.1, 10.0);

        OBSERVER_HEIGHT = BUILDER
            .comment("Height of Observer entity (Default: 4.0)")
            .defineInRange("observerHeight", 4.0, 0.1, 10.0);

        SPAWN_CHANCE = BUILDER
            .comment("Chance of spawn trigger per interval check (0.0 - 1.0) (Default: 0.2)")
            .defineInRange("spawnChance", 0.2, 0.0, 1.0);

        // The allowed range of 20 to 24000 ticks spans 1 second up to 20 minutes at 20 ticks per
        // second.
        CHECK_INTERVAL_TICKS = BUILDER
            .comment("Interval check in ticks (20 ticks = 1 sec) (Default: 1200)")
            .defineInRange("checkIntervalTicks", 12000, 20, 24000);

        // The upper bound of 72000 ticks is 3600 seconds, one hour; 0 is also accepted.
        COOLDOWN_TICKS_AFTER_STALKER = BUILDER
            .comment("Cooldown ticks after Stalker despawns/kills before next cycle (Default: 1200)")
            .defineInRange("cooldownTicksAfterStalker", 1200, 0, 72000);

        OBSERVER_MIN_COUNT = BUILDER
            .comment("Minimum number of times Observer appears before Stalker (Default: 2)")
            .defineInRange("observerMinCount", 2, 1, 20);

        OBSERVER_MAX_COUNT = BUILDER
            .comment("Maximum number of times Observer appears before Stalker (Default: 4)")
            .defineInRange("observerMaxCount", 4, 1, 20);

        // This is a double, unlike the integer second settings, so fractions like the default 0.1
        // seconds (2 ticks) are allowed.
        STALKER_DELAY_SECONDS = BUILDER
            .comment("Delay in seconds before Stalker starts rushing after player turns away (Default: 0.1)")
            .defineInRange("stalkerDelaySeconds", 0.1, 0.0, 10.0);

        // Uses define rather than defineInRange because a boolean needs no bounds.
        AUTO_START_CYCLE = BUILDER
            .comment("Whether to automatically start stalker cycle when player joins (Default: true)")
            .define("autoStartCycle", true);

        // ─── Observer cooldown, distances and chance ──────────────────────
        OBSERVER_BETWEEN_COOLDOWN_SECONDS = BUILDER
            .comment("Cooldown in seconds between Observer appearances during a cycle (Default: 10)")
            .defineInRange("observerBetweenCooldownSeconds", 10, 0, 600);

        OBSERVER_SPAWN_MIN_DIST = BUILDER
            .comment("Minimum distance from player to spawn Observer (Default: 3.0)")
            .defineInRange("observerSpawnMinDist", 3.0, 1.0, 64.0);

        OBSERVER_SPAWN_MAX_DIST = BUILDER
            .comment("Maximum distance from player to spawn Observer (Default: 6.0)")
            .defineInRange("observerSpawnMaxDist", 6.0, 1.0, 128.0);

        // Separate from SPAWN_CHANCE: it applies per Observer appearance, with the same 0.0 to 1.0
        // range and default 0.2.
        OBSERVER_SPAWN_CHANCE = BUILDER
            .comment("Chance of spawn per observer (0.0 - 1.0) (Default: 0.2 = 20%)")
            .defineInRange("observerSpawnChance", 0.20, 0.0, 1.0);

        // ─── Min/Max distances for Stalker spawn ──────────────────────
        STALKER_SPAWN_MIN_DIST = BUILDER
            .comment("Minimum distance from player to spawn Stalker (Default: 16.0)")
            .defineInRange("stalkerSpawnMinDist", 16.0, 1.0, 128.0);

        STALKER_SPAWN_MAX_DIST = BUILDER
            .comment("Maximum distance from player to spawn Stalker (Default: 24.0)")
            .defineInRange("stalkerSpawnMaxDist", 24.0, 1.0, 256.0);

        // Closes the section opened by push. Each push needs a matching pop before build(), or
        // later entries would nest inside it.
        BUILDER.pop();

        // Runs last so the spec contains every entry defined above; the handles hold file values
        // only after this spec is registered and loaded.
        SPEC = BUILDER.build();
    }
}
