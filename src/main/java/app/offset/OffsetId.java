/*
 * Immutable base for values keyed by an X and a Y offset, packing both into one id as offsetX * 8
 * + offsetY; offsets (2, 3), for example, give id 19.
 */
package app.offset;

import java.util.Objects;

import app.shared.MiscUtils;

abstract public class OffsetId {
    public final int id;
    public final int offsetX;
    public final int offsetY;

    /**
     * @param offsetX X 轴偏移量。
     * @param offsetY Y 轴偏移量。
     */
    public OffsetId(int offsetX, int offsetY) {
        // 由两个偏移量组合出的编号
        this.id = offsetX * 8 + offsetY;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /**
     * Only objects of exactly the same class can be equal. Both offsets are compared as well
     * because the id alone can repeat: (1, 0) and (0, 8) both give 8.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OffsetId other = (OffsetId) o;
        return id == other.id &&
                offsetX == other.offsetX &&
                offsetY == other.offsetY;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(id, offsetX, offsetY);
    }

    @Override
    public String toString() {
        return MiscUtils.appendIntString(new StringBuilder(getClass().getSimpleName() +
                "{id=" + id +
                ", offsets=(" + offsetX + ", "), offsetY, ")}");
    }
}
