/*
 * Checks that the configuration singleton keeps its look and currencies in kurzy.ini and that its
 * defaults replace them. novyStart drops the singleton between steps, so dajInstanciu reads the
 * file anew, as at a new start.
 */
package tk.valrivo.kurzy.subory;

import static org.junit.Assert.assertEquals;
import static tk.valrivo.kurzy.Pomocnik.STANDARDNA_KONFIGURACIA;
import static tk.valrivo.kurzy.Pomocnik.konfiguracia;
import static tk.valrivo.kurzy.Pomocnik.novyStart;
import static tk.valrivo.kurzy.Pomocnik.zapisKonfiguraciu;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class KonfiguracnySuborTest {
	
	@Test
	public void ulozenieANacitanie() throws Exception {
		zapisKonfiguraciu("System", "USD ");
		novyStart();
		KonfiguracnySubor konfiguracia = KonfiguracnySubor.dajInstanciu();
		konfiguracia.zmenVzhlad("Nimbus");
		konfiguracia.zmenMeny(new ArrayList<>(List.of("JPY", "HUF")));
		
		// A fresh instance reading the new values shows that zmenVzhlad and zmenMeny wrote them to
		// kurzy.ini.
		novyStart();
		konfiguracia = KonfiguracnySubor.dajInstanciu();
		assertEquals("Nimbus", konfiguracia.dajVzhlad());
		assertEquals(List.of("JPY", "HUF"), konfiguracia.dajMeny());
		
		// Read again, the currencies replace the old ones instead of being added.
		konfiguracia.nacitaj();
		assertEquals(List.of("JPY", "HUF"), konfiguracia.dajMeny());
	}
	
	@Test
	public void standardneHodnoty() throws Exception {
		zapisKonfiguraciu("Metal", "JPY HUF ");
		novyStart();
		KonfiguracnySubor konfiguracia = KonfiguracnySubor.dajInstanciu();
		// The defaults are also written to the file, as the last assertion compares it line for
		// line with the program's default kurzy.ini.
		konfiguracia.nacitajStandardne();
		assertEquals("System", konfiguracia.dajVzhlad());
		assertEquals(List.of("USD", "CZK", "GBP"), konfiguracia.dajMeny());
		assertEquals(STANDARDNA_KONFIGURACIA, konfiguracia());
	}
}
