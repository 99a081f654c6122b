// Stand-in of the GUI drawing surface: records texts, fills and blits (pose-transformed), and their order, instead of drawing.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public record Text(String text, int x, int y, int color) { }
    public record Fill(int x1, int y1, int x2, int y2, int colorTop, int colorBottom) { }
    public record Blit(ResourceLocation texture, boolean textureFound, int x, int y, float u, float v,
                       int width, int height, int textureWidth, int textureHeight) { }

    public final List<Text> texts = new ArrayList<>();
    public final List<Fill> fills = new ArrayList<>();
    public final List<Blit> blits = new ArrayList<>();
    public final List<Record> order = new ArrayList<>();
    private final PoseStack pose = new PoseStack();
    private final int width;
    private final int height;

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public PoseStack pose() {
        return pose;
    }

    /**
     * Only the last pose's offset and scale move a point here; the real pose is a full matrix, so
     * a rotation would be ignored.
     */
    private int tx(float x) {
        PoseStack.Pose p = pose.last();
        return Math.round(p.x + p.scaleX * x);
    }

    private int ty(float y) {
        PoseStack.Pose p = pose.last();
        return Math.round(p.y + p.scaleY * y);
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        texts.add(new Text(text, tx(x), ty(y), color));
        order.add(texts.get(texts.size() - 1));
        return x + font.width(text);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawCenteredString(font, text.getString(), x, y, color);
    }

    /**
     * Corners are recorded in the order given, whereas the game's fill reorders them before
     * drawing.
     */
    public void fill(int x1, int y1, int x2, int y2, int color) {
        fillGradient(x1, y1, x2, y2, color, color);
    }

    public void fillGradient(int x1, int y1, int x2, int y2, int colorTop, int colorBottom) {
        fills.add(new Fill(tx(x1), ty(y1), tx(x2), ty(y2), colorTop, colorBottom));
        order.add(fills.get(fills.size() - 1));
    }

    public void blit(Function<ResourceLocation, RenderType> renderType, ResourceLocation texture, int x, int y,
                     float u, float v, int width, int height, int textureWidth, int textureHeight) {
        ResourceLocation used = renderType.apply(texture).texture();
        boolean found = GuiGraphics.class.getClassLoader()
                .getResource("assets/" + used.getNamespace() + "/" + used.getPath()) != null;
        blits.add(new Blit(used, found, tx(x), ty(y), u, v, width, height, textureWidth, textureHeight));
        order.add(blits.get(blits.size() - 1));
    }
}
