/*
 * One public array of twelve attribute resource ids in ascending order; final fixes the reference
 * but not its elements.
 */
package ui.styleable.compat;

public abstract class CompatStyleableIds {

    public static final int[] attrIds = new int[] {
            16842948,
            16842987,
            16842993,
            2130903539,
            2130903540,
            2130903541,
            2130903542,
            2130903543,
            2130903699,
            2130904443,
            2130904505,
            2130904516,
    };

}
