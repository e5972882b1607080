/*
 * Runs a weather app whose screens are local HTML asset pages shown in a WebView, framed by native
 * buttons that move between them. onCreate measures the display in scaled dp, picks one of four
 * layout families and stores that family's seven layout IDs in fields, then shows the top screen.
 * Every later screen change goes through setScreenContent, which inflates the target layout,
 * animates it in, destroys the old WebView and calls callWebview plus one set*ScreenContent method
 * to wire the new page and buttons. Page scripts call back through the "Android" bridge to save a
 * string setting or request a screen change. Shared state is the current WebView, the layout IDs,
 * the sound flag saved under "SoundEffent" and the under-menu flag fixed at startup.
 */
package net.soltaria.hiroshimatenki;

import java.io.File;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class HiroshimaTenkiActivity extends Activity {
	/**
	 * The WebView of the screen now shown; callWebview replaces it on every screen change, and
	 * onDestroy sets it to null so onPause and onDestroy skip it afterwards.
	 */
	private WebView myWebView;
	/**
	 * Layout ID and animation ID of the last setScreenContent call, kept in fields because
	 * setScreenContent reads them back from here.
	 */
	private int screenId;
	private int effectId;
	private String target;
	/**
	 * Name and resolved animation resource of the last fling request from JavaScript; the posted
	 * Runnables read animationId when they run on the UI thread.
	 */
	private String animationName;
	private int animationId;
	private String url;
	private int webviewId;
	/**
	 * Layout family chosen in onCreate: 0 small, 3 at least 390 dp wide, 1 at least 480 dp, 2 at
	 * least 640 dp; only the test for 0 is used later, to pick button drawables.
	 */
	private int layoutType;
	/**
	 * Layout IDs of the seven screens for the chosen family, so button handlers can name a screen
	 * without knowing the family.
	 */
	private int topScreen;
	private int weekScreen;
	private int zenkokuScreen;
	private int areaScreen;
	private int radarScreen;
	private int denkiScreen;
	private int areaSelectScreen;
	/**
	 * Private app directory handed to each WebView as its database path.
	 */
	private String databasePath;
	private SoundPool soundPool;
	/**
	 * Sound setting loaded from preferences; button sounds play only while it is 0, and the
	 * area-select screen toggles it between 0 and 1.
	 */
	private int soundEffect;
	/**
	 * Sample IDs returned by SoundPool.load, in the order se, se01, se02.
	 */
	private int[] sounds = new int[3];
	/**
	 * Decided once in onCreate from the screen height; when false every screen hides its
	 * under-menu instead of wiring it.
	 */
	private boolean showUnderMenu;
	private int sdkVersion;
	/**
	 * Created during field initialisation on the main thread, so posted Runnables run on the UI
	 * thread.
	 */
	private Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The title-bar feature request below must come before the first setContentView, which the
		// branches further down perform.
		super.onCreate(savedInstanceState);

		Window win = getWindow();
		win.requestFeature(Window.FEATURE_NO_TITLE);

		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// 画面サイズを scaledDensity で割った値で判定する
		float widthDps = metrics.widthPixels / metrics.scaledDensity;
		// scaledDensity also carries the user's font-size scale, so a larger font setting gives a
		// smaller dp size. Example: 1080x1920 pixels at 3.0 gives 360x640, which falls to the
		// small family with the under-menu kept, since 640 is at least 548.
		float heightDps = metrics.heightPixels / metrics.scaledDensity;

		// 保存された設定値をセットする
		SharedPreferences sps = getSharedPreferences("MyPreference", MODE_PRIVATE);

		// The "localstorage" directory is created if absent; its path is later given to every
		// WebView for its storage.
		Context appcontext = getApplicationContext();
		File localstorage = appcontext.getDir("localstorage", Context.MODE_PRIVATE);
		databasePath = localstorage.getPath();

		// A missing key reads as 0, so on first launch sounds play.
		soundEffect = sps.getInt("SoundEffent", 0);

		// At most three samples can sound at once; load is asynchronous and returns an ID that
		// play uses later.
		this.soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		this.sounds[0] = this.soundPool.load(this, R.raw.se, 0);
		this.sounds[1] = this.soundPool.load(this, R.raw.se01, 0);
		this.sounds[2] = this.soundPool.load(this, R.raw.se02, 0);

		// デフォルトでは表示する
		showUnderMenu = true;
		sdkVersion = android.os.Build.VERSION.SDK_INT;

		// Branches test from widest to narrowest, so a 700 dp width takes the tablet family only.
		// Each branch sets the family fields before the first screen, then uses the same steps as
		// setScreenContent minus the animation.
		if (widthDps >= 640) {
			layoutType = 2;
			topScreen = R.layout.tablet_main;
			weekScreen = R.layout.tablet_week;
			zenkokuScreen = R.layout.tablet_zenkoku;
			areaScreen = R.layout.tablet_area;
			radarScreen = R.layout.tablet_radar;
			denkiScreen = R.layout.tablet_denki;
			areaSelectScreen =  R.layout.tablet_areaselect;
			// Each family has its own height threshold: 1096 here, 854, 730 and 548 below; a
			// shorter screen hides the under-menu everywhere.
			if (heightDps < 1096) {
				showUnderMenu = false;
			}
			// setContentView must come before callWebview, which finds the WebView by ID in the
			// current content view.
			setContentView(R.layout.tablet_main);
			callWebview(R.id.myWebView,"file:///android_asset/tabletyoho.html");
			setYohoScreenContent();

		} else if (widthDps >= 480) {
			layoutType = 1;
			topScreen = R.layout.middle_main;
			weekScreen = R.layout.middle_week;
			zenkokuScreen = R.layout.middle_zenkoku;
			areaScreen = R.layout.middle_area;
			radarScreen = R.layout.middle_radar;
			denkiScreen = R.layout.middle_denki;
			areaSelectScreen =  R.layout.middle_areaselect;
			if (heightDps < 854) {
				showUnderMenu = false;
			}
			setContentView(R.layout.middle_main);
			callWebview(R.id.myWebView,"file:///android_asset/middleyoho.html");
			setYohoScreenContent();

		} else if (widthDps >= 390) {
			layoutType = 3;
			topScreen = R.layout.rm_main;
			weekScreen = R.layout.rm_week;
			zenkokuScreen = R.layout.rm_zenkoku;
			areaScreen = R.layout.rm_area;
			radarScreen = R.layout.rm_radar;
			denkiScreen = R.layout.rm_denki;
			areaSelectScreen =  R.layout.rm_areaselect;
			if (heightDps < 730) {
				showUnderMenu = false;
			}
			setContentView(R.layout.rm_main);
			callWebview(R.id.myWebView,"file:///android_asset/rmyoho.html");
			setYohoScreenContent();

		} else {
			layoutType = 0;
			topScreen = R.layout.main;
			weekScreen = R.layout.week;
			zenkokuScreen = R.layout.zenkoku;
			areaScreen = R.layout.area;
			radarScreen = R.layout.radar;
			denkiScreen = R.layout.denki;
			areaSelectScreen =  R.layout.areaselect;
			if (heightDps < 548) {
				showUnderMenu = false;
			}
			setContentView(R.layout.main);
			callWebview(R.id.myWebView,"file:///android_asset/jsonyoho.html");
			setYohoScreenContent();
		}

	}

	// se を鳴らす
	private void wavPlayA(){
		// Plays sample se at 0.4 volume on both channels, priority 1, no looping, normal rate; the
		// B and C variants differ only in sample and volume (0.3, 0.2).
		this.soundPool.play(this.sounds[0], 0.4f, 0.4f, 1, 0, 1.0f);
	}
	// se01 を鳴らす
	private void wavPlayB(){
		this.soundPool.play(this.sounds[1], 0.3f, 0.3f, 1, 0, 1.0f);
	}
	// se02 を鳴らす
	private void wavPlayC(){
		this.soundPool.play(this.sounds[2], 0.2f, 0.2f, 1, 0, 1.0f);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clearing cache and history on every pause makes the next visit load the asset page and
		// its fetched data afresh.
		if (this.myWebView != null) {
			this.myWebView.clearCache(true);
			this.myWebView.clearHistory();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The sound pool is released first; then the WebView is stopped, detached from its client
		// and destroyed, and the field is nulled so later lifecycle calls skip it.
		soundPool.release();
		if (this.myWebView != null) {
			this.myWebView.stopLoading();
			this.myWebView.setWebViewClient(null);
			this.myWebView.destroy();
			this.myWebView = null;
		}
		super.onDestroy();
	}

	// Webviewを呼び出す
	public void callWebview(int id, String jsonUrl){
		this.webviewId = id;
		this.url = jsonUrl;
		this.myWebView = (WebView)findViewById(this.webviewId);
		myWebView.setVerticalScrollbarOverlay(true);
		myWebView.setVerticalScrollBarEnabled(false);     // 垂直スクロールバーを表示しない
		myWebView.setHorizontalScrollBarEnabled(false);   // 水平スクロールバーを表示しない
		myWebView.setWebViewClient(new MyWebViewClient(this));
		myWebView.setBackgroundColor(Color.argb(0, 0, 0, 0));  // 背景の灰色を非表示。背景色変更
		myWebView.getSettings().setJavaScriptEnabled(true);    // JavaScriptを有効にする
		myWebView.getSettings().setDomStorageEnabled(true);    // localStorageを有効にする
		// Pointing every WebView at the same directory lets each freshly created WebView keep the
		// page data of the previous one.
		myWebView.getSettings().setDatabasePath(databasePath);
		// setAllowFileAccessFromFileURLs exists from API 16, so older devices skip it.
		if ( this.sdkVersion >= android.os.Build.VERSION_CODES.JELLY_BEAN ){ // API 16 以上
			myWebView.getSettings().setAllowFileAccessFromFileURLs(true);
		}
		// The bridge is added before loadUrl so scripts on the page can reach it as "Android" from
		// the start.
		myWebView.addJavascriptInterface(new JavaScriptInterface(this), "Android");
		myWebView.loadUrl(this.url);
	}

	// JavaScriptから "Android" として呼ばれる
	public class JavaScriptInterface {
		/**
		 * Stores the context passed in; the bridge methods call the outer activity's preferences
		 * directly.
		 */
		Context cx;
		public JavaScriptInterface(Context c) {
			cx = c;
		}
		// 市町村スタイルを書き込む
		@JavascriptInterface
		public void writeCitystyle(String content) {
			SharedPreferences sps = getSharedPreferences("MyPreference", MODE_PRIVATE);
			SharedPreferences.Editor ed = sps.edit();
			ed.putString("CityStyle", content);
			ed.commit();
		}
		// 市町村スタイルを読み込む
		@JavascriptInterface
		public String readCitystyle() {
			SharedPreferences sp = getSharedPreferences("MyPreference", MODE_PRIVATE);
			String citystyle = sp.getString("CityStyle","");
			return citystyle;
		}
		// 画面フリック
		@JavascriptInterface
		public void fling(String targetClass,String effectName){
			target = targetClass;
			animationName = effectName;
			if(animationName.equals("up")){
				animationId = R.anim.up;
			}else if(animationName.equals("down")){
				animationId = R.anim.down;
			}else if(animationName.equals("rl")){
				animationId = R.anim.r_to_l;
			}else if(animationName.equals("lr")){
				animationId = R.anim.l_to_r;
			}else{
				animationId = R.anim.fade_in;
			}
			if(target.equals("week")){
				handler.post(new Runnable() {
				     public void run() {
				    	 setScreenContent(weekScreen,animationId);
				     }
				});
			}else if(target.equals("radar")){
				handler.post(new Runnable() {
				     public void run() {
				    	 setScreenContent(radarScreen,animationId);
				     }
				});
			}else if(target.equals("top")){
				handler.post(new Runnable() {
				     public void run() {
				    	 setScreenContent(topScreen,animationId);
				     }
				});
			}else if(target.equals("area")){
				handler.post(new Runnable() {
				     public void run() {
				    	 setScreenContent(areaScreen,animationId);
				     }
				});
			}else if(target.equals("zenkoku")){
				handler.post(new Runnable() {
				     public void run() {
				    	 setScreenContent(zenkokuScreen,animationId);
				     }
				});
			}else if(target.equals("denki")){
				handler.post(new Runnable() {
				     public void run() {
				    	 setScreenContent(denkiScreen,animationId);
				     }
				});
			}
		}
	}

	// 画面遷移
	private void setScreenContent(int screenid, int effectid){
		screenId = screenid;
		effectId = effectid;
		myWebView.stopLoading();

		LayoutInflater inflater = getLayoutInflater();
		// Inflating with a null parent drops the root's layout params from its parent;
		// setContentView then attaches it as the full content.
		View linearLayout = inflater.inflate(screenId, null);
		Animation anim = AnimationUtils.loadAnimation(this, effectId);

		setContentView(linearLayout);
		// The outgoing WebView is off the screen now; destroying it frees it and its bridge.
		myWebView.destroy();
		linearLayout.startAnimation(anim);

		// The 28 cases are seven screens in each of four families; all four families use the same
		// WebView ID per screen, differing only in layout and page.
		switch(screenId){
			case R.layout.main:
				callWebview(R.id.myWebView,"file:///android_asset/jsonyoho.html");//Webviewを呼ぶ
				setYohoScreenContent();
				break;
			case R.layout.week:
				callWebview(R.id.myWebViewb,"file:///android_asset/jsonweek.html");//Webviewを呼ぶ
				setWeekScreenContent();
				break;
			case R.layout.zenkoku:
				callWebview(R.id.myWebViewc,"file:///android_asset/jsonzenkoku.html");//Webviewを呼ぶ
				setZenkokuScreenContent();
				break;
			case R.layout.area:
				callWebview(R.id.myWebViewf,"file:///android_asset/jsonarea.html");
				setAreaScreenContent();
				break;
			case R.layout.radar:
				callWebview(R.id.myWebViewe,"file:///android_asset/radar.html");
				setRadarScreenContent();
				break;
			case R.layout.denki:
				callWebview(R.id.myWebViewg,"file:///android_asset/jsondenki.html");
				setDenkiScreenContent();
				break;
			case R.layout.areaselect:
				callWebview(R.id.myWebViewd,"file:///android_asset/areaselect.html");
				setAreaselectScreenContent();
				break;
			//------------------------- for tablet layout
			case R.layout.tablet_main:
				callWebview(R.id.myWebView,"file:///android_asset/tabletyoho.html");//Webviewを呼ぶ
				setYohoScreenContent();
				break;
			case R.layout.tablet_week:
				callWebview(R.id.myWebViewb,"file:///android_asset/tabletweek.html");//Webviewを呼ぶ
				setWeekScreenContent();
				break;
			case R.layout.tablet_zenkoku:
				callWebview(R.id.myWebViewc,"file:///android_asset/tabletzenkoku.html");//Webviewを呼ぶ
				setZenkokuScreenContent();
				break;
			case R.layout.tablet_area:
				callWebview(R.id.myWebViewf,"file:///android_asset/tabletarea.html");
				setAreaScreenContent();
				break;
			case R.layout.tablet_radar:
				callWebview(R.id.myWebViewe,"file:///android_asset/tabletradar.html");
				setRadarScreenContent();
				break;
			case R.layout.tablet_denki:
				callWebview(R.id.myWebViewg,"file:///android_asset/tabletdenki.html");
				setDenkiScreenContent();
				break;
			case R.layout.tablet_areaselect:
				callWebview(R.id.myWebViewd,"file:///android_asset/tabletareaselect.html");
				setAreaselectScreenContent();
				break;
			//------------------------- for middle layout
			case R.layout.middle_main:
				callWebview(R.id.myWebView,"file:///android_asset/middleyoho.html");//Webviewを呼ぶ
				setYohoScreenContent();
				break;
			case R.layout.middle_week:
				callWebview(R.id.myWebViewb,"file:///android_asset/middleweek.html");//Webviewを呼ぶ
				setWeekScreenContent();
				break;
			case R.layout.middle_zenkoku:
				callWebview(R.id.myWebViewc,"file:///android_asset/middlezenkoku.html");//Webviewを呼ぶ
				setZenkokuScreenContent();
				break;
			case R.layout.middle_area:
				callWebview(R.id.myWebViewf,"file:///android_asset/middlearea.html");
				setAreaScreenContent();
				break;
			case R.layout.middle_radar:
				callWebview(R.id.myWebViewe,"file:///android_asset/middleradar.html");
				setRadarScreenContent();
				break;
			case R.layout.middle_denki:
				callWebview(R.id.myWebViewg,"file:///android_asset/middledenki.html");
				setDenkiScreenContent();
				break;
			case R.layout.middle_areaselect:
				callWebview(R.id.myWebViewd,"file:///android_asset/middleareaselect.html");
				setAreaselectScreenContent();
				break;
			//------------------------- for R-M layout
			case R.layout.rm_main:
				callWebview(R.id.myWebView,"file:///android_asset/rmyoho.html");//Webviewを呼ぶ
				setYohoScreenContent();
				break;
			case R.layout.rm_week:
				callWebview(R.id.myWebViewb,"file:///android_asset/rmweek.html");//Webviewを呼ぶ
				setWeekScreenContent();
				break;
			case R.layout.rm_zenkoku:
				callWebview(R.id.myWebViewc,"file:///android_asset/rmzenkoku.html");//Webviewを呼ぶ
				setZenkokuScreenContent();
				break;
			case R.layout.rm_area:
				callWebview(R.id.myWebViewf,"file:///android_asset/rmarea.html");
				setAreaScreenContent();
				break;
			case R.layout.rm_radar:
				callWebview(R.id.myWebViewe,"file:///android_asset/rmradar.html");
				setRadarScreenContent();
				break;
			case R.layout.rm_denki:
				callWebview(R.id.myWebViewg,"file:///android_asset/rmdenki.html");
				setDenkiScreenContent();
				break;
			case R.layout.rm_areaselect:
				callWebview(R.id.myWebViewd,"file:///android_asset/rmareaselect.html");
				setAreaselectScreenContent();
				break;
		}
	}

	// 共通のアンダーメニュー内容設定
	private void underMenuContent(){
		Button under_top = (Button)findViewById(R.id.under_top);
		OnClickListener listener1 = (new OnClickListener() {
			public void onClick(View v) {
				setScreenContent(topScreen,R.anim.fade_in);
			}
		});
		under_top.setOnClickListener(listener1);
		Button under_week = (Button)findViewById(R.id.under_week);
		OnClickListener listener2 = (new OnClickListener() {
			public void onClick(View v) {
				setScreenContent(weekScreen,R.anim.fade_in);
			}
		});
		under_week.setOnClickListener(listener2);
		Button under_zenkoku = (Button)findViewById(R.id.under_zenkoku);
		OnClickListener listener3= (new OnClickListener() {
			public void onClick(View v) {
				setScreenContent(zenkokuScreen,R.anim.fade_in);
			}
		});
		under_zenkoku.setOnClickListener(listener3);
		Button under_area = (Button)findViewById(R.id.under_area);
		OnClickListener listener4 = (new OnClickListener() {
			public void onClick(View v) {
				setScreenContent(areaScreen,R.anim.fade_in);
			}
		});
		under_area.setOnClickListener(listener4);
		Button under_radar = (Button)findViewById(R.id.under_radar);
		OnClickListener listener5 = (new OnClickListener() {
			public void onClick(View v) {
				setScreenContent(radarScreen,R.anim.fade_in);
			}
		});
		under_radar.setOnClickListener(listener5);
		Button under_denki = (Button)findViewById(R.id.under_denki);
		OnClickListener listener6 = (new OnClickListener() {
			public void onClick(View v) {
				setScreenContent(denkiScreen,R.anim.fade_in);
			}
		});
		under_denki.setOnClickListener(listener6);
		Button under_review = (Button)findViewById(R.id.under_review);
		OnClickListener listener7 = (new OnClickListener() {
			public void onClick(View v) {
				Uri uri = Uri.parse("market://details?id=net.soltaria.hiroshimatenki");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		under_review.setOnClickListener(listener7);
		Button under_hp = (Button)findViewById(R.id.under_hp);
		OnClickListener listener8 = (new OnClickListener() {
			public void onClick(View v) {
				Uri uri = Uri.parse("http://www.app-maker.example/");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		under_hp.setOnClickListener(listener8);
	}

	// トップ画面のボタン設定
	private void setYohoScreenContent(){
		Button back = (Button)findViewById(R.id.back);
		OnClickListener listener1 = (new OnClickListener() {
			public void onClick(View v) {
				if(soundEffect == 0){
					wavPlayB();
				}
				setScreenContent(weekScreen,R.anim.up);
			}
		});
		back.setOnClickListener(listener1);

		Button next = (Button)findViewById(R.id.next);
		OnClickListener listener2 = (new OnClickListener() {
			public void onClick(View v) {
				if(soundEffect == 0){
					wavPlayB();
				}
				setScreenContent(radarScreen,R.anim.r_to_l);
			}
		});
		next.setOnClickListener(listener2);

		Button reload = (Button)findViewById(R.id.reload);
		OnClickListener listener3 = (new OnClickListener() {
			public void onClick(View v) {
				if(soundEffect == 0){
					wavPlayA();
				}
				// Re-showing the same screen creates a new WebView, which loads the page again;
				// this is how reload works on every screen.
				setScreenContent(topScreen,R.anim.cut_in);
			}
		});
		reload.setOnClickListener(listener3);

		Button config = (Button)findViewById(R.id.config);
		OnClickListener listener4 = (new OnClickListener() {
			public void onClick(View v) {
				if(soundEffect == 0){
					wavPlayA();
				}
				setScreenContent(areaSelectScreen,R.anim.fade_in);
			}
		});
		config.setOnClickListener(listener4);

		//アンダーメニュー表示判定
		if(showUnderMenu == true){
			underMenuContent();
		}else{
			RelativeLayout undermenubase= (RelativeLayout)findViewById(R.id.undermenubase);
			// GONE rather than INVISIBLE, so the menu's space is released to the rest of the
			// layout.
			undermenubase.setVisibility(View.GONE);
		}

		// 広告表示
		RelativeLayout ad_layout  = (RelativeLayout)this.findViewById(R.id.ad_layout);
		// ComAd gets the layout's ad container and a number; top, radar and area-select pass 1,
		// the other screens pass 0.
		new ComAd(this, ad_layout, 1);
	}

	// 週間天気画面のボタン設定
	private void setWeekScreenContent(){
		Button back = (Button)findViewById(R.id.back);
		OnClickListener listener1 = (new OnClickListener() {
			public void onClick(View v) {
				if(soundEffect == 0){
					wavPlayC();
				}
				setScreenContent(topScreen,R.anim.down);
			}
		});
		back.setOnClickListener(listener1);

		Button next = (Button)findViewById(R.id.next);
		OnClickListener listener2 = (new OnClickListener() {
			public void onClick(View v) {
				if(soundEffect == 0){
					wavPlayC();
				}
				setScreenContent(areaScreen,R.anim.r_to_l);
			}
		});
		next.setOnClickListener(listener2);

		Button reload = (Button)findViewById(R.id.reload);
		OnClickListener listener5 = (new OnClickListener() {
			public void onClick(View v) {
				if(soundEffect == 0){
					wavPlayA();
				}
				setScreenContent(weekScreen,R.anim.cut_in);
			}
		});
		reload.setOnClickListener(listener5);
		//アンダーメニュー表示判定
		if(showUnderMenu == true){
			underMenuContent();
		}else{
			RelativeLayout undermenubase= (RelativeLayout)findViewById(R.id.undermenubase);
			undermenubase.setVisibility(View.GONE);
		}

		// 広告表示
		RelativeLayout ad_layout  = (RelativeLayout)this.findViewById(R.id.ad_layout);
		new ComAd(this, ad_layout, 0);
	}

	// 全国天気画面のボタン設定
	private void setZenkokuScreenContent(){
		Button back = (Button)findViewById(R.id.back);
		OnClickListener listener1 = (new OnClickListener() {
			public void onClick(View v) {
				if(soundEffect == 0){
					wavPlayC();
				}
				setScreenContent(areaScreen,R.anim.l_to_r);
			}
		});
		back.setOnClickListener(listener1);

		Button next = (Button)findViewById(R.id.next);
		OnClickListener listener2 = (new OnClickListener() {
			public void onClick(View v) {
				if(soundEffect == 0){
					wavPlayC();
				}
				Uri uri = Uri.parse("http://www.app-maker.example/");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		next.setOnClickListener(listener2);

		Button reload = (Button)findViewById(R.id.reload);
		OnClickListener listener5 = (new OnClickListener() {
			public void onClick(View v) {
				if(soundEffect == 0){
					wavPlayA();
				}
				setScreenContent(zenkokuScreen,R.anim.cut_in);
			}
		});
		reload.setOnClickListener(listener5);
		//アンダーメニュー表示判定
		if(showUnderMenu == true){
			underMenuContent();
		}else{
			RelativeLayout undermenubase= (RelativeLayout)findViewById(R.id.undermenubase);
			undermenubase.setVisibility(View.GONE);
		}

		// 広告表示
		RelativeLayout ad_layout  = (RelativeLayout)this.findViewById(R.id.ad_layout);
		new ComAd(this, ad_layout, 0);
	}

	// 地域天気画面のボタン設定
	private void setAreaScreenContent(){
		Button back = (Button)findViewById(R.id.back);
		OnClickListener listener1 = (new OnClickListener() {
			public void onClick(View v) {
				if(soundEffect == 0){
					wavPlayB();
				}
				setScreenContent(weekScreen,R.anim.l_to_r);
			}
		});
		back.setOnClickListener(listener1);

		Button next = (Button)findViewById(R.id.next);
		OnClickListener listener2 = (new OnClickListener() {
			public void onClick(View v) {
				if(soundEffect == 0){
					wavPlayB();
				}
				setScreenContent(zenkokuScreen,R.anim.r_to_l);
			}
		});
		next.setOnClickListener(listener2);

		Button reload = (Button)findViewById(R.id.reload);
		OnClickListener listener5 = (new OnClickListener() {
			public void onClick(View v) {
				if(soundEffect == 0){
					wavPlayA();
				}
				setScreenContent(areaScreen,R.anim.cut_in);
			}
		});
		reload.setOnClickListener(listener5);
		//アンダーメニュー表示判定
		if(showUnderMenu == true){
			underMenuContent();
		}else{
			RelativeLayout undermenubase= (RelativeLayout)findViewById(R.id.undermenubase);
			undermenubase.setVisibility(View.GONE);
		}

		// 広告表示
		RelativeLayout ad_layout  = (RelativeLayout)this.findViewById(R.id.ad_layout);
		new ComAd(this, ad_layout, 0);
	}

	// 電気画面のボタン設定
	private void setDenkiScreenContent(){
		Button back = (Button)findViewById(R.id.back);
		OnClickListener listener1 = (new OnClickListener() {
			public void onClick(View v) {
				if(soundEffect == 0){
					wavPlayB();
				}
				setScreenContent(radarScreen,R.anim.l_to_r);
			}
		});
		back.setOnClickListener(listener1);

		Button next = (Button)findViewById(R.id.next);
		OnClickListener listener2 = (new OnClickListener() {
			public void onClick(View v) {
				if(soundEffect == 0){
					wavPlayB();
				}
				Uri uri = Uri.parse("market://details?id=net.soltaria.hiroshimatenki");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		next.setOnClickListener(listener2);

		Button reload = (Button)findViewById(R.id.reload);
		OnClickListener listener5 = (new OnClickListener() {
			public void onClick(View v) {
				if(soundEffect == 0){
					wavPlayA();
				}
				setScreenContent(denkiScreen,R.anim.cut_in);
			}
		});
		reload.setOnClickListener(listener5);
		//アンダーメニュー表示判定
		if(showUnderMenu == true){
			underMenuContent();
		}else{
			RelativeLayout undermenubase= (RelativeLayout)findViewById(R.id.undermenubase);
			undermenubase.setVisibility(View.GONE);
		}

		// 広告表示
		RelativeLayout ad_layout  = (RelativeLayout)this.findViewById(R.id.ad_layout);
		new ComAd(this, ad_layout, 0);
	}

	// 雨雲レーダー画面のボタン設定
	private void setRadarScreenContent(){
		Button back = (Button)findViewById(R.id.back);
		OnClickListener listener1 = (new OnClickListener() {
			public void onClick(View v) {
				if(soundEffect == 0){
					wavPlayC();
				}
				setScreenContent(topScreen,R.anim.l_to_r);
			}
		});
		back.setOnClickListener(listener1);

		Button next = (Button)findViewById(R.id.next);
		OnClickListener listener2 = (new OnClickListener() {
			public void onClick(View v) {
				if(soundEffect == 0){
					wavPlayC();
				}
				setScreenContent(denkiScreen,R.anim.r_to_l);
			}
		});
		next.setOnClickListener(listener2);

		Button reload = (Button)findViewById(R.id.reload);
		OnClickListener listener5 = (new OnClickListener() {
			public void onClick(View v) {
				if(soundEffect == 0){
					wavPlayA();
				}
				setScreenContent(radarScreen,R.anim.cut_in);
			}
		});
		reload.setOnClickListener(listener5);
		//アンダーメニュー表示判定
		if(showUnderMenu == true){
			underMenuContent();
		}else{
			RelativeLayout undermenubase= (RelativeLayout)findViewById(R.id.undermenubase);
			undermenubase.setVisibility(View.GONE);
		}

		// 広告表示
		RelativeLayout ad_layout  = (RelativeLayout)this.findViewById(R.id.ad_layout);
		new ComAd(this, ad_layout, 1);
	}

	// 地域選択画面のボタン設定
	private void setAreaselectScreenContent(){
		Button sound_effect = (Button)findViewById(R.id.sound_effect);
		if(soundEffect == 1){
			if(layoutType == 0){// 小画面
				sound_effect.setBackgroundResource(R.drawable.sound_on_btn);
			}else{// それ以外の画面
				sound_effect.setBackgroundResource(R.drawable.sound_on_btn_tablet);
			}
		}
		OnClickListener listener1 = (new OnClickListener() {
			public void onClick(View v) {
				// Each click flips soundEffect between 1 and 0, saves it under "SoundEffent" right
				// away so it survives restarts, and swaps the drawable to match. Sample se02 plays
				// only in the branch that sets 0.
				if(soundEffect == 1){
					wavPlayC();
					soundEffect = 0;
					SharedPreferences sps = getSharedPreferences("MyPreference", MODE_PRIVATE);//設定の保存
					SharedPreferences.Editor ed = sps.edit();
					ed.putInt("SoundEffent", 0);
					ed.commit();
					Button sound_effect = (Button)findViewById(R.id.sound_effect);
					if(layoutType == 0){// 小画面
						sound_effect.setBackgroundResource(R.drawable.sound_off_btn);
					}else{// それ以外の画面
						sound_effect.setBackgroundResource(R.drawable.sound_off_btn_tablet);
					}
				}else{
					soundEffect = 1;
					SharedPreferences sps = getSharedPreferences("MyPreference", MODE_PRIVATE);
					SharedPreferences.Editor ed = sps.edit();
					ed.putInt("SoundEffent", 1);
					ed.commit();
					Button sound_effect = (Button)findViewById(R.id.sound_effect);
					if(layoutType == 0){// 小画面
						sound_effect.setBackgroundResource(R.drawable.sound_on_btn);
					}else{// それ以外の画面
						sound_effect.setBackgroundResource(R.drawable.sound_on_btn_tablet);
					}
				}
			}
		});
		sound_effect.setOnClickListener(listener1);

		// Next returns to the top screen with a fade; this screen has no back button wired.
		Button next = (Button)findViewById(R.id.next);
		OnClickListener listener2 = (new OnClickListener() {
			public void onClick(View v) {
				if(soundEffect == 0){
					wavPlayC();
				}
				setScreenContent(topScreen,R.anim.fade_in);
			}
		});
		next.setOnClickListener(listener2);

		Button reload = (Button)findViewById(R.id.reload);
		OnClickListener listener5 = (new OnClickListener() {
			public void onClick(View v) {
				if(soundEffect == 0){
					wavPlayA();
				}
				setScreenContent(areaSelectScreen,R.anim.cut_in);
			}
		});
		reload.setOnClickListener(listener5);
		//アンダーメニュー表示判定
		if(showUnderMenu == true){
			underMenuContent();
		}else{
			RelativeLayout undermenubase= (RelativeLayout)findViewById(R.id.undermenubase);
			undermenubase.setVisibility(View.GONE);
		}

		// 広告表示
		RelativeLayout ad_layout  = (RelativeLayout)this.findViewById(R.id.ad_layout);
		new ComAd(this, ad_layout, 1);
	}

	// 読み込み中表示とリンクの外部アプリ起動
	public class MyWebViewClient extends WebViewClient {
		/**
		 * Field initialisers run before the constructor body, so this lookup finds progressBar1 in
		 * the layout set just before callWebview.
		 */
		private ProgressBar pBar = (ProgressBar) findViewById(R.id.progressBar1);

		public MyWebViewClient(Context context) {
			pBar.setIndeterminate(true);
		}

		// URLを他のアプリで開く
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(intent);
			return true;
		}

		// ロード開始時のイベント
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			if(pBar != null){
				pBar.setVisibility(ProgressBar.VISIBLE);
			}
		}

		// ロード完了時のイベント
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if(pBar != null){
				pBar.setVisibility(ProgressBar.GONE);
			}
		}

		// エラー処理
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// A load error hides the spinner as a finished load does; the WebView's own error
			// display is left unchanged.
			if(pBar != null){
				pBar.setVisibility(ProgressBar.GONE);
			}
		}

	}

}
