/*
 * Boots the mod through Main in a fresh temporary game directory, optionally writing a config file
 * first, then drives the game by typed lines and tick counts. Each test then checks registries,
 * config values, entity positions and, above all, the lines printed to standard output. Output is
 * swapped for an in-memory buffer on every boot and put back after each test, so a test that boots
 * several times counts the prints of all its boots together.
 */
package com.fenbebex.stalker;

import static org.junit.jupiter.api.Assertions.*;

import com.fenbebex.stalker.client.renderer.BillboardEntityRenderer;
import com.fenbebex.stalker.config.ModConfigs;
import com.fenbebex.stalker.cycle.StalkerCycleManager;
import com.fenbebex.stalker.entity.ObserverEntity;
import com.fenbebex.stalker.entity.StalkerEntity;
import com.fenbebex.stalker.init.ModEntities;
import com.fenbebex.stalker.init.ModSounds;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Vector3f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Boots the mod through the game's start in a temporary game directory and plays it. */
class StalkerModTest {
    /**
     * Kept from class load so restoreOut can return the real stream however many times boot
     * redirected it.
     */
    private static final PrintStream STDOUT = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /**
     * JUnit gives each test a new directory, so a config file written by one test never reaches
     * another.
     */
    @TempDir
    Path gameDir;

    /** Starts the game with these lines in the config file, if any. */
    private Main boot(String... config) throws IOException {
        // With no lines no file is written, and the mod writes its own defaults there; the loading
        // test reads back stalkerSpeed = 20.0 from that file.
        if (config.length > 0) {
            Files.createDirectories(gameDir.resolve("config"));
            // Every line goes under the one TOML table, so boot("stalkerSpeed = 7.5") writes the
            // header line and then stalkerSpeed = 7.5.
            Files.writeString(configFile(), "[\"Stalker Config\"]\n" + String.join("\n", config) + "\n");
        }
        // Redirected before Main is built so that prints made while loading are counted too;
        // autoflush keeps the buffer current.
        System.setOut(new PrintStream(out, true));
        return new Main(gameDir);
    }

    private Path configFile() {
        return gameDir.resolve("config/simpletwixxelsstalker-common.toml");
    }

    /** Counts the printed lines that contain the text. */
    private long printed(String text) {
        // Counts matching lines, not occurrences, so a line holding the text twice counts once.
        return out.toString().lines().filter(line -> line.contains(text)).count();
    }

    private boolean cycleEnabled(Main game) {
        return StalkerCycleManager.getInstance().isCycleEnabled(game.player.m_20148_());
    }

    /** Spawns the entity with its command and puts it at x 0, y 64, the given z. */
    private Entity spawnAt(Main game, String kind, double z) {
        game.type("/stalker spawn " + kind);
        // Assumes the command appended exactly one entity and takes the last one in the level's
        // list.
        Entity entity = game.level.entities.get(game.level.entities.size() - 1);
        // A fixed spot makes distances and facing predictable: with the player at 0 64 0, z 20
        // puts a stalker 20 blocks away along z.
        entity.m_6034_(0, 64, z);
        return entity;
    }

    @AfterEach
    void restoreOut() {
        System.setOut(STDOUT);
    }

    // ─── Loading, config and commands ──────────────────────

    @Test
    void loadingRegistersEntitiesSoundsAndConfig() throws IOException {
        boot();
        // Entity types are expected under the examplestalker namespace, while sounds use
        // simpletwixxelsstalker.
        assertSame(ModEntities.STALKER.get(), ForgeRegistries.ENTITY_TYPES.get("examplestalker:stalker"));
        assertSame(ModEntities.OBSERVER.get(), ForgeRegistries.ENTITY_TYPES.get("examplestalker:observer"));
        assertEquals("simpletwixxelsstalker:cave1", ForgeRegistries.SOUND_EVENTS.get("simpletwixxelsstalker:cave1").location().toString());
        assertSame(ModSounds.CAVE2.get(), ForgeRegistries.SOUND_EVENTS.get("simpletwixxelsstalker:cave2"));
        assertTrue(Files.readString(configFile()).contains("stalkerSpeed = 20.0"));
    }

