/*
 * Fills a combo box model with the key of every CustomLocale constant in ascending key order, and
 * maps a key back to its HTML display name.
 */
package alderix.sw.calc.view.swing.custom;

import alderix.sw.calc.i18n.CustomLocale;

import java.util.Arrays;
import java.util.Comparator;

import javax.swing.DefaultComboBoxModel;

public class CustomLocaleComboBoxModel extends DefaultComboBoxModel<String> {

    public CustomLocaleComboBoxModel() {
        for (CustomLocale locale : Arrays.stream(CustomLocale.values())
                .sorted(Comparator.comparing(CustomLocale::getKey))
                .toArray(CustomLocale[]::new)) {
            addElement(locale.getKey());
        }
    }

    /**
     * Scans every constant linearly. An unknown key is returned unchanged.
     */
    public String getDisplayName(String key) {
        for (CustomLocale locale : CustomLocale.values()) {
            if (locale.getKey().equals(key)) {
                return locale.getNameHTML();
            }
        }
        return key;
    }
}
