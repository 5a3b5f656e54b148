// Stand-in for DamageSources of Minecraft; not the real one.
package net.minecraft.world.damagesource;

public class DamageSources {
    public DamageSource m_269425_() {
        return new DamageSource();
    }
}
