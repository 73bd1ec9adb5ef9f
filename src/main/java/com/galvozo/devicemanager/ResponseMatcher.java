package com.galvozo.devicemanager;

import com.galvozo.devicemanager.cmd.Request;
import com.galvozo.devicemanager.cmd.Response;

import java.util.Map;
import java.util.function.Predicate;

/** Picks the pending request a response answers: the one with the same command byte. */
public final class ResponseMatcher implements Predicate<Map.Entry<Request, DeviceCommManager.RequestCallback>> {
    public final Response response;

    public ResponseMatcher(Response response) {
        this.response = response;
    }

    @Override
    public boolean test(Map.Entry<Request, DeviceCommManager.RequestCallback> entry) {
        return entry.getKey().command == response.command;
    }
}
