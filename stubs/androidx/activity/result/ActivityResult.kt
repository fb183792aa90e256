// Stand-in for androidx.activity.result.ActivityResult: a result code.
package androidx.activity.result

/**
 * Holds no data Intent, unlike AndroidX's ActivityResult.
 */
class ActivityResult(val resultCode: Int)
