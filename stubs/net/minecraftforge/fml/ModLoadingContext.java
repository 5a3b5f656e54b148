// Stand-in for ModLoadingContext of Forge; not the real one. It loads a registered config from
// <game dir>/config/ with night-config.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    protected static ModLoadingContext current;
    private final Path gameDir;

    protected ModLoadingContext(Path gameDir) {
        this.gameDir = gameDir;
        current = this;
    }

    public static ModLoadingContext get() {
        return current;
    }

    /** A missing file is written whole; a missing or invalid key is reset and the file saved. */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        // Loads the file at once; Forge loads registered configs later, at its config loading
        // stage.
        Path file = gameDir.resolve("config").resolve(fileName);
        try {
            Files.createDirectories(file.getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        try (CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance()).preserveInsertionOrder().build()) {
            config.load();
            if (spec.correct(config)) {
                config.save();
            }
        }
    }
}
