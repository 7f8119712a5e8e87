package tk.valrivo.kurzy.subory;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;

import javax.swing.JOptionPane;
import javax.swing.ProgressMonitor;

import tk.valrivo.kurzy.core.Tabulka;

/**
 * Trieda, ktora sa stara o stahovanie suborov.
 */
public class Stahovac implements Runnable {
	
	private String aNazovSuboru;   // meno suboru pod ktorym bude ulozeny.
	private String aAdresa;        // url adresa suboru, ktory chceme stiahnut.
	private ProgressMonitor aProgressBar;
	private Component aDialog;     // referencia na komponent, ktory vyvolal dialog.
	private Tabulka aTabulka;
	

	/**
	 * Konstruktor triedy, v ktorom zadavame nazov suboru po stiahnuti a odkaz z ktoreho ho chceme stiahnut.
	 * 
	 * @param paProgressBar 
	 * @param paNazovSuboru Nazov ktory bude subor obsahovat po stiahnuti
	 * @param paAdresa Adresa (url) suboru ktory chceme stiahnut
	 */
	public Stahovac(ProgressMonitor paProgressBar, String paNazovSuboru, Tabulka paTabulka, String paAdresa) {
		this.aProgressBar = paProgressBar;
		this.aNazovSuboru = paNazovSuboru;
		this.aTabulka = paTabulka;
		this.aAdresa = paAdresa;
	}

	
	/**
	 * This lets the download run on its own thread. The result of stiahni is discarded here.
	 */
	@Override
	public void run() {
		this.stiahni();
	}
	
	
	/**
	 * Metoda, ktora zabezpeci samotne stahovanie suboru
	 */
	public boolean stiahni() {		
		// SocketException and UnknownHostException are caught before IOException because both are
		// its subclasses.
		try {
			URL url = new URL(this.aAdresa);
			HttpURLConnection spojenie = (HttpURLConnection) url.openConnection();
			
			// Only 404 is handled here; any other status goes on to the download.
			if (spojenie.getResponseCode() == 404) {
				JOptionPane.showMessageDialog(this.aDialog, "Súbor sa na serveri nenašiel.", "Chyba", JOptionPane.ERROR_MESSAGE);
				return false;
			}			
				
			// This is -1 when the server sends no length. In that case the size check below is
			// skipped and the progress stays at 0.
			int velkostSuboru = spojenie.getContentLength();			
			
			File subor = new File(this.aNazovSuboru);
			// The data is read through url.openStream(), a separate connection from spojenie,
			// which only gives the status and length.
			BufferedInputStream zasobnik = new BufferedInputStream(url.openStream());
			FileOutputStream vystup = new FileOutputStream(subor);
			
			byte data[] = new byte[1024];
			int stiahnuteByty;
			int hotovo = 0;
			int percento = 0;
			
			double velkostSuboruMB = (velkostSuboru / 1024.0) / 1024.0;
			// This rounds to two decimals, e.g. 1234567 bytes is 1.1773 MB, times 100 rounds to
			// 118, giving 1.18.
			double velkostSuboruZaokruhlena = (double) Math.round(velkostSuboruMB * 100) / 100;
			
			double hotovoMB = 0;
			double hotovoZaokruhlena = 0;
			
			while((stiahnuteByty = zasobnik.read(data, 0, data.length)) != -1) {
				vystup.write(data, 0, stiahnuteByty);
				hotovo += stiahnuteByty;
				
				hotovoMB = (hotovo / 1024.0) / 1024.0;
				hotovoZaokruhlena = (double) Math.round(hotovoMB * 100) / 100;
				
				// This is integer percent, e.g. 512000 of 1024000 bytes gives 50.
				percento = velkostSuboru > 0 ? (int) (hotovo * 100L / velkostSuboru) : 0;

				this.aProgressBar.setProgress(percento);				
				this.aProgressBar.setNote("Stiahnutych " + hotovoZaokruhlena + " MB / " + velkostSuboruZaokruhlena + "MB (" + percento + "%)");				
			}
			
			zasobnik.close();
			vystup.close();
			
			// The table is reloaded only when the saved file has exactly the announced size, or when
			// no size was announced.
			if (velkostSuboru < 0 || subor.length() == velkostSuboru) {
				this.aTabulka.nacitajListok();
				this.aTabulka.obnovTabulku();
				JOptionPane.showMessageDialog(this.aDialog, "Súbor úspešne stiahnutý.");
				return true;
			}			
		} catch (SocketException ex) {
			JOptionPane.showMessageDialog(this.aDialog, "Ste pripojený k internetu ?", "Chyba", JOptionPane.ERROR_MESSAGE);	
		} catch (UnknownHostException ex) {
			JOptionPane.showMessageDialog(this.aDialog, "Server sa nenašiel.", "Chyba", JOptionPane.ERROR_MESSAGE);
		} catch (IOException ex) {
			JOptionPane.showMessageDialog(this.aDialog, "Chyba.", "Chyba", JOptionPane.ERROR_MESSAGE);	
		}		
		
		// This is reached after any caught exception or a size mismatch, so an exception shows two
		// dialogs.
		JOptionPane.showMessageDialog(this.aDialog, "Sťahovanie súboru neúspešné.", "Chyba", JOptionPane.ERROR_MESSAGE);
		return false;
	}
}
