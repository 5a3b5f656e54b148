// Stand-in for TickEvent of Forge; not the real one.
package net.minecraftforge.event;

import net.minecraft.world.level.Level;

/**
 * Has no side or type, unlike Forge's TickEvent.
 */
public class TickEvent {
    public final Phase phase;

    public TickEvent(Phase phase) {
        this.phase = phase;
    }

    public enum Phase {
        START,
        END
    }

    public static class LevelTickEvent extends TickEvent {
        public final Level level;

        public LevelTickEvent(Phase phase, Level level) {
            super(phase);
            this.level = level;
        }
    }
}
