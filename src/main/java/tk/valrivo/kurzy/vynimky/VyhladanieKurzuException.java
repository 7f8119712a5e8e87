package tk.valrivo.kurzy.vynimky;

/**
 * Vynimka, ktora nastane ked chceme vyhladat kurz alebo datum. V vynimke je specifikovane
 * ci nastal problem pri vyhladavani kurzu alebo datumu.
 * <BR>Vynimka taktiez specifikuje meno pri ktorom nastal problem.
 */
public class VyhladanieKurzuException extends Exception {

	private String aChyba;  // oznacenie problemu.
	private String aMena;   // atribut specifikuje ku ktoremu menu nastal problem.
	
	/**
	 * Konstruktor s parametrom paChyba, ktory specifikuje ze nastal problem, napr. pri vyhladani kurzu.
	 * Tiez tento konstruktor sa pouzije ak nastal problem pri vyhladani datumu.
	 * 
	 * @param paChyba oznacenie chyby.
	 */
	public VyhladanieKurzuException(String paChyba) {
		// The label goes into the message, e.g. "datum" gives "Nastala chyba pri vyhladani datum."
		super("Nastala chyba pri vyhladani " + paChyba + ".");
		this.aChyba = paChyba;
		// With this constructor, dajMenu returns null.
		this.aMena = null;
	}
	
	
	/**
	 * Konstruktor s parametrami, v ktorom urcuje ze nastal problem pri vyhladani mena v danom liste.
	 * 
	 * @param paChyba
	 * @param paMena
	 */
	public VyhladanieKurzuException(String paChyba, String paMena) {
		super("Nastala chyba pri vyhladani " + paChyba + ".");
		this.aChyba = paChyba;
		// The currency is only stored, not put in the message.
		this.aMena = paMena;
	}
	
	
	/**
	 * Pristupovy modifikator k aChyba
	 * @return aChyba
	 */
	public String dajChybu() {
		return this.aChyba;
	}
	
	
	/**
	 * Pristupovy modifikator k aMena
	 * @return aMena
	 */
	public String dajMenu() {
		return this.aMena;
	}
}
