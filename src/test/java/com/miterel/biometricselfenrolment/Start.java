package com.miterel.biometricselfenrolment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.miterel.biometricselfenrolment.data.remote.model.EmbassyCountryResponse;
import com.miterel.biometricselfenrolment.data.remote.model.EmbassyResponse;
import com.miterel.biometricselfenrolment.data.remote.model.EnrollmentSubmissionResponse;
import com.miterel.biometricselfenrolment.data.remote.model.LoginRequest;
import com.miterel.biometricselfenrolment.data.remote.model.LoginResponse;
import com.miterel.biometricselfenrolment.data.remote.model.OTPSRequest;
import com.miterel.biometricselfenrolment.data.remote.model.PassportInfoRequest;
import com.miterel.biometricselfenrolment.data.remote.model.SubmitRequest;
import com.miterel.biometricselfenrolment.data.remote.model.VerifyPasswordlessRequest;
import com.miterel.biometricselfenrolment.data.remote.model.VerifyPasswordlessResponse;
import com.miterel.biometricselfenrolment.data.remote.model.VisaTypeResultResponse;
import com.miterel.biometricselfenrolment.domain.model.Embassy;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import app.di.component.ActivityRetainedComponent;
import app.di.component.AppComponent;
import app.di.component.BaseApplication;
import app.di.component.ServiceComponent;
import app.net.ApiService;
import app.session3.EnrollmentState;
import app.strings.NativeCore;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import stubs.enrolment.EnrolmentServer;

