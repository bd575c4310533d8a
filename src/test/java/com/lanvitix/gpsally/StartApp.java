package com.lanvitix.gpsally;

import com.lanvitix.gpsally.ui.slideOutMenu.SlideOutMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;

/**
 * The start command (README): Android's part only. Creates the application and the launcher
 * activity under Robolectric, lets the main looper run, then does the steps given in
 * -Dstart.steps ("text:Accept;id:ok_button;back", separated by ';'), printing the texts on screen
 * after each and writing target/start/screen.png at the end.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {
	@Test
	public void start() throws Exception {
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
			else if (step.equals("back"))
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
