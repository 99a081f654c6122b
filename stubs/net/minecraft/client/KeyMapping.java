// Stand-in of a key binding: down state and a count of clicks not yet consumed.
package net.minecraft.client;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class KeyMapping {
    private static final Queue<Integer> clickedKeys = new ConcurrentLinkedQueue<>();
    private final String name;
    private final int key;
    private final String category;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, int key, String category) {
        this.name = name;
        this.key = key;
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public int getKey() {
        return key;
    }

    public String getCategory() {
        return category;
    }

    /**
     * The key stays down until set(false) is called; the game releases it when the physical key
     * comes up.
     */
    public void click() {
        clickCount++;
        down = true;
        clickedKeys.add(key);
    }

    public void set(boolean down) {
        this.down = down;
    }

    public boolean isDown() {
        return down;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    static Integer takeClickedKey() {
        return clickedKeys.poll();
    }
}
