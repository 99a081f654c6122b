// Stand-in of Minecraft's LongTag: one long value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record LongTag(long value) implements Tag {
    static final byte ID = 4;

    @Override
    public byte getId() {
        return ID;
    }

    @Override
    public void writePayload(DataOutput out) throws IOException {
        out.writeLong(value);
    }
}
