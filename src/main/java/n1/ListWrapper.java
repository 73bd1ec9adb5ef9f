package n1;

import java.util.List;

/**
 * Wraps the item list of one entry (DeviceEqController kind 7).
 */
public final class ListWrapper {
    public final List items;

    public ListWrapper(List items) {
        this.items = items;
    }
}
