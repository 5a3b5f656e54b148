// Stand-in for DamageSource of Minecraft; not the real one.
package net.minecraft.world.damagesource;

public class DamageSource {
}
