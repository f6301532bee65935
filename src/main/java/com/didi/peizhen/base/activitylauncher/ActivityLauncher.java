/*
 * Starts activities for a result through a callback, with no onActivityResult override needed.
 * Each launcher attaches an invisible router fragment to the host activity, or reuses one already
 * added under the shared TAG. A FragmentActivity gets the androidx RouterFragmentV4; any other
 * Activity gets the platform RouterFragment. startForResult hands the intent and callback to
 * whichever fragment this launcher holds. That fragment keeps the callback under a request code
 * and invokes it when the result arrives.
 */
package com.didi.peizhen.base.activitylauncher;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * ActivityLauncher启动封装 不用实现onActivityResult回调
 */
public class ActivityLauncher {
	public static final String TAG = "ActivityLauncher";
	public RouterFragment routerFragment;
	public RouterFragmentV4 routerFragmentV4;
	public Context context;
	public ActivityLauncher(FragmentActivity activity) {
		context = activity;
		routerFragmentV4 = getOrCreateRouterFragmentV4(activity);
	}

	public ActivityLauncher(Activity activity) {
		context = activity;
		routerFragment = getOrCreateRouterFragment(activity);
	}


	public static ActivityLauncher with(Activity activity) {
		return new ActivityLauncher(activity);
	}

	public static ActivityLauncher with(Fragment fragment) {
		// getActivity() returns a FragmentActivity here, so this call resolves to the androidx
		// overload.
		return with(fragment.getActivity());
	}

	public static ActivityLauncher with(FragmentActivity activity) {
		return new ActivityLauncher(activity);
	}

	public final RouterFragment findRouterFragment(Activity activity) {
		FragmentManager fm = activity.getFragmentManager();
		return (RouterFragment) fm.findFragmentByTag(TAG);
	}

	public final RouterFragmentV4 findRouterFragmentV4(FragmentActivity activity) {
		androidx.fragment.app.FragmentManager fm = activity.getSupportFragmentManager();
		return (RouterFragmentV4) fm.findFragmentByTag(TAG);
	}

	public final RouterFragment getOrCreateRouterFragment(Activity activity) {
		RouterFragment fragment = findRouterFragment(activity);
		if (fragment == null) {
			fragment = RouterFragment.newInstance();
			FragmentManager fm = activity.getFragmentManager();
			fm.beginTransaction()
					.add(fragment, TAG)
					.commitAllowingStateLoss();
			// Running the pending add at once attaches the fragment before startActivityForResult
			// is called on it. It also lets the next lookup by TAG find this fragment rather than
			// add a second one.
			fm.executePendingTransactions();
		}
		return fragment;
	}

	public final RouterFragmentV4 getOrCreateRouterFragmentV4(FragmentActivity activity) {
		RouterFragmentV4 fragment = findRouterFragmentV4(activity);
		if (fragment == null) {
			fragment = RouterFragmentV4.newInstance();
			androidx.fragment.app.FragmentManager fm = activity.getSupportFragmentManager();
			fm.beginTransaction()
					.add(fragment, TAG)
					.commitAllowingStateLoss();
			fm.executePendingTransactions();
		}
		return fragment;
	}

	/**
	 * The constructor sets only one of the two fragment fields; if neither is set, this throws.
	 */
	public void startForResult(Intent intent, Callback callback) {
		if (routerFragmentV4 != null) {
			routerFragmentV4.startForResult(intent, callback);
		} else if (routerFragment != null) {
			routerFragment.startForResult(intent, callback);
		} else {
			throw new RuntimeException("please do init first!");
		}
	}

	public void startForResultClass(Class<?> clazz, Callback callback){
		startForResult(new Intent(context, clazz), callback);
	}

	public interface Callback {
		void onActivityResult(int resultCode, Intent data);
	}
}