/**
 * The start (README): runs the app under Robolectric as a phone would. Robolectric builds the
 * application named by the manifest, the launcher activity is started, and each screen that comes
 * up is printed (its texts, fields and buttons, and any dialog on it) as the taps given in
 * -Dtaps=a,b,c (a button's text or a view's id name) are made one after another; the run stops at a
 * tap that finds nothing, or only a disabled view. The app talks to the enrolment server stand-in
 * started here, or, with -Dserver=503, to one that answers every call with 503; -Dsu=true puts su
 * on the phone's PATH. Not run by `mvn test` (no Test in its name).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class Start {

    @Test
    public void start() throws Exception {
        HttpServer unavailable = null;
        EnrolmentServer server = null;
        if ("503".equals(System.getProperty("server"))) {
            unavailable = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            unavailable.createContext("/", exchange -> {
                exchange.sendResponseHeaders(503, -1);
                exchange.close();
            });
            unavailable.start();
            System.setProperty("enrolment.base_url", "http://127.0.0.1:" + unavailable.getAddress().getPort() + "/");
        } else {
            server = new EnrolmentServer(EnrolmentServer.defaultConfig()).start(0);
            System.setProperty("enrolment.base_url", server.baseUrl());
        }
        File su = new File(System.getenv("PATH").split(File.pathSeparator)[0], "su");
        if (Boolean.getBoolean("su")) {
            su.getParentFile().mkdirs();
            su.createNewFile();
        }
        try {
            run();
        } finally {
            su.delete();
            if (server != null) server.stop();
            if (unavailable != null) unavailable.stop(0);
        }
    }

    /**
     * A JUnit rule for the job tests: the enrolment server stand-in on loopback, with
     * enrolment.base_url pointed at it before the app is made.
     */
    public static final class Server extends org.junit.rules.ExternalResource {
        public EnrolmentServer server;

        @Override
        protected void before() throws Throwable {
            server = new EnrolmentServer(EnrolmentServer.defaultConfig()).start(0);
            System.setProperty("enrolment.base_url", server.baseUrl());
        }

        @Override
        protected void after() {
            server.stop();
        }

        /**
         * The log-in as the app makes it (session id first, then code, verification, token
         * exchange), the access token kept where AuthInterceptor reads it, and the nationalities,
         * face exception types and embassies kept as LoginHandler keeps them.
         */
        public LoginResponse logIn(String email) throws Exception {
            AppComponent component = component();
            ApiService api = component.apiServiceProvider.get();
            component.localStorageManager().saveSessionId("session-1");
            String verifier = "verifier-0123456789abcdefghijklmnopqrstuvwxyz";
            String challenge = Base64.getUrlEncoder().withoutPadding().encodeToString(
                    MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII)));
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) ->
                    api.requestPasswordlessOtp(new OTPSRequest(email, "email", "S256", challenge), null, null, c));
            String token = BuildersKt.<VerifyPasswordlessResponse>runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> api.verifyPasswordless(
                    new VerifyPasswordlessRequest(email, server.codeSentTo(email), verifier), null, null, null, null, c)).getToken();
            LoginResponse login = BuildersKt.<LoginResponse>runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) ->
                    api.login(new LoginRequest("passwordless", email, token, verifier, null), c));
            component.localStorageManager().saveAccessToken(login.getAccessToken());
            EnrollmentState.nationality = login.getNationalities();
            EnrollmentState.faceExceptions = login.getFaceExceptionTypes();
            List<Embassy> embassies = new ArrayList<>();
            for (EmbassyCountryResponse info : login.getEmbassyInfo()) {
                for (EmbassyResponse embassy : info.getEmbassyList()) {
                    embassies.add(new Embassy(info, embassy.getEmbassyName(), embassy.getEmbassyId(),
                            embassy.getTaxPercentage(), info.getVisaTypeCountries()));
                }
            }
            EnrollmentState.pendingUploads = embassies;
            return login;
        }

        /**
         * An applicant's enrolment of passport P1234567 (AAA): the log-in, the passport validated
         * through the app's passportInfoRepository (its checksum kept as checksum_app_number)
         * and, with submit, the enrolment submitted with that checksum through the app's
         * SubmitGateway (country 1, embassy 10), whose answer is returned (else null).
         */
        public EnrollmentSubmissionResponse enrol(String email, String eNumber, String visaType, boolean submit) throws Exception {
            logIn(email);
            AppComponent component = component();
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> component.passportInfoRepository().submitPassportInfo(
                    new PassportInfoRequest("P1234567", "AAA", "1990-01-01", eNumber, "Ann", "F", visaType), c));
            if (!submit) return null;
            String none = NativeCore.d(225295110); // SubmitRequest's defaults
            SubmitRequest request = new SubmitRequest(none, none, null, null, none, "P1234567", NativeCore.d(564429157), none, none, none,
                    "AAA", null, new VisaTypeResultResponse(visaType, new ArrayList<>()), 1, 10, null,
                    component.localStorageManager().preferences.getString("checksum_app_number", null), null, 0, null, null, 0, null, "");
            return BuildersKt.<EnrollmentSubmissionResponse>runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> ServiceComponent.buildCaseController(
                    new ServiceComponent(component, new ActivityRetainedComponent(component))).getCaseSource().submit(request, c));
        }
    }

    /** The app's component (Hilt's manager holds it). */
    public static AppComponent component() {
        return (AppComponent) ((BaseApplication) app()).generatedComponent();
    }

    /**
     * A view model as the service component builds it (its provider id), where Hilt would build it
     * (Hilt finds none: its keys are hidden class names, README).
     */
    @SuppressWarnings("unchecked")
    public static <T> T viewModel(int provider) {
        AppComponent component = component();
        return (T) new ServiceComponent.SwitchingProvider<Object>(component,
                new ServiceComponent(component, new ActivityRetainedComponent(component)), provider).get();
    }

    /** The next activity that the screen starts, waited for (up to 5 s) while its main looper runs. */
    public static Intent nextStarted(Activity screen) {
        for (int i = 0; i < 100; i++) {
            settle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) return next;
            sleep();
        }
        throw new AssertionError(screen.getClass().getSimpleName() + " started nothing");
    }

    /** A screen set up with that view model kept where its ViewModelProvider looks (the default key of its class). */
    public static <A extends ComponentActivity> A screen(Intent intent, Class<A> type, Class<?> model, int provider) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent);
        controller.get().getViewModelStore().put("androidx.lifecycle.ViewModelProvider.DefaultKey:"
                + model.getCanonicalName(), viewModel(provider));
        return controller.setup().get();
    }

    /** Thrown where the app ends its process (CrashHandler's System.exit); the harness goes on. */
    public static final class ProcessEnded extends SecurityException {
        ProcessEnded(int status) {
            super("the process ended with status " + status);
        }
    }

    /**
     * On a phone, CrashHandler's System.exit ends the process and Android then shows the activity
     * it started (WelcomeActivity) in a new one. Here System.exit throws ProcessEnded instead, and
     * the run follows that activity.
     */
    @SuppressWarnings("removal")
    public static void catchProcessEnd() {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // The test JVM's own exit at the end (status 0) goes through.
                if (status != 0) throw new ProcessEnded(status);
            }
        });
    }

    private void run() {
        Application app;
        try {
            app = app();
        } catch (RuntimeException e) {
            System.out.println("== the app did not start: " + e);
            return;
        }
        List<String> taps = new ArrayList<>();
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (!tap.trim().isEmpty()) taps.add(tap.trim());
        }
        run(app, taps, true);
    }

    /** The application as Robolectric creates it (App.onCreate runs here), with the process end caught (ProcessEndListener). */
    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * For the job tests: starts the app from its launcher activity, makes the taps in turn (a
     * button's text or a view's id name), and returns the activity in front at the end. A tap that
     * finds nothing to tap, or only a disabled view, fails. The caller points enrolment.base_url at
     * a server first, and runs with @LazyApplication(ON) so that the app is created here.
     */
    public static Activity fromStart(String... taps) {
        List<String> list = new ArrayList<>(java.util.Arrays.asList(taps));
        Activity last = run(app(), list, false);
        if (!list.isEmpty()) {
            throw new AssertionError("no enabled \"" + list.get(0) + "\" to tap on " + last.getClass().getSimpleName());
        }
        return last;
    }

    private static Activity run(Application app, List<String> taps, boolean print) {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = launch(intent, print);
        while (true) {
            activity = follow(app, activity, print);
            if (taps.isEmpty()) return activity;
            String tap = taps.get(0);
            View target = find(root(activity), tap);
            if (target == null) {
                if (print) System.out.println("-- no \"" + tap + "\" to tap on this screen");
                return activity;
            }
            // performClick would call the listener of a disabled view, which a finger cannot.
            if (!target.isEnabled()) {
                if (print) System.out.println("-- \"" + tap + "\" is disabled on this screen");
                return activity;
            }
            taps.remove(0);
            if (print) System.out.println("-- tap \"" + tap + "\"");
            target.performClick();
        }
    }

    /** Lets the screen settle, prints it, and moves on to each screen it starts. */
    public static Activity follow(Application app, Activity activity, boolean print) {
        Dialog shown = null;
        for (int i = 0; i < 50; i++) {
            settle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                if (print) print(activity);
                activity = launch(next, print);
                i = 0;
                continue;
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog != shown) break;
            if (i > 5 && dialog == null) break;
            sleep();
        }
        if (print) print(activity);
        return activity;
    }

    public static Activity launch(Intent intent, boolean print) {
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no class for " + intent.getComponent(), e);
        }
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(type, intent);
        try {
            controller.setup();
        } catch (RuntimeException e) {
            if (!ended(e)) throw e;
            if (print) System.out.println("== " + type.getSimpleName() + ": " + e);
        }
        return controller.get();
    }

    /** Whether the process ended on the way (ProcessEnded somewhere in the causes). */
    private static boolean ended(Throwable e) {
        for (Throwable t = e; t != null; t = t.getCause()) {
            // ProcessEnded as the listener made it, outside the Robolectric sandbox's class loader.
            if (t.getClass().getName().equals(ProcessEnded.class.getName())) return true;
        }
        return false;
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The view taps look in: the dialog in front, else the screen. */
    public static View root(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            return dialog.getWindow().getDecorView();
        }
        return activity.getWindow().getDecorView();
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finished)" : ""));
        print(activity.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            System.out.println("  dialog:");
            print(dialog.getWindow().getDecorView(), "    ");
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            System.out.println(indent + "field: " + field.getHint() + " [" + field.getText() + "]");
        } else if (view instanceof CompoundButton) {
            CompoundButton box = (CompoundButton) view;
            CharSequence label = box.getText().length() > 0 ? box.getText() : "#" + name(view);
            System.out.println(indent + "check: " + label + (box.isChecked() ? " [x]" : " [ ]"));
        } else if (view instanceof Button) {
            System.out.println(indent + "button: " + ((Button) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + (view.isClickable() ? "link: " : "text: ") + ((TextView) view).getText());
        } else if (view.isClickable() && view.getId() != View.NO_ID) {
            System.out.println(indent + "button: #" + name(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }

    public static View find(View view, String tap) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.isClickable() && (tap.equals(name(view))
                || (view instanceof TextView && tap.equalsIgnoreCase(((TextView) view).getText().toString())))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), tap);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String name(View view) {
        try {
            return view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
