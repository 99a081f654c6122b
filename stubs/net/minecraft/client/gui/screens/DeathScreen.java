// Stand-in of the vanilla death screen: the cause of death and a respawn button.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class DeathScreen extends Screen {
    private final Component causeOfDeath;

    public DeathScreen(Component causeOfDeath) {
        super(Component.literal("You Died!"));
        this.causeOfDeath = causeOfDeath;
    }

    @Override
    protected void init() {
        // Only the respawn button is added; the game's death screen also offers a button back to
        // the title screen.
        addRenderableWidget(Button.builder(Component.literal("Respawn"), b -> {
            minecraft.player.respawn();
            minecraft.setScreen(null);
        }).bounds(width / 2 - 100, height / 4 + 72, 200, 20).build());
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.drawCenteredString(font, title, width / 2, 30, 0xFFFFFF);
        graphics.drawCenteredString(font, causeOfDeath, width / 2, 85, 0xFFFFFF);
        super.render(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean shouldCloseOnEsc() {
        return false;
    }
}
