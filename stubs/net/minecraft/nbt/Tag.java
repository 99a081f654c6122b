// Stand-in of Minecraft's Tag: a value of the tag tree, with a small binary form for network buffers.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte getId();

    void writePayload(DataOutput out) throws IOException;

    static void write(Tag tag, DataOutput out) throws IOException {
        out.writeByte(tag.getId());
        tag.writePayload(out);
    }

    static Tag read(DataInput in) throws IOException {
        byte id = in.readByte();
        return switch (id) {
            case ByteTag.ID -> new ByteTag(in.readByte());
            case IntTag.ID -> new IntTag(in.readInt());
            case LongTag.ID -> new LongTag(in.readLong());
            case StringTag.ID -> new StringTag(in.readUTF());
            case CompoundTag.ID -> CompoundTag.readPayload(in);
            default -> throw new IOException("Unknown tag type " + id);
        };
    }
}
