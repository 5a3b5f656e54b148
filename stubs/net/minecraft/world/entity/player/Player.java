// Stand-in for Player of Minecraft; not the real one.
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Player extends Entity {
    public float health = 20.0F;

    public Player(Level level) {
        super(null, level);
    }

    /**
     * Same size in every pose, and eye height is fixed below, where Minecraft's Player shrinks
     * when crouching, swimming or sleeping.
     */
    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return EntityDimensions.m_20395_(0.6F, 1.8F);
    }

    @Override
    public float eyeHeight() {
        return 1.62F;
    }

    @Override
    public boolean m_6084_() {
        return health > 0 && super.m_6084_();
    }

    /** Takes the damage unless invulnerable to it, and dies at 0. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (!super.m_6469_(source, amount) || !m_6084_()) {
            return false;
        }
        // Subtracts the raw amount, with none of Minecraft's armor or difficulty scaling.
        health = Math.max(0, health - amount);
        System.out.println(health > 0 ? "Player hurt, health " + health : "Player died");
        return true;
    }

    /** False when a non-air block stands between the two eyes. */
    public boolean m_142582_(Entity other) {
        Vec3 from = m_146892_();
        Vec3 to = other.m_146892_();
        Vec3 path = to.m_82546_(from);
        double length = from.m_82554_(to);
        // Samples every 0.1 blocks and lets any non-air block stop sight, unlike Minecraft's
        // collision ray.
        for (double step = 0; step < length; step += 0.1) {
            Vec3 point = from.m_82549_(path.m_82490_(step / length));
            BlockPos pos = new BlockPos((int) Math.floor(point.f_82479_), (int) Math.floor(point.f_82480_), (int) Math.floor(point.f_82481_));
            if (!m_9236_().m_8055_(pos).m_60795_()) {
                return false;
            }
        }
        return true;
    }

    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
        System.out.println("Player hears " + sound.location());
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }
}
