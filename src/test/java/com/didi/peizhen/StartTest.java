/*
 * Drives the app's start the way the launcher does and checks where each step leads.
 * DJBootActivity is built through Robolectric, its agreement dialog is read and the confirm button
 * clicked. The started intent is then followed into MainActivity, whose container must hold a
 * DRNView. The other tests set the stored agreement choice in PrefGlobal, the static
 * LogicProxy.logic and the GlobalService singleton directly before starting. texts turns a view
 * tree into text for the printed screen dumps.
 */
package com.didi.peizhen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.drn.container.DRNView;
import com.didi.drn.testing.ShadowArguments;
import com.didi.drn.hummer.framework.adapter.navigator.NavPage;
import com.didi.peizhen.base.proxy.EnvProxy;
import com.didi.peizhen.base.proxy.LogicProxy;
import com.didi.peizhen.base.utils.PrefGlobal;
import com.didi.peizhen.logic.DJLogicImpl;
import com.didi.peizhen.ui.activity.DJBootActivity;
import com.didi.peizhen.ui.activity.MainActivity;
import com.didi.sdk.map.language.LocaleCodeHolder;
import com.didi.unifylogin.store.LoginStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;

/**
 * The start as the launcher runs it: Robolectric creates App from the manifest, then the launcher
 * activity. Run alone (mvn -q test -Dtest=StartTest) it prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowArguments.class, instrumentedPackages = "com.facebook.react.bridge")
public class StartTest {

    @Test
    public void firstRunShowsTheAgreementAndAgreeingOpensTheDrnHome() {
        DJBootActivity boot = Robolectric.buildActivity(DJBootActivity.class).setup().get();
        // Idles the main looper so that the dialog fragment shown during setup is attached before
        // getFragments is read.
        ShadowLooper.idleMainLooper();
        // The first fragment is taken as the agreement dialog. When a choice is already stored
        // there is no fragment at all, as the second test checks.
        DialogFragment dialog = (DialogFragment) boot.getFragmentManager().getFragments().get(0);
        View screen = dialog.getView();
        System.out.println("Screen of " + boot.getClass().getSimpleName() + ":\n" + texts(screen, ""));
        assertEquals(boot.getString(R.string.agree_terms_tips),
                ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        // No activity is started while the dialog is open; navigation waits for the choice.
        assertNull(Shadows.shadowOf(boot).getNextStartedActivity());

        // This click records the agreement, installs DJLogicImpl and starts MainActivity, which is
        // what the assertions below check.
        screen.findViewById(R.id.tv_sure).performClick();

        assertTrue(PrefGlobal.getBoolean("key_sp_agreement_agree", false));
        assertTrue(LogicProxy.logic instanceof DJLogicImpl);
        Intent next = Shadows.shadowOf(boot).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The PAGE_MODEL extra carries the DRN home page address and the splash route name.
        NavPage page = (NavPage) next.getSerializableExtra("PAGE_MODEL");
        assertEquals("drn://drn-dj-accompanying-medical/app-index", page.url);
        assertEquals("splash", page.params.get("drnRouteName"));
        assertTrue(boot.isFinishing());
        // Robolectric records started activities but does not launch them, so the intent is fed
        // into a new MainActivity by hand.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(main.isFinishing());
        assertTrue(main.getContainer().getChildAt(0) instanceof DRNView);
        System.out.println("Then " + next.getComponent().getShortClassName() + ":\n"
                + texts(main.getWindow().getDecorView(), ""));
    }

    /** Before a choice is recorded only the environment is set up; after either choice, the whole chain runs. */
    @Test
    public void theInitChainWaitsForTheAgreementChoice() {
        // Clearing the logic first means the null check below reflects this call alone, whatever
        // an earlier test in the JVM left behind.
        LogicProxy.setLogic(null);
        PZApplication.initBaseSetting();
        assertNull(LogicProxy.logic);
        assertNotNull(EnvProxy.config);

        // A stored disagreement also counts as a choice: the boot screen then shows no dialog and
        // goes straight to MainActivity.
        PrefGlobal.putBoolean("key_sp_agreement_disagree", true);
        DJBootActivity boot = Robolectric.buildActivity(DJBootActivity.class).setup().get();
        assertTrue(boot.getFragmentManager().getFragments().isEmpty());
        assertEquals(MainActivity.class.getName(),
                Shadows.shadowOf(boot).getNextStartedActivity().getComponent().getClassName());
        // The same call, run again now that a choice is recorded, completes the chain and installs
        // the logic.
        PZApplication.initBaseSetting();
        assertTrue(LogicProxy.logic instanceof DJLogicImpl);
    }

    /** A signed-in driver's start runs the whole chain, GlobalService with it, and opens the home page. */
    @Test
    public void startWithAStoredSessionRunsTheWholeChain() throws Exception {
        // A new process has no GlobalService yet; earlier tests in this JVM may have made one.
        java.lang.reflect.Field service = GlobalService.class.getDeclaredField("sGlobalService");
        // setAccessible allows writing the private static field, and nulling it restores the state
        // of a fresh process.
        service.setAccessible(true);
        service.set(null, null);
        // Stores a session so that the start treats the driver as signed in.
        LoginStore.getInstance().setSession("ticket", "42", "13800000000");
        PrefGlobal.putBoolean("key_sp_agreement_agree", true);
        // Runs the application start by hand on a new PZApplication, passing the Robolectric
        // application, with the session and agreement set above.
        new PZApplication().onCreate(RuntimeEnvironment.getApplication());

        // A held wake lock and the zh-CN language are taken as evidence that the later steps of
        // the chain ran.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals("zh-CN", LocaleCodeHolder.getInstance().getCurrentLang());
        DJBootActivity boot = Robolectric.buildActivity(DJBootActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(),
                Shadows.shadowOf(boot).getNextStartedActivity().getComponent().getClassName());
        // Clears the stored session so that later tests in this JVM do not start signed in.
        LoginStore.getInstance().clear();
    }

    /**
     * Walks the tree depth first and emits one line for each visible TextView. The indent is
     * passed to children unchanged, so every line gets the same prefix. Visibility is checked only
     * on the TextView itself, so text under a hidden parent is still listed.
     */
    private static String texts(View view, String indent) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(indent).append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(texts(group.getChildAt(i), indent));
            }
        }
        return out.toString();
    }
}
