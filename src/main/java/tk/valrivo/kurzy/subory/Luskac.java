package tk.valrivo.kurzy.subory;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Scanner;

import tk.valrivo.kurzy.vynimky.NenacitanySuborException;
import tk.valrivo.kurzy.vynimky.VyhladanieKurzuException;

/**
 * Trieda Luskac je prostrednikom pre triedu konkretny listok.
 * Ukladá listky a pracuje nad nimi (napr. implementuje metody pre ziskanie kurzu z listku).
 */
public class Luskac {
	
	private File aSubor;
	private ArrayList<String> aRetazceSuboru;
	/**
	 * This becomes true only after the whole file has been read. Until then the query methods
	 * throw NenacitanySuborException.
	 */
	private boolean aJeNacitany;
	
	
	/**
	 * Konstruktor Luskaca, kde sa nastavuje nazov suboru (listku) s ktorym budeme pracovat.
	 * @param paSubor
	 */
	public Luskac(String paSubor) {
		this.aSubor = new File(paSubor);
		this.aRetazceSuboru = new ArrayList<String>();
		this.aJeNacitany = false;
	}
	
	
	/**
	 * Metoda sluziaca na nacitanie privatneho listku.
	 * @throws FileNotFoundException
	 */
	public void nacitajSubor() throws FileNotFoundException {
		// Old lines are cleared first, so a reload replaces the content.
		this.aRetazceSuboru.clear();
		Scanner citac = new Scanner(aSubor);
		
		while (citac.hasNextLine()) {
			aRetazceSuboru.add(citac.nextLine());
		}
		citac.close();
		
		this.aJeNacitany = true;
	}
	
	
	/**
	 * Metoda sluziaca na zistenie datumu z hlavicky listku.
	 * @return datum vo forme String
	 */
	public String dajDatumListka() throws NenacitanySuborException {
		if (!this.aJeNacitany)
			throw new NenacitanySuborException();
		
		int n;
		for (String riadok : this.aRetazceSuboru) {
			n = riadok.indexOf("time=");
			
			// A "time=" at column 0 is ignored. The date skips the five characters of "time=" plus
			// one more and takes 10 characters, e.g. n = 10 gives substring(16, 26).
			if (n > 0)
				return riadok.substring(n + 6, n + 6 + 10);
		}
		
		return "";
	}
	
	
	/**
	 * Metoda, ktora z privatneho listku ziska kurz pre danu menu.
	 * @param paMena
	 * @return kurz pre danu menu k danemu datumu
	 * @throws VyhladanieKurzuException 
	 * @throws NenacitanySuborException 
	 */
	public String dajKurz(String paMena, String paDatum) throws NenacitanySuborException, VyhladanieKurzuException {
		// This stays "" when the date stands only at column 0, or when the sheet holds neither the
		// date nor any earlier one.
		String kurz = "";
		
		if (!this.aJeNacitany)
			throw new NenacitanySuborException();
		
		int indexDatum; // index hladaneho datumu v riadku
		int indexMena;  // index najdeneho mena v retazci
		int pom;		// index znaku '/' za retazcom kurzu		
		int indexNajstarsi; // index najstarsieho datumu v riadku
		int indexDalsi;     // index datumu nasledujuceho za hladanym
		boolean jeDatum = false;  // niektory riadok obsahuje hladany datum
		boolean jeStarsi = false; // listok obsahuje datum skorsi ako hladany
		
		for (String riadok : this.aRetazceSuboru) {
			indexDatum = riadok.indexOf(paDatum);
			
			if (indexDatum >= 0)
				jeDatum = true;
			
			// Days are listed newest first, so the last "time=" of a line holds its oldest date.
			indexNajstarsi = riadok.lastIndexOf("time=");
			if (indexNajstarsi > 0 && riadok.substring(indexNajstarsi + 6, indexNajstarsi + 6 + 10).compareTo(paDatum) < 0)
				jeStarsi = true;
			
			if (indexDatum > 0) {				
				// The currency is searched only from the date position up to the next day's date.
				indexMena = riadok.indexOf(paMena, indexDatum);
				indexDalsi = riadok.indexOf("time=", indexDatum);
				
				if (indexMena < 0 || (indexDalsi > 0 && indexMena > indexDalsi))
					throw new VyhladanieKurzuException("mena", paMena);
					
				pom = riadok.indexOf("/", indexMena);
				// The rate runs from 11 characters after the currency name up to one character
				// before the next "/", e.g. indexMena = 20 and pom = 40 give characters 31 to 38.
				// A later matching line overwrites an earlier one.
				kurz = riadok.substring(indexMena + 11, pom - 1);
			}
		}
		
		// A date missing from every line is reported only while an earlier one is left to try.
		if (!jeDatum && jeStarsi)
			throw new VyhladanieKurzuException("datum");
		
		return kurz;
	}
}
