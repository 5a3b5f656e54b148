// Stand-in for FMLJavaModLoadingContext of Forge; not the real one.
package net.minecraftforge.fml.javafmlmod;

import java.nio.file.Path;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;

public class FMLJavaModLoadingContext extends ModLoadingContext {
    private final IEventBus modEventBus = new IEventBus();

    public FMLJavaModLoadingContext(Path gameDir) {
        super(gameDir);
    }

    public static FMLJavaModLoadingContext get() {
        return (FMLJavaModLoadingContext) current;
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }
}
