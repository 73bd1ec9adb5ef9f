package com.galvozo.devicemanager.db;

/** Row of block_record: an address refused until block_time (ms since the epoch). */
public class BlockRecord {
    private final String address;
    private final long blockTime;

    public BlockRecord(String address, long blockTime) {
        this.address = address;
        this.blockTime = blockTime;
    }

    public String getAddress() {
        return address;
    }

    public long getBlockTime() {
        return blockTime;
    }
}
