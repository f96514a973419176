// Stand-in for the Play services tasks API's OnCompleteListener (com.google.android.gms.tasks.OnCompleteListener):
// hears a task's outcome.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
