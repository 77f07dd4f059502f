package alderix.sw.calc;

import alderix.sw.calc.controller.Controller;
import alderix.sw.calc.view.swing.PreferencesView;
import alderix.sw.lib.utils.VChecker;

/**
 * Starts the program: the Preferences dialog, with the check for a newer version in the background.
 */
public class Main {

    private static final String APP_ID = "isw-calculator";

    public static void main(String[] args) {
        PreferencesView view = new PreferencesView(null, true);
        Controller controller = new Controller(view);
        view.setController(controller);

        VChecker checker = new VChecker(APP_ID, Main.class.getPackage().getImplementationVersion());
        checker.setActionlistener(controller);
        // The check runs on its own thread so a slow or unreachable server never holds up the
        // dialog; a notice arrives through the controller.
        new Thread(checker).start();

        view.startView();
        // Exits once startView returns, which also ends the check's thread if it is still waiting.
        System.exit(0);
    }
}
