/*
 * Lets the user choose which currencies are shown and which look-and-feel to use, and stores both
 * in the KonfiguracnySubor instance. The constructor builds the widgets and fills a fixed table of
 * currency codes. It then copies the stored look name and currency list into the radio buttons and
 * the check column. Saving goes the other way: ulozNastavenia reads the buttons and ticked rows
 * back into the configuration, and then obnovTabulku is called on the Tabulka given to the
 * constructor. Closing through the window frame asks whether to save; the two close buttons and
 * the reset button skip that question.
 */
package tk.valrivo.kurzy.gui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import tk.valrivo.kurzy.core.Tabulka;
import tk.valrivo.kurzy.subory.KonfiguracnySubor;

public class NastaveniaDialog extends JDialog {
    //Premenne
    private KonfiguracnySubor aKonfiguracnySubor;
    /**
     * Owner's table: obnovTabulku is called on it after each save or reset, and never when the
     * dialog closes without saving.
     */
    private Tabulka aTabulka;
    private Component aDialog;
    
    
    //Konstruktor
    public NastaveniaDialog(java.awt.Frame parent, boolean modal, Tabulka paTabulka) {
        super(parent, modal);
        this.setLocationRelativeTo(null);
        aKonfiguracnySubor = KonfiguracnySubor.dajInstanciu();
        aTabulka = paTabulka;
        
        
        // initComponents must run first, because the grouping and filling below use the widgets it
        // creates.
        initComponents();
        
        // Grouping the three look buttons makes selecting one clear the others, so ulozNastavenia
        // sees at most one selected.
        vzhladGroup.add(vzhladNimbus);
        vzhladGroup.add(vzhladSystem);
        vzhladGroup.add(vzhladMetal);
        
        // Rows must exist before nacitajNastavenia runs, since it only ticks rows already in the
        // table; swapping these two calls would leave every box clear.
        vyplnMeny();
        nacitajNastavenia();
        
    }

