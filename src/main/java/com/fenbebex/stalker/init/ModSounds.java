package com.fenbebex.stalker.init;

import com.fenbebex.stalker.SimpleTwixxelsStalker;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds the mod's cave sounds; sounds.json maps them to the game's own cave ambience.
 */
public class ModSounds {
    /**
     * Entries are created only after register(eventBus) attaches this register to the mod bus.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, SimpleTwixxelsStalker.MOD_ID);

    public static final RegistryObject<SoundEvent> CAVE1 = registerSound("cave1");
    public static final RegistryObject<SoundEvent> CAVE2 = registerSound("cave2");

    private static RegistryObject<SoundEvent> registerSound(String name) {
        // The id is MOD_ID:name, so the name must match a key in sounds.json.
        return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation(SimpleTwixxelsStalker.MOD_ID, name)));
    }

    /**
     * Must get the mod event bus while the mod is being built; until registration runs,
     * CAVE1.get() and CAVE2.get() throw.
     */
    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }

    // Played to that player alone, when a Stalker spawns.
    public static void playCave1Sound(Player player) {
        player.m_6330_(CAVE1.get(), SoundSource.AMBIENT, 1.0F, 1.0F);
    }

    // Played to that player alone, when an Observer spawns.
    public static void playCave2Sound(Player player) {
        player.m_6330_(CAVE2.get(), SoundSource.AMBIENT, 1.0F, 1.0F);
    }
}
