// Stand-in of the text renderer: every character is 6 px wide; nothing is drawn.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;

public class Font {
    public static final int CHAR_WIDTH = 6;

    public enum DisplayMode { NORMAL }

    public int width(String text) {
        return text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }

    public int drawInBatch(String text, float x, float y, int color, boolean shadow, PoseStack.Pose pose,
                           MultiBufferSource buffer, DisplayMode mode, int background, int light) {
        return (int) x + width(text);
    }
}
