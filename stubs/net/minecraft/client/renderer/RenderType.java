// Stand-in of a render type: only which texture a GUI blit uses.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(ResourceLocation texture) {
    public static RenderType guiTextured(ResourceLocation texture) {
        return new RenderType(texture);
    }
}
