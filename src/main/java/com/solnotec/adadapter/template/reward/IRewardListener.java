/*
 * Video ad events plus a skip to the end with the played time and a reward verification signal.
 */
package com.solnotec.adadapter.template.reward;

import com.solnotec.adadapter.template.IVideoAdEventListener;

public interface IRewardListener extends IVideoAdEventListener {
    void onVideoSkipToEnd(long playTime);

    void onRewardVerify();
}
