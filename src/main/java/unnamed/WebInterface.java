/*
 * Declares one callback that applies an image-quality choice from a SettingItem.
 */
package unnamed;

public interface WebInterface {

    void applyImageQuality(SettingItem item);
}
