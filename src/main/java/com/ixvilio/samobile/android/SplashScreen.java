package com.ixvilio.samobile.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.MotionEvent;

import app.splash.ExitDialogListener;
import app.splash.LaunchGlobalCashTask;
import app.splash.OkHttpExceptionHandler;
import app.splash.SplashStarter;
import app.net2.ServerConfig;
import app.versioning.ApplicationService;
import app.versioning.VersionningService;

import java.io.File;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Map;

/**
 * Start-up activity: installs the portal.zip file from the assets when no version is present,
 * downloads the server's portal when its version differs from the current one, then continues
 * on the main thread.
 */
public class SplashScreen extends Activity {

	/**
	 * This thread is used to start the initialization task. The code is hold in the onCreate.
	 */
	public static Thread startupThread;

	/**
	 * This flag is used to know if the SSL error dialog box has been displayed via {@link #showSslErrorDialog()}
	 */
	public boolean alertDialogShown;

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
    	Thread.setDefaultUncaughtExceptionHandler(new OkHttpExceptionHandler(SplashScreen.this));

    	// Replace the default VM policy with an empty one (detectFileUriExposure() is only called after build())
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		builder.detectFileUriExposure();

    	Context context = this.getApplicationContext();
		if (ApplicationService.instance == null) {
			ApplicationService.instance = new ApplicationService(context);
		}

		SharedPreferences pref = getSharedPreferences("cookies.txt", 0); // 0 -
		// for
		// private
		// mode
		Map<String, ?> cookies = pref.getAll();
		for (Map.Entry<String, ?> entry : cookies.entrySet())
			((Hashtable<String, String>) ApplicationService.instance.cookies).put(entry.getKey(),
					((String) entry.getValue()));

		// Create notification chanel
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Create the NotificationChannel
			CharSequence name = getString(R.string.channel_name);
			String description = getString(R.string.channel_id);
			int importance = NotificationManager.IMPORTANCE_DEFAULT;
			NotificationChannel channel = new NotificationChannel(description, name, importance);
			// Add the channel
			NotificationManager notificationManager = getSystemService(NotificationManager.class);
			notificationManager.createNotificationChannel(channel);
		}

		// initialisation
		if (savedInstanceState == null) {
			startupThread = new LoadingThread() {
				public void run() {
					boolean errorAppeared = false;
					try {
						synchronized (this) {
							String env = ApplicationService.getEnvironment();
							VersionningService.getInstance().handshakeError = null;
							VersionningService.getInstance().peerError = null;

							if (! ApplicationService.hasVersionFile() ) {
								InputStream inputStream = SplashScreen.this.getBaseContext().getAssets().open("portal.zip");
								VersionningService.getInstance().unzipStream(inputStream,
										ApplicationService.context.getFilesDir().getPath() + File.separator + "www");
							}

			                String serverVersion = VersionningService.getInstance().getSpiVersion(ServerConfig.zipDownloadUrl.urlFor(env)+"recupererVersionApplication.do");

			                // Telecharger le fichier seulement si la version du serveur est différente
			                if (serverVersion != null && ! ApplicationService.getVersionString().equals(serverVersion) ) {
			                    VersionningService.getInstance().download(
			                            ServerConfig.zipDownloadUrl.urlFor(env)+"recupererApplication.do",
			                            "portal.zip", ApplicationService.context.getDir("temp", Context.MODE_PRIVATE).getPath());
			                }

							// erreur réseau pendant les appels au serveur
			                errorAppeared = VersionningService.getInstance().handshakeError != null
									|| VersionningService.getInstance().peerError != null;
						}
					} catch (Exception e) {
						Log.e("SGW","SplashScreen.onCreate: "+e);
					} finally {
						// Continue on the main thread
						new Handler(getMainLooper()).post(errorAppeared ? new SplashStarter(SplashScreen.this) : new LaunchGlobalCashTask(this));
					}
				}

			};
			startupThread.start();

		} else if (savedInstanceState.getBoolean("alertDialog")) {
			showSslErrorDialog();
		}

	}

	/**
	 * The start-up thread; {@link LaunchGlobalCashTask} leaves the splash screen through it.
	 */
	public class LoadingThread extends Thread {
		public final SplashScreen splashScreen = SplashScreen.this;
	}

	/**
	 * Displays a dialog box with a SSL Error message. Tapping Ok is handled by
	 * {@link ExitDialogListener}.
	 *
	 */
	public final void showSslErrorDialog(){
		alertDialogShown = true;
		new AlertDialog.Builder(SplashScreen.this)
		.setTitle(getString(R.string.error_ssl_title))
		.setMessage(getString(R.string.error_ssl_message))
		.setPositiveButton(android.R.string.ok, new ExitDialogListener(SplashScreen.this))
		.show();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("alertDialog", alertDialogShown );
		super.onSaveInstanceState(outState);
	};

	/* (non-Javadoc)
	 * @see android.app.Activity#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent mv) {
		// réveiller le thread de démarrage au toucher
		if (mv.getAction() == MotionEvent.ACTION_DOWN) {
			Thread thread = startupThread;
			if (thread != null) {
				synchronized (thread) {
					startupThread.notifyAll();
				}
			}
		}
		return true;
	}
}
