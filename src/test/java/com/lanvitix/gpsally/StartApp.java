package com.lanvitix.gpsally;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.lanvitix.gpsally.ui.slideOutMenu.SlideOutMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;

import stubdevice.StubDevice;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the stand-in server (empty) and a stand-in GPS in range,
 * creates the application and the launcher activity under Robolectric, lets the main looper run,
 * then does the steps given in -Dstart.steps ("text:Accept;id:ok_button;type:password=secret;
 * menu:create_route;wait:Rides;back", separated by ';'), printing the texts on screen after each
 * and writing target/start/screen.png at the end.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in server's TLS fails with Conscrypt first
public class StartApp {
	@Test
	public void start() throws Exception {
		StubServer.start();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		StubDevice.install(RuntimeEnvironment.getApplication());
		AppHost host = AppHost.launch(SlideOutMenuActivity.class);
		print(host, "start");
		String steps = System.getProperty("start.steps", "");
		for (String step : steps.split(";")) {
			step = step.trim();
			if (step.isEmpty())
				continue;
			if (step.startsWith("text:"))
				host.tapText(step.substring(5));
			else if (step.startsWith("id:"))
				host.tapId(step.substring(3));
			else if (step.startsWith("type:")) { // type:<id>=<text>, as the keyboard does
				String[] field = step.substring(5).split("=", 2);
				((TextView) host.findById(field[0])).setText(field[1]);
			} else if (step.startsWith("menu:"))
				host.menu(step.substring(5));
			else if (step.startsWith("wait:")) { // the server answers from other threads: at most 30 s
				for (int i = 0; i < 1200 && !host.texts().contains(step.substring(5)); i++) {
					Thread.sleep(25);
					host.settle();
				}
			} else if (step.equals("back"))
				host.back();
			else
				throw new IllegalArgumentException("unknown step " + step);
			print(host, step);
		}
		File png = new File("target/start/screen.png");
		host.screenshot(png);
		System.out.println("screen: " + png.getAbsolutePath());
	}

	private static void print(AppHost host, String step) {
		System.out.println("== " + step + " -> " + host.activity().getClass().getSimpleName());
		for (String text : host.texts())
			System.out.println("   " + text);
	}
}
