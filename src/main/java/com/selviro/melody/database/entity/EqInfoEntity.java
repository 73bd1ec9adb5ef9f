/*
 * Public fields only; both raw lists start null and accept elements of any type.
 */
package com.selviro.melody.database.entity;

import java.util.List;

public class EqInfoEntity {
    public String name;
    public String description;
    public boolean enabled;
    public int selectedIndex;
    public List bands;
    public List presets;
}
