/*
 * Starts whichever activity the manifest's launcher intent names, looking the class up at runtime
 * through the package manager rather than naming it, after TestSupport.mediaStore() runs. It then
 * checks that the activity did not finish during setup and prints the tree of views under the
 * content root to standard output.
 */
package com.next.main;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the program: the manifest's launcher activity, and prints its views. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launch() throws Exception {
        TestSupport.mediaStore();
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        assertFalse(activity.isFinishing());
        System.out.println("Launched " + launch.getComponent().flattenToShortString());
        dump(activity.findViewById(android.R.id.content), "");
    }

    private static void dump(View v, String indent) {
        // Only ids whose top byte is not zero are given a " #name", because getResourceEntryName
        // cannot resolve ids without a package byte; for example, 0x7f0a0012 >>> 24 is 0x7f, so
        // that id is named.
        String id = v.getId() == View.NO_ID || v.getId() >>> 24 == 0 ? "" : " #" + v.getResources().getResourceEntryName(v.getId());
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        // Recurses depth-first, indenting each level by two more spaces.
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
