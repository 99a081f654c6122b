// Stand-in of the entity renderer: only the camera rotation, as plain state.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

public class EntityRenderDispatcher {
    public PoseStack.Rotation cameraOrientation = new PoseStack.Rotation(0, 0, 0, 1);

    public PoseStack.Rotation cameraOrientation() {
        return cameraOrientation;
    }
}
