package com.fenbebex.stalker.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * A generic renderer that draws a single‐sided quad (2D “billboard”) facing the player’s camera.
 */
public class BillboardEntityRenderer<T extends Entity> extends EntityRenderer<T> {

    /**
     * All instances of the entity type share one texture and one quad size.
     */
    private final ResourceLocation texture;
    private final float renderWidth;
    private final float renderHeight;

    /**
     * @param ctx           The provided EntityRendererProvider.Context
     * @param texture       Path to the 2D texture
     * @param renderWidth   Width (in blocks) of the quad
     * @param renderHeight  Height (in blocks) of the quad
     */
    public BillboardEntityRenderer(EntityRendererProvider.Context ctx,
                                   ResourceLocation texture,
                                   float renderWidth,
                                   float renderHeight) {
        super(ctx);
        this.texture = texture;
        this.renderWidth = renderWidth;
        this.renderHeight = renderHeight;
    }

    /**
     * Every entity gets the same texture, whatever its state.
     */
    public ResourceLocation m_5478_(T entity) {
        return this.texture;
    }

    /**
     * The whole quad is drawn inside one pushed pose, so the camera rotation and upward shift
     * never leak into later rendering.
     */
    @Override
    public void m_7392_(T entity,
                        float yaw,
                        float partialTick,
                        PoseStack poseStack,
                        MultiBufferSource buffer,
                        int packedLight) {

        poseStack.m_85836_(); // push pose

        // 1) Align with camera
        Camera camera = Minecraft.m_91087_().f_91063_.m_109153_();
        // The quad takes the camera's rotation, so it always faces the viewer, whatever the
        // entity's own yaw.
        Quaternionf cameraRotation = camera.m_253121_();
        poseStack.m_252781_(cameraRotation);

        // 2) Shift up so that the bottom of the quad sits at entity foot level
        poseStack.m_252880_(0, this.renderHeight / 2f, 0);

        // 3) Build a quad at Z = 0 of size (renderWidth × renderHeight)
        float halfW = this.renderWidth / 2f;
        // The quad is centred on the origin after the shift. For example, a height of 4.0 gives
        // halfH 2.0 and a lift of 2.0, so y runs from 0 to 4 above the feet.
        float halfH = this.renderHeight / 2f;

        // The buffer is chosen by this texture, so the texture must exist under the mod's
        // namespace.
        VertexConsumer vc = buffer.m_6299_(RenderType.m_110458_(this.texture));
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        int overlayCoords = OverlayTexture.f_118083_;

        // The corners run counter-clockwise with v flipped (v=1 at the bottom), so the image is
        // upright. Reversing the order turns the face away from the camera.
        addVertex(vc, matrix, -halfW, -halfH, 0f, 0f, 1f, packedLight, overlayCoords);
        addVertex(vc, matrix,  halfW, -halfH, 0f, 1f, 1f, packedLight, overlayCoords);
        addVertex(vc, matrix,  halfW,  halfH, 0f, 1f, 0f, packedLight, overlayCoords);
        addVertex(vc, matrix, -halfW,  halfH, 0f, 0f, 0f, packedLight, overlayCoords);

        // The pose is popped before super, so the base renderer's extras are drawn without the
        // billboard rotation.
        poseStack.m_85849_(); // pop pose
        super.m_7392_(entity, yaw, partialTick, poseStack, buffer, packedLight);
    }

    // Utility to add a quad vertex
    private void addVertex(VertexConsumer vc,
                           Matrix4f matrix,
                           float x,
                           float y,
                           float z,
                           float u,
                           float v,
                           int light,
                           int overlay) {
        // White, fully opaque colour leaves the texture's own colours unchanged. A fixed upward
        // normal keeps the lighting independent of facing.
        vc.m_252986_(matrix, x, y, z)
          .m_6122_(255, 255, 255, 255)
          .m_7421_(u, v)
          .m_86008_(overlay)
          .m_85969_(light)
          .m_5601_(0f, 1f, 0f)
          .m_5752_();
    }
}
