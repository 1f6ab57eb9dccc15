/*
 * Holds one favourite's name in a public field set by the constructor.
 */
package zendeto.nano.za.co.cityjohannesburg;

public class Favs {
    public String name;

    public Favs(String name) {
        this.name = name;
    }
}