    @Test
    void configValuesReachTheModAndOutOfRangeIsReset() throws IOException {
        // 7.5 is kept as written, but 5 for the check interval is out of range and is reset to
        // 12000, both in memory and in the file.
        boot("stalkerSpeed = 7.5", "checkIntervalTicks = 5");
        assertEquals(7.5, ModConfigs.STALKER_SPEED.get());
        assertEquals(12000, ModConfigs.CHECK_INTERVAL_TICKS.get());
        assertTrue(Files.readString(configFile()).contains("checkIntervalTicks = 12000"));
    }

    @Test
    void startAndStopTurnTheCallersCycleOnAndOff() throws IOException {
        // With auto start off only the command enables the cycle; interval 20 and chance 1.0 make
        // the first observer appear on tick 20.
        Main game = boot("autoStartCycle = false", "checkIntervalTicks = 20", "spawnChance = 1.0");
        game.type("/stalker start");
        assertTrue(cycleEnabled(game));
        game.tick(20);
        assertEquals(1, printed("Added observer"));
        game.type("/stalker stop");
        assertFalse(cycleEnabled(game));
        // Forty more ticks after stop add no observer, so stopping also halts spawning.
        game.tick(40);
        assertEquals(1, printed("Added observer"));
        assertEquals(1, printed("[SimpleStalker] Stalker cycle started."));
        assertEquals(1, printed("[SimpleStalker] Stalker cycle stopped."));
    }

    @Test
    void commandsNeedOpLevelTwoAndAPlayer() throws IOException {
        Main game = boot("autoStartCycle = false");
        // Permission level 1 fails the command's requirement of 2, which the dispatcher reports as
        // an unknown command.
        CommandSourceStack lowOp = new CommandSourceStack(game.level, game.player, 1);
        assertThrows(CommandSyntaxException.class, () -> game.dispatcher.execute("stalker start", lowOp));
        // Without a slash the line runs as the console, whose player is null, so asking for the
        // player fails and Main prints the message.
        game.type("stalker start");
        assertEquals(1, printed("A player is required to run this command here"));
        assertFalse(cycleEnabled(game));
    }

    @Test
    void spawnCommandsPutTheEntitiesAtTheConfiguredDistance() throws IOException {
        Main game = boot();
        game.type("/stalker spawn observer");
        game.type("/stalker spawn stalker");
        double observer = game.level.entities.get(0).m_20182_().m_82554_(game.player.m_20182_());
        double stalker = game.level.entities.get(1).m_20182_().m_82554_(game.player.m_20182_());
        assertTrue(observer >= 3.0 && observer <= 6.0, "observer at " + observer);
        assertTrue(stalker >= 16.0 && stalker <= 24.0, "stalker at " + stalker);
        assertEquals(1, printed("Player hears simpletwixxelsstalker:cave2"));
        assertEquals(1, printed("Player hears simpletwixxelsstalker:cave1"));
        assertEquals(1, printed("[SimpleStalker] Spawned Observer."));
        assertEquals(1, printed("[SimpleStalker] Spawned Stalker."));
    }

    // ─── The cycle ──────────────────────

