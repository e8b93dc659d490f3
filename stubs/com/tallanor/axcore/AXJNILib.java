// Stand-in for the game's native engine (a host program, not rebuilt here). It keeps the global
// values in a map and logs each script line that reaches it (tag "AX", "engine: <line>"), so a run
// or a test can read what the engine got.
package com.tallanor.axcore;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class AXJNILib {
	private static final Map<String, String> sGlobals = new HashMap<String, String>();

	public static void SetGlobalValue(String key, String value) {
		sGlobals.put(key, value);
	}

	public static String GetGlobalValue(String key) {
		return sGlobals.get(key);
	}

	public static void postAxScript(String script) {
		Log.i("AX", "engine: " + script);
	}
}
