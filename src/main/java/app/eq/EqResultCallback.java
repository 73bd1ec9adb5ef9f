/*
 * Callback pair for an EQ lookup: one method carries no data, and the other carries a stored
 * EqInfoEntity.
 */
package app.eq;

import com.selviro.melody.database.entity.EqInfoEntity;

public interface EqResultCallback {
    void onEqSet();

    void onEqInfo(EqInfoEntity info);
}
