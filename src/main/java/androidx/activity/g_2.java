package androidx.activity;

import android.app.Activity;
import android.app.Application;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.n1_2;

import app.data.MasturbationDao;
import app.overview.BaseActivity;
import app.overview.CompleteActivity;
import app.overview.EmptyClickListener;

import com.applovin.exoplayer2.b.a0_2;

import norvetec.einano.R;
import norvetec.einano.ui.TrackedDataActivity;
import norvetec.einano.ui.widget.CalendarPageListener;
import norvetec.einano.ui.widget.CalendarPagerAdapter;
import norvetec.einano.ui.widget.CalendarView;

import f1.k_2;
import f1.o_2;

import java.util.ArrayList;
import java.util.Arrays;

import net.nend.android.NendAdNativeClient;

/**
 * A Runnable whose action is picked by b, with c as its target cast to that case's type. No case
 * 10 exists, so b == 10 falls to default.
 */
public final class g_2 implements Runnable {
    public final int b;
    public final Object c;

    public g_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override
    public final void run() {
        switch (this.b) {
            case 0:
                h_2.b((h_2) this.c);
                return;
            case 1:
                ((Toolbar) this.c).l();
                return;
            case 2:
                ((n1_2) this.c).c(false);
                return;
            case 3:
                {
                    // Recreates the activity; on API 26-27 through the activity thread where possible.
                    Activity activity = (Activity) this.c;
                    if (!activity.isFinishing()) {
                        boolean recreated = true;
                        int sdk = Build.VERSION.SDK_INT;
                        // From API 28 the activity is recreated directly.
                        if (sdk >= 28) {
                            activity.recreate();
                        } else {
                            boolean isOreo = sdk == 26 || sdk == 27;
                            // The reflective path needs d0.f_2.e or d0.f_2.d, and on 26-27 also f.
                            // Otherwise recreated stays false and plain recreate runs below.
                            if ((!isOreo || d0.f_2.f != null) && (d0.f_2.e != null || d0.f_2.d != null)) {
                                try {
                                    // If either the value read by c or the one read by b is null,
                                    // the code falls back to a plain recreate.
                                    Object token = d0.f_2.c.get(activity);
                                    if (token != null) {
                                        Object thread = d0.f_2.b.get(activity);
                                        if (thread != null) {
                                            Application application = activity.getApplication();
                                            d0.f_2.a_2 callbacks = new d0.f_2.a_2(activity);
                                            // The callbacks are registered before recreating, and
                                            // a d_2 for them is posted afterwards, on success and
                                            // on failure alike.
                                            application.registerActivityLifecycleCallbacks(callbacks);
                                            Handler handler = d0.f_2.g;
                                            handler.post(new d0.c_2(callbacks, token));
                                            try {
                                                if (isOreo) {
                                                    d0.f_2.f.invoke(thread, new Object[]{token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE});
                                                } else {
                                                    // Outside 26-27 the callbacks still surround a plain
                                                    // recreate.
                                                    activity.recreate();
                                                }
                                            } catch (Throwable th) {
                                                // After posting d_2 the throw reaches the outer
                                                // catch, which clears recreated, so plain recreate
                                                // still runs.
                                                d0.f_2.g.post(new d0.d_2(application, callbacks));
                                                throw th;
                                            }
                                            handler.post(new d0.d_2(application, callbacks));
                                        } else {
                                            recreated = false;
                                        }
                                    } else {
                                        recreated = false;
                                    }
                                } catch (Throwable th2) {
                                    recreated = false;
                                }
                            } else {
                                recreated = false;
                            }
                        }
                        // Every failed or unavailable reflective attempt ends in
                        // activity.recreate().
                        if (!recreated) {
                            activity.recreate();
                        }
                    }
                    return;
                }
            case 4:
                ((androidx.emoji2.text.l_2.b_2) this.c).c();
                return;
            case 5:
                {
                    k_2 tracker = (k_2) this.c;
                    // The lock on tracker is taken before the one on h. Keep this order wherever
                    // both are held.
                    synchronized (tracker) {
                        tracker.f = false;
                        k_2.b_2 observed = tracker.h;
                        synchronized (observed) {
                            Arrays.fill(observed.b, false);
                            observed.d = true;
                        }
                    }
                    return;
                }
            case 6:
                ((o_2) this.c).getClass();
                throw null;
            case 7:
                com.applovin.exoplayer2.a.a_2.b0((com.applovin.exoplayer2.a.a_2) this.c);
                return;
            case 8:
                com.applovin.exoplayer2.ui.d_2.a((com.applovin.exoplayer2.ui.d_2) this.c);
                return;
            case 9:
                com.applovin.exoplayer2.ui.f_2.u((com.applovin.exoplayer2.ui.f_2) this.c);
                return;
            case 11:
                {
                    t4.a_2 installations = (t4.a_2) this.c;
                    v4.a_2 entry;
                    // The entry is read, updated and stored while holding both t4.a_2.m and the
                    // f1.j_2 lock, so no one else writes it in between.
                    synchronized (t4.a_2.m) {
                        f4.d_2 app = installations.a;
                        app.a();
                        f1.j_2 lock = f1.j_2.a(app.a);
                        try {
                            entry = installations.c.c();
                            int status = entry.c;
                            // Only status 1 or 2 gets an id from c(entry) and status 3 and is
                            // written back. Other statuses pass through unchanged.
                            if (status == 2 || status == 1) {
                                String id = installations.c(entry);
                                v4.c_2 store = installations.c;
                                v4.a_2.a_3 builder = new v4.a_2.a_3(entry);
                                builder.a = id;
                                builder.b(3);
                                entry = builder.a();
                                store.b(entry);
                            }
                        } finally {
                            // The lock is released only when f1.j_2.a returned one.
                            if (lock != null) {
                                lock.b();
                            }
                        }
                    }
                    // f and the executor task run after both locks are released.
                    installations.f(entry);
                    installations.i.execute(new a0_2(1, installations, false));
                    return;
                }
            case 12:
                {
                    ((CompleteActivity) this.c).setUpCompleteView();
                    ((CompleteActivity) this.c).completeView.setVisibility(0);
                    // The view is set up and made visible first, then fades in from transparent
                    // over 100 ms.
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                    alphaAnimation.setDuration(100L);
                    ((CompleteActivity) this.c).completeView.startAnimation(alphaAnimation);
                    return;
                }
            case 13:
                {
                    f.h_2 activity = (BaseActivity) this.c;
                    View findViewById = activity.findViewById(R.id.progress_bar_frame);
                    if (findViewById != null) {
                        // 0 is View.VISIBLE. The click listener makes the frame consume taps, so
                        // they don't reach the views beneath it.
                        findViewById.setVisibility(0);
                        findViewById.setOnClickListener(new EmptyClickListener());
                    }
                    return;
                }
            case 14:
                {
                    TrackedDataActivity trackedDataActivity = (TrackedDataActivity) this.c;
                    MasturbationDao dao = trackedDataActivity.getTagDao();
                    long startTime = trackedDataActivity.startTime;
                    long endTime = trackedDataActivity.endTime;
                    // Both bounds are inclusive and are passed as string arguments.
                    ArrayList findByFilter = dao.findByFilter("date >= ? AND date <= ?", new String[]{String.valueOf(startTime), String.valueOf(endTime)});
                    findByFilter.toString();
                    // With no rows the activity finishes. Otherwise the list goes to the UI thread
                    // through runOnUiThread.
                    if (findByFilter.size() == 0) {
                        trackedDataActivity.finish();
                    } else {
                        trackedDataActivity.runOnUiThread(new f1.l_2(4, trackedDataActivity, findByFilter));
                    }
                    return;
                }
            // Style 0 is Typeface.NORMAL.
            case 15:
                ((TextView) this.c).setTypeface(Typeface.defaultFromStyle(0));
                ((TextView) this.c).setBackground(null);
                return;
            case 16:
                ((View) this.c).setVisibility(4);
                return;
            case 17:
                {
                    CalendarView calendarView = (CalendarView) this.c;
                    CalendarPageListener pageListener = new CalendarPageListener(calendarView);
                    // S is created on first use so the listener can always be added.
                    if (calendarView.S == null) {
                        calendarView.S = new ArrayList<>();
                    }
                    calendarView.S.add(pageListener);
                    // Keeps two pages on each side of the current one alive.
                    calendarView.setOffscreenPageLimit(2);
                    CalendarPagerAdapter calendarPagerAdapter = new CalendarPagerAdapter(calendarView, calendarView.activity.k());
                    calendarView.pagerAdapter = calendarPagerAdapter;
                    calendarView.setAdapter(calendarPagerAdapter);
                    // Opens on the last page. With monthCount 12 that is index 11.
                    calendarView.setCurrentItem(calendarView.monthCount - 1);
                    return;
                }
            default:
                net.nend.android.l.a_2.d((NendAdNativeClient.Callback) this.c);
                return;
        }
    }
}
