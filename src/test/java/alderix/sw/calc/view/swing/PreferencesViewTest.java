/*
 * Drives a real PreferencesView through its Swing components, which it finds by walking the
 * content pane. The tests check three things: OK switches and keeps the language, Cancel leaves it
 * alone, and the picker shows locale keys by their HTML names. Each test starts and ends in
 * English, because I18nService writes the language to user Preferences, and those outlive a single
 * test.
 */
package alderix.sw.calc.view.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import alderix.sw.calc.controller.Controller;
import alderix.sw.calc.i18n.CustomLocale;
import alderix.sw.calc.i18n.I18nService;
import alderix.sw.calc.view.swing.custom.CustomLocaleComboBoxModel;

import java.awt.Component;
import java.awt.Container;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PreferencesViewTest {

    private PreferencesView view;

    @BeforeEach
    void openView() {
        I18nService.setLanguage("en");
        // Main opens the view with true and exits once startView returns. Here the second argument
        // is false, and the test goes on to use the view after startView.
        view = new PreferencesView(null, false);
        view.setController(new Controller(view));
        view.startView();
    }

    @AfterEach
    void closeView() {
        view.dispose();
        // Restores English for the next test and for later runs, since setLanguage stores its
        // argument in user Preferences.
        I18nService.setLanguage("en");
    }

    @Test
    void okSwitchesTheLanguageAndTheNextStartShowsIt() {
        // The picker starts on the language that openView set.
        assertEquals("en", view.getSelectedLanguage());
        // Only selects the key. Nothing changes until the OK button fires its command.
        languagePicker().setSelectedItem("es");
        button("PV_OK").doClick();

        assertFalse(view.isVisible());
        assertEquals("es", I18nService.getBundle().getLocale().getLanguage());
        // Reopening the same view must bring up Spanish in both the picker and the button texts.
        // The check uses contains, so the labels may carry more than the bare word.
        view.startView();
        assertEquals("es", view.getSelectedLanguage());
        assertTrue(button("PV_OK").getText().contains("Aceptar"));
        assertTrue(button("PV_CANCEL").getText().contains("Cancelar"));
    }

    @Test
    void cancelLeavesTheLanguage() {
        // Selecting Spanish and then cancelling must leave the bundle English.
        languagePicker().setSelectedItem("es");
        button("PV_CANCEL").doClick();

        assertFalse(view.isVisible());
        assertEquals("en", I18nService.getBundle().getLocale().getLanguage());
    }

    @Test
    void pickerListsLocaleKeysShownByName() {
        JComboBox<String> picker = languagePicker();
        assertEquals(List.of("en", "es"), List.of(picker.getItemAt(0), picker.getItemAt(1)));
        assertEquals(2, picker.getItemCount());
        // The renderer is handed the key "es" directly, with a throwaway JList, and must turn it
        // into the Spanish HTML name.
        JLabel shown = (JLabel) picker.getRenderer().getListCellRendererComponent(new JList<>(), "es", 1, false, false);
        assertEquals(CustomLocale.SPANISH.getNameHTML(), shown.getText());
    }

    @SuppressWarnings("unchecked")
    private JComboBox<String> languagePicker() {
        // The language picker is told apart from any other combo box by its
        // CustomLocaleComboBoxModel. If none is found, orElseThrow fails the test.
        return (JComboBox<String>) components(view.getContentPane()).filter(JComboBox.class::isInstance).map(JComboBox.class::cast)
                .filter(c -> c.getModel() instanceof CustomLocaleComboBoxModel).findFirst().orElseThrow();
    }

    private JButton button(String command) {
        // Buttons are found by action command, the same strings that Controller switches on.
        return components(view.getContentPane()).filter(JButton.class::isInstance).map(JButton.class::cast)
                .filter(b -> command.equals(b.getActionCommand())).findFirst().orElseThrow();
    }

    private static Stream<Component> components(Container container) {
        // Depth first: each component comes before its children, so buttons inside nested panels
        // are reached too.
        return Stream.of(container.getComponents()).flatMap(c -> c instanceof Container
                ? Stream.concat(Stream.of(c), components((Container) c)) : Stream.of(c));
    }
}