    @Test
    void cycleRunsObserversThenTheStalkerThenTheCooldown() throws IOException {
        // Timeline in ticks: no observer through 19, the first on 20, a second and the stalker by
        // 60, the stalker gone by 80, then nothing until 140, sixty ticks after that check.
        Main game = boot("checkIntervalTicks = 20", "spawnChance = 1.0", "observerMinCount = 2", "observerMaxCount = 2",
                "observerSpawnChance = 1.0", "observerDespawnSeconds = 1", "stalkerDespawnSeconds = 1", "stalkerSpeed = 0.1",
                "cooldownTicksAfterStalker = 40");
        game.tick(19);
        assertEquals(0, printed("Added observer"));
        game.tick(1);
        assertEquals(1, printed("Added observer"));
        game.tick(40);
        assertEquals(2, printed("Added observer"));
        assertEquals(1, printed("Added stalker"));
        game.tick(20);
        assertEquals(1, printed("Removed stalker"));
        game.tick(59);
        assertEquals(2, printed("Added observer"));
        game.tick(1);
        assertEquals(3, printed("Added observer"));
    }

    @Test
    void autoStartFollowsTheConfigAndSparesAStoppedPlayer() throws IOException {
        // The three boots share one output buffer, so the final count of zero observers covers all
        // of them.
        Main game = boot("autoStartCycle = false");
        game.tick(1);
        assertFalse(cycleEnabled(game));

        game = boot("autoStartCycle = true");
        game.tick(1);
        assertTrue(cycleEnabled(game));

        game = boot("autoStartCycle = true", "checkIntervalTicks = 20", "spawnChance = 1.0");
        game.type("/stalker start");
        game.type("/stalker stop");
        game.tick(20);
        assertFalse(cycleEnabled(game));
        assertEquals(0, printed("Added observer"));
    }

    @Test
    void failedObserverRollWaitsAFullLifetime() throws IOException {
        // Observer chance 0.0 makes the roll on tick 20 fail, and the chance is raised only after
        // tick 40; by tick 59 one observer has come, and the second arrives on tick 60.
        Main game = boot("checkIntervalTicks = 20", "spawnChance = 1.0", "observerMinCount = 3", "observerMaxCount = 3",
                "observerSpawnChance = 0.0", "observerDespawnSeconds = 1");
        game.tick(40);
        ModConfigs.OBSERVER_SPAWN_CHANCE.set(1.0);
        game.tick(19);
        assertEquals(1, printed("Added observer"));
        game.tick(1);
        assertEquals(2, printed("Added observer"));
    }

    // ─── The entities ──────────────────────

    @Test
    void observerFacesItsPlayerCannotBeHurtAndKeepsItsAgeAndTarget() throws IOException {
        Main game = boot("observerDespawnSeconds = 1");
        Entity observer = spawnAt(game, "observer", 5);
        // The m_6469_ call with an amount of 100 must return false.
        assertFalse(observer.m_6469_(game.level.m_269111_().m_269425_(), 100.0F));
        game.tick(10);
        // Reload rebuilds the observer from its saved tag, so the age and target checked below
        // must survive saving.
        game.reload();
        // Moving the player after the reload shows that the observer still turns to this player,
        // not to its old position.
        game.player.m_6034_(0, 64, 100);
        game.tick(1);
        observer = game.level.entities.get(0);
        Vec3 toPlayer = game.player.m_146892_().m_82546_(observer.m_146892_()).m_82541_();
        // A dot product of 1 between its look vector and the unit vector to the player's eyes
        // means it faces them exactly.
        assertEquals(1.0, observer.m_20154_().m_82526_(toPlayer), 1.0E-4);
        // Ten ticks before the reload, one after it and eight more make 19, so it is still
        // present; the 20th tick, one second, removes it.
        game.tick(8);
        assertInstanceOf(ObserverEntity.class, game.level.entities.get(0));
        game.tick(1);
        assertTrue(game.level.entities.isEmpty());
    }

    @Test
    void stalkerStandsStillWhileWatchedThenMovesAtItsSpeed() throws IOException {
        // Speed 10.0 gives 0.5 blocks per tick, which the final distance check expects.
        Main game = boot("stalkerSpeed = 10.0");
        Entity stalker = spawnAt(game, "stalker", 20);
        game.tick(5);
        assertEquals(20.0, stalker.m_20189_());
        // 65.62 is the player's eye height, so this turns the gaze level toward negative z, away
        // from the stalker.
        game.type("look 0 65.62 -20");
        game.tick(1);
        // It stays put on the first tick after the player turns away and moves on the second.
        assertEquals(20.0, stalker.m_20189_());
        game.tick(1);
        assertEquals(0.5, new Vec3(0, 64, 20).m_82554_(stalker.m_20182_()), 1.0E-9);
    }

