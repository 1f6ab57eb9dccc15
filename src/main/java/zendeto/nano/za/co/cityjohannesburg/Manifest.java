/*
 * Holds the app's maps-receive permission name as a string constant.
 */
package zendeto.nano.za.co.cityjohannesburg;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="zendeto.nano.za.co.cityjohannesburg.MAPS_RECEIVE";
    }
}
