package alderix.sw.calc.view.swing.custom;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows each locale key of the language picker as the locale's HTML name.
 */
public class CustomLocaleCellRenderer extends DefaultListCellRenderer {

    /**
     * A separate instance, used only to look names up, not the picker's own model.
     */
    private final CustomLocaleComboBoxModel locales = new CustomLocaleComboBoxModel();

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        // The picker holds locale keys, so the cast fails for anything but a String.
        return super.getListCellRendererComponent(list, locales.getDisplayName((String) value), index, isSelected,
                cellHasFocus);
    }
}
