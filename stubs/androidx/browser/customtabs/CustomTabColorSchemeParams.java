// Stand-in for AndroidX Browser's CustomTabColorSchemeParams: the toolbar colour of a Custom Tab.
package androidx.browser.customtabs;

public final class CustomTabColorSchemeParams {

    final Integer toolbarColor;

    CustomTabColorSchemeParams(Integer toolbarColor) {
        this.toolbarColor = toolbarColor;
    }

    public static final class Builder {

        private Integer toolbarColor;

        public Builder setToolbarColor(int color) {
            toolbarColor = color;
            return this;
        }

        public CustomTabColorSchemeParams build() {
            return new CustomTabColorSchemeParams(toolbarColor);
        }
    }
}
