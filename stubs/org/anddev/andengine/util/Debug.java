/* Stand-in for AndEngine's Debug (stubs/, not the real library): logs through android.util.Log. */
package org.anddev.andengine.util;

import android.util.Log;

public class Debug {
	public static void d(final String pMessage) {
		Log.d("AndEngine", pMessage);
	}
}
