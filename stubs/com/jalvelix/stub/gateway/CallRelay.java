/*
 * Stands in for the melbevex call signaling (part of MelbevexStubServer's Gateway): relays calls
 * between two logged-in users. Media never flows; SDP text is passed on as it came. Runs under
 * the Gateway's monitor. Messages are gateway messages {"name","params":[...]} whose names begin
 * with "call" (WSMessageCall on the client), in the order of the SDK's internal.call.CallManager:
 *  client -> server
 *   callStart [callId, to (name or address), SDP offer, receiveVideo, sendVideo]
 *   callAnswer [callId, SDP answer, sendVideo]     (by the callee)
 *   callReject [callId]                            (by the callee, before answering)
 *   callHangup [callId]                            (either side, any time)
 *   any other call... [callId, ...] of a connected call (callReOffer [callId, SDP offer] for hold
 *   and video on/off, callReAnswer [callId, SDP answer]) goes to the other side unchanged
 *  server -> client
 *   callIncoming [callId, from name, from display name, SDP offer, hasVideo (the caller's sendVideo)]
 *                                                  to every session of the callee
 *   callConnected [callId, SDP answer, callee display name]  to the caller
 *   callEnded [callId, wasMissed]                  to the other side (wasMissed: never answered);
 *                                                  to the callee's other sessions when one answers
 *   callFailed [callId, code, reason]              to the caller: 404 unknown user, 480 callee not
 *                                                  logged in, 400 bad or repeated callId, 401 not logged in
 */
package com.jalvelix.stub.gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class CallRelay {
    private final Gateway gateway;
    private final Map<String, Call> calls = new HashMap<>();

    CallRelay(Gateway gateway) {
        this.gateway = gateway;
    }

    private static final class Call {
        final String id;
        final Gateway.Session caller;
        final List<Gateway.Session> ringing = new ArrayList<>();
        Gateway.Session callee;

        Call(String id, Gateway.Session caller) {
            this.id = id;
            this.caller = caller;
        }

        Gateway.Session other(Gateway.Session side) {
            return side == caller ? callee : caller;
        }
    }

    void message(Gateway.Session session, String name, JsonArray params) {
        String callId = Gateway.param(params, 0);
        if (session.user == null) {
            gateway.send(session, Gateway.gwMessage("callFailed", callId, 401, "Not logged in"));
            return;
        }
        if (callId == null || callId.isEmpty()) {
            gateway.send(session, Gateway.gwMessage("callFailed", callId, 400, "callId is missing"));
            return;
        }
        if (name.equals("callStart")) {
            start(session, callId, params);
            return;
        }
        Call call = calls.get(callId);
        if (call == null || (session != call.caller && session != call.callee && !call.ringing.contains(session))) {
            // Ending a call that has already ended is a normal race; nothing to answer.
            return;
        }
        switch (name) {
            case "callAnswer":
                if (call.callee == null && session != call.caller) {
                    call.callee = session;
                    call.ringing.remove(session);
                    end(call.ringing, call, false);
                    call.ringing.clear();
                    gateway.send(call.caller, Gateway.gwMessage("callConnected", callId, element(params, 1),
                            session.user.displayName));
                }
                break;
            case "callReject":
                if (call.callee == null && session != call.caller) {
                    calls.remove(callId);
                    call.ringing.remove(session);
                    end(call.ringing, call, true);
                    end(List.of(call.caller), call, true);
                }
                break;
            case "callHangup":
                calls.remove(callId);
                if (call.callee == null) {
                    if (session == call.caller) {
                        end(call.ringing, call, true);
                    } else {
                        call.ringing.remove(session);
                        end(call.ringing, call, true);
                        end(List.of(call.caller), call, true);
                    }
                } else {
                    end(List.of(call.other(session)), call, false);
                }
                break;
            default:
                if (call.callee != null) {
                    JsonObject relayed = new JsonObject();
                    relayed.addProperty("name", name);
                    relayed.add("params", params.deepCopy());
                    gateway.send(call.other(session), relayed);
                }
                break;
        }
    }

    private void start(Gateway.Session session, String callId, JsonArray params) {
        if (calls.containsKey(callId)) {
            gateway.send(session, Gateway.gwMessage("callFailed", callId, 400, "callId is in use"));
            return;
        }
        Gateway.User callee = gateway.user(Gateway.param(params, 1));
        if (callee == null) {
            gateway.send(session, Gateway.gwMessage("callFailed", callId, 404, "Not Found"));
            return;
        }
        Call call = new Call(callId, session);
        for (Gateway.Session target : callee.sessions) {
            if (target != session) {
                call.ringing.add(target);
            }
        }
        if (call.ringing.isEmpty()) {
            gateway.send(session, Gateway.gwMessage("callFailed", callId, 480, "Temporarily Unavailable"));
            return;
        }
        calls.put(callId, call);
        Gateway.User caller = session.user;
        gateway.send(call.ringing, Gateway.gwMessage("callIncoming", callId, caller.name, caller.displayName,
                element(params, 2), element(params, 4)));
    }

    /** Ends the calls of a session that is gone. */
    void sessionEnded(Gateway.Session session) {
        for (Call call : new ArrayList<>(calls.values())) {
            if (session == call.caller) {
                calls.remove(call.id);
                end(call.callee == null ? call.ringing : List.of(call.callee), call, call.callee == null);
            } else if (session == call.callee) {
                calls.remove(call.id);
                end(List.of(call.caller), call, false);
            } else if (call.ringing.remove(session) && call.ringing.isEmpty() && call.callee == null) {
                calls.remove(call.id);
                end(List.of(call.caller), call, true);
            }
        }
    }

    private void end(List<Gateway.Session> targets, Call call, boolean wasMissed) {
        gateway.send(targets, Gateway.gwMessage("callEnded", call.id, wasMissed));
    }

    private static JsonElement element(JsonArray params, int index) {
        return index < params.size() ? params.get(index) : null;
    }
}
