// Stand-in of Minecraft's ByteTag: one byte value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record ByteTag(byte value) implements Tag {
    static final byte ID = 1;

    @Override
    public byte getId() {
        return ID;
    }

    @Override
    public void writePayload(DataOutput out) throws IOException {
        out.writeByte(value);
    }
}
