package r1;

import java.util.List;

/**
 * One entry of the list DeviceEqController kind 7 is built from: the spec with its items, and the
 * builder of the object that stands for it.
 */
public final class Entry {
    public final Spec spec;
    public final Builder builder;

    public Entry(Spec spec, Builder builder) {
        this.spec = spec;
        this.builder = builder;
    }

    public static final class Spec {
        public final List items;

        public Spec(List items) {
            this.items = items;
        }
    }

    public interface Builder {
        Object build();
    }
}
