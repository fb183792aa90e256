package com.sdk.matmsdk

/** No-op dismiss action for the printer selection dialog. */
object EmptyDialogAction : () -> Unit {
    /**
     * Deliberately ignores dismiss requests, keeping the printer dialog open.
     */
    override fun invoke() {}
}
