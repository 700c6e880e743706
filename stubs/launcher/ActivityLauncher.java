// Stand-in for the UnionPay payment plugin's launcher: starts the plugin's pay screen for the
// transaction number (tn) in the given server mode ("00" live, "01" test), for a result that
// arrives in the caller's onActivityResult with request code REQUEST_CODE.
package launcher;

import android.app.Activity;
import android.content.Intent;

public class ActivityLauncher {
	public static final int REQUEST_CODE = 10;

	public static void launch(Activity activity, Class<? extends Activity> payActivity, String spId,
			String sysProvider, String tn, String mode) {
		Intent intent = new Intent(activity, payActivity);
		intent.putExtra("tn", tn);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	public static void startPay(Activity activity, Class<? extends Activity> payActivity, String spId,
			String sysProvider, String tn, String mode) {
		launch(activity, payActivity, spId, sysProvider, tn, mode);
	}
}
