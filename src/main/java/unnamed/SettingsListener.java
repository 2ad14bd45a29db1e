/*
 * Carries out the side effect of each special setting when it changes and refreshes the current
 * screen afterwards. A single instance is created when the class loads.
 */
package unnamed;

public final class SettingsListener extends ScreenBase {

    public static SettingsListener instance;

    static {
        instance = new SettingsListener();
    }

    /**
     * Only SettingItem items with one of the four listed keys are handled. An unknown key returns
     * early, so the screen is refreshed only after a change was applied. The image-quality key
     * does nothing if no WebInterface is registered, but the screen is still refreshed.
     */
    public final void onSettingChanged(ListElement item) {
        if (item instanceof SettingItem) {
            if (item.getKey() == "$:CLOCK") {
                SettingActions.toggleClock((SettingItem) item);
            } else if (item.getKey() == "$:VOLUME") {
                SettingActions.changeVolume((SettingItem) item);
            } else if (item.getKey() == "$:FONT_SIZE") {
                SettingActions.changeFontSize((SettingItem) item);
            } else if (item.getKey() == "$:IMAGE_QUALITY") {
                WebInterface wi = (WebInterface) Registry.get("WebInterface");
                if (wi != null) {
                    wi.applyImageQuality((SettingItem) item);
                }
            } else {
                return;
            }
            if (Display.instance.current instanceof ScreenBase) {
                ((ScreenBase) Display.instance.current).refresh();
            }
        }
    }
}
