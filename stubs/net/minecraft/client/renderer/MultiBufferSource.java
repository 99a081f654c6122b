// Stand-in of the world vertex buffers: nothing is drawn.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
