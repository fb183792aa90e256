package host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets Android's own TabHost run under Robolectric (named in robolectric.properties, so every run gets it): Robolectric's
 * TabHost shadow adds no tab indicators, which the registration and profile forms hide and tap.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}
