/*
 * Drives batch uploads on a fixed period and backs off after failures. initTimerTask starts a
 * repeating Timer, and each tick calls TrackManger.aiTrackUpload with a shared listener. On
 * failure, that listener cancels the periodic timer and schedules one retry whose delay grows in a
 * Fibonacci-like sequence. On a 200 response that follows a retry, it restarts the periodic timer,
 * and any 200 resets the sequence.
 */
package com.solnotec.network;

import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;

public class UploadTimerTask {

    private Context context;

    /**
     * Default 15 seconds in milliseconds, used by timerContinue if initTimerTask never replaced
     * it.
     */
    private int delayValue = 15000;

    private int fibonacciA = 2;
    private int fibonacciB = 3;

    private Timer timer;
    private Timer retryTimer;

    private static UploadTimerTask timerTask;
    private boolean isRetry = false;

    private UploadTimerTask(Context context) {
        this.context = context;
    }

    public static UploadTimerTask getInstance(Context context) {
        if (null == timerTask) {
            synchronized (UploadTimerTask.class) {
                if (null == timerTask) {
                    timerTask = new UploadTimerTask(context);
                }
            }
        }
        return timerTask;
    }

    public void initTimerTask(int tmsDelayTime) {
        if (tmsDelayTime <= 0) {
            return;
        }

        // Converts seconds to milliseconds. timerContinue reuses this same period.
        this.delayValue = tmsDelayTime * 1000;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                aiTrackUpload();
            }
        }, delayValue, delayValue);
    }


    private void aiTrackUpload() {
        TrackManger.getInstance(context).aiTrackUpload(new CallBackUtil.CallBackDefault() {
            @Override
            public void onFailure(int httpCode, String msg) {
                // Retry delays run 5, 8, 13, 21 seconds and so on: with A=2 and B=3 the first
                // retry waits 5 s, after which A=3 and B=5. Once B reaches 100000000, no further
                // retry is scheduled.
                if (fibonacciB < 100000000) {
                    retryUpload((fibonacciA + fibonacciB));
                    int max = fibonacciB;
                    fibonacciB = fibonacciA + fibonacciB;
                    fibonacciA = max;
                }
            }

            @Override
            public void onResponse(RealResponse response) {
                // Other status codes neither restart the timer nor reset the delays.
                if (response.code == 200) {
                    if (isRetry) {
                        if (null != retryTimer) {
                            retryTimer.cancel();
                            retryTimer = null;
                        }
                        timerContinue();
                        isRetry = false;
                    }
                    fibonacciA = 2;
                    fibonacciB = 3;
                }
            }
        });
    }

    public void timerCancle() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

    public void timerContinue() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                aiTrackUpload();
            }
        }, delayValue, delayValue);
    }

    public void retryUpload(int fibonacciValue) {
        if (null != retryTimer) {
            retryTimer.cancel();
        }
        retryTimer = new Timer();
        timerCancle();
        isRetry = true;
        retryTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                aiTrackUpload();
            }
        }, fibonacciValue * 1000L);
    }


}
