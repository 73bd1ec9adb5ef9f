/*
 * Holder for the same eight left and right gesture slots as ActionUiInfo, typed as KeyFunction,
 * plus a raw extraActions list; toString is the only behaviour.
 */
package app.keymap.mapping;

import java.util.List;

import app.model.KeyFunction;

/**
 * 裝置配置 UI 資訊
 */
public final class ActionUiInfoV2 {

    /**
     * Same slot layout as ActionUiInfo, but each slot holds a KeyFunction.
     */
    public KeyFunction leftOneClickAction;    // 左耳：單擊
    public KeyFunction leftTwoClickAction;    // 左耳：雙擊
    public KeyFunction leftThreeClickAction;  // 左耳：三擊
    public KeyFunction leftLongClickAction;   // 左耳：長按

    public KeyFunction rightOneClickAction;    // 右耳：單擊
    public KeyFunction rightTwoClickAction;    // 右耳：雙擊
    public KeyFunction rightThreeClickAction;  // 右耳：三擊
    public KeyFunction rightLongClickAction;   // 右耳：長按

    /**
     * Raw List, so no element type is enforced.
     */
    public List extraActions;              // 其他動作設定

    @Override
    public final String toString() {
        // Uses the same UiInfo label as ActionUiInfo, so log lines from the two types look alike;
        // extraActions is not printed.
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
