package net.soltaria.hiroshimatenki;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

public class SplashActivity extends Activity {
	private Handler handler = new Handler();
	private splashHandler task = new splashHandler();

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be called before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);

		// Show the splash screen briefly before opening the main activity
		handler.postDelayed(task, 1500);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Back or leaving the app cancels the pending start; returning waits the full time again.
		handler.removeCallbacks(task);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		handler.postDelayed(task, 1500);
	}

	class splashHandler implements Runnable {
		@Override
		public void run() {
			startActivity(new Intent(getApplication(), HiroshimaTenkiActivity.class));
			overridePendingTransition(R.anim.activity_fade_in,R.anim.activity_fade_out);
			// Finishing removes the splash from the back stack, so Back from the main screen does
			// not return here.
			SplashActivity.this.finish(); // destroy this activity
		}
	}

}
