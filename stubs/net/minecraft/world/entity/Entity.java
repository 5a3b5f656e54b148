// Stand-in for Entity of Minecraft; not the real one.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    public final EntityType<?> type;
    private final Level level;
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = new Vec3(0, 0, 0);
    public float yRot;
    public float xRot;
    protected boolean f_19794_;
    private boolean removed;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Level m_9236_() {
        return level;
    }

    public Vec3 m_20182_() {
        return position;
    }

    public double m_20185_() {
        return position.f_82479_;
    }

    public double m_20186_() {
        return position.f_82480_;
    }

    public double m_20189_() {
        return position.f_82481_;
    }

    public void m_6034_(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public void m_146884_(Vec3 position) {
        this.position = position;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    public void m_5618_(float yBodyRot) {
    }

    public void m_5616_(float yHeadRot) {
    }

    /**
     * Ignores its argument; Minecraft's Entity stores the no-gravity flag.
     */
    public void m_20242_(boolean noGravity) {
    }

    public EntityDimensions m_6972_(Pose pose) {
        return type.dimensions;
    }

    public float eyeHeight() {
        return 0.85F * m_6972_(Pose.STANDING).height();
    }

    public Vec3 m_146892_() {
        return position.m_82549_(new Vec3(0, eyeHeight(), 0));
    }

    public AABB m_20191_() {
        EntityDimensions size = m_6972_(Pose.STANDING);
        double half = size.width() / 2;
        return new AABB(m_20185_() - half, m_20186_(), m_20189_() - half,
                m_20185_() + half, m_20186_() + size.height(), m_20189_() + half);
    }

    /** The unit vector of yaw = atan2(-dx, dz) and pitch = -asin(dy), in degrees. */
    public Vec3 m_20154_() {
        double yaw = Math.toRadians(yRot);
        double pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public boolean m_6084_() {
        return !removed;
    }

    /** The level drops a discarded entity after the tick. */
    public void m_146870_() {
        removed = true;
    }

    /**
     * Returns true unless invulnerable; Minecraft's Entity returns false here after marking itself
     * hurt.
     */
    public boolean m_6469_(DamageSource source, float amount) {
        return !m_6673_(source);
    }

    /**
     * Always false, even once removed, unlike Minecraft's Entity.
     */
    public boolean m_6673_(DamageSource source) {
        return false;
    }

    public boolean m_6094_() {
        return false;
    }

    public boolean m_6087_() {
        return false;
    }

    /**
     * Empty, whereas Minecraft's Entity runs its base tick.
     */
    public void m_8119_() {
    }

    protected abstract void m_8097_();

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    /**
     * Saves only UUID, Pos and Rotation plus subclass data; Minecraft's Entity saves much more.
     */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128362_("UUID", uuid);
        tag.put("Pos", position);
        tag.put("Rotation", new float[] {yRot, xRot});
        m_7380_(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        uuid = tag.m_128342_("UUID");
        position = (Vec3) tag.get("Pos");
        float[] rotation = (float[]) tag.get("Rotation");
        yRot = rotation[0];
        xRot = rotation[1];
        m_7378_(tag);
    }

    @Override
    public String toString() {
        return String.format("%s at %.1f %.1f %.1f", type, m_20185_(), m_20186_(), m_20189_());
    }
}
