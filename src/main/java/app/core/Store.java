package app.core;

/**
 * Toll trips; saveTrip stores a trip's number, status and receipt URL together.
 */
public interface Store {
    java.util.List listKeys();

    boolean saveTrip(String tripNumber, String status, String receiptUrl);
}
