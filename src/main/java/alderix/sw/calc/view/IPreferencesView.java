package alderix.sw.calc.view;

import alderix.sw.calc.controller.Controller;

/**
 * The Preferences window as the controller sees it.
 */
public interface IPreferencesView {

    void setController(Controller controller);

    void startView();

    /**
     * Must return a CustomLocale key, since that is what setLanguage receives.
     */
    String getSelectedLanguage();

    void close();
}
