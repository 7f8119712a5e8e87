/*
 * Drives the main window end to end: each test writes kurzy.ini and eurofxref.xml into the working
 * folder, starts the program afresh through Pomocnik, and works its menu, dialogs and date spinner
 * on the event thread. It then checks the table rows, the files and the messages shown. Clicks
 * that may open a modal dialog go out through invokeLater, and the test then waits for the dialog
 * to appear and later to close. The windows of one test are disposed after it, so the next test's
 * window searches find only its own windows.
 */
package tk.valrivo.kurzy.gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tk.valrivo.kurzy.Pomocnik.*;

import java.awt.Color;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.junit.After;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import tk.valrivo.kurzy.subory.KonfiguracnySubor;

/**
 * The jobs of the main window, each started as KurzyGUI.main starts it and driven through its menu.
 */
public class KurzyGUITest {
    /**
     * Read once when the class loads and used to build every sheet, so the sheet's newest day is
     * today as long as a test does not run across midnight.
     */
    private static final LocalDate DNES = LocalDate.now();

    /** Starts with the given settings and a sheet of today, two and five days back, each day with other rates. */
    private static KurzyGUI spustiSListkom(String paVzhlad, String paMeny) throws Exception {
        // The settings go to disk before spusti, because spusti drops the configuration singleton
        // and the new window reads kurzy.ini again.
        zapisKonfiguraciu(paVzhlad, paMeny);
        // Each day gets its own rates, e.g. USD 1.1000 today, 1.2000 two days back and 1.5000 five
        // days back, so a row shows which day the window used.
        zapisListok(kocka(DNES, "USD", "1.1000", "CZK", "24.100", "GBP", "0.8100", "JPY", "181.10"),
                    kocka(DNES.minusDays(2), "USD", "1.2000", "CZK", "24.200", "GBP", "0.8200", "JPY", "182.20"),
                    kocka(DNES.minusDays(5), "USD", "1.5000", "CZK", "24.500", "GBP", "0.8500", "JPY", "185.50"));
        return spusti();
    }

    private static JTable tabulka(KurzyGUI paOkno) {
        // The first table found depth-first in the content pane; get(0) throws
        // IndexOutOfBoundsException if the pane holds none.
        return vsetky(paOkno.getContentPane(), JTable.class).get(0);
    }

    private static JSpinner datum(KurzyGUI paOkno) {
        return vsetky(paOkno.getContentPane(), JSpinner.class).get(0);
    }

    private static JTextField datumListka(KurzyGUI paOkno) {
        // Matching the class exactly leaves out JFormattedTextField, the field type of the
        // spinner's editor, so only the plain field with the sheet's date remains.
        return vsetky(paOkno.getContentPane(), JTextField.class).stream().filter(pole -> pole.getClass() == JTextField.class).findFirst().get();
    }

    private static JLabel chyba(KurzyGUI paOkno) {
        // The error label is told apart from the other labels by its red foreground; get() throws
        // if no label is red.
        return vsetky(paOkno.getContentPane(), JLabel.class).stream().filter(text -> Color.RED.equals(text.getForeground())).findFirst().get();
    }

