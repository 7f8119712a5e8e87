package tk.valrivo.kurzy.subory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static tk.valrivo.kurzy.Pomocnik.kocka;
import static tk.valrivo.kurzy.Pomocnik.zapisListok;

import java.io.FileNotFoundException;
import java.time.LocalDate;

import org.junit.Test;

import tk.valrivo.kurzy.vynimky.NenacitanySuborException;
import tk.valrivo.kurzy.vynimky.VyhladanieKurzuException;

public class LuskacTest {
	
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
	}
	
	@Test
	public void chyby() throws Exception {
		zapisListok(kocka(DEN, "USD", "1.1000"));
		Luskac luskac = new Luskac("eurofxref.xml");
		assertThrows(NenacitanySuborException.class, () -> luskac.dajDatumListka());
		assertThrows(NenacitanySuborException.class, () -> luskac.dajKurz("USD", "2026-12-17"));
		
		luskac.nacitajSubor();
		VyhladanieKurzuException datum = assertThrows(VyhladanieKurzuException.class, () -> luskac.dajKurz("USD", "2026-12-13"));
		assertEquals("datum", datum.dajChybu());
		VyhladanieKurzuException mena = assertThrows(VyhladanieKurzuException.class, () -> luskac.dajKurz("LTL", "2026-12-17"));
		assertEquals("mena", mena.dajChybu());
		assertEquals("LTL", mena.dajMenu());
		
		assertThrows(FileNotFoundException.class, () -> new Luskac("neexistuje.xml").nacitajSubor());
	}
}
