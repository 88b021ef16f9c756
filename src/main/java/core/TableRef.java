package core;

import java.nio.ByteBuffer;

/**
 * A table of emoji metadata in a flatbuffer (emoji2's flatbuffer Table under another name):
 * the buffer, the table's position, and the offset of a field from its vtable (0 when absent).
 */
public class TableRef {
    public Object buffer;
    public int position;
    private int vtableStart;
    private int vtableSize;

    public TableRef(ByteBuffer buffer, int position) {
        this.buffer = buffer;
        this.position = position;
        this.vtableStart = position - buffer.getInt(position);
        this.vtableSize = buffer.getShort(vtableStart);
    }

    public int offset(int vtableOffset) {
        return vtableOffset < vtableSize ? ((ByteBuffer) buffer).getShort(vtableStart + vtableOffset) : 0;
    }
}
