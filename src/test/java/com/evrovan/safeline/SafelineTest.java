/*
 * Sets up every app test: each test gets the Robolectric application and content providers for the
 * call log, contacts and SMS, and its static singletons are replaced by reflection. One StubServer
 * per JVM is started before the first test class, and its address goes into the safeline.server
 * system property, which tagOnServer reads. The helpers advance the main looper while polling,
 * write a session straight into the account service, and stop the server and start it again on the
 * same port.
 */
package com.evrovan.safeline;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;

import com.evrovan.safeline.app.util.LogProxy;
import com.evrovan.safeline.app.util.SettingManager;
import com.evrovan.safeline.app.util.TelephonyHelper;
import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.framework.account.AccountManager;
import com.evrovan.safeline.framework.account.AccountSession;
import com.evrovan.safeline.framework.monitor.EventCounter;
import com.evrovan.safeline.framework.monitor.NetworkMonitor;
import com.evrovan.safeline.framework.telephony.CallState;
import com.evrovan.safeline.framework.telephony.ContactSource;
import com.evrovan.safeline.stub.CallLogProvider;
import com.evrovan.safeline.stub.ContactsProvider;
import com.evrovan.safeline.stub.SmsProvider;
import com.evrovan.safeline.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test is one start of the app: Robolectric creates SledogApplication from the manifest, the
 * device's call log, contacts and SMS inbox are stand-in providers, and every endpoint goes to the
 * stand-in backend. The app's class-load singletons are pointed at the services of this start, as a
 * fresh process would have them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SafelineTest {

    /**
     * Static, so one server serves every test class in the JVM; withServerDown replaces it with a
     * new instance on the same port.
     */
    protected static StubServer server;

    protected Application app;
    protected ContentResolver resolver;

    /** Starts an in-process stand-in, unless the setting already names one. */
    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null && System.getProperty("safeline.server") == null) {
            // Port 0 lets the server take a free port, which getPort then reads back for the
            // property.
            server = new StubServer(0);
            server.start();
            System.setProperty("safeline.server", "127.0.0.1:" + server.getPort());
        }
    }

    @Before
    public void startProcess() throws Exception {
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
        // The providers are registered again for each test, under the same authorities the app
        // queries.
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(SmsProvider.class, "sms");
        // Fresh instances, built through private constructors, replace the ones held in these
        // static fields, so none carries over from an earlier test.
        setStatic(LogProxy.class, "instance", create(LogProxy.class));
        setStatic(CallState.class, "instance", create(CallState.class));
        // TelephonyHelper is pointed at the ContactSource service of this start.
        setStatic(TelephonyHelper.class, "telephonyService", service(ContactSource.class));
        // The APK download path is moved under this start's storage path; UpdatePaths is looked up
        // by name.
        setStatic(Class.forName("com.evrovan.safeline.app.appupdate.UpdatePaths"), "apkPath",
                AppContextHolder.getAppContext().getStoragePath() + "/tmp.apk");
    }

    @After
    public void endProcess() throws Exception {
        // Clearing the cached SettingManager means no instance from this test is left in the field
        // for the next one.
        setStatic(SettingManager.class, "instance", null);
    }

    protected static <T> T service(Class<T> key) {
        return AppContextHolder.getAppContext().getService(key);
    }

    /** How often the analytics event was counted in this start. */
    protected static int events(String name) {
        // The NetworkMonitor service is cast to EventCounter to read the counts.
        return ((EventCounter) service(NetworkMonitor.class)).getCount(name);
    }

    /** Runs the main looper, its clock moving on too, until the condition holds; ten seconds at most. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Each of the 500 rounds advances the looper clock by 20 ms and then sleeps 20 ms of real
        // time so background threads can progress; 500 × 20 ms is the ten seconds of looper time.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        // One last check after the loop fails with this message if the condition still does not
        // hold.
        assertTrue("condition not met in time", condition.call());
    }

    /** The intent of the activity that the given one started last, if any. */
    protected static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A finger's tap on the view, as a slide switch takes it. */
    protected static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Down and up land at (5, 5), 50 ms apart, with no move in between.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** Stores a fresh session, as a sign-in through the stand-in leaves it. */
    protected static AccountManager signIn() {
        // The AccountSession service is taken to be the AccountManager, whose setters write the
        // session.
        AccountManager account = (AccountManager) service(AccountSession.class);
        account.setUserId("u8613800138000");
        account.setToken("AccessToken1");
        account.setRefreshToken("RefreshToken1");
        account.setTokenDate(System.currentTimeMillis());
        account.setLastActiveTime(System.currentTimeMillis());
        // The bound number is what feedback later sends as its contact.
        account.setBindNumber("13800138000");
        return account;
    }

    /** Another user tags the number on the server. */
    protected static void tagOnServer(String number, String tag, String hid, boolean cancel) throws Exception {
        // The tag is URL-encoded because it can hold spaces; cancel adds action=cancel to withdraw
        // the tag.
        URL url = new URL("http://" + System.getProperty("safeline.server") + "/upload_number?number=" + number
                + "&title=" + URLEncoder.encode(tag, "UTF-8") + "&hid=" + hid + (cancel ? "&action=cancel" : ""));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Any status other than 200 fails the test.
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }

    /** Steps that may throw. */
    protected interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps while the stand-in can't be reached, then starts it again on its port. */
    protected static void withServerDown(Steps steps) throws Exception {
        // The port is read before stopping, so the restarted server answers at the address the
        // property already names.
        int port = server.getPort();
        server.stop();
        try {
            steps.run();
        } finally {
            server = new StubServer(port);
            server.start();
        }
    }

    /** Creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) throws Exception {
        // The class is resolved from the intent's component, so the intent must name one.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Object create(Class<?> type) throws Exception {
        Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // A null target sets the static field.
        field.set(null, value);
    }
}
