package app.metadata;

import java.nio.ByteBuffer;

/**
 * The emoji metadata table found in a font file: the buffer it lives in and its position there.
 */
public final class FontMetadata {
    public ByteBuffer buffer;
    public int position;

    public void attach(int position, ByteBuffer buffer) {
        this.buffer = buffer;
        this.position = position;
    }
}
