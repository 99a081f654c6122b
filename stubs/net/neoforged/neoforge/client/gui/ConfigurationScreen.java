// Stand-in of the generated config screen: lists "key = value" for each value of the container's configs.
package net.neoforged.neoforge.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;

/**
 * Shows each config value of the container read-only as path = value, with a Done button back to
 * the parent; NeoForge's screen lets the user edit the values instead.
 */
public class ConfigurationScreen extends Screen {
    private final ModContainer container;
    private final Screen parent;
    public final List<String> lines = new ArrayList<>();

    public ConfigurationScreen(ModContainer container, Screen parent) {
        super(Component.literal("Configuration"));
        this.container = container;
        this.parent = parent;
    }

    @Override
    protected void init() {
        lines.clear();
        for (var config : container.getConfigs()) {
            for (var value : config.getSpec().getValues()) lines.add(value.getPath() + " = " + value.get());
        }
        addRenderableWidget(Button.builder(Component.literal("Done"), b -> onClose())
                .bounds(width / 2 - 100, height - 26, 200, 20).build());
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.drawCenteredString(font, title, width / 2, 8, 0xFFFFFF);
        for (int i = 0; i < lines.size(); i++) graphics.drawString(font, lines.get(i), 20, 30 + i * 12, 0xFFFFFF);
        super.render(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void onClose() {
        minecraft.setScreen(parent);
    }
}
