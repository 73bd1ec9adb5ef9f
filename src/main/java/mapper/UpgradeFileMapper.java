package mapper;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.HashMap;

import ota.upgrade.UpgradeData;

/**
 * The firmware file of one upgrade and the session data built on it.
 */
public final class UpgradeFileMapper {
    public final String tag = "UpgradeFileMapper";
    public final String filePath;
    public long fileSize;
    // Texts of the E2 / E8 result codes the earbuds report
    public final HashMap<Integer, String> errorMessages = new HashMap<>();
    // Texts of the E6 state codes after the transfer
    public final HashMap<Integer, String> names = new HashMap<>();
    private final UpgradeData data = new UpgradeData();

    public UpgradeFileMapper(String path) {
        this.filePath = path;
    }

    public UpgradeData getData() {
        return data;
    }

    /**
     * The firmware id block the earbuds asked for with their E1 answer: `length` bytes of the file
     * at `offset` (fewer at the end of the file, none when it cannot be read).
     */
    public static byte[] readBlock(int length, String path, long offset) {
        if (path == null) {
            return new byte[0];
        }
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            byte[] buffer = new byte[length];
            file.seek(offset);
            int read = file.read(buffer);
            return read <= 0 ? new byte[0] : Arrays.copyOf(buffer, read);
        } catch (IOException e) {
            return new byte[0];
        }
    }
}
