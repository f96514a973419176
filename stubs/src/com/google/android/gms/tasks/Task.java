// Stand-in for the Play services tasks API's Task (com.google.android.gms.tasks.Task): a finished outcome, a result
// or a failure; a listener added hears it at once.
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<T> {
    private final T result;
    private final Exception failure;

    public Task(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    /** Whether it succeeded. */
    public boolean isSuccessful() { return failure == null; }

    /** The result; only a successful task has one. */
    public T getResult() {
        if (failure != null) throw new IllegalStateException(failure);
        return result;
    }

    /** Adds a listener of the outcome, success or failure. */
    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        // Calls the listener inline and ignores the activity, unlike Play services, which posts it
        // to the main thread.
        listener.onComplete(this);
        return this;
    }

    /** Adds a listener of a failure. */
    public Task<T> addOnFailureListener(Activity activity, OnFailureListener listener) {
        if (failure != null) listener.onFailure(failure);
        return this;
    }
}
