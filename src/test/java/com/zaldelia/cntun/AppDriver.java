package com.zaldelia.cntun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the device and the user: starts activities as Android would (following every startActivity
 * of the app), taps and types into views by id name on the topmost window that has them, and prints
 * what is on screen. Used by RunApp (the start command) and by the job tests.
 */
public class AppDriver {
  private final Application app = RuntimeEnvironment.getApplication();
  private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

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
      if (next.getComponent() == null) {
        System.out.println("== the app asked for " + next + " (no such screen here)");
        continue;
      }
      Activity top = current();
      if (top != null) for (ActivityController<? extends Activity> c : started) if (c.get() == top) c.pause().stop();
      start(next);
    }
    for (ActivityController<? extends Activity> c : new ArrayList<>(started)) {
      if (c.get().isFinishing() && !c.get().isDestroyed()) {
        c.pause().stop().destroy();
        Activity top = current();
        for (ActivityController<? extends Activity> d : started) if (d.get() == top && !top.isFinishing()) d.resume();
      }
    }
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

  public void click(String name) {
    System.out.println("== tap #" + name);
    find(name).performClick();
    run(0);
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

  /** Runs steps "click:id", "type:id=text", "sms:id=phone" (the code the server sent), "wait:ms", "back". */
  public void steps(String script) {
    for (String step : script.split(";")) {
      String s = step.trim();
      if (s.isEmpty()) continue;
      String arg = s.substring(s.indexOf(':') + 1);
      if (s.startsWith("click:")) click(arg);
      else if (s.startsWith("type:")) type(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
      else if (s.startsWith("sms:")) type(arg.substring(0, arg.indexOf('=')), backend.LocalBackend.SMS.get(arg.substring(arg.indexOf('=') + 1)));
      else if (s.startsWith("wait:")) run(Long.parseLong(arg));
      else if (s.equals("back")) back();
      else throw new IllegalArgumentException("unknown step " + s);
    }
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
