package com.solnotec.network;

import com.solnotec.pb.api.Response;

/**
 * Callback of one UrlHttpUtil request, called on the request's worker thread.
 */
public abstract class CallBackUtil<T> {

    public abstract void onFailure(int code, String errorMessage);

    public abstract void onResponse(T response);

    abstract T onParseResponse(RealResponse response) throws Exception;

    void onFinish(RealResponse response) {
        if (response.exception != null) {
            onFailure(-1, response.exception.toString());
            return;
        }
        T result;
        try {
            result = onParseResponse(response);
        } catch (Exception e) {
            onFailure(response.code, e.toString());
            return;
        }
        onResponse(result);
    }

    /**
     * Any HTTP answer, the caller looks at the code.
     */
    public abstract static class CallBackDefault extends CallBackUtil<RealResponse> {
        @Override
        RealResponse onParseResponse(RealResponse response) {
            return response;
        }
    }

    /**
     * The init answer: a protobuf Response; any other HTTP code is a failure.
     */
    public abstract static class CallBackInitResponse extends CallBackUtil<Response> {
        @Override
        Response onParseResponse(RealResponse response) throws Exception {
            if (response.code != NetworkCode.coedSuccess) {
                throw new IllegalStateException("HTTP " + response.code);
            }
            return Response.parseFrom(response.inputStream);
        }
    }
}
