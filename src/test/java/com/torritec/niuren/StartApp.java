package com.torritec.niuren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (not a test: its name is outside surefire's default includes):
 * mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * Starts the replacement server and the app from its launcher activity, lets it run for a while as
 * a phone would, then prints the screen showing, its texts, and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		System.out.println("Server: " + TestSupport.server().getBaseUrl());
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The launch intent only names the class, so it is loaded by name; setup() runs create,
		// start and resume.
		Activity current = Robolectric.buildActivity(Activity.class.getClassLoader()
				.loadClass(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		// Twenty rounds of 500 ms looper time give the app ten seconds; the 50 ms real sleep lets
		// network threads finish and post back.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			Thread.sleep(50);
			// At most one new screen is followed per round; the previous activity is left as it
			// is.
			Intent next = shadowOf(current).getNextStartedActivity();
			if (next != null) {
				current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
						.asSubclass(Activity.class), next).setup().get();
			}
		}
		System.out.println("Screen: " + current.getClass().getName());
		View root = current.getWindow().getDecorView();
		printTexts(root);
		// A view never laid out has zero size, which createBitmap rejects, so each side is at
		// least 1.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("PNG: " + png.getAbsolutePath());
	}

	private static void printTexts(View view) {
		// Hidden subtrees are skipped, so only what the screen shows is printed.
		if (!view.isShown()) {
			return;
		}
		// EditText comes first because it is a TextView too; empty fields still print with their
		// hint.
		if (view instanceof EditText) {
			System.out.println("  [" + ((EditText) view).getText() + "] hint: " + ((EditText) view).getHint());
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
