package app.queue;

/**
 * Ring buffer used by EventLoop: head is the next slot to read and tail the next to write. The
 * array length must stay a power of two, since indices wrap with a mask.
 */
public final class ArrayQueue {
    public Object[] elements;
    public int head;
    public int tail;

    public ArrayQueue(int capacity) {
        this.elements = new Object[capacity];
    }
}
