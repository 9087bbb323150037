package com.telvenor.aaprintscanner;

/**
 * Holder of the capture screen's button bar listener: ScanLayout builds one for its bar, and the
 * bar hands it to each button it creates (MenuButton.listener).
 */
public final class WidgetKit {
    public static final class WidgetListener {
        public final ButtonBar bar;

        public WidgetListener(ButtonBar bar) {
            this.bar = bar;
        }
    }
}
