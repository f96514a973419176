// Stand-in for the Play services tasks API's OnFailureListener (com.google.android.gms.tasks.OnFailureListener):
// hears a task's failure.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
