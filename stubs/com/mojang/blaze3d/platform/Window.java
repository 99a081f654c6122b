// Stand-in of the game window: its GUI-scaled size, 320x240.
package com.mojang.blaze3d.platform;

public class Window {
    private final int width = 320;
    private final int height = 240;

    public int getGuiScaledWidth() {
        return width;
    }

    public int getGuiScaledHeight() {
        return height;
    }
}
