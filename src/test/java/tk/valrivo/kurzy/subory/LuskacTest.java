/*
 * Checks the reader of eurofxref.xml: after nacitajSubor it gives the sheet's newest date and a
 * currency's rate on a day, with dates as yyyy-MM-dd strings and rates in the sheet's own digits.
 * Reading a new file through the same Luskac replaces the old data. Errors are checked for an
 * unread file, a day the sheet lacks, a currency a day lacks and a file that does not exist.
 */
package tk.valrivo.kurzy.subory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static tk.valrivo.kurzy.Pomocnik.kocka;
import static tk.valrivo.kurzy.Pomocnik.zapisListok;

import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;

import org.junit.Test;

import tk.valrivo.kurzy.vynimky.NenacitanySuborException;
import tk.valrivo.kurzy.vynimky.VyhladanieKurzuException;

public class LuskacTest {
	
	/**
	 * A fixed day, so the dates passed as strings can be written out in full.
	 */
	private static final LocalDate DEN = LocalDate.of(2026, 12, 17);
	
	@Test
	public void datumListkaAKurzDna() throws Exception {
		zapisListok(kocka(DEN, "USD", "1.1000", "CZK", "24.100"), kocka(DEN.minusDays(1), "USD", "1.2000", "CZK", "24.200"));
		Luskac luskac = new Luskac("eurofxref.xml");
		luskac.nacitajSubor();
		assertEquals("2026-12-17", luskac.dajDatumListka());
		assertEquals("24.100", luskac.dajKurz("CZK", "2026-12-17"));
		assertEquals("1.2000", luskac.dajKurz("USD", "2026-12-16"));
		
		// A new sheet read again replaces the old one.
		zapisListok(kocka(DEN.plusDays(1), "USD", "1.3000"));
		luskac.nacitajSubor();
		assertEquals("2026-12-18", luskac.dajDatumListka());
		assertEquals("1.3000", luskac.dajKurz("USD", "2026-12-18"));
		
		// A sheet with a header line and one line a day.
		Files.writeString(Path.of("eurofxref.xml"), "<?xml version=\"1.0\"?>\n" + kocka(DEN, "USD", "1.1000") + "\n" + kocka(DEN.minusDays(1), "USD", "1.2000") + "\n");
		// This file has line breaks between the days and lacks the envelope that zapisListok
		// writes, yet it is read the same way.
		luskac.nacitajSubor();
		assertEquals("1.2000", luskac.dajKurz("USD", "2026-12-16"));
	}
	
	@Test
	public void chyby() throws Exception {
		zapisListok(kocka(DEN, "USD", "1.1000"), kocka(DEN.minusDays(5), "USD", "1.5000", "LTL", "3.4528"));
		Luskac luskac = new Luskac("eurofxref.xml");
		// Before nacitajSubor both queries throw NenacitanySuborException.
		assertThrows(NenacitanySuborException.class, () -> luskac.dajDatumListka());
		assertThrows(NenacitanySuborException.class, () -> luskac.dajKurz("USD", "2026-12-17"));
		
		luskac.nacitajSubor();
		// Five days back is the sheet's oldest day; a day between it and the newest that the sheet
		// lacks throws with the code datum.
		VyhladanieKurzuException datum = assertThrows(VyhladanieKurzuException.class, () -> luskac.dajKurz("USD", "2026-12-13"));
		assertEquals("datum", datum.dajChybu());
		// Before the oldest day there is no earlier date to step back to.
		assertEquals("", luskac.dajKurz("USD", "2026-12-01"));
		// LTL of an older day is no rate of this one.
		VyhladanieKurzuException mena = assertThrows(VyhladanieKurzuException.class, () -> luskac.dajKurz("LTL", "2026-12-17"));
		assertEquals("mena", mena.dajChybu());
		// dajMenu names the currency that was not found.
		assertEquals("LTL", mena.dajMenu());
		
		// Constructing with a file that does not exist does not throw; only nacitajSubor does.
		assertThrows(FileNotFoundException.class, () -> new Luskac("neexistuje.xml").nacitajSubor());
	}
}
