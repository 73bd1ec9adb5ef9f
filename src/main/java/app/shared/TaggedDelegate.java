package app.shared;

/**
 * Holds the object a delegate works for (a transport, a buffer, a writer...).
 */
public final class TaggedDelegate {
    public final Object target;

    public TaggedDelegate(Object target) {
        this.target = target;
    }

    /**
     * For a ByteBuffer target: moves its position forward by count bytes.
     */
    public void skipBytes(int count) {
        java.nio.ByteBuffer buffer = (java.nio.ByteBuffer) target;
        buffer.position(buffer.position() + count);
    }

    /**
     * For a ByteBuffer target: reads its next 4 bytes as an unsigned int.
     */
    public long readUnsignedInt() {
        return ((java.nio.ByteBuffer) target).getInt() & 0xFFFFFFFFL;
    }
}
