/*
 * Handles the return from the GPS settings activity by checking GPS again, without using the
 * result it receives. If GPS is now enabled, it fetches the location. Otherwise it hides the view
 * model's visible state, finishes the activity and shows a toast.
 */
package com.sdk.matmsdk

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.activity.result.ActivityResult

class GpsCheckResultHandler(
    private val context: Context,
    private val viewModel: AuthTestViewModel
) : (ActivityResult) -> Unit {


    override fun invoke(result: ActivityResult) {
        val locationManager = getLocationManager(context)
        return if (isGpsEnabled(locationManager)) {
            fetchLocation(context, viewModel)
        } else {
            viewModel.visible.value = false
            (context as? Activity)?.finish()
            Toast.makeText(
                context,
                "You need enabled gps location for further process",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
