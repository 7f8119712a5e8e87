package tk.valrivo.kurzy;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import tk.valrivo.kurzy.gui.KurzyGUI;
import tk.valrivo.kurzy.subory.KonfiguracnySubor;

/**
 * Shared steps of the tests: the files of the working folder, a new start of the program, and
 * finding and answering its windows.
 */
public class Pomocnik {

    /** One day of the sheet in the bank's form, e.g. kocka(den, "USD", "1.0523", "CZK", "24.305"). */
    public static String kocka(LocalDate paDen, String... paMenyAKurzy) {
        StringBuilder kocka = new StringBuilder("<Cube time=\"" + paDen + "\">");
        for (int i = 0; i < paMenyAKurzy.length; i += 2) {
            kocka.append("<Cube currency=\"" + paMenyAKurzy[i] + "\" rate=\"" + paMenyAKurzy[i + 1] + "\"/>");
        }
        return kocka.append("</Cube>").toString();
    }

    /** Writes eurofxref.xml as one line holding the given days, newest first. */
    public static void zapisListok(String... paKocky) throws Exception {
        Files.writeString(Path.of("eurofxref.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<gesmes:Envelope xmlns:gesmes=\"http://www.gesmes.org/xml/2002-08-01\" xmlns=\"http://www.ecb.int/vocabulary/2002-08-01/eurofxref\">"
            + "<gesmes:subject>Reference rates</gesmes:subject><gesmes:Sender><gesmes:name>European Central Bank</gesmes:name></gesmes:Sender>"
            + "<Cube>" + String.join("", paKocky) + "</Cube></gesmes:Envelope>");
    }

    /** kurzy.ini as the program writes its defaults. */
    public static final List<String> STANDARDNA_KONFIGURACIA = List.of("[Konfiguracny subor programu Kurzy]", "vzhlad=System", "meny=USD CZK GBP ");

    public static void zapisKonfiguraciu(String paVzhlad, String paMeny) throws Exception {
        Files.write(Path.of("kurzy.ini"), List.of("[Konfiguracny subor programu Kurzy]", "vzhlad=" + paVzhlad, "meny=" + paMeny));
    }

    public static List<String> konfiguracia() throws Exception {
        return Files.readAllLines(Path.of("kurzy.ini"));
    }

    /** Forgets the configuration singleton, so that it is read from kurzy.ini as at a new start. */
    public static void novyStart() throws Exception {
        Field instancia = KonfiguracnySubor.class.getDeclaredField("aInstancia");
        instancia.setAccessible(true);
        instancia.set(null, null);
    }

    /** Starts the program anew as KurzyGUI.main does. */
    public static KurzyGUI spusti() throws Exception {
        novyStart();
        return naEdt(() -> {
            KurzyGUI okno = new KurzyGUI();
            okno.setVisible(true);
            return okno;
        });
    }

    public static <T> T naEdt(Callable<T> paUloha) throws Exception {
        AtomicReference<T> vysledok = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                vysledok.set(paUloha.call());
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });
        return vysledok.get();
    }

    /** Clicks without waiting, because the click may open a modal dialog. */
    public static void klikni(AbstractButton paTlacidlo) {
        SwingUtilities.invokeLater(paTlacidlo::doClick);
    }

    public static JMenuItem polozka(KurzyGUI paOkno, String paText) {
        for (int i = 0; i < paOkno.getJMenuBar().getMenuCount(); i++) {
            JMenu menu = paOkno.getJMenuBar().getMenu(i);
            for (int j = 0; j < menu.getItemCount(); j++) {
                if (menu.getItem(j) != null && paText.equals(menu.getItem(j).getText()))
                    return menu.getItem(j);
            }
        }
        throw new AssertionError("Polozka " + paText + " nie je v menu.");
    }

    public static <T extends Component> List<T> vsetky(Container paKontajner, Class<T> paTrieda) {
        List<T> najdene = new ArrayList<>();
        for (Component komponent : paKontajner.getComponents()) {
            if (paTrieda.isInstance(komponent))
                najdene.add(paTrieda.cast(komponent));
            if (komponent instanceof Container)
                najdene.addAll(vsetky((Container) komponent, paTrieda));
        }
        return najdene;
    }

    public static AbstractButton tlacidlo(Container paKontajner, String paText) {
        for (AbstractButton tlacidlo : vsetky(paKontajner, AbstractButton.class)) {
            if (paText.equals(tlacidlo.getText()))
                return tlacidlo;
        }
        throw new AssertionError("Tlacidlo " + paText + " sa nenaslo.");
    }

    /** The rows of a table as "USD=1.0523", with "USD=null" for an empty rate. */
    public static List<String> riadky(JTable paTabulka) throws Exception {
        return naEdt(() -> {
            List<String> riadky = new ArrayList<>();
            for (int i = 0; i < paTabulka.getRowCount(); i++)
                riadky.add(paTabulka.getValueAt(i, 0) + "=" + paTabulka.getValueAt(i, 1));
            return riadky;
        });
    }

    /** Asks paHladanie on the event thread, which built the windows, every 50 ms for ten seconds at most, until it gives something other than null. */
    private static <T> T cakaj(Supplier<T> paHladanie, String paChyba) throws Exception {
        for (int i = 0; i < 200; i++) {
            T najdene = naEdt(paHladanie::get);
            if (najdene != null)
                return najdene;
            Thread.sleep(50);
        }
        throw new AssertionError(paChyba);
    }

    public static <T extends Window> T cakajNaOkno(Class<T> paTrieda) throws Exception {
        return cakaj(() -> Arrays.stream(Window.getWindows()).filter(okno -> paTrieda.isInstance(okno) && okno.isShowing())
            .map(paTrieda::cast).findFirst().orElse(null), "Okno " + paTrieda.getSimpleName() + " sa neukazalo.");
    }

    /** Waits for a message or question of JOptionPane, shown in a dialog of its own. */
    public static JOptionPane cakajNaSpravu() throws Exception {
        return cakaj(() -> Arrays.stream(Window.getWindows()).filter(okno -> okno.isShowing() && okno instanceof JDialog)
            .flatMap(okno -> vsetky(okno, JOptionPane.class).stream()).filter(sprava -> sprava.getMessage() instanceof String)
            .findFirst().orElse(null), "Ziadna sprava sa neukazala.");
    }

    /** Clicks the button paTlacidlo of the message, or its only button when paTlacidlo is null. */
    public static void odpovedz(JOptionPane paSprava, String paTlacidlo) throws Exception {
        Window okno = SwingUtilities.getWindowAncestor(paSprava);
        klikni(paTlacidlo == null ? vsetky(paSprava, AbstractButton.class).get(0) : tlacidlo(paSprava, paTlacidlo));
        cakajNaZatvorenie(okno);
    }

    public static void cakajNaZatvorenie(Window paOkno) throws Exception {
        cakaj(() -> paOkno.isShowing() ? null : paOkno, "Okno sa nezatvorilo.");
    }

    public static void zatvorOkna() throws Exception {
        naEdt(() -> {
            for (Window okno : Window.getWindows())
                okno.dispose();
            return null;
        });
    }
}
