// Stand-in for Google Play services' tasks API (com.google.android.gms.tasks), which comes with
// Google Play services. The stand-in's calls finish in this process before they return, so every
// Task is already complete: listeners added to it are called at once, on the caller's thread.
package com.google.android.gms.tasks;

public class Task<TResult> {
    private final TResult result;
    private final Exception exception;

    /** A task that succeeded with the given result. */
    public Task(TResult result) {
        this.result = result;
        this.exception = null;
    }

    /** A task that failed with the given exception. */
    public Task(Exception exception) {
        this.result = null;
        this.exception = exception;
    }

    public boolean isComplete() {
        return true;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    /** The result; a failed task throws, as the real one does. */
    public TResult getResult() {
        if (exception != null) {
            throw new IllegalStateException("The task failed", exception);
        }
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        if (isSuccessful()) {
            listener.onSuccess(result);
        }
        return this;
    }
}
