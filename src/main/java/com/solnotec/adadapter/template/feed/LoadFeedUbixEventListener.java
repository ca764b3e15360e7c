/*
 * Adds a price report to the feed adapter's render and ad events.
 */
package com.solnotec.adadapter.template.feed;

public interface LoadFeedUbixEventListener extends LoadFeedEventListener {
    void showPrice(long price);
}
