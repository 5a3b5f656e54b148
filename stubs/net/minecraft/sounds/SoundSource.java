// Stand-in for SoundSource of Minecraft; not the real one.
package net.minecraft.sounds;

public enum SoundSource {
    AMBIENT
}
