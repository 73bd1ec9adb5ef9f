/*
 * Groups of attribute resource ids held as public static final int arrays of 5, 7, 10, 12 and 2
 * entries. Each array lists its ids in ascending order, and pairIds repeats the first id of
 * primaryIds.
 */
package ui.styleable;

public abstract class StyleableIds {
    /**
     * final fixes only the reference; elements can still be overwritten, and any change is seen by
     * every user of the array.
     */
    public static final int[] primaryIds = new int[] {
            16843173,
            16843551,
            16844359,
            2130903103,
            2130903685,
    };
    public static final int[] secondaryIds = new int[] {
            2130903582,
            2130903583,
            2130903584,
            2130903585,
            2130903586,
            2130903587,
            2130903588,
    };
    public static final int[] tertiaryIds = new int[] {
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130903580,
            2130903589,
            2130903590,
            2130903591,
            2130904732,
    };
    public static final int[] quaternaryIds = new int[] {
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051,
    };
    public static final int[] pairIds = new int[] {
            16843173,
            16844052,
    };
}
