package tk.valrivo.kurzy.vynimky;

/**
 * Trieda vynimky, ktora sa vyvola ked nemame nacitany subor s ktorym sa snazime pracovat.
 */
public class NenacitanySuborException extends Exception {
	
	/**
	 * Luskac throws this when a listok is queried before nacitajSubor has succeeded.
	 */
	public NenacitanySuborException() {
		super("Subor nie je nacitany.");
	}
}
