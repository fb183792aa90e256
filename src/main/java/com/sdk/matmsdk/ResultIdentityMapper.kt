package com.sdk.matmsdk

/** Identity mapping for [UiResponse]. */
object ResultIdentityMapper : (UiResponse) -> UiResponse {
    /**
     * Returns its argument unchanged, for calls needing no conversion.
     */
    override fun invoke(it: UiResponse): UiResponse = it
}
