// Stand-in for Play services Tasks: tells whether the call it was handed to should stop.
package com.google.android.gms.tasks;

public class CancellationToken {
    private volatile boolean requested;

    CancellationToken() {
    }

    public boolean isCancellationRequested() {
        return requested;
    }

    void request() {
        requested = true;
    }
}
