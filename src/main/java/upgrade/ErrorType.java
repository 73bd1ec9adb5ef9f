package upgrade;

/**
 * Categories of upgrade failure; each constant's comment names the failing stage.
 */
public enum ErrorType {
    GAIA_INITIALISATION_ERROR,//Gaia初始化错误
    PACKET_ERROR,//数据包错误
    UPGRADE_PROCESS_ERROR,//升级流程错误
    RECONNECTION_ERROR,//重连错误
    FILE_ERROR,//文件错误
    GAIA_RESPONSE_ERROR//响应错误
}
