/*
 * Runs the splash and then the main activity, as the activity tests' start does, and prints what
 * appears: the app name, which activity the splash opened and whether it finished, then each
 * WebView's id with its loaded URL and the text of each shown button. It asserts nothing, so it is
 * for looking at the app, not for checking it.
 */
package net.soltaria.hiroshimatenki;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the app under Robolectric, its host here, as a launcher would: the splash, its 1.5 s, then
 * the activity that it asks for. Prints what shows. Run with: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {
	@Test
	public void start() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		System.out.println("Splash shows: " + splash.getString(R.string.app_name));
		// Without this 1.5 s of looper time, next would be null and the println below would throw.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("Splash opens " + next.getComponent().getShortClassName()
				+ (splash.isFinishing() ? " and finishes" : ""));

		HiroshimaTenkiActivity main = Robolectric.buildActivity(HiroshimaTenkiActivity.class, next).setup().get();
		// android.R.id.content is the root that holds the activity's own layout, so the walk
		// covers everything the activity added.
		print(main.findViewById(android.R.id.content));
	}

	/**
	 * Depth-first walk. A WebView is printed and not descended into even though it is a ViewGroup,
	 * and a Button is printed only when isShown, so buttons under a hidden parent such as a gone
	 * under menu are skipped.
	 */
	private static void print(View view) {
		if (view instanceof WebView) {
			System.out.println("Screen " + view.getResources().getResourceEntryName(view.getId()) + " loads "
					+ shadowOf((WebView) view).getLastLoadedUrl());
		} else if (view instanceof Button && view.isShown()) {
			System.out.println("Button " + ((Button) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
