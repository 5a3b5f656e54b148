/*
 * Entry point of the mod. The constructor attaches the entity and sound registers to the mod event
 * bus and registers a common config spec under its own file name. It then subscribes this instance
 * to the Forge event bus, so command registration and level ticks reach the two handlers below.
 * Those handlers hand off to StalkerCommands and to the shared StalkerCycleManager singleton.
 */
package com.fenbebex.stalker;

import com.fenbebex.stalker.command.StalkerCommands;
import com.fenbebex.stalker.config.ModConfigs;
import com.fenbebex.stalker.cycle.StalkerCycleManager;
import com.fenbebex.stalker.init.ModEntities;
import com.fenbebex.stalker.init.ModSounds;

import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(SimpleTwixxelsStalker.MOD_ID)
public class SimpleTwixxelsStalker {

    /**
     * Also used by ClientModEvents for its bus subscription and for the texture resource
     * locations, so those follow this id.
     */
    public static final String MOD_ID = "simpletwixxelsstalker";

    public SimpleTwixxelsStalker() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Deferred Registers
        ModEntities.register(modEventBus);
        ModSounds.register(modEventBus);

        // Config registration
        ModLoadingContext.get().registerConfig(
                ModConfig.Type.COMMON,
                ModConfigs.SPEC,
                "simpletwixxelsstalker-common.toml"
        );

        // Forge event bus
        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * This is an instance method, so it only receives events because the constructor registers
     * this object, not the class, on the Forge bus.
     */
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        StalkerCommands.register(event.getDispatcher());
    }

    // The cycle runs once per tick, at its end, on each server-side level.
    @SubscribeEvent
    public void onLevelTick(TickEvent.LevelTickEvent event) {
        // LevelTickEvent fires in both START and END phases and also for client levels. Without
        // both checks the cycle would advance twice per tick or get a level that is not a
        // ServerLevel.
        if (event.phase == TickEvent.Phase.END && event.level instanceof ServerLevel level) {
            StalkerCycleManager.getInstance().tick(level);
        }
    }
}
