/*
 * Immutable report of an OTA upgrade's state and upload progress, with two numeric codes. toString
 * turns the codes into names through MiscUtils for logging.
 */
package upgrade;

import java.util.Arrays;

import app.shared.MiscUtils;

/**
 * OTA当前状态与进度
 */
public final class UpgradeProgress {

    /**
     * 当前状态
     */
    public final UpgradeState state;

    /**
     * 上传进度
     */
    public final double uploadProgress;

    /**
     * Upload step code, printed via getUploadStepName.
     */
    public final int type;

    /**
     * Commit state code, printed via getCommitStateName.
     */
    public final int endType;

    public UpgradeProgress(int type, UpgradeState state, double uploadProgress, int endType) {
        this.state = state;
        this.uploadProgress = uploadProgress;
        this.type = type;
        this.endType = endType;
    }

    @Override
    public String toString() {
        // The confirmation field always prints the name for status 0, and the options field always
        // prints "null", whatever the object holds.
        return "UpgradeProgress{" +
                "state=" + state +
                ", uploadProgress=" + uploadProgress +
                ", type=" + MiscUtils.getUploadStepName(type) +
                ", confirmation=" + MiscUtils.getOtaStatusName(0) +
                ", options=" + Arrays.toString((Object[]) null) +
                ", endType=" + MiscUtils.getCommitStateName(endType) +
                '}';
    }
}
