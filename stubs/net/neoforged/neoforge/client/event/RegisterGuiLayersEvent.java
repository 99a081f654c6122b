// Stand-in of the mod-bus event that collects HUD layers by id, in drawing order.
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterGuiLayersEvent extends Event implements IModBusEvent {
    private final Map<ResourceLocation, LayeredDraw.Layer> layers = new LinkedHashMap<>();

    /**
     * Only top placement exists here; NeoForge also places layers above or below others.
     */
    public void registerAboveAll(ResourceLocation id, LayeredDraw.Layer layer) {
        if (layers.putIfAbsent(id, layer) != null) throw new IllegalStateException("Layer already registered: " + id);
    }

    public Map<ResourceLocation, LayeredDraw.Layer> getLayers() {
        return layers;
    }
}
