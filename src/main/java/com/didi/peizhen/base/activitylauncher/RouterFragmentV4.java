/*
 * androidx counterpart of RouterFragment, used by ActivityLauncher for a FragmentActivity; it
 * issues request codes, stores callbacks and delivers each result to its callback.
 */
package com.didi.peizhen.base.activitylauncher;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import java.util.Random;

/**
 * support version 4
 */

public class RouterFragmentV4 extends Fragment {
	public SparseArray<ActivityLauncher.Callback> callbacks = new SparseArray<>();
	public Random random = new Random();

	public static RouterFragmentV4 newInstance() {
		return new RouterFragmentV4();
	}

	private int makeRequestCode() {
		int requestCode;
		int tryCount = 0;
		do {
			// The bound keeps codes within the 16 bits that FragmentActivity allows for fragment
			// request codes. Ten collisions in a row still return the last draw.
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
		// Removing the entry before the call means each result is delivered only once; results
		// with no stored callback are dropped.
		callbacks.remove(requestCode);
		if (callback != null) {
			callback.onActivityResult(resultCode, data);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
	}
}
