// Stand-in of Minecraft's IntTag: one int value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record IntTag(int value) implements Tag {
    static final byte ID = 3;

    @Override
    public byte getId() {
        return ID;
    }

    @Override
    public void writePayload(DataOutput out) throws IOException {
        out.writeInt(value);
    }
}
