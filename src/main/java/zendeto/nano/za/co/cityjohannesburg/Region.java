/*
 * Public, mutable holder for a region's name and site count, read by RegionAdapter for each row.
 */
package zendeto.nano.za.co.cityjohannesburg;

/**
 * One region row: its code and how many sites it has.
 */
public class Region {
    public String name;
    public int count;

    public Region(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
