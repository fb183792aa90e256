/*
 * Checks that the resource ids built into the app's and the SDK's R classes resolve, in the
 * packaged resources, to the same type and name, and that every packaged layout inflates under the
 * app theme. The first test walks both classes twice: once to map each type/name key to all ids
 * that claim it, then to resolve each id. An id that resolves to nothing is skipped when its name
 * is not packaged, or when two R classes give that name different ids. Each test ends with a floor
 * on how many ids or layouts were checked, so a run that skips nearly everything still fails.
 */
package com.fennotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every id that the two R classes fix must name, in the packaged resources, the resource of that type and name; every
 * packaged layout must inflate with the app's theme.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    /**
     * Both passes walk these classes in full, so their order changes only the order of failures.
     */
    private static final Class<?>[] R_CLASSES = {com.fennotro.R.class, com.sdk.matmsdk.R.class};

    @Test
    public void packagedResourcesKeepTheIdsOfBothRClasses() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // One name under two ids (one per R class) can be packaged under only one of them.
        Map<String, Set<Integer>> idsOfName = new HashMap<>();
        for (Class<?> r : R_CLASSES) {
            for (Class<?> type : r.getDeclaredClasses()) {
                for (Field f : type.getDeclaredFields()) {
                    // Collecting every id per key first shows which names the two R classes give
                    // different ids.
                    idsOfName.computeIfAbsent(type.getSimpleName() + "/" + f.getName(), k -> new HashSet<>()).add(f.getInt(null));
                }
            }
        }
        int checked = 0;
        for (Class<?> r : R_CLASSES) {
            for (Class<?> type : r.getDeclaredClasses()) {
                for (Field f : type.getDeclaredFields()) {
                    String key = type.getSimpleName() + "/" + f.getName();
                    int id = f.getInt(null);
                    String found = nameOf(res, id);
                    // getIdentifier returns 0 when the name of that type is not packaged under the
                    // app's package.
                    boolean packaged = res.getIdentifier(f.getName(), type.getSimpleName(), "com.fennotro") != 0;
                    // For example, a name with id A in one class and B in the other, packaged
                    // under A, leaves B unresolved and skipped, while A is still compared.
                    if (found == null && (!packaged || idsOfName.get(key).size() > 1)) {
                        continue;
                    }
                    // The message names the R class, field and hex id, and the check compares the
                    // expected type/name with what the id resolved to.
                    assertEquals(r.getName() + "." + key.replace('/', '.') + " (0x" + Integer.toHexString(id) + ")", key, found);
                    checked++;
                }
            }
        }
        assertTrue("only " + checked + " ids resolved", checked > 1500);
    }

    @Test
    public void everyPackagedLayoutInflates() throws Exception {
        // The layouts are inflated under the app theme so that theme attributes they reference can
        // resolve.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Recharge);
        int inflated = 0;
        for (Class<?> layouts : new Class<?>[]{com.fennotro.R.layout.class, com.sdk.matmsdk.R.layout.class}) {
            for (Field f : layouts.getDeclaredFields()) {
                // A layout field whose id is not packaged is skipped rather than failed.
                if (nameOf(context.getResources(), f.getInt(null)) == null) {
                    continue;
                }
                try {
                    // Inflating into a throwaway FrameLayout with attachToRoot true gives the root
                    // view layout params from a real parent.
                    LayoutInflater.from(context).inflate(f.getInt(null), new FrameLayout(context), true);
                } catch (RuntimeException e) {
                    // The error names the layout that failed and keeps the cause.
                    throw new AssertionError("layout/" + f.getName(), e);
                }
                inflated++;
            }
        }
        assertTrue("only " + inflated + " layouts inflated", inflated > 230);
    }

    private static String nameOf(Resources res, int id) {
        try {
            // Packaged entry names keep dots, while R fields use underscores, so "Theme.Recharge"
            // becomes "Theme_Recharge" before comparing.
            return res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id).replace('.', '_');
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
