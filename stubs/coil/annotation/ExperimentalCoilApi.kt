// Stand-in for coil's ExperimentalCoilApi marker.
package coil.annotation

@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalCoilApi
