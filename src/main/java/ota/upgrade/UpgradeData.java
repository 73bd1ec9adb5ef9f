package ota.upgrade;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Data of one upgrade session: the sequence counter, the commands waiting for their reply (keyed by
 * their sequence byte, read by ReSendCheckThread), and what the earbuds answered.
 */
public final class UpgradeData {
    // Sent commands not yet answered: sequence byte -> frame
    public static final ConcurrentHashMap<Byte, byte[]> pending = new ConcurrentHashMap<>();
    // Keys whose expiry is reported to MessageHub instead of resent
    public static final ConcurrentHashMap<Byte, byte[]> notifyPending = new ConcurrentHashMap<>();
    // Seconds each pending key has waited
    public static final ConcurrentHashMap<Object, Long> counts = new ConcurrentHashMap<>();

    // Sequence byte of the last command
    public byte sequence;
    // Parse cursor of the device-info reply
    public int index;

    // Device info
    public final String[] deviceVersions = {null, null};
    public String battery1;
    public String battery2;
    public final Integer[] batteryLevels = {null, null};
    public Boolean isTwsPair;
    public Boolean isLeft;
    public Boolean isSyncMode;

    // E8 status query
    public Byte statusCode;
    public byte[] deviceId;
    public byte[] deviceType;
    public byte[] deviceVersion;

    // E3 enter upgrade mode
    public Byte status;
    public final byte[] versionA = new byte[4];
    public final byte[] versionB = new byte[2];
    public Byte flag;
    // E6 state after the transfer
    public Byte subState;
    // E1 where the firmware id block is: offset, length
    public final byte[] idBlockOffset = new byte[4];
    public final byte[] idBlockLength = new byte[2];
    // Force reboot answer
    public Byte rebootFlag;
    // E2 can-upgrade answer
    public Byte command;
    public byte[] payload;
    public byte[] pendingReply;

    // Next sequence byte; the command is kept in pending under it
    public byte nextSequence() {
        this.sequence = (byte) (this.sequence + 1);
        return this.sequence;
    }

    /**
     * True when the sequence byte at data[from] (up to `to`) answers a command still waiting; that
     * command is then no longer waiting. False: the reply is not for a command of ours.
     */
    public static boolean answersPending(int from, int to, byte[] data) {
        if (data == null || from < 0 || to > data.length || from >= to) {
            return false;
        }
        Byte key = data[from];
        if (pending.remove(key) == null) {
            return false;
        }
        counts.remove(key);
        notifyPending.remove(key);
        return true;
    }
}
