/*
 * Writes the view configuration onto the layout node through the outer composer's Updater and
 * turns on node reuse in the reusing composer. It then returns the inner composer wrapped as a
 * boxed SkippableUpdater.
 */
package com.sdk.matmsdk;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.ViewConfiguration;

public final class ComposeUpdaterHelper {
    public static SkippableUpdater createUpdater(
            ComposeUiNode.Companion companion,
            Composer composer,
            ViewConfiguration configuration,
            Composer reusing,
            Composer innerComposer
     ) {
        Updater.set_impl_2(composer, configuration, companion.getSetViewConfiguration());
        reusing.enableReusing();
        return SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(innerComposer));
    }
}
