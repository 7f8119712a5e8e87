/*
 * Holds one currency name and its exchange rate as text; the rate stays null until zmenVymennyKurz
 * sets it.
 */
package tk.valrivo.kurzy.core;

public class Kurz {
    private String aMena;
    private String aVymennyKurz;
    
    public Kurz(String paMena) {
        aMena = paMena;
        aVymennyKurz = null;
    }
    
    public String dajMenu() {
        return aMena;
    }
    
    public String dajVymennyKurz() {
        return aVymennyKurz;
    }
    
    public void zmenVymennyKurz(String paVymennyKurz) {
        aVymennyKurz = paVymennyKurz;
    }
}
