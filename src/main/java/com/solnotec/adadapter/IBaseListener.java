package com.solnotec.adadapter;

import com.solnotec.bean.ErrorInfo;

/**
 * Common part of every ad callback: the load or show failed.
 */
public interface IBaseListener {
    void onError(ErrorInfo errorInfo);
}
