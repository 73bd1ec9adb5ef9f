package com.galvozo.devicemanager;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.galvozo.devicemanager.cmd.Request;
import com.galvozo.devicemanager.cmd.payloadhandler.PayloadHandler;
import com.galvozo.devicemanager.cmd.payloadhandler.StatusPayloadHandler;
import com.galvozo.devicemanager.cmd.request.DoubleModeRequest;
import com.galvozo.devicemanager.cmd.request.EqRequest;
import com.galvozo.devicemanager.cmd.request.FactoryResetRequest;
import com.galvozo.devicemanager.cmd.request.KeyRequest;
import com.galvozo.devicemanager.cmd.request.WorkModeRequest;
import com.galvozo.devicemanager.models.ABDevice;
import com.galvozo.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Talks to one device in frames [hdr][cmd][type][total-1|index][len][payload] (type 1 request,
 * 2 response, 3 notification). Requests go out one at a time: the next is sent when a response
 * arrives or the current one times out. Device info (response 0x27, notification 0x28) is a list
 * of [len][type][value] entries handed to the callbacks registered per info type.
 */
public class DeviceCommManager {
    /** Response command carrying device info. */
    public static final byte CMD_DEVICE_INFO = 0x27;
    /** Notification command carrying changed device info. */
    public static final byte CMD_INFO_NOTIFICATION = 0x28;
    /** Bytes of a frame before its payload. */
    public static final int FRAME_HEADER_SIZE = 5;
    /** Packet size until the device reports its own (BLE default MTU 23 minus 3). */
    public static final int DEFAULT_MAX_PACKET_SIZE = 20;

    public interface DeviceInfoCallback {
        void onReceiveInfo(Object info);
    }

    public interface NotificationCallback {
        void onReceiveNotification(Object payload);
    }

    public interface RequestCallback {
        void onSuccess(Request request, Object result);

        void onTimeout(Request request);
    }

    public interface ResponseErrorHandler {
        void onError(int code);
    }

    // Everything below runs on the main thread: requests are sent from the UI, link data arrives
    // there, and the handler dispatches parsed frames there.
    public final Handler handler = new Handler(Looper.getMainLooper(), new MessageDispatcher(0, this));
    public final FrameParser frameParser = new FrameParser(handler);
    public final LinkedList<Request> requestQueue = new LinkedList<>();
    public final Map<Request, RequestCallback> requestCallbacks = Collections.synchronizedMap(new LinkedHashMap<Request, RequestCallback>());
    public final Map<Request, Runnable> timeoutRunnables = new ConcurrentHashMap<>();
    /** Response command -> class decoding its payload for the request callback. */
    public final Map<Byte, Class<? extends PayloadHandler>> payloadHandlerClasses = new HashMap<>();
    public final Map<Byte, Class<? extends PayloadHandler>> deviceInfoHandlerClasses = new HashMap<>();
    public final Map<Byte, DeviceInfoCallback> deviceInfoCallbacks = new HashMap<>();
    public final Map<Byte, NotificationCallback> notificationCallbacks = new HashMap<>();
    public ABDevice commDelegate;
    public ResponseErrorHandler responseErrorHandler;
    public Request currentRequest;
    public int maxPacketSize = DEFAULT_MAX_PACKET_SIZE;
    public int sendSeq;

    public DeviceCommManager() {
        // Setting requests are answered with one status byte.
        payloadHandlerClasses.put(EqRequest.COMMAND, StatusPayloadHandler.class);
        payloadHandlerClasses.put(WorkModeRequest.COMMAND, StatusPayloadHandler.class);
        payloadHandlerClasses.put(KeyRequest.COMMAND, StatusPayloadHandler.class);
        payloadHandlerClasses.put(FactoryResetRequest.COMMAND, StatusPayloadHandler.class);
        payloadHandlerClasses.put(DoubleModeRequest.COMMAND, StatusPayloadHandler.class);
    }

    /** Links the device frames go to; a new device starts with no pending request and sequence 0. */
    public void setCommDelegate(ABDevice device) {
        if (device != commDelegate) {
            reset();
        }
        this.commDelegate = device;
    }

    public void setResponseErrorHandler(ResponseErrorHandler errorHandler) {
        this.responseErrorHandler = errorHandler;
    }

    public void setMaxPacketSize(Integer size) {
        if (size != null && size > FRAME_HEADER_SIZE) {
            this.maxPacketSize = size;
        }
    }

    /**
     * Registers the callback of one info type; its value bytes are decoded by a new instance of
     * handlerClass. Type 0 gets the whole info payload instead.
     */
    public void registerDeviceInfoCallback(byte type, Class<? extends PayloadHandler> handlerClass, DeviceInfoCallback callback) {
        deviceInfoHandlerClasses.put(type, handlerClass);
        deviceInfoCallbacks.put(type, callback);
    }

    public void unregisterDeviceInfoCallback(byte type) {
        deviceInfoHandlerClasses.remove(type);
        deviceInfoCallbacks.remove(type);
    }

    public void registerNotificationCallback(byte command, NotificationCallback callback) {
        notificationCallbacks.put(command, callback);
    }

    public void sendRequest(Request request) {
        sendRequest(request, null);
    }

