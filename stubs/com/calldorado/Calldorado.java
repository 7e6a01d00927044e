// Stand-in for Calldorado caller ID (not rebuilt): its settings screen just says it is unavailable.
package com.calldorado;
import android.widget.Toast;

public class Calldorado {
	public static void createCalloradoSettingsActivity(android.content.Context ctx) {
		Toast.makeText(ctx, "Caller ID settings are not available in this build", Toast.LENGTH_LONG).show();
	}
}
