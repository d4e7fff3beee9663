/*
 * Starts NeoChat the way its users do, under Robolectric (the host here): the manifest's launcher
 * activity, with the device's part (device id, phone number, permissions, running task) set as a
 * phone would give it and the C2DM stand-in answering the push registration. The app talks to the
 * server that the system property neochat.server names (http://127.0.0.1:8080 when not given).
 * It follows the screens the app opens and saves a picture of the one it lands on as
 * target/start-screen.png.
 *
 *   mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dneochat.server=http://127.0.0.1:8080
 *
 * Its static helpers are the same steps for the tests.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

	@Test
	public void start() throws Exception {
		if (System.getProperty("neochat.server") == null) {
			System.setProperty("neochat.server", "http://127.0.0.1:8080");   // the server on this machine
		}
		Application app = RuntimeEnvironment.getApplication();
		phone(app, "358240051111110", "01012345678");
		Activity screen = launch(app);
		C2dmStandIn.register(app);
		for (Activity next; (next = follow(app, 3000)) != null; ) {
			screen = next;
		}
		File picture = new File("target/start-screen.png");
		screenshot(screen, picture);
		System.out.println("NeoChat started: " + screen.getClass().getName() + ", picture " + picture);
	}

	/** The device's part: permissions the user granted, device id and phone number. */
	public static void phone(Application app, String deviceId, String line1Number) {
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS,
				Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION);
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId(deviceId);
		shadowOf(tm).setLine1Number(line1Number);
	}

	/** Starts the manifest's launcher activity. */
	public static Activity launch(Application app) throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
		main.setClassName(app, launcher.activityInfo.name);
		return start(app, main);
	}

	/** Starts the activity an intent names, and makes it the top of the running task. */
	public static Activity start(Application app, Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
		started.add(controller);
		Activity activity = controller.setup().get();
		onTop(app, intent.getComponent());
		return activity;
	}

	/** Closes every screen started, newest first, as the device does when the app goes away. */
	public static void closeAll() {
		for (int i = started.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> controller = started.get(i);
			if (!controller.get().isDestroyed()) {
				try {
					controller.pause().stop().destroy();
				} catch (RuntimeException alreadyGone) {
					// a test stopped it itself, or the host already dropped its receivers
				}
			}
		}
		started.clear();
	}

	/** Sets the task the device reports as running on top. */
	public static void onTop(Application app, ComponentName top) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = top;
		task.baseActivity = top;
		List<ActivityManager.RunningTaskInfo> tasks = Collections.singletonList(task);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
	}

	/** Waits up to timeoutMs for the app to start an activity of its own, and starts it; null if none. */
	public static Activity follow(Application app, long timeoutMs) throws Exception {
		Intent[] next = new Intent[1];
		waitUntil(timeoutMs, () -> {
			Intent started = shadowOf(app).getNextStartedActivity();
			if (started != null && started.getComponent() != null
					&& started.getComponent().getPackageName().equals(app.getPackageName())) {
				next[0] = started;
			}
			return next[0] != null;
		});
		return next[0] == null ? null : start(app, next[0]);
	}

	/** Runs the main looper, letting background work finish, until the condition holds or time runs out. */
	public static boolean waitUntil(long timeoutMs, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(20);
		}
	}

	/** Saves what an activity shows as a PNG file. */
	public static void screenshot(Activity activity, File file) throws Exception {
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
