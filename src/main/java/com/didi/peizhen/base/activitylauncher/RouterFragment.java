/*
 * Headless platform fragment that pairs random request codes with callbacks, starts the activity
 * itself, and sends each result back to its matching callback once.
 */
package com.didi.peizhen.base.activitylauncher;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.Random;

public class RouterFragment extends Fragment {
	public SparseArray<ActivityLauncher.Callback> callbacks = new SparseArray<>();
	public Random random = new Random();

	public static RouterFragment newInstance() {
		return new RouterFragment();
	}

	public final int makeRequestCode() {
		int requestCode;
		int tryCount = 0;
		do {
			// Codes fall in 0 to 65534. If ten draws in a row all hit codes already in use, the
			// last draw is returned anyway and its put replaces the older callback.
			requestCode = random.nextInt(0xffff);
			tryCount++;
		} while (callbacks.indexOfKey(requestCode) >= 0 && tryCount < 10);
		return requestCode;
	}

	public void startForResult(Intent intent, ActivityLauncher.Callback callback) {
		int requestCode = makeRequestCode();
		callbacks.put(requestCode, callback);
		startActivityForResult(intent, requestCode);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ActivityLauncher.Callback callback = callbacks.get(requestCode);
		callbacks.remove(requestCode);
		if (callback != null) {
			callback.onActivityResult(resultCode, data);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retaining the instance keeps the callbacks map alive when a configuration change
		// recreates the activity.
		setRetainInstance(true);
	}
}
