/*
 * Builds the main window and wires it to a Tabulka that drives the currency table, the date
 * spinner, the error label and the sheet date field. At start it applies the configured look and
 * feel, lays out the form, loads the sheet and fills the table, and each later spinner change
 * refreshes the table again. The File menu downloads the sheet on a background thread through
 * Stahovac with a progress monitor, opens the settings dialog with the same Tabulka, or exits; the
 * Help menu opens the about dialog. main picks a default look and feel and creates the frame on
 * the event dispatch thread.
 */
package tk.valrivo.kurzy.gui;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.ProgressMonitor;
import javax.swing.SpinnerDateModel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

import tk.valrivo.kurzy.core.Tabulka;
import tk.valrivo.kurzy.subory.KonfiguracnySubor;
import tk.valrivo.kurzy.subory.Stahovac;

public class KurzyGUI extends JFrame {
    private String aVerzia;
    private String aNazovSuboru;
    /**
     * Download address, read from the kurzy.url system property in the constructor.
     */
    private String aAdresaURL;
    private Tabulka aTabulka;
    /**
     * Initialised with the field declaration, which runs before the constructor body, so
     * zmenVzhlad can already read the configuration.
     */
    private KonfiguracnySubor aKonfiguracnySubor = KonfiguracnySubor.dajInstanciu();
    
    public KurzyGUI() {
        // The look and feel is set before initComponents so the components created there take it.
        zmenVzhlad();
        initComponents();
        // Centred once initComponents has packed the window to its size.
        this.setLocationRelativeTo(null);
        
        // Tu vyplnit globalne premenne
        aVerzia = "v2.0";
        aNazovSuboru = "eurofxref.xml";
        // Starting the program with -Dkurzy.url replaces the download address; without that
        // property the built-in address is used.
        aAdresaURL = System.getProperty("kurzy.url", "http://www.ecb.europa.eu/stats/eurofxref/eurofxref-hist.xml");
        this.setTitle("Kurzy " + aVerzia);
        // The error label stays hidden until Tabulka reports a failure.
        jChyba.setVisible(false);
        
        // Tabulka takes the components built by initComponents and the file name, so it must be
        // created after both; the same file name also goes to Stahovac for downloads.
        aTabulka = new Tabulka(aKonfiguracnySubor, jTabulka, sDatum, jChyba, jDatumListka, aNazovSuboru);
        // Loading the sheet first shows its date in jDatumListka before the table is filled for
        // the spinner's date.
        aTabulka.nacitajListok();
        aTabulka.obnovTabulku();
    }

