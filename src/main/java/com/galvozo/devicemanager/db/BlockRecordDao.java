package com.galvozo.devicemanager.db;

/** DAO of block_record. */
public interface BlockRecordDao {
    void insertBlockRecord(BlockRecord record);

    void updateBlockTime(String address, long blockTime);

    void deleteBlockRecord(String address);

    /** The row of this address, or null. */
    BlockRecord getBlockRecord(String address);
}
