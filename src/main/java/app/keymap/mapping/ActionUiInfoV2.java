package app.keymap.mapping;

import java.util.List;

import app.model.ClickActionV2;

/**
 * 裝置配置 UI 資訊
 */
public final class ActionUiInfoV2 {

    /**
     * Same slot layout as ActionUiInfo, but each slot holds a ClickActionV2.
     */
    public ClickActionV2 leftOneClickAction;    // 左耳：單擊
    public ClickActionV2 leftTwoClickAction;    // 左耳：雙擊
    public ClickActionV2 leftThreeClickAction;  // 左耳：三擊
    public ClickActionV2 leftLongClickAction;   // 左耳：長按

    public ClickActionV2 rightOneClickAction;    // 右耳：單擊
    public ClickActionV2 rightTwoClickAction;    // 右耳：雙擊
    public ClickActionV2 rightThreeClickAction;  // 右耳：三擊
    public ClickActionV2 rightLongClickAction;   // 右耳：長按

    public List extraActions;              // 其他動作設定

    /**
     * extraActions is not printed. The UiInfo prefix matches ActionUiInfo, so the two classes look
     * alike in logs.
     */
    @Override
    public final String toString() {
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
