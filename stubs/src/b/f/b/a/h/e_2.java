// Stand-in for the Play services tasks API's Task (b.f.b.a.h.e_2): a finished outcome, a result or a failure;
// a listener added hears it at once.
package b.f.b.a.h;

import android.app.Activity;

public class e_2<T> {
    private final T result;
    private final Exception failure;

    public e_2(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    /** Whether it succeeded. */
    public boolean d() { return failure == null; }

    /** The result; only a successful task has one. */
    public T b() {
        if (failure != null) throw new IllegalStateException(failure);
        return result;
    }

    /** Adds a listener of the outcome, success or failure. */
    public e_2<T> a(Activity activity, a_2<T> listener) {
        listener.a(this);
        return this;
    }

    /** Adds a listener of a failure. */
    public e_2<T> a(Activity activity, b_2 listener) {
        if (failure != null) listener.a(failure);
        return this;
    }
}
