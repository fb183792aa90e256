package com.sdk.matmsdk

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

/** State of the authentication lookup and of the printer connection. */
internal class MatmViewModel(internal val authTestUsecase: DataUseCase) : ViewModel() {
    val authenticationResponse = mutableStateOf<AuthTestDataRes?>(null)
    /**
     * Every flag starts false; composables reading them recompose on each change.
     */
    val isEnable = mutableStateOf(false)
    val loading = mutableStateOf(false)
    val showDialog = mutableStateOf(false)
    val isError = mutableStateOf(false)
}
