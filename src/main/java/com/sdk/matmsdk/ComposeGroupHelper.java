/*
 * Invokes a composable block with the updater, composer and int argument, then opens two nested
 * replaceable groups keyed by hashCode and viewConfig; each group must later be ended on that
 * composer.
 */
package com.sdk.matmsdk;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SkippableUpdater;

import kotlin.jvm.functions.Function3;

public final class ComposeGroupHelper {
    public static void invokeAndStartGroups(
            int boxOk,
            Function3 block,
            SkippableUpdater skippableUpdater,
            Composer innerComposer,
            int hashCode,
            int viewConfig
    ) {
        block.invoke(skippableUpdater, innerComposer, boxOk);
        innerComposer.startReplaceableGroup(hashCode);
        innerComposer.startReplaceableGroup(viewConfig);
    }
}
