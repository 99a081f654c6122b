// Stand-in of Minecraft's StringTag: one String value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record StringTag(String value) implements Tag {
    static final byte ID = 8;

    @Override
    public byte getId() {
        return ID;
    }

    @Override
    public void writePayload(DataOutput out) throws IOException {
        out.writeUTF(value);
    }
}
