/*
 * Base for the Robolectric tests. Before each test it clears every network's static sInstance by
 * reflection, gives the device a fixed Android ID and starts MainActivity through a controller.
 * Its helpers call Ax* methods by name, drain the main looper, cut or restore connectivity, and
 * read back what was logged. The tests assert on ShadowLog: messages under the AX tag that start
 * with "engine: " are taken as the script lines the engine received.
 */
package com.tallanor.advertising;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tallanor.steampunkracer.MainActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as a new process does: the Ax* singletons are dropped, then MainActivity comes up
 * and every network initializes with it. Tests then call the Ax* classes as the engine does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * Each class named here must declare a static sInstance field; otherwise Class.forName or
	 * getDeclaredField throws and every test fails in startApp.
	 */
	private static final String[] NETWORKS = { "AxAdColony", "AxAdmob", "AxAppLovin", "AxFlurry", "AxInMobi",
			"AxMetaps", "AxMobileCore", "AxSponsorPay", "AxVungle" };

	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;
	protected RelativeLayout layout;

	@Before
	public void startApp() throws Exception {
		for (String network : NETWORKS) {
			Field instance = Class.forName("com.tallanor.advertising." + network).getDeclaredField("sInstance");
			instance.setAccessible(true);
			// The first argument is ignored for a static field, so this writes null into
			// sInstance.
			instance.set(null, null);
		}
		// Written before the activity is built, so AxHub.initialize publishes this value as
		// DEVICEUID; the tests compare against "device-7".
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
				"device-7");
		// setup() drives create, start, postCreate, resume and visible, so every network's
		// initialize and resume have run when it returns.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		started();
	}

	/** Takes the controller's current activity and its banner layout. */
	protected void started() {
		activity = controller.get();
		// After controller.recreate() the activity and layout are new, so started() must be called
		// again or the fields keep the destroyed ones.
		layout = (RelativeLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// Drains what startup posted, so each test begins with an empty main queue.
		idle();
	}

	/** Calls a static method of an Ax* class by name, as the engine does: "AxAdmob.show300x50". */
	protected static Object call(String classAndMethod, Object... args) throws Exception {
		// The string must contain exactly one dot; without one, parts[1] throws
		// ArrayIndexOutOfBoundsException.
		String[] parts = classAndMethod.split("\\.");
		for (Method method : Class.forName("com.tallanor.advertising." + parts[0]).getMethods()) {
			// Takes the first public method with that name and argument count; parameter types are
			// not compared, and getMethods returns methods in no fixed order. Primitive arguments
			// arrive boxed and invoke unboxes them, so call("AxAdmob.show300x50", 1) passes the
			// int 1.
			if (method.getName().equals(parts[1]) && method.getParameterCount() == args.length) {
				// The null receiver works only for static methods; an instance method would throw
				// NullPointerException.
				return method.invoke(null, args);
			}
		}
		throw new NoSuchMethodException(classAndMethod);
	}

	/** Runs what waits on the main looper: the ad services' answers. */
	protected static void idle() {
		// Runs only the tasks due at the current clock; delayed posts wait for idleFor.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Saved by offline for online to restore; it is null before offline runs, and then online
	 * leaves the device with no network.
	 */
	private NetworkInfo network;

	private ConnectivityManager connectivity() {
		return (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/** Takes the device off the network. */
	protected void offline() {
		network = connectivity().getActiveNetworkInfo();
		shadowOf(connectivity()).setActiveNetworkInfo(null);
	}

	/** Puts the device back on the network that offline took it off. */
	protected void online() {
		shadowOf(connectivity()).setActiveNetworkInfo(network);
	}

	/** The script lines that reached the engine, in order. */
	protected static List<String> engine() {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AX")) {
			// Other AX messages are skipped, and the prefix is cut off, so "engine: RunMacro(X)"
			// becomes "RunMacro(X)".
			if (item.msg.startsWith("engine: ")) {
				lines.add(item.msg.substring("engine: ".length()));
			}
		}
		return lines;
	}

	/** How often the tag logged the message. */
	protected static int count(String tag, String message) {
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			// Only exact, whole-message matches count, and logs from startup count as well unless
			// ShadowLog.clear() ran first.
			count += item.msg.equals(message) ? 1 : 0;
		}
		return count;
	}

	protected static boolean logged(String tag, String message) {
		return count(tag, message) > 0;
	}
}