    private static Date den(LocalDate paDen) {
        // Midnight of the day in the system zone, the same zone used when the spinner's value is
        // read back as a LocalDate.
        return Date.from(paDen.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    private static NastaveniaDialog otvorNastavenia(KurzyGUI paOkno) throws Exception {
        // The click goes through invokeLater because a modal dialog would keep invokeAndWait from
        // returning; the dialog is then polled for until it shows.
        klikni(polozka(paOkno, "Nastavenia"));
        return cakajNaOkno(NastaveniaDialog.class);
    }

    private static void zaskrtni(NastaveniaDialog paDialog, String paMena) throws Exception {
        JTable meny = vsetky(paDialog, JTable.class).get(0);
        naEdt(() -> {
            for (int i = 0; i < meny.getRowCount(); i++) {
                // Column 0 holds the currency code and column 2 its check box; every row with that
                // code is checked, and an unknown code checks nothing.
                if (paMena.equals(meny.getValueAt(i, 0)))
                    meny.setValueAt(true, i, 2);
            }
            return null;
        });
    }

    private static List<String> zaskrtnute(NastaveniaDialog paDialog) throws Exception {
        JTable meny = vsetky(paDialog, JTable.class).get(0);
        return naEdt(() -> {
            List<String> zaskrtnute = new ArrayList<>();
            for (int i = 0; i < meny.getRowCount(); i++) {
                // Unboxing needs a Boolean in column 2 of every row; a null there would throw
                // NullPointerException.
                if ((Boolean) meny.getValueAt(i, 2))
                    zaskrtnute.add((String) meny.getValueAt(i, 0));
            }
            return zaskrtnute;
        });
    }

    @After
    public void zatvor() throws Exception {
        // Disposing every window keeps this test's dialogs and main window from being found by
        // cakajNaOkno or cakajNaSpravu in the next test.
        zatvorOkna();
    }

    @Test
    public void spustenie() throws Exception {
        // With neither file present the program writes the default kurzy.ini and shows the
        // missing-sheet error with empty rates.
        Files.deleteIfExists(Path.of("kurzy.ini"));
        Files.deleteIfExists(Path.of("eurofxref.xml"));
        KurzyGUI okno = spusti();
        assertEquals("Kurzy v2.0", okno.getTitle());
        assertEquals(STANDARDNA_KONFIGURACIA, konfiguracia());
        assertTrue(chyba(okno).isVisible());
        assertEquals("Kurzový lístok neexistuje", chyba(okno).getText());
        assertEquals("", datumListka(okno).getText());
        assertEquals(List.of("USD=null", "CZK=null", "GBP=null"), riadky(tabulka(okno)));

        // With a sheet that lacks today, its newest day is shown and used.
        zatvorOkna();
        zapisListok(kocka(DNES.minusDays(2), "USD", "1.2000", "CZK", "24.200", "GBP", "0.8200"),
                    kocka(DNES.minusDays(5), "USD", "1.5000", "CZK", "24.500", "GBP", "0.8500"));
        okno = spusti();
        assertFalse(chyba(okno).isVisible());
        assertEquals(DNES.minusDays(2).format(DateTimeFormatter.ofPattern("d.M.yyyy")), datumListka(okno).getText());
        assertEquals(List.of("USD=1.2000", "CZK=24.200", "GBP=0.8200"), riadky(tabulka(okno)));
    }

    @Test
    public void vyberDatumu() throws Exception {
        // Only USD and CZK are configured, so each assertion compares two rows in that order.
        KurzyGUI okno = spustiSListkom("System", "USD CZK ");
        JSpinner datum = datum(okno);
        assertEquals(List.of("USD=1.1000", "CZK=24.100"), riadky(tabulka(okno)));

        // setValue runs on the event thread through naEdt, and the test relies on the table being
        // refilled within that same call before riadky reads it.
        naEdt(() -> { datum.setValue(den(DNES.minusDays(5))); return null; });
        assertEquals(List.of("USD=1.5000", "CZK=24.500"), riadky(tabulka(okno)));

        // A day that the sheet lacks steps back to the nearest earlier one.
        naEdt(() -> { datum.setValue(den(DNES.minusDays(1))); return null; });
        // The spinner itself moves to the nearest earlier day the sheet holds, read back in the
        // same zone that den used.
        assertEquals(DNES.minusDays(2), naEdt(() -> ((Date) datum.getValue()).toInstant().atZone(ZoneId.systemDefault()).toLocalDate()));
        assertEquals(List.of("USD=1.2000", "CZK=24.200"), riadky(tabulka(okno)));

        // A day before the oldest one of the sheet stays, with empty rates.
        naEdt(() -> { datum.setValue(den(DNES.minusDays(10))); return null; });
        assertEquals(den(DNES.minusDays(10)), naEdt(datum::getValue));
        // Here each rate is an empty string, so nothing follows the =, unlike the null shown for a
        // currency the sheet lacks.
        assertEquals(List.of("USD=", "CZK="), riadky(tabulka(okno)));

        // Changes the singleton's currencies directly, putting LTL, which no day of the sheet
        // holds, between USD and CZK.
        KonfiguracnySubor.dajInstanciu().zmenMeny(new ArrayList<>(List.of("USD", "LTL", "CZK")));
        // invokeLater, because the LTL message is modal and would keep invokeAndWait from
        // returning.
        SwingUtilities.invokeLater(() -> datum.setValue(den(DNES.minusDays(5))));
        JOptionPane sprava = cakajNaSpravu();
        assertEquals("Mena LTL sa v kurzovom listku nenachadza.", sprava.getMessage());
        odpovedz(sprava, null);
        // After the message the table still lists LTL in its configured place, with null for its
        // rate and the rates of five days back for the rest.
        assertEquals(List.of("USD=1.5000", "LTL=null", "CZK=24.500"), riadky(tabulka(okno)));
    }

    @Test
    public void stiahnutie() throws Exception {
        // The served sheet is a stored file under the basedir folder, and the downloaded file must
        // match it byte for byte.
        byte[] listok = Files.readAllBytes(Path.of(System.getProperty("basedir"), "stubs", "eurofxref-hist.xml"));
        // Port 0 lets the system pick a free port on the loopback address; a backlog of 0 leaves
        // the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", vymena -> {
            String cesta = vymena.getRequestURI().getPath();
            boolean existuje = cesta.equals("/eurofxref-hist.xml") || cesta.equals("/bez-dlzky.xml");
            // A length of 0 sends the sheet in chunks, without Content-Length.
            vymena.sendResponseHeaders(existuje ? 200 : 404, !existuje ? -1 : cesta.equals("/bez-dlzky.xml") ? 0 : listok.length);
            // Any other path gets 404 with the empty body that length -1 announces, which drives
            // the not-found message further down.
            vymena.getResponseBody().write(existuje ? listok : new byte[0]);
            vymena.close();
        });
        server.start();
        String adresa = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            zapisKonfiguraciu("System", "USD CZK ");
            KurzyGUI okno;
            JOptionPane sprava;
            // The second address is served without a length.
            for (String cesta : List.of("/eurofxref-hist.xml", "/bez-dlzky.xml")) {
                // Each round starts without eurofxref.xml and with kurzy.url pointing at that
                // round's path, so the file checked afterwards can only come from this download.
                zatvorOkna();
                Files.deleteIfExists(Path.of("eurofxref.xml"));
                System.setProperty("kurzy.url", adresa + cesta);
                okno = spusti();
                klikni(polozka(okno, "Stiahnuť z internetu"));
                sprava = cakajNaSpravu();
                assertEquals("Súbor úspešne stiahnutý.", sprava.getMessage());
                odpovedz(sprava, null);
                assertArrayEquals(listok, Files.readAllBytes(Path.of("eurofxref.xml")));
                // The served sheet's newest day, 2026-12-17, is today or the nearest earlier day it holds.
                assertFalse(chyba(okno).isVisible());
                assertEquals("17.12.2026", datumListka(okno).getText());
                assertEquals(List.of("USD=1.1650", "CZK=24.305"), riadky(tabulka(okno)));
            }

            zatvorOkna();
            // A path the server answers with 404.
            System.setProperty("kurzy.url", adresa + "/chyba.xml");
            okno = spusti();
            klikni(polozka(okno, "Stiahnuť z internetu"));
            sprava = cakajNaSpravu();
            assertEquals("Súbor sa na serveri nenašiel.", sprava.getMessage());
            odpovedz(sprava, null);

            // No server at the address.
            server.stop(0);
            // Two messages follow in turn, the connection question and then the failure, each
            // answered before the next is awaited.
            klikni(polozka(okno, "Stiahnuť z internetu"));
            for (String text : List.of("Ste pripojený k internetu ?", "Sťahovanie súboru neúspešné.")) {
                sprava = cakajNaSpravu();
                assertEquals(text, sprava.getMessage());
                odpovedz(sprava, null);
            }
            // The failed attempts leave the file from the earlier download unchanged.
            assertArrayEquals(listok, Files.readAllBytes(Path.of("eurofxref.xml")));
        } finally {
            // Runs even when an assertion fails, and clearing kurzy.url keeps later tests from
            // using this server's address.
            server.stop(0);
            System.clearProperty("kurzy.url");
        }
    }

    @Test
    public void nastavenia() throws Exception {
        KurzyGUI okno = spustiSListkom("System", "USD CZK ");
        NastaveniaDialog dialog = otvorNastavenia(okno);
        // Only the currencies of kurzy.ini start checked.
        assertEquals(List.of("USD", "CZK"), zaskrtnute(dialog));
        klikni(tlacidlo(dialog, "Vybrať všetko"));
        // Selecting all checks 32 rows, one for each currency the dialog offers.
        assertEquals(32, zaskrtnute(dialog).size());
        klikni(tlacidlo(dialog, "Odznačiť všetko"));
        assertEquals(List.of(), zaskrtnute(dialog));
        zaskrtni(dialog, "JPY");
        // Clicking Metal only picks the look that saving will write.
        klikni(tlacidlo(dialog, "Metal"));
        klikni(tlacidlo(dialog, "Zavrieť & uložiť"));
        cakajNaZatvorenie(dialog);
        // Saving writes the chosen look and the checked currencies, each followed by a space, and
        // the window then lists only JPY with today's rate.
        assertEquals(List.of("[Konfiguracny subor programu Kurzy]", "vzhlad=Metal", "meny=JPY "), konfiguracia());
        assertEquals(List.of("JPY=181.10"), riadky(tabulka(okno)));
    }

    @Test
    public void nastaveniaBezUlozeniaAObnovenie() throws Exception {
        KurzyGUI okno = spustiSListkom("System", "USD CZK ");
        // Kept to show that closing without saving leaves the file unchanged line for line.
        List<String> povodna = konfiguracia();

        NastaveniaDialog dialog = otvorNastavenia(okno);
        klikni(tlacidlo(dialog, "Odznačiť všetko"));
        klikni(tlacidlo(dialog, "Zavrieť bez uloženia"));
        cakajNaZatvorenie(dialog);
        assertEquals(povodna, konfiguracia());
        assertEquals(List.of("USD=1.1000", "CZK=24.100"), riadky(tabulka(okno)));

        // Closing the window asks, and saves only on "Áno".
        for (String odpoved : List.of("Nie", "Áno")) {
            NastaveniaDialog nastavenia = otvorNastavenia(okno);
            klikni(tlacidlo(nastavenia, "Odznačiť všetko"));
            zaskrtni(nastavenia, "GBP");
            // A WINDOW_CLOSING event stands in for the close box; it goes through invokeLater
            // because it opens a modal question.
            SwingUtilities.invokeLater(() -> nastavenia.dispatchEvent(new WindowEvent(nastavenia, WindowEvent.WINDOW_CLOSING)));
            JOptionPane otazka = cakajNaSpravu();
            assertEquals("Chcete uložiť nastavenia ?", otazka.getMessage());
            odpovedz(otazka, odpoved);
            cakajNaZatvorenie(nastavenia);
            // After Nie the third line still holds the earlier currencies; after Áno it holds the
            // GBP choice.
            assertEquals(odpoved.equals("Nie") ? "meny=USD CZK " : "meny=GBP ", konfiguracia().get(2));
        }
        assertEquals(List.of("GBP=0.8100"), riadky(tabulka(okno)));

        dialog = otvorNastavenia(okno);
        // Restoring writes the defaults, and the window then lists their three currencies with
        // today's rates.
        klikni(tlacidlo(dialog, "Obnoviť pôvodné & uložiť"));
        cakajNaZatvorenie(dialog);
        assertEquals(STANDARDNA_KONFIGURACIA, konfiguracia());
        assertEquals(List.of("USD=1.1000", "CZK=24.100", "GBP=0.8100"), riadky(tabulka(okno)));
    }

    @Test
    public void vzhlad() throws Exception {
        try {
            // Starting with vzhlad=Metal sets that look before the window appears.
            KurzyGUI okno = spustiSListkom("Metal", "USD ");
            assertEquals("Metal", UIManager.getLookAndFeel().getName());
            NastaveniaDialog dialog = otvorNastavenia(okno);
            klikni(tlacidlo(dialog, "Nimbus"));
            klikni(tlacidlo(dialog, "Zavrieť & uložiť"));
            cakajNaZatvorenie(dialog);
            // The look changes only at the next start.
            assertEquals("Metal", UIManager.getLookAndFeel().getName());
            zatvorOkna();
            spusti();
            assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
        } finally {
            // Puts Metal back so that later tests in this JVM do not run under Nimbus.
            naEdt(() -> { UIManager.setLookAndFeel(new MetalLookAndFeel()); return null; });
        }
    }

    @Test
    public void oPrograme() throws Exception {
        KurzyGUI okno = spustiSListkom("System", "USD ");
        klikni(polozka(okno, "O programe"));
        OProgrameDialog dialog = cakajNaOkno(OProgrameDialog.class);
        List<String> texty = naEdt(() -> vsetky(dialog, JLabel.class).stream().map(JLabel::getText).toList());
        // Only that these texts appear is checked, not their order or layout.
        assertTrue(texty.containsAll(List.of("Kurzy", "v2.0", "Northwind Labs", "2014")));
        klikni(tlacidlo(dialog, "OK"));
        cakajNaZatvorenie(dialog);
    }

    @Test
    public void ukoncenie() throws Exception {
        // The child runs in its own folder, so the files it reads and writes stay apart from those
        // of the working folder.
        File priecinok = new File("ukoncenie");
        priecinok.mkdirs();
        // A new JVM with the same java binary and class path, because ending the program ends the
        // JVM it runs in.
        Process proces = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), Ukoncenie.class.getName())
            .directory(priecinok).inheritIO().start();
        try {
            // Passes only if the child ends within 60 seconds with code 0, which its own exit
            // after 30 seconds would not give.
            assertTrue(proces.waitFor(60, TimeUnit.SECONDS));
            assertEquals(0, proces.exitValue());
        } finally {
            // Ends the child if it is still running, e.g. after the wait timed out.
            proces.destroyForcibly();
        }
    }

    /** The child JVM of ukoncenie: starts the program through main and clicks Súbor → Ukončiť. */
    public static class Ukoncenie {
        public static void main(String[] args) throws Exception {
            KurzyGUI.main(args);
            // klikni queues the click with invokeLater, so main goes on to sleep at once.
            klikni(polozka(cakajNaOkno(KurzyGUI.class), "Ukončiť"));
            // If Ukončiť ends the JVM, the sleep never finishes; otherwise the child exits with 1
            // after 30 seconds and the parent's check of code 0 fails.
            Thread.sleep(30000);
            System.exit(1);
        }
    }
}
