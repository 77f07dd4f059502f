/*
 * Builds a dialog for choosing the interface language and appearance, with OK and Cancel buttons
 * on a green strip, all placed with GroupLayout. The constructor lays out the components with
 * fixed English captions. startView then switches to the FlatLaf light look and feel, swaps in
 * localized captions, preselects the language of the current resource bundle and shows the dialog.
 * Clicks on OK and Cancel reach a controller only after setController registers it, tagged PV_OK
 * and PV_CANCEL. The controller can then read the chosen key through getSelectedLanguage and hide
 * the dialog with close.
 */
package alderix.sw.calc.view.swing;

import com.formdev.flatlaf.FlatLightLaf;

import alderix.sw.calc.controller.Controller;
import alderix.sw.calc.i18n.I18nService;
import alderix.sw.calc.view.IPreferencesView;
import alderix.sw.calc.view.swing.custom.CustomLocaleCellRenderer;
import alderix.sw.calc.view.swing.custom.CustomLocaleComboBoxModel;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class PreferencesView extends JDialog implements IPreferencesView {

    /**
     * Items are locale key strings in sorted order, and the selected one is what
     * getSelectedLanguage returns; how a key is drawn in the list is left to the cell renderer.
     */
    private final CustomLocaleComboBoxModel languageModel = new CustomLocaleComboBoxModel();
    /**
     * The single entry's text is fetched from I18nService once, when the field is initialised.
     * startView never refreshes it, so it stays in whatever language was active when this dialog
     * was built.
     */
    private final ComboBoxModel<String> appearanceModel = new DefaultComboBoxModel<>(
            new String[]{"<html><body><h3>" + I18nService.getMessage("theme_green", "") + "</h3></body></html>"});

    private JButton jbCancel;
    private JButton jbOK;
    private JComboBox<String> jcbAppearance;
    private JComboBox<String> jcbLanguage;
    private JPanel jpAppearance;
    private JPanel jpBottom;
    private JPanel jpLanguage;

    /**
     * Components are created and laid out here, but the dialog stays hidden until startView.
     */
    public PreferencesView(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jpLanguage = new JPanel();
        jcbLanguage = new JComboBox<>();
        jpAppearance = new JPanel();
        jcbAppearance = new JComboBox<>();
        jpBottom = new JPanel();
        jbOK = new JButton();
        jbCancel = new JButton();

        // The window's close button does nothing, so within this class the dialog is hidden only
        // through close().
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("ISW Calculator - Preferences");

        jpLanguage.setBackground(new java.awt.Color(170, 255, 170));
        // English placeholder; startView replaces this border with a localized caption.
        jpLanguage.setBorder(BorderFactory.createTitledBorder("<html><body><h2>Language</h2></body></html>"));

        jcbLanguage.setModel(languageModel);
        // Not focusable, so the combo box takes no keyboard focus, but mouse selection still
        // works.
        jcbLanguage.setFocusable(false);
        jcbLanguage.setRenderer(new CustomLocaleCellRenderer());

        GroupLayout jpLanguageLayout = new GroupLayout(jpLanguage);
        jpLanguage.setLayout(jpLanguageLayout);
        // Minimum width 0 and maximum Short.MAX_VALUE let the combo box stretch to the panel's
        // width between the two container gaps.
        jpLanguageLayout.setHorizontalGroup(
                jpLanguageLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jpLanguageLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jcbLanguage, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())
        );
        // Vertically the combo box is held at its preferred height.
        jpLanguageLayout.setVerticalGroup(
                jpLanguageLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jpLanguageLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jcbLanguage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
        );

        jpAppearance.setBackground(new java.awt.Color(170, 255, 170));
        jpAppearance.setBorder(BorderFactory.createTitledBorder("<html><body><h2>Appearance</h2></body></html>"));

        // Same stretch-horizontally, preferred-height arrangement as the language panel.
        jcbAppearance.setModel(appearanceModel);
        jcbAppearance.setFocusable(false);

        GroupLayout jpAppearanceLayout = new GroupLayout(jpAppearance);
        jpAppearance.setLayout(jpAppearanceLayout);
        jpAppearanceLayout.setHorizontalGroup(
                jpAppearanceLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jpAppearanceLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jcbAppearance, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())
        );
        jpAppearanceLayout.setVerticalGroup(
                jpAppearanceLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jpAppearanceLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jcbAppearance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
        );

        jpBottom.setBackground(new java.awt.Color(0, 136, 0));

        jbOK.setBackground(new java.awt.Color(170, 255, 170));
        jbOK.setText("<html><body><h2>OK</h2></body></html>");
        // Without a painted border the buttons show only their pale green fill and HTML caption.
        jbOK.setBorderPainted(false);

        jbCancel.setBackground(new java.awt.Color(170, 255, 170));
        jbCancel.setText("<html><body><h2>Cancel</h2></body></html>");
        jbCancel.setBorderPainted(false);

        GroupLayout jpBottomLayout = new GroupLayout(jpBottom);
        jpBottom.setLayout(jpBottomLayout);
        // The leading gap is at least 228 and may grow without limit. Together with TRAILING
        // alignment, this pushes OK and Cancel to the right edge.
        jpBottomLayout.setHorizontalGroup(
                jpBottomLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, jpBottomLayout.createSequentialGroup()
                        .addContainerGap(228, Short.MAX_VALUE)
                        .addComponent(jbOK, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jbCancel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
        );
        // BASELINE alignment lines up the caption text of both buttons.
        jpBottomLayout.setVerticalGroup(
                jpBottomLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jpBottomLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jpBottomLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jbCancel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jbOK, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // All three panels stretch to the full dialog width.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jpLanguage, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jpAppearance, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jpBottom, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The two option panels keep their preferred heights, and the bottom strip absorbs any
        // extra height.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jpLanguage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jpAppearance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jpBottom, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the dialog to the preferred sizes computed under the look and feel current at
        // construction.
        pack();
    }

    /**
     * Each call adds the controller as a listener again. Calling this twice would deliver every
     * click twice.
     */
    @Override
    public void setController(Controller controller) {
        jbOK.addActionListener(controller);
        jbOK.setActionCommand("PV_OK");
        jbCancel.addActionListener(controller);
        jbCancel.setActionCommand("PV_CANCEL");
    }

    /**
     * Must run after setController if the buttons are to do anything.
     */
    @Override
    public void startView() {
        try {

            // Sets the look and feel globally through UIManager. updateComponentTreeUI then gives
            // this dialog's already created components new UI delegates, because they were built
            // under the previous look and feel.
            UIManager.setLookAndFeel(new FlatLightLaf());
            SwingUtilities.updateComponentTreeUI(this);
            this.repaint();

        } catch (UnsupportedLookAndFeelException ignore) {

        } finally {
            // Runs even when the look and feel is rejected and the old one kept, so sizes match
            // whichever look and feel is in effect.
            pack();
        }

        // Captions are wrapped in HTML h2 so they render large, matching the placeholder styling.
        jpLanguage.setBorder(BorderFactory.createTitledBorder("<html><body><h2>" + I18nService.getMessage("language", "") + "</h2></body></html>"));
        // Model items are keys, so this selects the key equal to the bundle locale's language
        // code. For a non-editable combo box, a value absent from the model leaves the current
        // selection unchanged, which is the first key added by the model.
        jcbLanguage.setSelectedItem(I18nService.getBundle().getLocale().getLanguage());
        jpAppearance.setBorder(BorderFactory.createTitledBorder("<html><body><h2>" + I18nService.getMessage("appearance", "") + "</h2></body></html>"));
        jbOK.setText("<html><body><h2>" + I18nService.getMessage("ok", "") + "</h2></body></html>");
        jbCancel.setText("<html><body><h2>" + I18nService.getMessage("cancel", "") + "</h2></body></html>");
        // Packs again because the localized captions can change preferred sizes.
        pack();

        // For a modal dialog this call blocks until the dialog is hidden, for example by close().
        setVisible(true);
    }

    @Override
    public String getSelectedLanguage() {
        // The cast holds because the model stores only Strings. The result is null if nothing is
        // selected.
        return (String) jcbLanguage.getSelectedItem();
    }

    @Override
    public void close() {
        // Only hides the dialog, without disposing it, so a later startView can show the same
        // instance again.
        setVisible(false);
    }
}
