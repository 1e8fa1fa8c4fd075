// Stand-in for androidx.fragment (AAR only): lets javac resolve Glide.with overloads.
package androidx.fragment.app;

/**
 * Declares no members, unlike androidx's Fragment.
 */
public class Fragment {
}