    /**
     * Only builds and lays out widgets and listeners; no data is loaded here, so the table stays
     * empty until vyplnMeny runs.
     */
    private void initComponents() {
        vzhladGroup = new ButtonGroup();
        listokGroup = new ButtonGroup();
        jZalozky = new JTabbedPane();
        jPanelMeny = new JPanel();
        jScrollPane1 = new JScrollPane();
        jTableMeny = new JTable();
        nastavVybratTlac = new JButton();
        nastavOdznacTlac = new JButton();
        jPanelVzhlad = new JPanel();
        vzhladNimbus = new JRadioButton();
        vzhladSystem = new JRadioButton();
        vzhladMetal = new JRadioButton();
        jLabelNastavVzhlad = new JLabel();
        nastavZavrietUTlac = new JButton();
        nastavObnovTlac = new JButton();
        nastavZavrietBezTlac = new JButton();

        // Closing through the frame runs formWindowClosing through the listener below first;
        // DISPOSE_ON_CLOSE then disposes the window after the listeners.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Nastavenia");
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        // Column 2 reports Boolean, so JTable draws it as a checkbox, and it is the only editable
        // column; the code and description columns are read-only. getColumnClass and
        // isCellEditable index their arrays directly, so they assume exactly three columns.
        jTableMeny.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Mena", "Popis", "Zobraziť"
            }
        ) {
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.String.class, java.lang.Boolean.class
            };
            boolean[] canEdit = new boolean [] {
                false, false, true
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // Column reordering stays off so that view indices 0 and 2, which vyberOdznac,
        // nacitajNastavenia and ulozNastavenia pass to getValueAt and setValueAt, keep matching
        // the model's code and check columns.
        jTableMeny.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(jTableMeny);

        nastavVybratTlac.setText("Vybrať všetko");
        nastavVybratTlac.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                nastavVybratTlacActionPerformed(evt);
            }
        });

        nastavOdznacTlac.setText("Odznačiť všetko");
        nastavOdznacTlac.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                nastavOdznacTlacActionPerformed(evt);
            }
        });

        // The table takes the spare width on the left; the two select buttons share one width in a
        // column on the right and stack at the top.
        GroupLayout jPanelMenyLayout = new GroupLayout(jPanelMeny);
        jPanelMeny.setLayout(jPanelMenyLayout);
        jPanelMenyLayout.setHorizontalGroup(
            jPanelMenyLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelMenyLayout.createSequentialGroup()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 355, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelMenyLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(nastavOdznacTlac, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(nastavVybratTlac, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanelMenyLayout.setVerticalGroup(
            jPanelMenyLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelMenyLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(nastavVybratTlac)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(nastavOdznacTlac)
                .addContainerGap(183, Short.MAX_VALUE))
            .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );

        jZalozky.addTab("Výber mien", jPanelMeny);

        vzhladNimbus.setText("Nimbus");

        vzhladSystem.setText("Podľa operačného systému");

        vzhladMetal.setText("Metal");

        jLabelNastavVzhlad.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14)); // NOI18N
        jLabelNastavVzhlad.setText("Aby sa uplatnili nastavenia vzhľadu, musíte reštartovať program.");

        GroupLayout jPanelVzhladLayout = new GroupLayout(jPanelVzhlad);
        jPanelVzhlad.setLayout(jPanelVzhladLayout);
        jPanelVzhladLayout.setHorizontalGroup(
            jPanelVzhladLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelVzhladLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelVzhladLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelNastavVzhlad, GroupLayout.DEFAULT_SIZE, 462, Short.MAX_VALUE)
                    .addGroup(jPanelVzhladLayout.createSequentialGroup()
                        .addGroup(jPanelVzhladLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(vzhladNimbus)
                            .addComponent(vzhladSystem)
                            .addComponent(vzhladMetal))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanelVzhladLayout.setVerticalGroup(
            jPanelVzhladLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelVzhladLayout.createSequentialGroup()
                .addGap(9, 9, 9)
                .addComponent(vzhladSystem)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(vzhladNimbus)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(vzhladMetal)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 131, Short.MAX_VALUE)
                .addComponent(jLabelNastavVzhlad)
                .addGap(19, 19, 19))
        );

        jZalozky.addTab("Vzhľad", jPanelVzhlad);

        nastavZavrietUTlac.setText("Zavrieť & uložiť");
        nastavZavrietUTlac.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                nastavZavrietUTlacActionPerformed(evt);
            }
        });

        nastavObnovTlac.setText("Obnoviť pôvodné & uložiť");
        nastavObnovTlac.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                nastavObnovTlacActionPerformed(evt);
            }
        });

        nastavZavrietBezTlac.setText("Zavrieť bez uloženia");
        nastavZavrietBezTlac.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                nastavZavrietBezTlacActionPerformed(evt);
            }
        });

        // The reset button sits at the left and a stretching gap pushes the two close buttons to
        // the right edge; the tab pane has a fixed height of 279, and the dialog cannot be
        // resized.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(nastavObnovTlac)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(nastavZavrietBezTlac)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(nastavZavrietUTlac)
                .addContainerGap())
            .addComponent(jZalozky)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jZalozky, GroupLayout.PREFERRED_SIZE, 279, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(nastavZavrietUTlac)
                    .addComponent(nastavObnovTlac)
                    .addComponent(nastavZavrietBezTlac))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

   private void nastavObnovTlacActionPerformed(ActionEvent evt) {
       // Restores the configuration through nacitajStandardne without reading any of the dialog's
       // widgets, so edits made in the dialog are discarded.
       aKonfiguracnySubor.nacitajStandardne();
       aTabulka.obnovTabulku();
       this.dispose();
   }

   private void nastavZavrietUTlacActionPerformed(ActionEvent evt) {
       // Writes the widgets back before refreshing, so obnovTabulku runs only after the
       // configuration holds the new values.
       ulozNastavenia();
       aTabulka.obnovTabulku();
       this.dispose();
   }

   private void nastavZavrietBezTlacActionPerformed(ActionEvent evt) {
       // Discards edits: while the dialog is open the configuration is only read, and nothing is
       // written until ulozNastavenia runs.
       this.dispose();
   }

    private void formWindowClosing(WindowEvent evt) {
        Object[] moznosti = { "Áno", "Nie"};
        // Option 0 is "Áno". Answering "Nie" or closing the question box, which returns
        // JOptionPane.CLOSED_OPTION (-1), falls to the else branch and disposes without saving.
        int vysledok = JOptionPane.showOptionDialog(this, "Chcete uložiť nastavenia ?", "Uloženie nastavení", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, moznosti, moznosti[0]);
        if (vysledok == 0){
            ulozNastavenia();
            aTabulka.obnovTabulku();
            this.dispose();
        }
        else {
            this.dispose();
        }
        
    }

    private void nastavOdznacTlacActionPerformed(ActionEvent evt) {
        vyberOdznac(false);
    }

    private void nastavVybratTlacActionPerformed(ActionEvent evt) {
        vyberOdznac(true);
    }
    
    /**
     * Sets the check column (model column 2) of every row to the given value; with an empty table
     * the loop does nothing.
     */
    private void vyberOdznac(boolean paHodnota){
        int pocetRiadkov = jTableMeny.getRowCount();
        for (int i = 0; i < pocetRiadkov; i++){
            jTableMeny.setValueAt(paHodnota, i, 2);
        }
    }
    
    private void nacitajNastavenia (){
        // All three buttons are cleared and then one is chosen. An exact, case-sensitive match of
        // the stored name picks Nimbus or Metal, and any other value picks System, so a stored
        // "metal" shows as System.
        vzhladSystem.setSelected(false);
        vzhladNimbus.setSelected(false);
        vzhladMetal.setSelected(false);
        
        if (aKonfiguracnySubor.dajVzhlad().equals("Nimbus")){
            vzhladNimbus.setSelected(true);
        }
        else if (aKonfiguracnySubor.dajVzhlad().equals("Metal")) {
            vzhladMetal.setSelected(true);
        }
        else{
            vzhladSystem.setSelected(true);
        }
        
        ArrayList<String> meny = aKonfiguracnySubor.dajMeny();
        
        // Every box is cleared before any is ticked, so the table shows only the stored list. Each
        // row's code is compared with every stored code: a stored list of USD and GBP ticks rows 0
        // and 2, and a stored code with no matching row is not shown.
        int pocetRiadkov = jTableMeny.getRowCount();
        for (int i = 0; i < pocetRiadkov; i++){
            jTableMeny.setValueAt(false, i, 2);
        }
        for (int i = 0; i < pocetRiadkov; i++){
            
                       
            for (String mena : meny){
                 if (mena.equals(jTableMeny.getValueAt(i, 0))){
                     jTableMeny.setValueAt(true, i, 2);
                 }
            }
            
            
        }
    }
    
    private void ulozNastavenia (){
        // The look is saved as "System", "Nimbus" or "Metal", the names nacitajNastavenia
        // recognises ("System" by falling through to the last branch); if no button were selected,
        // the stored look would stay unchanged.
        if (vzhladSystem.isSelected()){
           aKonfiguracnySubor.zmenVzhlad("System"); 
        }
        else if (vzhladNimbus.isSelected()){
            aKonfiguracnySubor.zmenVzhlad("Nimbus");
        }
        else if (vzhladMetal.isSelected()){
            aKonfiguracnySubor.zmenVzhlad("Metal");
        }
        
        
        // The list is rebuilt from the table in row order, not in the stored order, so ticking CZK
        // and then USD saves [USD, CZK]. Stored codes that have no table row are dropped, and if
        // nothing is ticked an empty list is still passed to zmenMeny.
        ArrayList<String> meny = new ArrayList<String>();
        int pocetRiadkov = jTableMeny.getRowCount();
        
        for (int i = 0; i < pocetRiadkov; i++){
            // Column 2 holds Boolean values, from vyplnMeny's literals, vyberOdznac's autoboxing
            // and the table's checkbox editor, so the cast and unboxing succeed.
            if ((Boolean)jTableMeny.getValueAt(i, 2)) {
                meny.add((String)jTableMeny.getValueAt(i, 0));
            }
        }
        aKonfiguracnySubor.zmenMeny(meny);
    }
    
    private void vyplnMeny(){
        // Adds thirty-two ISO 4217 currency codes with Slovak names, all unticked. The codes in
        // column 0 are the values compared with and saved to the configuration, and their order
        // sets the order of saved lists. The cast holds because initComponents installs a
        // DefaultTableModel subclass.
        DefaultTableModel model = (DefaultTableModel)jTableMeny.getModel();
        model.addRow(new Object[] {"USD" , "americký dolár"      , false});
        model.addRow(new Object[] {"CZK" , "česká koruna"        , false});
        model.addRow(new Object[] {"GBP" , "libra šterlingov"    , false});
        model.addRow(new Object[] {"JPY" , "japonský jen"        , false});
        model.addRow(new Object[] {"BGN" , "bulharský lev"       , false});
        model.addRow(new Object[] {"DKK" , "dánska koruna"       , false});
        model.addRow(new Object[] {"HUF" , "maďarský forint"     , false});
        model.addRow(new Object[] {"LTL" , "litovský litas"      , false});
        model.addRow(new Object[] {"LVL" , "lotyšský lats"       , false});
        model.addRow(new Object[] {"PLN" , "poľský zlotý"        , false});
        model.addRow(new Object[] {"RON" , "nový rumunský lei"   , false});
        model.addRow(new Object[] {"SEK", "švédska koruna"       , false});
        model.addRow(new Object[] {"CHF" , "švajčiarsky frank"   , false});
        model.addRow(new Object[] {"NOK" , "nórska koruna"       , false});
        model.addRow(new Object[] {"HRK" , "chorvátska kuna"     , false});
        model.addRow(new Object[] {"RUB" , "ruský rubeľ"         , false});
        model.addRow(new Object[] {"TRY" , "turecká líra"        , false});
        model.addRow(new Object[] {"AUD" , "austrálsky dolár"    , false});
        model.addRow(new Object[] {"BRL" , "brazílsky real"      , false});
        model.addRow(new Object[] {"CAD" , "kanadský dolár"      , false});
        model.addRow(new Object[] {"CNY" , "čínsky jüan"         , false});
        model.addRow(new Object[] {"HKD" , "hongkongský dolár"   , false});
        model.addRow(new Object[] {"IDR" , "indonézska rupia"    , false});
        model.addRow(new Object[] {"ILS" , "izraelský šekel"     , false});
        model.addRow(new Object[] {"INR" , "indická rupia"       , false});
        model.addRow(new Object[] {"KRW" , "juhokórejský won"    , false});
        model.addRow(new Object[] {"MXN" , "mexické peso"        , false});
        model.addRow(new Object[] {"NZD" , "novozélandský dolár" , false});
        model.addRow(new Object[] {"PHP" , "filipínske peso"     , false});
        model.addRow(new Object[] {"SGD" , "singapurský dolár"   , false});
        model.addRow(new Object[] {"THB" , "thajský baht"        , false});
        model.addRow(new Object[] {"ZAR" , "juhoafrický rand"    , false});       
    }
    
    private ButtonGroup listokGroup;
    private JPanel jPanelMeny;
    /**
     * Makes the three look buttons mutually exclusive; the buttons are added in the constructor,
     * not in initComponents.
     */
    private ButtonGroup vzhladGroup;
    private JButton nastavObnovTlac;
    private JButton nastavOdznacTlac;
    private JButton nastavVybratTlac;
    private JButton nastavZavrietBezTlac;
    private JButton nastavZavrietUTlac;
    private JLabel jLabelNastavVzhlad;
    private JPanel jPanelVzhlad;
    private JScrollPane jScrollPane1;
    /**
     * Columns: 0 is the currency code, 1 the description, 2 the shown flag.
     */
    private JTable jTableMeny;
    private JTabbedPane jZalozky;
    private JRadioButton vzhladMetal;
    private JRadioButton vzhladNimbus;
    private JRadioButton vzhladSystem;
    
    

    
}
