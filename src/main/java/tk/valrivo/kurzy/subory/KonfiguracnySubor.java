package tk.valrivo.kurzy.subory;

import java.awt.Component;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Scanner;

import javax.swing.JOptionPane;

/**
 * Tato trieda sa stara o spravu konfiguracneho suboru.
 */
public class KonfiguracnySubor {
	
	/**
	 * The single instance, created on the first call to dajInstanciu and shared from then on.
	 */
	private static KonfiguracnySubor aInstancia;
	
	private String aNazovSuboru;
	private String aVzhlad;
	private ArrayList<String> aMeny;	
	
	private Component aDialog; // referencia na komponent, ktory vyvolal dialog.
	
	/* Konstruktor v sebe zadefinuje meno suboru.
	 * Ak subor existuje, nacita ho pomocou metody nacitaj(), inak nastavi standardne hodnoty.
	 */
	private KonfiguracnySubor() {	
		// This is a relative path, so the file is looked up in the process working directory.
		this.aNazovSuboru = "kurzy.ini";
		this.aMeny = new ArrayList<String>();
		
		// When the file is missing, the defaults are written to disk at once, so the next start
		// reads them from the file.
		if (this.existujeSubor())
			this.nacitaj();
		else
			this.nacitajStandardne();
	}
	
	
	/**
	 * Pristupovy modifikator k aInstancia.
	 * @return aInstancia, ak este nebola vytvorena, vytvori ju.
	 */
	public static KonfiguracnySubor dajInstanciu() {
		if (KonfiguracnySubor.aInstancia == null)
			KonfiguracnySubor.aInstancia = new KonfiguracnySubor();
		
		return KonfiguracnySubor.aInstancia;
	}
	
	
	/**
	 * Metoda, ktora konfiguracny subor nacita a ulozi z neho udaje do premennych.
	 */
	public void nacitaj() {
		File subor = new File(this.aNazovSuboru);
		Scanner citac = null;
		
		try {
			citac = new Scanner(subor);
			String udaj;
			int rovnasa;
		
			// preskoci nadpis
			citac.nextLine();
			
			// nacita vzhlad
			udaj = citac.nextLine();
			// The value starts after the first "=", e.g. "vzhlad=System" gives 6 + 1 = 7 and the
			// value "System". With no "=" the index is -1 + 1 = 0 and the whole line is taken.
			rovnasa = udaj.indexOf("=") + 1;
			this.aVzhlad = udaj.substring(rovnasa);
			
			// nacita meny			
			udaj = citac.nextLine();
			rovnasa = udaj.indexOf("=") + 1;		
			
			// The list is cleared first, so calling nacitaj again replaces the currencies instead
			// of adding duplicates.
			this.aMeny.clear();
			udaj = udaj.substring(rovnasa);
			Scanner tokenizer = new Scanner(udaj);
			
			// Tokens are split on whitespace, so the trailing space that uloz writes adds no empty
			// entry.
			while (tokenizer.hasNext()) {
				this.aMeny.add(tokenizer.next());
			}
		} catch (FileNotFoundException ex) {
			JOptionPane.showMessageDialog(this.aDialog, "Nie je možné načítať konfiguračný súbor.", "Chyba", JOptionPane.ERROR_MESSAGE);
		} finally {
			// citac stays null if opening the file failed; the catch lets the close be skipped in
			// that case.
			try {
				citac.close();
			} catch (NullPointerException  ex) {		
			}
		}
	}
	
	
	/**
	 * Metoda ktora zapise nastavenia do konfiguracneho suboru.
	 */
	public void uloz() {
		File subor = new File(this.aNazovSuboru);
		PrintWriter zapis = null;
		
		try {
			zapis = new PrintWriter(subor);
			// The line order must match nacitaj: header, then vzhlad, then meny.
			zapis.println("[Konfiguracny subor programu Kurzy]");
			
			// ulozi vzhlad
			zapis.println("vzhlad=" + this.aVzhlad);
			
			// ulozi meny
			zapis.print("meny=");
			// Each currency is followed by a space, e.g. "meny=USD CZK GBP ".
			for (String mena : this.aMeny) {
				zapis.print(mena + " ");
			}
			
			zapis.println();
		} catch (FileNotFoundException ex) {
			JOptionPane.showMessageDialog(this.aDialog, "Nie je možné uložiť konfiguračný súbor.", "Chyba", JOptionPane.ERROR_MESSAGE);
		} finally {
			try {
				zapis.close();
			} catch (NullPointerException ex) {		
			}
		}
	}
	
	
	/**
	 * Metoda ktora nastavi standardne parametre ked neexistuje konfiguracny subor.
	 */
	public void nacitajStandardne() {
		this.aVzhlad = "System";
		
		this.aMeny.clear();
		this.aMeny.add("USD");
		this.aMeny.add("CZK");
		this.aMeny.add("GBP");
		
		this.uloz();
	}
	
	
	/**
	 * Metoda sluziaca na ziskanie informacie ci konfiguracny subor existuje alebo nie.
	 */
	private boolean existujeSubor() {
		File subor = new File(this.aNazovSuboru);
		return subor.exists();
	}
	
	
	/**
	 * Pristupovy modifikator k aVzhlad
	 */
	public String dajVzhlad() {
		return this.aVzhlad;
	}
	
	
	/**
	 * Metoda, ktorou nastaujeme vzhlad programu.
	 * @param paVzhlad Meno vzhladu ktory chceme nastavit
	 */
	public void zmenVzhlad(String paVzhlad) {
		// Every change is saved to the file right away.
		this.aVzhlad = paVzhlad;
		this.uloz();
	}
	
	
	/**
	 * Pristupovy modifikator k aMeny.
	 */
	public ArrayList<String> dajMeny() {
		// This returns the live list, so edits by the caller change the configuration but are not
		// saved until uloz runs.
		return this.aMeny;
	}
	
	
	public void zmenMeny(ArrayList<String> paMeny) {
		// The list is kept by reference and not copied.
		this.aMeny = paMeny;
		this.uloz();
	}
}
