package response;

import chat.BluetoothChatHolder;
import connection.ConnectionState;
import e8.BluetoothChatService;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The app's own OTA over classic SPP (UpgradePresenter.useSpp): frames go out through the chat
 * service of BluetoothChatHolder; the bytes it reads come back through onReceive.
 */
public final class ResponseListener extends ConnectionState {

    public void dispatch(byte[] data) {
        BluetoothChatHolder holder = BluetoothChatHolder.instance;
        BluetoothChatService service = holder != null ? holder.chatService : null;
        if (service != null) {
            service.write(data);
        }
    }

    @Override
    public void writeData(byte[] data) {
        dispatch(data);
    }

    @Override
    public void connect(Object deviceId, Function0<Unit> onOk, Function0<Unit> onFail, Function0<Unit> onCancel) {
        BluetoothChatHolder holder = BluetoothChatHolder.instance;
        if (holder == null || !(deviceId instanceof String)) {
            onFail.invoke();
            return;
        }
        if (holder.chatService == null) {
            holder.chatService = new BluetoothChatService(holder.handler);
        }
        // What the earbuds send comes back through the holder's data callback
        if (holder.dataCallback == null) {
            holder.dataCallback = new BluetoothChatHolder.DataCallback(holder);
        }
        holder.dataReceiver = this::onReceive;
        holder.sppAddress = (String) deviceId;
        holder.sppDevice = holder.adapter.getRemoteDevice((String) deviceId);
        // The result comes back through the chat service's handler (MessageDispatcher)
        holder.chatService.connect(holder.sppDevice);
    }

    // SPP has one fixed service UUID (BluetoothChatService.SPP_UUID)
    @Override
    public void initUuids() {
    }
}
