package com.sdk.matmsdk

/** Identity mapping for [AuthTestDataRes]. */
object ResponseIdentityMapper : (AuthTestDataRes) -> AuthTestDataRes {
    /**
     * Returns its argument unchanged; lets ApiCallHelper.call be used without conversion.
     */
    override fun invoke(it: AuthTestDataRes): AuthTestDataRes = it
}
