// Stand-in for ForgeRegistries of Forge; not the real one. Each registry maps "namespace:name"
// to its value.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;

public class ForgeRegistries {
    public static final Map<String, EntityType<?>> ENTITY_TYPES = new HashMap<>();
    public static final Map<String, SoundEvent> SOUND_EVENTS = new HashMap<>();
}
