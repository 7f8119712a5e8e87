/*
 * Keeps the list of selected currencies with their rates and shows them in the main window's
 * table. obnovTabulku runs the whole refresh: vytvorKurzy rebuilds one Kurz per currency named by
 * the configuration, nacitajKurzy asks Luskac for each rate on the spinner's date, and
 * vyplnTabulku copies the list into the table model. nacitajListok loads the sheet through Luskac
 * and shows its date, or shows an error in the label. The list aKurzy is the state shared by these
 * steps, so they must run in that order.
 */
package tk.valrivo.kurzy.core;

import java.awt.Component;
import java.io.FileNotFoundException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import tk.valrivo.kurzy.subory.KonfiguracnySubor;
import tk.valrivo.kurzy.subory.Luskac;
import tk.valrivo.kurzy.vynimky.NenacitanySuborException;
import tk.valrivo.kurzy.vynimky.VyhladanieKurzuException;

public class Tabulka {
    private KonfiguracnySubor aKonfiguracnySubor;
    private Luskac aLuskac;
    private JTable aTabulkaGUI;
    private JLabel aChybaGUI;
    private JTextField aDatumListkaGUI;
    private JSpinner aDatumGUI;
    private ArrayList<Kurz> aKurzy;
    private Component aDialog;
    private SimpleDateFormat aFormatDatumuUS;
    private SimpleDateFormat aFormatDatumuSK;
    
    /**
     * Only references the GUI components passed in; Luskac is created here for the given
     * downloaded file name.
     */
    public Tabulka(KonfiguracnySubor paKonfiguracnySubor, JTable paTabulkaGUI, JSpinner paDatumGUI, JLabel paChybaGUI, JTextField paDatumListkaGUI, String paNazovStiahnutehoSuboru) {
        aKonfiguracnySubor = paKonfiguracnySubor;
        aLuskac = new Luskac(paNazovStiahnutehoSuboru);
        aTabulkaGUI = paTabulkaGUI;
        aDatumGUI = paDatumGUI;
        aChybaGUI = paChybaGUI;
        aDatumListkaGUI = paDatumListkaGUI;
        aKurzy = new ArrayList<>();
        aFormatDatumuUS = new SimpleDateFormat("yyyy-MM-dd");
        aFormatDatumuSK = new SimpleDateFormat("d.M.yyyy");
    }
    
    /**
     * Clears first so each refresh starts with new Kurz objects whose rates are null; the list
     * follows the configuration's order, and an empty selection leaves it empty.
     */
    public void vytvorKurzy() {
        // Vymazanie zoznamu kurzov
        aKurzy.clear();
        
        // Ziskat zoznam zvolenych mien
        ArrayList<String> meny = aKonfiguracnySubor.dajMeny();
        for (String mena : meny) {
            // Vyvorenie kurzu
            aKurzy.add(new Kurz(mena));
        }
    }
    
    public void nacitajListok() {
        try {
            aLuskac.nacitajSubor();
            String vystup = aLuskac.dajDatumListka();
            // The sheet date arrives as yyyy-MM-dd and is shown as d.M.yyyy, which drops the
            // leading zeros of day and month.
            Date datum = aFormatDatumuUS.parse(vystup);
            aDatumListkaGUI.setText(aFormatDatumuSK.format(datum));
            // Success hides any error left from an earlier failed load.
            aChybaGUI.setVisible(false);
        }
        catch (NenacitanySuborException ex) {

        }
        catch (ParseException ex) {
            aDatumListkaGUI.setText("");
            aChybaGUI.setText("Chyba zmeny formatu datumu");
            aChybaGUI.setVisible(true);
        }
        catch (FileNotFoundException ex) {
            aDatumListkaGUI.setText("");
            aChybaGUI.setText("Kurzový lístok neexistuje");
            aChybaGUI.setVisible(true);
        }
    }

    public void nacitajKurzy() {
        // Formatted once with the same yyyy-MM-dd pattern, so every currency is looked up with one
        // date string.
        String datum = aFormatDatumuUS.format(aDatumGUI.getValue());
        
        for (Kurz kurz : aKurzy) {
            try {
                // Parsovanie kurzoveho listka
                String vymennyKurz = aLuskac.dajKurz(kurz.dajMenu(), datum);
                // Nastavenie vymenneho kurzu
                kurz.zmenVymennyKurz(vymennyKurz);
            }
            catch (NenacitanySuborException ex) {
                // An unloaded sheet is loaded and the pass stops; currencies not yet reached keep
                // their null rate until the next refresh.
                nacitajListok();
                return;
            }
            catch (VyhladanieKurzuException ex) {
                // "mena" marks a currency absent from the sheet, and only this case opens a dialog;
                // the currencies after it still get their rates.
                if (ex.dajChybu().equals("mena"))
                    JOptionPane.showMessageDialog(aDialog, "Mena " + ex.dajMenu() + " sa v kurzovom listku nenachadza.", "Chyba - Mena neexistuje", JOptionPane.ERROR_MESSAGE);
                else {
                    // Any other lookup error moves the spinner one day back and retries, repeating
                    // until some earlier date is found; Luskac reports it only while one is left.
                    aDatumGUI.setValue(aDatumGUI.getPreviousValue());
                    // Returning right after the retry stops this loop from going on with the old
                    // date string.
                    nacitajKurzy();
                    return;
                }
            }
        }
    }

    public void vyplnTabulku() {
        // Ziskat model tabulky
        DefaultTableModel model = (DefaultTableModel) aTabulkaGUI.getModel();
        
        // Vymazanie riadkov
        int pocetRiadkov = aTabulkaGUI.getRowCount();
        // The count is taken before removing, and row 0 is removed each time because the rows
        // shift up; three rows give three removals at index 0.
        for (int i = 0; i < pocetRiadkov; i++)
            model.removeRow(0);

        // Naplnenie tabulky
        for (Kurz kurz : aKurzy) {
            model.addRow(new Object[] {kurz.dajMenu(), kurz.dajVymennyKurz()});
        }
    }
    
    public void obnovTabulku() {
        vytvorKurzy();
        nacitajKurzy();
        vyplnTabulku();
    }
}
