// Stand-in for Google Play services' tasks API (com.google.android.gms.tasks), which comes with
// Google Play services; see Task.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
