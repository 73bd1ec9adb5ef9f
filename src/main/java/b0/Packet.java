package b0;

/**
 * A command of the upgrade protocol: operation code and payload (kind 2: a request without
 * payload).
 */
public final class Packet {
    public final int opCode;
    public final Object payload;
    public final int kind;

    public Packet(int opCode, int kind) {
        this.opCode = opCode;
        this.kind = kind;
        this.payload = new byte[0];
    }

    @Override
    public String toString() {
        return "Packet{opCode=" + opCode + ", length=" + ((byte[]) payload).length + "}";
    }
}
