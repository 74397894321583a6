package testhost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.common.UniModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * The start: calls a module's methods as the uni-app host would. -Dmodule names the module class,
 * -Dmethod one method or several (comma separated, called in turn), -Doptions their JSON options,
 * -Dinstall the apps to install first (comma separated). Prints what callbacks get, what a method
 * returns and each Intent started. Run through the README's command, not among the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        // An unset or empty property splits to one empty string, which is skipped.
        for (String pkg : System.getProperty("install", "").split(",")) {
            if (!pkg.isEmpty()) {
                // A high version code keeps version checks from refusing any call.
                Host.install(pkg, 100000);
            }
        }
        Activity activity = Host.activity();
        Class<?> type = Class.forName(System.getProperty("module"));
        UniModule module = Host.attach((UniModule) type.getDeclaredConstructor().newInstance(), activity);
        JSONObject options = JSON.parseObject(System.getProperty("options", "{}"));
        for (String name : System.getProperty("method").split(",")) {
            for (Method method : type.getMethods()) {
                // Every public method with that name and @UniJSMethod is called; same-named
                // methods without it are skipped.
                if (method.getName().equals(name) && method.isAnnotationPresent(UniJSMethod.class)) {
                    Class<?>[] params = method.getParameterTypes();
                    Object[] args = new Object[params.length];
                    for (int i = 0; i < params.length; i++) {
                        // JSONObject parameters get the shared options. Every other parameter is
                        // assumed to be a callback and gets a new Host.Calls.
                        args[i] = params[i] == JSONObject.class ? options : new Host.Calls(true);
                    }
                    // Threads alive before the call are handed to Host.settle after it, before the
                    // next method runs.
                    HashSet<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
                    Object result = method.invoke(module, args);
                    // Only methods that return something print a result.
                    if (method.getReturnType() != void.class) {
                        System.out.println(JSON.toJSONString(result));
                    }
                    Host.settle(before);
                }
            }
        }
        ArrayList<Intent> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // Each Intent goes in front of those taken before it, reversing the order
            // getNextStartedActivity hands them out.
            started.add(0, i);
        }
        for (Intent intent : started) {
            System.out.println("Intent " + intent + " " + intent.getExtras());
        }
    }
}
