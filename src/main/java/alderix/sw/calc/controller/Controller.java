/*
 * Receives action events from the Preferences view and from the version checker, and acts on each
 * by its action command. OK applies and stores the picked language and then closes the view.
 * Cancel only closes it. The version notice opens a message dialog.
 */
package alderix.sw.calc.controller;

import alderix.sw.calc.i18n.I18nService;
import alderix.sw.calc.view.IPreferencesView;
import alderix.sw.lib.utils.VChecker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Handles the Preferences buttons and the newer-version notice, told apart by action command.
 */
public class Controller implements ActionListener {

    private final IPreferencesView preferencesView;

    public Controller(IPreferencesView preferencesView) {
        this.preferencesView = preferencesView;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        switch (e.getActionCommand()) {
            case "PV_OK":
                // I18nService keeps this choice in user Preferences, so it holds for the next
                // start and for the view when it is opened again.
                I18nService.setLanguage(preferencesView.getSelectedLanguage());
                preferencesView.close();
                break;
            case "PV_CANCEL":
                preferencesView.close();
                break;
            case VChecker.VC_VERSION_AVAILABLE:
                // Main runs the checker on its own thread, so the dialog is queued onto the Swing
                // event thread instead of being shown from the thread that fired the event.
                SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(null, I18nService.getMessage("new_version", "")));
                break;
            // Any other command is ignored.
            default:
                break;
        }
    }
}