    @Test
    void stalkerBreaksBlocksInItsWayButNotBedrockOrBarrier() throws IOException {
        Main game = boot();
        spawnAt(game, "stalker", 20);
        game.type("block 0 65 19 stone");
        game.type("block 1 65 19 bedrock");
        game.type("block -1 65 19 barrier");
        game.type("look 0 65.62 -20");
        game.tick(2);
        assertEquals(1, printed("Destroyed stone at 0 65 19"));
        assertEquals(0, printed("Destroyed bedrock"));
        assertEquals(0, printed("Destroyed barrier"));
    }

    @Test
    void stalkerKillsItsPlayerOnContactAndLeaves() throws IOException {
        Main game = boot();
        spawnAt(game, "stalker", 20);
        game.type("look 0 65.62 -20");
        // At the default speed of 20.0, which is 1 block per tick, 30 ticks are ample to cover the
        // 20 blocks.
        game.tick(30);
        assertFalse(game.player.m_6084_());
        assertEquals(1, printed("Player died"));
        assertTrue(game.level.entities.isEmpty());
    }

    @Test
    void stalkerLeavesAfterItsLifetimeOrWithoutATarget() throws IOException {
        // Lifetime of 1 second: present after 19 ticks, removed on the 20th.
        Main game = boot("stalkerDespawnSeconds = 1");
        spawnAt(game, "stalker", 20);
        game.tick(19);
        assertInstanceOf(StalkerEntity.class, game.level.entities.get(0));
        game.tick(1);
        assertTrue(game.level.entities.isEmpty());

        spawnAt(game, "stalker", 20);
        // With no players left it has no target and is removed within one tick.
        game.level.players.clear();
        game.tick(1);
        assertTrue(game.level.entities.isEmpty());
    }

    // ─── The client ──────────────────────

    @Test
    void frameDrawsACameraFacingQuadOfTheConfiguredSizeAtTheFeet() throws IOException {
        Main game = boot("observerWidth = 2.0", "observerHeight = 3.0");
        assertInstanceOf(BillboardEntityRenderer.class, game.renderers.get(ModEntities.STALKER.get()));
        Entity observer = spawnAt(game, "observer", 5);
        // Moved to x 3 so that facing is tested off the z axis.
        observer.m_6034_(3, 64, 5);
        game.type("look 3 65.62 5");
        List<VertexConsumer> quads = game.frame();
        assertEquals(1, quads.size());
        assertEquals("simpletwixxelsstalker:textures/entity/stalkerjumpscare.png", quads.get(0).type.texture().toString());
        List<Vector3f> corners = quads.get(0).vertices;
        assertEquals(64.0F, corners.get(0).y, 1.0E-4F);
        // Corners 0 and 2 differ by the configured height of 3, and corners 0 and 1 lie the
        // configured width of 2 apart.
        assertEquals(3.0F, corners.get(2).y - corners.get(0).y, 1.0E-4F);
        assertEquals(2.0F, corners.get(1).distance(corners.get(0)), 1.0E-4F);
        // The normal is the cross product of two edges from corner 0; an absolute dot of 1 with
        // the look vector means the quad faces the camera, from either side.
        Vector3f normal = new Vector3f(corners.get(1)).sub(corners.get(0)).cross(new Vector3f(corners.get(3)).sub(corners.get(0))).normalize();
        Vec3 look = game.player.m_20154_();
        assertEquals(1.0, Math.abs(normal.x * look.f_82479_ + normal.y * look.f_82480_ + normal.z * look.f_82481_), 1.0E-4);
    }
}
