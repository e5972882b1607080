/*
 * Drives the main weather activity under Robolectric through its real launch path. The tests check
 * which asset page each screen loads, the transition effect recorded for it, button sounds, saved
 * preferences, the JavaScript bridge, the page client and the ad banner. Every test first calls
 * start, which runs the splash, advances the main looper 1.5 s and builds the activity from the
 * intent the splash started, so controller and activity always point at the newest instance. The
 * helpers find whichever of the seven WebView ids the current layout holds and read its shadow, so
 * assertions follow the screen that is showing.
 */
package net.soltaria.hiroshimatenki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HiroshimaTenkiActivityTest {
	/**
	 * The seven WebView ids a screen may use; webView returns the first one found, so the helpers
	 * assume the current layout holds only one of them.
	 */
	private static final int[] WEB_VIEWS = { R.id.myWebView, R.id.myWebViewb, R.id.myWebViewc,
			R.id.myWebViewd, R.id.myWebViewe, R.id.myWebViewf, R.id.myWebViewg };

	/**
	 * Reassigned on every start; an earlier instance stays as it was unless the test destroys it
	 * first.
	 */
	private ActivityController<HiroshimaTenkiActivity> controller;
	private HiroshimaTenkiActivity activity;

	/** Starts the app as its users do: the launcher splash, its delay, then what it opens. */
	private void start() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The splash starts the main activity only after its delay, so without idling 1.5 s of
		// looper time getNextStartedActivity returns null.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		controller = Robolectric.buildActivity(HiroshimaTenkiActivity.class,
				shadowOf(splash).getNextStartedActivity()).setup();
		activity = controller.get();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * Returns the first WEB_VIEWS id present in the current layout, or null if none; the second
	 * lookup lets findViewById's generic return type become WebView.
	 */
	private WebView webView() {
		for (int id : WEB_VIEWS) {
			if (activity.findViewById(id) != null) {
				return activity.findViewById(id);
			}
		}
		return null;
	}

	private void assertPage(String page) {
		assertEquals("file:///android_asset/" + page + ".html", shadowOf(webView()).getLastLoadedUrl());
	}

	private HiroshimaTenkiActivity.JavaScriptInterface bridge() {
		// Reads the object the current WebView registered under the JavaScript name Android and
		// casts it to the activity's interface class.
		return (HiroshimaTenkiActivity.JavaScriptInterface) shadowOf(webView()).getJavascriptInterface("Android");
	}

	private void assertScreen(String page, int effect) {
		assertPage(page);
		// effectId is private and read by reflection, so renaming it breaks these tests at run
		// time, not at compile time.
		assertEquals(effect, (int) ReflectionHelpers.getField(activity, "effectId"));
	}

	private void assertOpened(String url) {
		// Each call takes one intent off the started-activity queue, so callers must check their
		// intents in the order the clicks started them.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(url, intent.getDataString());
	}

	private int soundButtonImage() {
		// Gives the drawable resource the button background came from, which tells the on, off,
		// phone and tablet images apart.
		return shadowOf(activity.findViewById(R.id.sound_effect).getBackground()).getCreatedFromResId();
	}

	@Test
	public void widthPicksSizeClassAndShortScreenHidesUnderMenu() {
		// Each row is a width in dp, the least height that still shows the under menu, then the
		// top page and the area-select page for that width. For example, at width 360 a height of
		// 548 shows undermenubase and 547 hides it.
		String[][] classes = { { "360", "548", "jsonyoho", "areaselect" },
				{ "390", "730", "rmyoho", "rmareaselect" },
				{ "480", "854", "middleyoho", "middleareaselect" },
				{ "640", "1096", "tabletyoho", "tabletareaselect" } };
		for (String[] c : classes) {
			// Qualifiers are set before start because the activity chooses its layout and page
			// when it is created.
			RuntimeEnvironment.setQualifiers("w" + c[0] + "dp-h" + c[1] + "dp");
			start();
			assertPage(c[2]);
			assertEquals(View.VISIBLE, activity.findViewById(R.id.undermenubase).getVisibility());
			click(R.id.config);
			assertPage(c[3]);

			// One dp shorter, such as w360dp-h547dp, must keep the same page but hide the under
			// menu.
			RuntimeEnvironment.setQualifiers("w" + c[0] + "dp-h" + (Integer.parseInt(c[1]) - 1) + "dp");
			start();
			assertPage(c[2]);
			assertEquals(View.GONE, activity.findViewById(R.id.undermenubase).getVisibility());
		}
	}

	@Test
	public void screenButtonsAndUnderMenuLeadToTheirScreens() {
		start();
		// Each row is a button, the page it should show and the effect it should record. The rows
		// run in order from the top page, so each depends on where the previous one left off. back
		// from the top goes up to the week page, next and back walk the week, area, zenkoku and
		// top, radar, denki chains sideways, and the under-menu and config jumps fade in.
		Object[][] steps = { { R.id.back, "jsonweek", R.anim.up }, { R.id.next, "jsonarea", R.anim.r_to_l },
				{ R.id.next, "jsonzenkoku", R.anim.r_to_l }, { R.id.back, "jsonarea", R.anim.l_to_r },
				{ R.id.back, "jsonweek", R.anim.l_to_r }, { R.id.back, "jsonyoho", R.anim.down },
				{ R.id.next, "radar", R.anim.r_to_l }, { R.id.next, "jsondenki", R.anim.r_to_l },
				{ R.id.back, "radar", R.anim.l_to_r }, { R.id.back, "jsonyoho", R.anim.l_to_r },
				{ R.id.config, "areaselect", R.anim.fade_in }, { R.id.next, "jsonyoho", R.anim.fade_in },
				{ R.id.under_week, "jsonweek", R.anim.fade_in }, { R.id.under_zenkoku, "jsonzenkoku", R.anim.fade_in },
				{ R.id.under_area, "jsonarea", R.anim.fade_in }, { R.id.under_radar, "radar", R.anim.fade_in },
				{ R.id.under_denki, "jsondenki", R.anim.fade_in }, { R.id.under_top, "jsonyoho", R.anim.fade_in } };
		for (Object[] step : steps) {
			click((Integer) step[0]);
			assertScreen((String) step[1], (Integer) step[2]);
			// Reload must build a new WebView rather than reuse the old one, then show the same
			// page with the cut_in effect.
			WebView before = webView();
			click(R.id.reload);
			assertNotSame(before, webView());
			assertScreen((String) step[1], R.anim.cut_in);
		}
	}

	@Test
	public void outsideLinksOpenInAnotherApp() {
		start();
		click(R.id.under_review);
		assertOpened("market://details?id=net.soltaria.hiroshimatenki");
		click(R.id.under_hp);
		assertOpened("http://www.app-maker.example/");
		click(R.id.under_zenkoku);
		// On the last screen of each chain, next opens an outside link instead of a page: zenkoku
		// leads to the maker site and denki to the store.
		click(R.id.next);
		assertOpened("http://www.app-maker.example/");
		click(R.id.under_denki);
		click(R.id.next);
		assertOpened("market://details?id=net.soltaria.hiroshimatenki");
	}

	@Test
	public void soundButtonIsSavedAndKeptAcrossRestart() {
		start();
		click(R.id.config);
		assertEquals(R.drawable.sound_off_btn, soundButtonImage());
		click(R.id.sound_effect);
		assertEquals(R.drawable.sound_on_btn, soundButtonImage());
		// With a default of 0, this check passes only if the click actually wrote 1.
		assertEquals(1, activity.getSharedPreferences("MyPreference", Context.MODE_PRIVATE).getInt("SoundEffent", 0));

		// A full teardown and restart at tablet width shows that the saved value is read at
		// creation and that tablet widths use the _tablet images.
		controller.pause().stop().destroy();
		RuntimeEnvironment.setQualifiers("w640dp-h1200dp");
		start();
		click(R.id.config);
		assertEquals(R.drawable.sound_on_btn_tablet, soundButtonImage());
		click(R.id.sound_effect);
		assertEquals(R.drawable.sound_off_btn_tablet, soundButtonImage());
		// A default of 1 here means the check passes only if 0 was actually written.
		assertEquals(0, activity.getSharedPreferences("MyPreference", Context.MODE_PRIVATE).getInt("SoundEffent", 1));
	}

	@Test
	public void buttonSoundsPlayOnlyWhileEffectsAreOn() {
		start();
		// soundPool is private and read by reflection; its shadow records every resource played.
		ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(activity, "soundPool"));
		click(R.id.next);
		// next plays se01, reload plays se and back plays se02.
		assertTrue(pool.wasResourcePlayed(R.raw.se01));
		click(R.id.reload);
		assertTrue(pool.wasResourcePlayed(R.raw.se));
		click(R.id.back);
		assertTrue(pool.wasResourcePlayed(R.raw.se02));

		// Returns to the top page so that config opens area-select, where sound_effect is; the
		// sounds above show effects were on, so this click turns them off.
		click(R.id.under_top);
		click(R.id.config);
		click(R.id.sound_effect);
		// Forgets earlier plays so the check below sees only the clicks made after the switch.
		pool.clearPlayed();
		click(R.id.reload);
		click(R.id.next);
		click(R.id.back);
		assertFalse(pool.wasResourcePlayed(R.raw.se) || pool.wasResourcePlayed(R.raw.se01)
				|| pool.wasResourcePlayed(R.raw.se02));
	}

	@Test
	public void bridgeKeepsCityStyleAcrossRestart() {
		start();
		// A style that was never stored reads as an empty string.
		assertEquals("", bridge().readCitystyle());
		bridge().writeCitystyle("#kure{display:none}");
		assertEquals("#kure{display:none}", bridge().readCitystyle());
		// The style survives destroy and a fresh start, so it is persisted and not only held by
		// the activity.
		controller.pause().stop().destroy();
		start();
		assertEquals("#kure{display:none}", bridge().readCitystyle());
	}

	@Test
	public void flingChangesScreenWithItsEffect() {
		start();
		// Idling the main looper makes any work fling posted there run before the check.
		bridge().fling("radar", "rl");
		shadowOf(Looper.getMainLooper()).idle();
		assertScreen("radar", R.anim.r_to_l);

		// denki maps to jsondenki while radar stays radar, and a direction other than rl, here
		// sideways, gives fade_in.
		bridge().fling("denki", "sideways");
		shadowOf(Looper.getMainLooper()).idle();
		assertScreen("jsondenki", R.anim.fade_in);

		WebView before = webView();
		// An unknown page name leaves the same WebView in place.
		bridge().fling("nowhere", "up");
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(before, webView());
	}

	@Test
	public void spinnerFollowsPageLoadAndLinksOpenOutside() {
		start();
		// The client's callbacks are called directly rather than through a real load, so only the
		// activity's handling of them is tested.
		WebViewClient client = shadowOf(webView()).getWebViewClient();
		View spinner = activity.findViewById(R.id.progressBar1);
		client.onPageStarted(webView(), "file:///android_asset/jsonyoho.html", null);
		assertEquals(View.VISIBLE, spinner.getVisibility());
		client.onPageFinished(webView(), "file:///android_asset/jsonyoho.html");
		assertEquals(View.GONE, spinner.getVisibility());
		client.onPageStarted(webView(), "file:///android_asset/jsonyoho.html", null);
		// An error after a start must also hide the spinner, not only onPageFinished.
		client.onReceivedError(webView(), WebViewClient.ERROR_HOST_LOOKUP, "", "file:///android_asset/jsonyoho.html");
		assertEquals(View.GONE, spinner.getVisibility());

		// Returning true means the WebView does not load the URL itself; the activity sends it out
		// as an ACTION_VIEW intent instead.
		assertTrue(client.shouldOverrideUrlLoading(webView(), "http://www.example.jp/"));
		assertOpened("http://www.example.jp/");
	}

	@Test
	public void bannerShowsWhenAnAdArrivesAndStaysHiddenWithoutNetwork() {
		start();
		ViewGroup ad = activity.findViewById(R.id.ad_layout);
		// At creation, one banner view is placed in ad_layout, and with the default connected
		// network the layout is visible.
		assertEquals(1, ad.getChildCount());
		assertEquals(View.VISIBLE, ad.getVisibility());

		// With no active network, AdView's posted load check reports onAdFailedToLoad. The test
		// reloads and idles the looper so posted tasks run, then expects the banner layout hidden.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		click(R.id.reload);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.ad_layout).getVisibility());
	}

	@Test
	public void pauseClearsPageAndCloseReleasesSoundsAndWebView() {
		start();
		WebView web = webView();
		controller.pause();
		// Pausing must clear the cache, disk files included, and the history of the showing
		// WebView.
		assertTrue(shadowOf(web).didClearCacheIncludeDiskFiles());
		assertTrue(shadowOf(web).wasClearHistoryCalled());

		// Kept in a local so the same pool can still be checked after destroy.
		SoundPool pool = ReflectionHelpers.getField(activity, "soundPool");
		controller.stop().destroy();
		assertTrue(shadowOf(web).wasDestroyCalled());
		assertNull(shadowOf(web).getWebViewClient());
		// SoundPool's private mState is read by reflection, so this check depends on the
		// platform's internal field name.
		assertEquals(0, (int) ReflectionHelpers.getField(pool, "mState")); // PLAYER_STATE_RELEASED
	}

	@Test
	public void everyPageOfEverySizeClassIsInTheAssets() throws Exception {
		int[] screens = { R.id.under_week, R.id.under_zenkoku, R.id.under_area, R.id.under_radar,
				R.id.under_denki, R.id.under_top, R.id.config };
		// One width from each of the four size classes that the width test covers, each with a
		// height at or above that class's under-menu threshold.
		for (String size : new String[] { "w360dp-h640dp", "w400dp-h800dp", "w500dp-h900dp", "w700dp-h1200dp" }) {
			RuntimeEnvironment.setQualifiers(size);
			start();
			for (int screen : screens) {
				click(screen);
				String url = shadowOf(webView()).getLastLoadedUrl();
				// open throws if the asset is missing, which fails the test; the stream is closed
				// at once because only its existence matters.
				activity.getAssets().open(url.substring("file:///android_asset/".length())).close();
			}
		}
	}
}
