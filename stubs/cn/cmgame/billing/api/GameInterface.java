/*
 * Stand-in for the carrier billing SDK, which can't be had here. It keeps only the members the
 * game calls: billing always answers unpaid, exit asks with a plain dialog, and the more-games
 * page is only announced.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

public class GameInterface {
	static final String TAG = "GameInterface";

	/** Result code of every billing: 1 is paid, 2 is not. Nothing here ever sets it to paid. */
	private static int billingResult = 2;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object message);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static void initializeApp(Activity activity) {
		Log.i(TAG, "initializeApp " + activity.getClass().getName());
	}

	/** The SDK's own sound setting is not rebuilt: music is on. */
	public static boolean isMusicEnabled() {
		return true;
	}

	public static void doBilling(Context context, boolean repeat, boolean useSms, String billingIndex,
			String cpParam, IPayCallback callback) {
		Log.i(TAG, "doBilling " + billingIndex);
		callback.onResult(billingResult, billingIndex, billingResult == 1 ? "paid" : "not paid");
	}

	public static void exit(Context context, final GameExitCallback callback) {
		new AlertDialog.Builder(context).setMessage("Exit the game?").setCancelable(false)
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				}).show();
	}

	public static void viewMoreGames(Context context) {
		Toast.makeText(context, "More games", Toast.LENGTH_SHORT).show();
	}
}
