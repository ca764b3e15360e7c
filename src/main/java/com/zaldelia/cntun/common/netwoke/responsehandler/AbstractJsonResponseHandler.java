/*
 * Turns an OkHttp call and response into one IResult by checking, in order, the HTTP status, the
 * body read, the parse into RootObject and its code. It stops at the first failure with a typed
 * result that carries the URL. Only a response that passes all four checks reaches
 * handleProcessResult, where a subclass parses data. postProcess sends errno and parse failures to
 * the overridable handlers here and calls end() after them; every other type goes to the parent.
 */
package com.zaldelia.cntun.common.netwoke.responsehandler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.zaldelia.cntun.common.netwoke.result.ErrNoFailedResult;
import com.zaldelia.cntun.common.netwoke.result.IResult;
import com.zaldelia.cntun.common.netwoke.result.JsonParseFailedResult;
import com.zaldelia.cntun.common.netwoke.result.NetworkFailedResult;
import com.zaldelia.cntun.common.netwoke.result.ProcessResult;
import com.zaldelia.cntun.common.netwoke.result.StatusCodeFailedResult;
import com.zaldelia.cntun.common.utils.LogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Json响应处理抽象类：解析默认头 RootObject，code 不为 0 按 errno 错误处理，否则交给子类解析 data
 */
public abstract class AbstractJsonResponseHandler extends AbstractResponseHandler {

    @Override
    public IResult preProcess(Call call, Response response) {
        String url = call.request().url().toString();
        // Statuses outside 200–299 stop here without reading the body, so only the code is kept.
        if (!response.isSuccessful()) {
            StatusCodeFailedResult result = new StatusCodeFailedResult();
            result.setUrl(url);
            result.setCode(response.code());
            return result;
        }
        String content;
        try {
            // The whole body is read here, and a failure during the read is reported as a network
            // failure, not a parse failure.
            content = response.body().string();
        } catch (IOException e) {
            NetworkFailedResult result = new NetworkFailedResult();
            result.setUrl(url);
            result.setException(e);
            return result;
        }
        RootObject rootObject;
        try {
            rootObject = JSON.parseObject(content, RootObject.class);
            // A null parse result, as for empty content, becomes a parse failure, so the later
            // lines can use rootObject directly.
            if (rootObject == null) throw new JSONException("empty response");
        } catch (JSONException e) {
            JsonParseFailedResult result = new JsonParseFailedResult();
            result.setUrl(url);
            result.setContent(content);
            result.setException(e);
            return result;
        }
        // Any code other than 0 is a server error. Its msg and raw data string are passed on, so
        // handlers can read what the server attached.
        if (rootObject.code != 0) {
            ErrNoFailedResult result = new ErrNoFailedResult();
            result.setUrl(url);
            result.setErrNo(rootObject.code);
            result.setErrMsg(rootObject.msg);
            result.setData(rootObject.data);
            return result;
        }
        // The raw content travels with the parsed root so that a subclass can record it if parsing
        // data fails.
        return handleProcessResult(new ProcessResult(rootObject, content));
    }

    /**
     * 解析 data
     */
    protected abstract IResult handleProcessResult(ProcessResult processResult);

    @Override
    public void postProcess(IResult result) {
        // 3：errno错误，4：Json解析错误，其余交给父类
        if (result.type() == 3) {
            errNoFailed((ErrNoFailedResult) result);
            end();
        } else if (result.type() == 4) {
            jsonParseFailed((JsonParseFailedResult) result);
            end();
        } else {
            super.postProcess(result);
        }
    }

    /**
     * 服务器返回错误码
     */
    protected void errNoFailed(ErrNoFailedResult r) {
        // failed runs first, so an override can mark the result handled and skip the default log
        // and toast below.
        failed(r);
        if (r.isHandled()) return;
        LogUtils.e(TAG + " - " + r.getUrl());
        LogUtils.e(TAG + " - errno：" + r.getErrNo() + " " + r.getErrMsg());
        shortToast(r.getErrMsg());
        r.setIsHandled(true);
    }

    /**
     * Json解析错误
     */
    protected void jsonParseFailed(JsonParseFailedResult r) {
        // The order is the same as in errNoFailed: the failed callback first, then the log and the
        // fixed toast only when nothing has marked the result handled.
        failed(r);
        if (r.isHandled()) return;
        LogUtils.e(TAG + " - " + r.getUrl());
        LogUtils.e(TAG + " - 数据解析错误：" + r.getException());
        shortToast("数据解析错误");
        r.setIsHandled(true);
    }
}