    private void initComponents() {//GEN-BEGIN:initComponents

        jDialog1 = new JDialog();
        jScrollPane1 = new JScrollPane();
        jTabulka = new JTable();
        sDatum = new JSpinner();
        jDatumListka = new JTextField();
        jDatumListkaLabel = new JLabel();
        jDatumLabel = new JLabel();
        jChyba = new JLabel();
        jMenuBar1 = new JMenuBar();
        mFILE = new JMenu();
        mDownload = new JMenuItem();
        jSeparator1 = new JPopupMenu.Separator();
        mSettings = new JMenuItem();
        jSeparator3 = new JPopupMenu.Separator();
        mExit = new JMenuItem();
        mHELPER = new JMenu();
        mAbout = new JMenuItem();

        GroupLayout jDialog1Layout = new GroupLayout(jDialog1.getContentPane());
        jDialog1.getContentPane().setLayout(jDialog1Layout);
        jDialog1Layout.setHorizontalGroup(
            jDialog1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 400, Short.MAX_VALUE)
        );
        jDialog1Layout.setVerticalGroup(
            jDialog1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 300, Short.MAX_VALUE)
        );

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        // aVerzia is still null here because the constructor assigns it only after initComponents,
        // and the constructor then sets the full title.
        setTitle(aVerzia);

        // Two string columns and no rows at start; rows are added by Tabulka.vyplnTabulku.
        jTabulka.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Mena", "Výmenný kurz"
            }
        ) {
            Class[] types = new Class [] {
                String.class, String.class
            };
            // Only the rate column is editable; an edit stays in the model and is replaced at the
            // next refresh, since vyplnTabulku removes and re-adds every row.
            boolean[] canEdit = new boolean [] {
                false, true
            };

            @Override
            public Class getColumnClass(int columnIndex) {
                // columnIndex is 0 or 1, matching the two-entry arrays.
                return types [columnIndex];
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // Columns can be selected, the column model allows one at a time, and the header can't
        // reorder columns, so column 0 stays the currency.
        jTabulka.setColumnSelectionAllowed(true);
        jTabulka.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(jTabulka);
        jTabulka.getColumnModel().getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);

        // The default SpinnerDateModel starts at the current date with no bounds and steps by day
        // of month, so getPreviousValue in Tabulka moves back one day.
        sDatum.setModel(new SpinnerDateModel());
        // Display pattern only; Tabulka converts the value to its own yyyy-MM-dd string.
        sDatum.setEditor(new JSpinner.DateEditor(sDatum, "dd.MM.yyyy"));
        // The listener fires on any value change, including a setValue made by code, and each one
        // rebuilds the table.
        sDatum.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                sDatumStateChanged(evt);
            }
        });

        jDatumListkaLabel.setText("Dátum kurzového lístka:");

        jDatumLabel.setText("Dátum kurzu:");

        // Red bold opaque label; Tabulka replaces its text before showing it.
        jChyba.setFont(new Font("Tahoma", Font.BOLD, 14));
        jChyba.setForeground(new Color(255, 0, 0));
        jChyba.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jChyba.setText("Chyba");
        jChyba.setOpaque(true);

        mFILE.setText("Súbor");

        // Ctrl+D, Ctrl+S and Ctrl+Q trigger download, settings and exit.
        mDownload.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_D, java.awt.event.InputEvent.CTRL_MASK));
        mDownload.setText("Stiahnuť z internetu");
        mDownload.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                mDownloadActionPerformed(evt);
            }
        });
        mFILE.add(mDownload);
        mFILE.add(jSeparator1);

        mSettings.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_S, java.awt.event.InputEvent.CTRL_MASK));
        mSettings.setText("Nastavenia");
        mSettings.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                mSettingsActionPerformed(evt);
            }
        });
        mFILE.add(mSettings);
        mFILE.add(jSeparator3);

        mExit.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_Q, java.awt.event.InputEvent.CTRL_MASK));
        mExit.setText("Ukončiť");
        mExit.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                mExitActionPerformed(evt);
            }
        });
        mFILE.add(mExit);

        jMenuBar1.add(mFILE);

        mHELPER.setText("Pomocník");

        mAbout.setText("O programe");
        mAbout.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                mAboutActionPerformed(evt);
            }
        });
        mHELPER.add(mAbout);

        jMenuBar1.add(mHELPER);

        setJMenuBar(jMenuBar1);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally the table and error label stretch to the window width, while labels and
        // fields sit in two columns with a flexible gap after them.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jDatumListkaLabel)
                            .addComponent(jDatumLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(sDatum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jDatumListka, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(jChyba, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Top to bottom: error label, sheet date row, date row, then the table, which takes any
        // extra height beyond its 148-pixel preferred size.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jChyba)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jDatumListka, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jDatumListkaLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(sDatum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jDatumLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Sizes the frame from the layout's preferred sizes.
        pack();
    }//GEN-END:initComponents

    private void sDatumStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_sDatumStateChanged
        // Rebuilds the list from the configuration on each change, so currencies chosen since the
        // last refresh show up too.
        aTabulka.obnovTabulku();
    }//GEN-LAST:event_sDatumStateChanged

    private void mAboutActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mAboutActionPerformed
        // Modal, so this call blocks until the dialog closes; the dialog receives the version
        // string.
        OProgrameDialog oProgrameDialog = new OProgrameDialog(this, true, aVerzia);
        oProgrameDialog.setVisible(true);
    }//GEN-LAST:event_mAboutActionPerformed

    private void mExitActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mExitActionPerformed
        // Ends the JVM with status 0, the same outcome as closing the window under EXIT_ON_CLOSE.
        System.exit(0);
    }//GEN-LAST:event_mExitActionPerformed

    private void mSettingsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mSettingsActionPerformed
        // Modal dialog that shares this window's Tabulka.
        NastaveniaDialog nastaveniaDialog = new NastaveniaDialog(this, true, aTabulka);
        nastaveniaDialog.setVisible(true);
    }//GEN-LAST:event_mSettingsActionPerformed

    private void mDownloadActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mDownloadActionPerformed
        // Vytvorenie indikatora priebehu sahovania
        ProgressMonitor progressMonitor = new ProgressMonitor(this, "Sťahovanie kurzového lístka...", "...", 0, 100);
        Stahovac stahovac = new Stahovac(progressMonitor, aNazovSuboru, aTabulka, aAdresaURL);
        // Stahovac runs as a Runnable on its own thread, so the event dispatch thread stays free
        // during the download; each click starts another thread.
        Thread vlakno = new Thread(stahovac);        
        vlakno.start();
    }//GEN-LAST:event_mDownloadActionPerformed
    
    private void zmenVzhlad() {
        // The configured name is matched against the display names of the installed looks and
        // feels; the first match is applied and the method returns.
        String vzhlad = aKonfiguracnySubor.dajVzhlad();
        
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if (vzhlad.equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    return;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(KurzyGUI.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(KurzyGUI.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(KurzyGUI.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(KurzyGUI.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    public static void main(String args[]) {
        try {
            // Prefers the look and feel named Windows when it is installed; the constructor may
            // then replace it with the configured one.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Windows".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(KurzyGUI.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(KurzyGUI.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(KurzyGUI.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(KurzyGUI.class.getName()).log(Level.SEVERE, null, ex);
        }

        /* Create and display the form */
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // The frame is built and shown on the event dispatch thread, so the constructor's
                // sheet load and table fill run there before the window appears.
                new KurzyGUI().setVisible(true);
            }
        });
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel jChyba;
    private javax.swing.JLabel jDatumLabel;
    private javax.swing.JTextField jDatumListka;
    private javax.swing.JLabel jDatumListkaLabel;
    private javax.swing.JDialog jDialog1;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPopupMenu.Separator jSeparator1;
    private javax.swing.JPopupMenu.Separator jSeparator3;
    private javax.swing.JTable jTabulka;
    private javax.swing.JMenuItem mAbout;
    private javax.swing.JMenuItem mDownload;
    private javax.swing.JMenuItem mExit;
    private javax.swing.JMenu mFILE;
    private javax.swing.JMenu mHELPER;
    private javax.swing.JMenuItem mSettings;
    private javax.swing.JSpinner sDatum;
    // End of variables declaration//GEN-END:variables
}
