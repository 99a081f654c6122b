// Stand-in of Minecraft's CompoundTag: named tags; typed getters answer empty when the key or type is absent.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class CompoundTag implements Tag {
    static final byte ID = 10;
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public void put(String key, Tag tag) {
        tags.put(key, tag);
    }

    public Tag get(String key) {
        return tags.get(key);
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    public void putString(String key, String value) {
        put(key, new StringTag(value));
    }

    public void putInt(String key, int value) {
        put(key, new IntTag(value));
    }

    public Optional<String> getString(String key) {
        return tags.get(key) instanceof StringTag tag ? Optional.of(tag.value()) : Optional.empty();
    }

    public Optional<Integer> getInt(String key) {
        return tags.get(key) instanceof IntTag tag ? Optional.of(tag.value()) : Optional.empty();
    }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, tag) -> copy.put(key, tag instanceof CompoundTag compound ? compound.copy() : tag));
        return copy;
    }

    @Override
    public byte getId() {
        return ID;
    }

    @Override
    public void writePayload(DataOutput out) throws IOException {
        // The payload is an entry count followed by name and tag pairs, unlike Minecraft's format,
        // which writes each entry's type before its name and ends with an end tag.
        out.writeInt(tags.size());
        for (Map.Entry<String, Tag> entry : tags.entrySet()) {
            out.writeUTF(entry.getKey());
            Tag.write(entry.getValue(), out);
        }
    }

    static CompoundTag readPayload(DataInput in) throws IOException {
        CompoundTag tag = new CompoundTag();
        for (int i = in.readInt(); i > 0; i--) tag.put(in.readUTF(), Tag.read(in));
        return tag;
    }

    @Override
    public String toString() {
        return tags.toString();
    }
}
