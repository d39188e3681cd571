package com.albevel.expandservice;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.albevel.expandservice.activities.home.SplashActivity;
import com.albevel.expandservice.activities.home.UserHomeActivity;
import com.albevel.expandservice.activities.login.UserLoginActivity;
import com.albevel.expandservice.fcmservices.FCMInstanceService;
import com.albevel.expandservice.model.login.User;
import com.albevel.expandservice.stub.StubServer;
import com.albevel.expandservice.utility.LocalStorage;

import com.google.gson.JsonObject;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Plays the device's part for the app's tests: the stand-in server on a free port, the installed
 * package's signing certificate, the granted permissions and the server-URL setting.
 */
public abstract class AppTestBase {
    public static final String MOBILE = "9876543210";
    public static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    protected StubServer server;
    protected Application app;

    @Before
    public void setUpDevice() {
        server = StubServer.start(0);
        app = RuntimeEnvironment.getApplication();
        installAsDevice(app);
        new LocalStorage(app).setApiBaseUrl(serverUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the server again on its port, with stubs/seed.json as the change leaves it. */
    protected void reseed(Consumer<JsonObject> change) throws IOException {
        JsonObject seed = new Gson().fromJson(new String(Files.readAllBytes(Paths.get("stubs/seed.json")), UTF_8), JsonObject.class);
        change.accept(seed);
        Path file = Files.createTempFile("seed", ".json");
        Files.write(file, seed.toString().getBytes(UTF_8));
        int port = server.getPort();
        server.stop();
        server = StubServer.start(port, file);
    }

    protected String serverUrl() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    /**
     * The signing certificate an installed APK has, the permissions the user grants, and the push
     * token Firebase hands the app's messaging service.
     */
    public static void installAsDevice(Application app) {
        Robolectric.buildService(FCMInstanceService.class).create().get().onNewToken("device-token-1");
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature(new byte[]{0x30, 0x0a, 0x02, 0x01, 0x01})};
        shadowOf(app).grantPermissions(PERMISSIONS);
    }

    /** Lets the main looper run until the condition holds (server answers arrive on other threads). */
    public static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("condition not reached");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that the given one started last, as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(expected.getName()))
            throw new AssertionError("expected " + expected.getSimpleName() + " but got " + next);
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    public static Fragment shown(FragmentActivity activity, String tag) {
        idle();
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in from the app's start with the mobile number and the OTP the server sent. */
    protected UserHomeActivity logIn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        UserLoginActivity login = follow(splash, UserLoginActivity.class);
        type(login, R.id.txt_inp_mob_num, MOBILE);
        click(login.findViewById(R.id.btn_get_otp));
        await(() -> shown(login, "USER_VERIFY") != null);
        enterOtp(login, otpSent(login));
        await(() -> shadowOf(login).getNextStartedActivity() != null || login.isFinishing());
        return Robolectric.buildActivity(UserHomeActivity.class).setup().get();
    }

    /** The OTP of the SMS the user received (the server's answer the verify screen holds). */
    public static String otpSent(FragmentActivity login) {
        User user = (User) shown(login, "USER_VERIFY").getArguments().getSerializable("User");
        return user.getLoginOTP();
    }

    public static void enterOtp(Activity activity, String otp) {
        int[] boxes = {R.id.txt_inp_otp1, R.id.txt_inp_otp2, R.id.txt_inp_otp3, R.id.txt_inp_otp4,
                R.id.txt_inp_otp5, R.id.txt_inp_otp6};
        for (int i = 0; i < boxes.length; i++) type(activity, boxes[i], otp.substring(i, i + 1));
        idle();
    }

    /** Text of the latest toast, also of one shown with the app's own toast layouts. */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        View view = toast.getView();
        TextView text = view instanceof TextView ? (TextView) view : view.findViewById(R.id.toast_txt_msg);
        return text.getText().toString();
    }

    /** Text of the Snackbar the activity shows, or null. */
    public static String snackbarText(Activity activity) {
        idle();
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** The device loses its network (no active network). */
    public void goOffline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Taps an item of the home screen's navigation drawer. */
    public static void tapDrawer(Activity home, int itemId) {
        ((com.google.android.material.navigation.NavigationView) home.findViewById(R.id.nav_view))
                .getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    /** Taps an action of the activity's toolbar (R.id.toolbar). */
    public static void tapToolbar(Activity activity, int itemId) {
        ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolbar))
                .getMenu().performIdentifierAction(itemId, 0);
        idle();
    }
}
