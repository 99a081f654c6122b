// Stand-in of the in-game HUD: counts client ticks.
package net.minecraft.client.gui;

public class Gui {
    private int ticks;

    public void tick() {
        ticks++;
    }

    public int getGuiTicks() {
        return ticks;
    }
}
