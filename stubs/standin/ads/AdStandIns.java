// Shared pieces of the ad SDK stand-ins (Kuaishou, JD, Baidu, Ubix): an ad as a plain labelled view, its callbacks
package standin.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Shared by the ad SDK stand-ins (Kuaishou, JD, Baidu, Ubix): an SDK answers on the main thread
 * a moment later, a placement id "0" has no ad to give (no fill), any other id gets an ad; an ad is
 * a plain labelled view: shown when attached, click = clicked, long click = closed; a full-screen
 * ad is that view in a dialog, closed when the dialog is dismissed.
 */
public final class AdStandIns {
    public static final int NO_FILL = 40004;
    public static final String NO_FILL_MSG = "no fill";
    public static final int KS = 0xFFE65100, JD = 0xFFC62828, BAIDU = 0xFF1A237E, UBIX = 0xFF2E7D32;

    public static boolean noFill(Object placementId) {
        return "0".equals(String.valueOf(placementId).trim());
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    public static TextView adView(Context context, String label, int color, final Runnable onShow,
                                  final Runnable onClick, final Runnable onClose) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(160);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                if (onShow != null) onShow.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        view.setOnClickListener(v -> {
            if (onClick != null) onClick.run();
        });
        view.setOnLongClickListener(v -> {
            if (onClose != null) onClose.run();
            return onClose != null;
        });
        return view;
    }

    public static void showFullScreen(Activity activity, String label, int color, Runnable onShow,
                                        Runnable onClick, final Runnable onClose) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(adView(activity, label, color, onShow, onClick, null));
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
    }
}
