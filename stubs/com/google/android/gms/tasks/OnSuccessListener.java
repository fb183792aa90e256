// Stand-in for Play services Tasks: told the result of a Task that succeeds.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
