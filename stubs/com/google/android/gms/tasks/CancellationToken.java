// Stand-in for Play services Tasks: the token a cancellable call is handed.
package com.google.android.gms.tasks;

public class CancellationToken {
    CancellationToken() {
    }
}