    public void sendRequest(Request request, RequestCallback callback) {
        if (commDelegate == null) {
            Log.w("DeviceCommManager", "No device linked, request dropped: " + request);
            return;
        }
        request.callback = callback;
        requestQueue.add(request);
        sendNextRequest();
    }

    /** Sends the first queued request unless one is still waiting for its response. */
    public void sendNextRequest() {
        if (currentRequest != null || commDelegate == null) {
            return;
        }
        final Request request = requestQueue.poll();
        if (request == null) {
            return;
        }
        currentRequest = request;
        requestCallbacks.put(request, request.callback);
        Runnable timeout = () -> onRequestTimeout(request);
        timeoutRunnables.put(request, timeout);
        handler.postDelayed(timeout, request.timeoutMs);
        for (byte[] frame : buildFrames(request)) {
            commDelegate.writeData(frame);
        }
    }

    public void onRequestTimeout(Request request) {
        timeoutRunnables.remove(request);
        RequestCallback callback = requestCallbacks.remove(request);
        Log.w("DeviceCommManager", "Request timed out: " + request);
        if (currentRequest == request) {
            currentRequest = null;
            sendNextRequest();
        }
        if (callback != null) {
            ThreadUtils.postOnMainThread(new DeviceMessageTask(callback, 3, request));
        }
    }

    /** Splits a request into frames of at most maxPacketSize bytes (16 frames at most). */
    public List<byte[]> buildFrames(Request request) {
        byte[] payload = request.payload;
        int chunk = Math.max(1, Math.min(255, maxPacketSize - FRAME_HEADER_SIZE));
        int total = Math.max(1, (payload.length + chunk - 1) / chunk);
        if (total > 16) {
            throw new IllegalArgumentException("Request payload too long: " + payload.length);
        }
        List<byte[]> frames = new ArrayList<>(total);
        for (int index = 0; index < total; index++) {
            int from = index * chunk;
            int len = Math.min(chunk, payload.length - from);
            byte[] frame = new byte[FRAME_HEADER_SIZE + len];
            frame[0] = (byte) (sendSeq & 0xf);
            frame[1] = request.command;
            frame[2] = Request.TYPE_REQUEST;
            frame[3] = (byte) (((total - 1) << 4) | index);
            frame[4] = (byte) len;
            System.arraycopy(payload, from, frame, FRAME_HEADER_SIZE, len);
            sendSeq = (sendSeq + 1) & 0xf;
            frames.add(frame);
        }
        return frames;
    }

    /** Bytes received from the link: parsed on the handler, several frames may share one buffer. */
    public void handleData(byte[] data) {
        handler.post(new DeviceMessageTask(frameParser, 4, data));
    }

    public void processDeviceInfoData(byte[] payload) {
        Map<Byte, byte[]> entries = splitInfoEntries(payload);
        for (Map.Entry<Byte, DeviceInfoCallback> registration : new ArrayList<>(deviceInfoCallbacks.entrySet())) {
            byte type = registration.getKey();
            byte[] value = type == 0 ? payload : entries.get(type);
            Class<? extends PayloadHandler> handlerClass = deviceInfoHandlerClasses.get(type);
            if (value == null || handlerClass == null) {
                continue;
            }
            try {
                PayloadHandler payloadHandler = handlerClass.getDeclaredConstructor(byte[].class).newInstance((Object) value);
                Object info = ThreadUtils.postOnBackgroundThread(payloadHandler).get();
                ThreadUtils.postOnMainThread(new DeviceMessageTask(registration.getValue(), 2, info));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** Notification 0x28: device info that changed on the device, same layout as a 0x27 answer. */
    public void processNotificationData(byte[] payload) {
        processDeviceInfoData(payload);
    }

    public void processNotification(byte command, byte[] payload) {
        NotificationCallback callback = notificationCallbacks.get(command);
        if (callback == null) {
            Log.i("DeviceCommManager", "Unhandled notification " + (command & 0xff) + ": " + Arrays.toString(payload));
            return;
        }
        ThreadUtils.postOnMainThread(new DeviceMessageTask(callback, 1, payload));
    }

    /** Drops every pending request and the link state, so the next device starts clean. */
    public void reset() {
        for (Runnable timeout : timeoutRunnables.values()) {
            handler.removeCallbacks(timeout);
        }
        timeoutRunnables.clear();
        requestCallbacks.clear();
        requestQueue.clear();
        currentRequest = null;
        frameParser.reset();
        sendSeq = 0;
        maxPacketSize = DEFAULT_MAX_PACKET_SIZE;
    }

    /**
     * Splits an info payload into type -> value. Each entry is [len][type][value], len counting
     * type and value; a truncated entry ends the list.
     */
    public static Map<Byte, byte[]> splitInfoEntries(byte[] payload) {
        Map<Byte, byte[]> entries = new LinkedHashMap<>();
        int i = 0;
        while (i < payload.length) {
            int len = payload[i] & 0xff;
            if (len == 0 || i + 1 + len > payload.length) {
                break;
            }
            entries.put(payload[i + 1], Arrays.copyOfRange(payload, i + 2, i + 1 + len));
            i += 1 + len;
        }
        return entries;
    }
}
