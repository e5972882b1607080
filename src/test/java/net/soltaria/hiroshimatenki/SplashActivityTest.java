/*
 * Checks the splash alone: it has no title bar, starts nothing at once, and after 1.5 s of looper
 * time starts the main activity with fade transitions and finishes.
 */
package net.soltaria.hiroshimatenki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Window;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	@Test
	public void splashOpensMainActivityAfterItsDelayAndFinishes() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(splash);
		assertTrue(splash.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		// Before any looper time passes nothing has been started, so the launch waits for the
		// delay.
		assertNull(shadow.getNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		Intent started = shadow.getNextStartedActivity();
		assertEquals(HiroshimaTenkiActivity.class.getName(), started.getComponent().getClassName());
		// These are the enter and exit animations the splash gave for its transition as it left.
		assertEquals(R.anim.activity_fade_in, shadow.getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.activity_fade_out, shadow.getPendingTransitionExitAnimationResourceId());
		assertTrue(splash.isFinishing());
	}
}
