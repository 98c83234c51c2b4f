package stubs;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import unnamed.ConnectionServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see the README): starts the stand-in servers, points the host, push and daemon settings at
 * them, and under Robolectric launches the manifest's launcher activity as Android would (the manifest's
 * Application class is created first). It walks the start as a user would (the help pages on a first run, the
 * dialogs the start shows) until the home screen is up, and prints what each screen shows; a PNG of the home
 * screen goes to target/home.png. Run by name only:
 * {@code mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}.
 * Its static helpers drive the app for the tests of the start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Activity screen = launch();
		boolean helpShown = false;
		for (int step = 0; step < 10 && !screen.getClass().getSimpleName().equals("HomePageActivity"); step++) {
			Dialog dialog = awaitDialogOrNext(screen, !helpShown);
			System.out.println(describe(screen));
			if (!helpShown && helpPages(screen) != null) {
				helpShown = true;
				// a first run: the help pages, swiped to the last, whose button continues
				helpPages(screen).setCurrentItem(helpPages(screen).getAdapter().getCount() - 1);
				shadowOf(Looper.getMainLooper()).idle();
				System.out.println(describe(screen));
				screen.findViewById(com.telnolia.and.quametor.R.id.introduce_enter_button).performClick();
				System.out.println("-- help pages: the last page's button pressed");
			} else if (dialog != null) {
				// the start's own dialogs: continue without the optional companion app
				dialog.findViewById(android.R.id.button2).performClick();
				System.out.println("-- dialog: second button pressed");
			}
			screen = next(screen);
		}
		for (int i = 0; i < 10; i++) { // two seconds more for the home screen's own loads and the services they start
			Thread.sleep(200);
			settle(new Callable<Boolean>() {
				public Boolean call() {
					return true;
				}
			});
		}
		System.out.println(describe(screen));
		System.out.println(png(screen, new File("target/home.png")));
	}

	/** Starts the stand-ins and the app's launcher activity, as Android does after the Application. */
	public static Activity launch() throws Exception {
		AppServer.start();
		PushServer.start();
		ServerSocket free = new ServerSocket(0);
		System.setProperty(ConnectionServer.PORT_PROPERTY, String.valueOf(free.getLocalPort()));
		free.close();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return start(launch);
	}

	static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the main looper (and its delayed messages) until the condition holds or thirty seconds pass (a loaded machine). */
	public static boolean settle(Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
			runServices();
			if (condition.call())
				return true;
			Thread.sleep(50);
		}
		return false;
	}

	private static final java.util.Map<String, Service> services = new java.util.HashMap<String, Service>();

	/** Runs the services the app started since the last call, as Android does: created once, then each start. */
	public static void runServices() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		for (Intent started; (started = shadowOf(app).getNextStartedService()) != null;) {
			String name = started.getComponent().getClassName();
			Service running = services.get(name);
			if (running == null || running.getApplication() != app) {
				running = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), started).create().get();
				services.put(name, running);
				System.out.println("-- service created: " + name);
			}
			running.onStartCommand(started, 0, 1);
		}
	}

	/** Waits until the screen starts another activity or shows a dialog (or the help pages); gives the dialog if one is showing. */
	public static Dialog awaitDialogOrNext(final Activity screen, final boolean orHelp) throws Exception {
		settle(new Callable<Boolean>() {
			public Boolean call() {
				Dialog d = ShadowDialog.getLatestDialog();
				return screen.isFinishing() || shadowOf(screen).peekNextStartedActivity() != null
						|| d != null && d.isShowing() || orHelp && helpPages(screen) != null;
			}
		});
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/** The help pages' pager, while the screen shows it. */
	public static ViewPager helpPages(Activity screen) {
		return (ViewPager) screen.findViewById(com.telnolia.and.quametor.R.id.guidePages);
	}

	/** Follows the activity the screen started (as Android would start it), or stays on the screen. */
	public static Activity next(Activity screen) throws Exception {
		Intent started = shadowOf(screen).getNextStartedActivity();
		return started == null || started.getComponent() == null ? screen : start(started);
	}

	/** The visible views of the screen (and of a showing dialog), one a line, with their texts. */
	public static String describe(Activity screen) {
		StringBuilder out = new StringBuilder("== " + screen.getClass().getSimpleName() + "\n");
		walk(screen.getWindow().getDecorView(), "", out);
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
			out.append("== dialog\n");
			walk(d.getWindow().getDecorView(), "", out);
		}
		return out.toString();
	}

	private static void walk(View view, String indent, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		String id = "";
		try {
			id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
		} catch (Exception e) {
			// a view without a resource name
		}
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		if (!(view instanceof ViewGroup) || !id.isEmpty() || !text.isEmpty())
			out.append(indent).append(view.getClass().getSimpleName()).append(id).append(text).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				walk(((ViewGroup) view).getChildAt(i), indent + "  ", out);
	}

	/** Draws the screen into a PNG file (real pixels where Robolectric's native graphics runs). */
	static String png(Activity screen, File file) throws Exception {
		View root = screen.getWindow().getDecorView();
		int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return "-- PNG " + w + "x" + h + ": " + file;
	}
}
