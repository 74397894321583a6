/*
 * Helpers that let tests drive uni-app modules under Robolectric without the uni-app runtime.
 * Calls collects what a module hands back through its JS callback, and attach gives a module an
 * SDK instance built on a Robolectric activity. install registers another app in Robolectric's
 * shadow package manager, so lookups of that package and its versionCode succeed. png and pngFile
 * make small image data. settle waits until the background threads a call started have ended and
 * their main-thread work has run, so a test can then check the results.
 */
package testhost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.taobao.weex.bridge.JSCallback;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** Does the uni-app host's part for the tests and the example, and installs other apps. */
public class Host {

    /** A JS callback that keeps, and may print, the data it gets. */
    public static class Calls implements UniJSCallback, JSCallback {
        /**
         * Holds every value passed to invoke, in call order. Nothing clears it, so a Calls that is
         * reused across calls also holds earlier replies.
         */
        public final List<Object> data = new ArrayList<>();
        final boolean print;

        public Calls(boolean print) {
            this.print = print;
        }

        @Override
        public void invoke(Object o) {
            data.add(o);
            if (print) {
                System.out.println(JSON.toJSONString(o));
            }
        }

        /**
         * Throws an IndexOutOfBoundsException before the first callback, since size 0 gives
         * get(-1). Throws a ClassCastException when the latest value does not convert to a JSON
         * object, such as a plain string.
         */
        public com.alibaba.fastjson.JSONObject last() {
            return (com.alibaba.fastjson.JSONObject) JSON.toJSON(data.get(data.size() - 1));
        }
    }

    public static Activity activity() {
        // setup takes the activity through create, start and resume, and each call builds a new
        // activity.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    public static <T extends UniModule> T attach(T module, Activity activity) {
        // Both fields refer to one instance, so code that reaches it through either field sees the
        // same activity.
        module.mUniSDKInstance = new UniSDKInstance(activity);
        module.mWXSDKInstance = module.mUniSDKInstance;
        return module;
    }

    /** Installs an app with a launcher activity and the given version. */
    public static void install(String pkg, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // The launcher activity's name is the package plus ".Main", so "com.example" gives
        // "com.example.Main".
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // The activity is registered before its MAIN/LAUNCHER filter is added, so launch-intent
        // queries for the package resolve to it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /** A 3x2 PNG image. */
    public static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The quality argument has no effect for PNG, which is lossless.
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** A new file in its own folder holding {@link #png()}. */
    public static File pngFile(String name) throws IOException {
        // Each call makes a new temporary directory, so two files with the same name never
        // overwrite each other; nothing deletes them.
        File file = new File(Files.createTempDirectory("img").toFile(), name);
        Files.write(file.toPath(), png());
        return file;
    }

    /** Runs the main looper until the threads started since {@code before} have ended. */
    public static void settle(Set<Thread> before) throws InterruptedException {
        // Runs at most 200 rounds with 50 ms sleeps, about 10 seconds, then goes on even if
        // threads are still running.
        for (int i = 0; i < 200; i++) {
            // Idling first runs work posted to the main thread, which may start more threads or
            // release threads that are waiting on it.
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = false;
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                // A thread counts only if it is missing from before, alive and not a daemon. The
                // caller takes before from Thread.getAllStackTraces().keySet() before starting the
                // work.
                busy |= !before.contains(t) && t.isAlive() && !t.isDaemon();
            }
            if (!busy) {
                break;
            }
            Thread.sleep(50);
        }
        // A last idle runs whatever the final thread posted to the main looper as it ended.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
