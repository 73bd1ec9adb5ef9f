/*
 * Plain holder for the click action bound to each gesture (single, double, triple and long press)
 * on the left and right earbud, plus an extra list; toString is its only logic.
 */
package app.keymap.mapping;

import java.util.List;

import keyevent.ClickActionType;

/**
 * 裝置配置 UI 資訊
 */
public final class ActionUiInfo {

    public ClickActionType leftOneClickAction;      // 左耳：單擊
    public ClickActionType leftTwoClickAction;      // 左耳：雙擊
    public ClickActionType leftThreeClickAction;    // 左耳：三擊
    public ClickActionType leftLongClickAction;     // 左耳：長按

    public ClickActionType rightOneClickAction;     // 右耳：單擊
    public ClickActionType rightTwoClickAction;     // 右耳：雙擊
    public ClickActionType rightThreeClickAction;   // 右耳：三擊
    public ClickActionType rightLongClickAction;    // 右耳：長按

    /**
     * Raw List, so no element type is enforced when items are added or read.
     */
    public List extraActions;                // 額外動作

    @Override
    public final String toString() {
        // Prints the eight gesture slots under the label UiInfo and leaves extraActions out.
        StringBuilder sb = new StringBuilder();
        sb.append("UiInfo{");
        sb.append("leftOneClickAction=").append(leftOneClickAction);
        sb.append(", leftTwoClickAction=").append(leftTwoClickAction);
        sb.append(", leftThreeClickAction=").append(leftThreeClickAction);
        sb.append(", leftLongClickAction=").append(leftLongClickAction);
        sb.append(", rightOneClickAction=").append(rightOneClickAction);
        sb.append(", rightTwoClickAction=").append(rightTwoClickAction);
        sb.append(", rightThreeClickAction=").append(rightThreeClickAction);
        sb.append(", rightLongClickAction=").append(rightLongClickAction);
        sb.append('}');
        return sb.toString();
    }
}
