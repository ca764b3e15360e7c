package com.zaldelia.cntun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import com.zaldelia.cntun.common.utils.ButtonUtils;
import com.zaldelia.cntun.patch.ApkRemovingPatch;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Plays the device and the user: starts activities as Android would (following every startActivity
 * of the app), taps and types into views by id name on the topmost window that has them, and prints
 * what is on screen. Used by RunApp (the start command) and by the job tests.
 */
public class AppDriver {
  private final Application app = RuntimeEnvironment.getApplication();
  private static Application providersOf;

  public AppDriver() {
    boot();
  }

  /**
   * The device as the app's process starts: the manifest's content providers created, and a Wi-Fi
   * network whose gateway is this machine (the app pings its gateway; no other host is reached).
   */
  public static void boot() {
    Application app = RuntimeEnvironment.getApplication();
    if (providersOf == app) return;
    providersOf = app;
    android.net.DhcpInfo dhcp = new android.net.DhcpInfo();
    dhcp.gateway = 0x0100007f; // 127.0.0.1
    shadowOf((android.net.wifi.WifiManager) app.getSystemService(android.content.Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
    try {
      // the statics a new process starts with (they outlive a test here): no tap yet, no EventBus
      // subscriber but App's, no path roots cached from an earlier application's folders
      paceTap();
      Field bus = EventBus.class.getDeclaredField("defaultInstance");
      bus.setAccessible(true);
      bus.set(null, null);
      if (!EventBus.getDefault().isRegistered(ApkRemovingPatch.INSTANCE)) EventBus.getDefault().register(ApkRemovingPatch.INSTANCE);
      Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
      cache.setAccessible(true);
      ((java.util.Map<?, ?>) cache.get(null)).clear();
      for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers) {
        Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class)).create(p);
      }
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }
  private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
  private final java.util.Map<String, ServiceController<? extends Service>> services = new java.util.HashMap<>();
  private int startId;

