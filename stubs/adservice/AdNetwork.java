// Shared by the ad SDK stand-ins in stubs/ (ad services are not rebuilt here). No ad server is
// reached: whether an ad comes is read from the device's active network, every answer arrives on
// the main looper as the real SDKs' do, and an ad that shows is a solid block of its network's colour.
package adservice;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public final class AdNetwork {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private AdNetwork() {
	}

	/** True while the device has an active, connected network. */
	public static boolean online(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Runs the answer on the main looper. */
	public static void answer(Runnable answer) {
		MAIN.post(answer);
	}

	/** Drops an answer that has not run yet. */
	public static void cancel(Runnable answer) {
		MAIN.removeCallbacks(answer);
	}

	/** Shows a fullscreen ad: the network's colour over the whole screen, until it is dismissed. */
	public static void showFullscreen(Context context, String network, int color) {
		Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		View ad = new View(context);
		ad.setBackgroundColor(color);
		dialog.setContentView(ad);
		dialog.show();
		Log.i(network, "fullscreen ad shown");
	}
}
