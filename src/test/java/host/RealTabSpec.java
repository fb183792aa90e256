package host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** With {@link RealTabHost}: Android's own TabSpec, whose indicators the TabHost adds. */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}
