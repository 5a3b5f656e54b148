// Stand-in for Camera of Minecraft; not the real one.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

public class Camera {
    public Vec3 position = new Vec3(0, 0, 0);
    private final Quaternionf rotation = new Quaternionf();

    /** Takes the eye position and the yaw and pitch of the entity it views from. */
    public void setup(Entity entity) {
        position = entity.m_146892_();
        rotation.rotationYXZ((float) Math.toRadians(-entity.yRot), (float) Math.toRadians(entity.xRot), 0.0F);
    }

    public Quaternionf m_253121_() {
        return rotation;
    }
}
