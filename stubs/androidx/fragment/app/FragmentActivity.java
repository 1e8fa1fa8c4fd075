// Stand-in for androidx.fragment (AAR only): lets javac resolve Glide.with overloads.
package androidx.fragment.app;

import android.app.Activity;

/**
 * Extends Activity directly, whereas androidx's FragmentActivity extends ComponentActivity.
 */
public class FragmentActivity extends Activity {
}
