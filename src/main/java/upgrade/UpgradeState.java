package upgrade;

/**
 * OTA当前的状态
 */
public enum UpgradeState {
    /**
     * ONGOING_STATES leaves out COMPLETE, END, ABORTING and ABORTED; update it when adding a
     * constant.
     */
    INITIALISATION,//初始化状态
    UPLOAD,//上传中
    VALIDATION,//验证中
    REBOOT,//设备重启中
    VERIFICATION,//校验中
    COMPLETE,//完成
    END,
    RECONNECTING,//重连中
    ABORTING,//终止中
    ABORTED,//终止
    PAUSED;//暂停状态

    /**
     * 集合类型:正在进行OTA升级
     */
    public static final UpgradeState[] ONGOING_STATES = {
            INITIALISATION, UPLOAD, VALIDATION, REBOOT, VERIFICATION, RECONNECTING, PAUSED
    };

}
