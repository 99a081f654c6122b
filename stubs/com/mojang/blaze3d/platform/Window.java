// Stand-in of the game window: its GUI-scaled size, 320x240 unless the host sets another.
package com.mojang.blaze3d.platform;

public class Window {
    private int width = 320;
    private int height = 240;

    public void setGuiScaledSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getGuiScaledWidth() {
        return width;
    }

    public int getGuiScaledHeight() {
        return height;
    }
}
