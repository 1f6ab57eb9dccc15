package zendeto.nano.za.co.cityjohannesburg;

/**
 * One hotspot site in the search list: its name and address.
 */
public class User {
    public String name;
    public String address;

    public User(String name, String address) {
        this.name = name;
        this.address = address;
    }

    /**
     * The adapter's filter matches on this text, so the search box filters by site name.
     */
    @Override
    public String toString() {
        return name;
    }
}