  /** Starts the activity of [intent] (explicit, as Android would), then any it starts in turn. */
  @SuppressWarnings("unchecked")
  public Activity start(Intent intent) {
    try {
      Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
      System.out.println("== start " + cls.getName());
      started.add(Robolectric.buildActivity(cls, intent).setup());
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
    return current();
  }

  /** The newest activity that is not finishing. */
  public Activity current() {
    for (int i = started.size() - 1; i >= 0; i--) {
      Activity a = started.get(i).get();
      if (!a.isFinishing() && !a.isDestroyed()) return a;
    }
    return started.isEmpty() ? null : started.get(started.size() - 1).get();
  }

  /** The system re-creates the top activity (a rotation): its fragments are rebuilt from their saved state. */
  public Activity recreate() {
    Activity top = current();
    for (ActivityController<? extends Activity> c : started) if (c.get() == top) c.recreate();
    return current();
  }

  /** Runs the main looper for [ms] of device time (in steps, letting network answers arrive). */
  public void run(long ms) {
    for (long t = 0; t <= ms; t += 50) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      follow();
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
  }

  /** Starts what the app asked to start, and pauses the activities it left. */
  private void follow() {
    Intent next;
    while ((next = shadowOf(app).getNextStartedActivity()) != null) {
      if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())) {
        System.out.println("== the app asked for " + next + " (no such screen here)");
        // the system's VPN consent screen (VpnService.prepare): the user agrees
        Activity top = current();
        if (top != null && next.filterEquals(android.net.VpnService.prepare(app))) {
          ShadowActivity.IntentForResult r = shadowOf(top).getNextStartedActivityForResult();
          if (r != null) shadowOf(top).receiveResult(r.intent, Activity.RESULT_OK, null);
        }
        continue;
      }
      Activity top = current();
      if (top != null) for (ActivityController<? extends Activity> c : started) if (c.get() == top) c.pause().stop();
      start(next);
    }
    services.values().removeIf(s -> shadowOf(s.get()).isStoppedBySelf() && s.destroy() != null);
    while ((next = shadowOf(app).getNextStartedService()) != null) startService(next);
    for (ActivityController<? extends Activity> c : new ArrayList<>(started)) {
      if (c.get().isFinishing() && !c.get().isDestroyed()) {
        c.pause().stop().destroy();
        Activity top = current();
        for (ActivityController<? extends Activity> d : started) if (d.get() == top && !top.isFinishing()) d.resume();
      }
    }
  }

  /** Installs [pkg] on the device as an app with a launcher screen (e.g. a game). */
  public static void install(String pkg) {
    org.robolectric.shadows.ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
    info.packageName = pkg;
    pm.installPackage(info);
    android.content.ComponentName main = new android.content.ComponentName(pkg, pkg + ".Main");
    pm.addActivityIfNotPresent(main);
    android.content.IntentFilter launcher = new android.content.IntentFilter(Intent.ACTION_MAIN);
    launcher.addCategory(Intent.CATEGORY_LAUNCHER);
    pm.addIntentFilterForActivity(main, launcher);
  }

  /** Creates the service of [intent] once, as Android would, and hands it the start. */
  @SuppressWarnings("unchecked")
  private void startService(Intent intent) {
    String name = intent.getComponent().getClassName();
    System.out.println("== service " + name);
    ServiceController<? extends Service> s = services.get(name);
    try {
      if (s == null) services.put(name, s = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create());
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
    s.withIntent(intent).startCommand(0, ++startId);
  }

  /** The view with id [name] on the topmost window that has one. */
  public View find(String name) {
    int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
    List<View> roots = roots();
    for (int i = roots.size() - 1; i >= 0; i--) {
      View v = roots.get(i).findViewById(id);
      if (v != null && v.isShown()) return v;
    }
    throw new AssertionError("no view #" + name + " on screen");
  }

  /**
   * A person's pace, without waiting: the app's double-tap guard (ButtonUtils, 500 ms of real time,
   * not the device's clock) finds no tap just before.
   */
  public static void paceTap() {
    ButtonUtils.INSTANCE.setLastClickTime(Long.MIN_VALUE / 2);
  }

  public void click(String name) {
    System.out.println("== tap #" + name);
    paceTap();
    find(name).performClick();
    run(0);
  }

  /** Runs the device until [check] passes (the server answers on other threads); after 10 s its failure stands. */
  public void until(Runnable check) {
    long end = System.nanoTime() + 10_000_000_000L;
    while (true) {
      try {
        check.run();
        return;
      } catch (AssertionError | RuntimeException e) {
        if (System.nanoTime() > end) throw e;
      }
      run(0);
    }
  }

  public void type(String name, String text) {
    System.out.println("== type \"" + text + "\" into #" + name);
    ((TextView) find(name)).setText(text);
  }

  public void back() {
    System.out.println("== back");
    current().onBackPressed();
    run(0);
  }

  /** The text of the view [name]. */
  public String text(String name) {
    return ((TextView) find(name)).getText().toString();
  }

  /** Runs steps "click:id", "type:id=text", "sms:id=phone" (the code the server sent), "js:bridge.method=arg", "enter:id" (the Enter key), "wait:ms", "back". */
  public void steps(String script) {
    for (String step : script.split(";")) {
      String s = step.trim();
      if (s.isEmpty()) continue;
      String arg = s.substring(s.indexOf(':') + 1);
      if (s.startsWith("click:")) click(arg);
      else if (s.startsWith("type:")) type(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
      else if (s.startsWith("sms:")) type(arg.substring(0, arg.indexOf('=')), backend.LocalBackend.SMS.get(arg.substring(arg.indexOf('=') + 1)));
      else if (s.startsWith("js:")) js(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
      else if (s.startsWith("enter:")) { System.out.println("== press Enter in #" + arg); find(arg).dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER)); run(0); }
      else if (s.startsWith("wait:")) run(Long.parseLong(arg));
      else if (s.equals("back")) back();
      else throw new IllegalArgumentException("unknown step " + s);
    }
  }

  /** Plays a web page's part: calls [call] ("bridge.method") with [arg] on the JS interface the topmost WebView registered. */
  public void js(String call, String arg) {
    System.out.println("== page calls " + call + "(" + arg + ")");
    List<View> roots = roots();
    for (int i = roots.size() - 1; i >= 0; i--) {
      android.webkit.WebView web = webView(roots.get(i));
      if (web == null) continue;
      Object bridge = shadowOf(web).getJavascriptInterface(call.substring(0, call.indexOf('.')));
      try {
        bridge.getClass().getMethod(call.substring(call.indexOf('.') + 1), String.class).invoke(bridge, arg);
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
      run(0);
      return;
    }
    throw new AssertionError("no web page on screen");
  }

  private static android.webkit.WebView webView(View v) {
    if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
    if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
      android.webkit.WebView w = webView(((ViewGroup) v).getChildAt(i));
      if (w != null) return w;
    }
    return null;
  }

  public List<View> roots() {
    List<View> out = new ArrayList<>();
    WindowManagerGlobal w = WindowManagerGlobal.getInstance();
    for (String name : w.getViewRootNames()) {
      View r = w.getRootView(name);
      if (r.getVisibility() == View.VISIBLE && r.isAttachedToWindow()) out.add(r);
    }
    return out;
  }

  /** Prints every window on screen, bottom first: view tree, ids and texts. */
  public void dump() {
    Activity a = current();
    System.out.println("== screen: " + (a == null ? "none" : a.getClass().getSimpleName() + " \"" + a.getTitle() + "\""));
    for (View r : roots()) {
      System.out.println("== window " + r.getClass().getSimpleName() + " " + r.getWidth() + "x" + r.getHeight());
      dump(r, app.getResources(), "");
    }
  }

  private static void dump(View v, Resources res, String indent) {
    if (v.getVisibility() == View.GONE) return;
    StringBuilder s = new StringBuilder(indent).append(v.getClass().getSimpleName());
    if (v.getId() != View.NO_ID) {
      try { s.append(" #").append(res.getResourceEntryName(v.getId())); } catch (Resources.NotFoundException e) { /* generated id */ }
    }
    if (v.getVisibility() != View.VISIBLE) s.append(" [invisible]");
    s.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
        .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
    if (v instanceof TextView) s.append(" \"").append(((TextView) v).getText()).append('"');
    System.out.println(s);
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), res, indent + "  ");
    }
  }
}
