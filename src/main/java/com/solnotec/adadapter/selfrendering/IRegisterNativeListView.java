package com.solnotec.adadapter.selfrendering;

/**
 * Marker for the host's list view registration handed to NativeAdBean.
 */
public interface IRegisterNativeListView {
}
