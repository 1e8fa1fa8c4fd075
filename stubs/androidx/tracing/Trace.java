// Stand-in for androidx.tracing (AAR only), used by Glide: forwards to the framework's Trace.
package androidx.tracing;

public final class Trace {

    public static void beginSection(String label) {
        android.os.Trace.beginSection(label);
    }

    public static void endSection() {
        android.os.Trace.endSection();
    }
}
