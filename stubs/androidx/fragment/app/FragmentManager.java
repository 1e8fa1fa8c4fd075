// Stand-in for androidx.fragment (AAR only): lets javac resolve Glide's signatures.
package androidx.fragment.app;

/**
 * Declares no members, unlike androidx's FragmentManager.
 */
public abstract class FragmentManager {
}
