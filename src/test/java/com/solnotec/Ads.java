package com.solnotec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solnotec.bean.ErrorInfo;
import com.solnotec.network.UniteLoadCallbackListener;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.ads.MediationServer;

/**
 * What the app does before it shows ads, for the tests and AdExample: start the mediation server
 * stand-in, point the layer at it (-Dad.mediation.url), launch the layer, open a page with a
 * container; plus a listener of any callback interface that records (and may print) the callbacks.
 */
final class Ads {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final FrameLayout container = new FrameLayout(activity);

    Ads() throws Exception {
        System.setProperty("ad.mediation.url", MediationServer.start("/standin/ads/mediation.txt"));
        activity.setContentView(container);
        Application app = RuntimeEnvironment.getApplication();
        UniteAdInitManger.getInstance().registerApplication(app);
        Recorder init = new Recorder(false);
        UniteAdInitManger.getInstance().lanuchSDK(app, "demo-app", "demo-key", init.listener(UniteLoadCallbackListener.class));
        waitFor(() -> !init.events.isEmpty());
        if (!init.events.contains("onSuccess")) throw new AssertionError("launch: " + init.events);
    }

    /** Runs the main looper until the condition holds (network answers come from worker threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static View firstChild(View parent) {
        return ((ViewGroup) parent).getChildAt(0);
    }

    /** The user taps the full-screen ad on screen, then closes it. */
    static void clickAndCloseDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        firstChild(dialog.findViewById(android.R.id.content)).performClick();
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Callbacks as "name" or "name argument" (platform name or error), and each one's first argument. */
    static final class Recorder {
        final List<String> events = new ArrayList<>();
        final Map<String, Object> args = new HashMap<>();
        private final boolean print;

        Recorder(boolean print) {
            this.print = print;
        }

        <T> T listener(Class<T> type) {
            return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, a) -> {
                if (method.getDeclaringClass() == Object.class) return method.invoke(this, a);
                Object arg = a == null ? null : a[0];
                String event = method.getName() + (arg instanceof String || arg instanceof ErrorInfo ? " " + arg : "");
                events.add(event);
                args.put(method.getName(), arg);
                if (print) System.out.println("  " + type.getSimpleName() + "." + event);
                return null;
            }));
        }
    }
}
