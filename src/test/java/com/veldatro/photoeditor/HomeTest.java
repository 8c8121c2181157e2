/*
 * Checks the home flow: the splash screen finishing into AppSwitcher, the home buttons that open
 * the picker, the store and the privacy policy, and CheckInternetConnectio's answer under
 * Robolectric's connectivity shadow. answer registers resolvers in the shadow package manager, and
 * the store test relies on them.
 */
package com.veldatro.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	AppSwitcher home() {
		Activity splash = Robolectric.buildActivity(AppSplashActivity.class).setup().get();
		// Half a second of main-looper time lets the splash's posted work run; the splash must
		// then be finishing and have started AppSwitcher.
		Screens.idle(500);
		assertTrue(splash.isFinishing());
		return Screens.next(splash, AppSwitcher.class);
	}

	@Test
	public void splashOpensHomeAndChooseOpensThePicker() {
		AppSwitcher home = home();
		home.findViewById(R.id.centreimage_view_id).performClick();
		Screens.next(home, AppImagePicker.class);
	}

	@Test
	public void moreAppsOpensTheStoreAppOrElseTheStorePage() {
		// With checkActivities on, Robolectric refuses to start an intent that nothing resolves,
		// so only intents registered through answer can open.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		AppSwitcher home = home();
		Uri web = Uri.parse("https://play.google.com/store/apps/developer?id=example_developer");
		answer(new Intent(Intent.ACTION_VIEW, web));
		home.findViewById(R.id.main_moreapp_id).performClick();
		assertEquals(web, shadowOf(home).getNextStartedActivity().getData());

		// The web resolver stays registered; once the market scheme resolves too, the button must
		// open that instead of the web page.
		answer(new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=example_developer")));
		home.findViewById(R.id.main_moreapp_id).performClick();
		assertEquals("market", shadowOf(home).getNextStartedActivity().getData().getScheme());
	}

	/**
	 * Registers a made-up store activity as the handler of exactly this intent, so the package
	 * manager finds one for it.
	 */
	static void answer(Intent intent) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "store";
		info.activityInfo.name = "store.Viewer";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
	}

	@Test
	public void privacyButtonOpensThePolicy() {
		AppSwitcher home = home();
		home.findViewById(R.id.privacy_btn_id).performClick();
		PrivacyPolicyActivity policy = Screens.next(home, PrivacyPolicyActivity.class);
		ArrayList<View> found = new ArrayList<>();
		policy.getWindow().getDecorView().findViewsWithText(found, policy.getString(R.string.privacy_text),
				TextView.FIND_VIEWS_WITH_TEXT);
		// Exactly one view on the policy screen must carry the policy text.
		assertEquals(1, found.size());
	}

	@Test
	public void networkCheckFollowsTheActiveNetwork() {
		Context context = RuntimeEnvironment.getApplication();
		assertTrue(new CheckInternetConnectio(context).checkInterntConnection());
		// Robolectric starts with an active network; clearing it must turn the check false.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(new CheckInternetConnectio(context).checkInterntConnection());
	}
}
