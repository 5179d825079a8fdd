/*
 * Reports whether the device's active network is connected or connecting, using the connectivity
 * service fetched through the environment. A missing service, no active network or any exception
 * gives false, and an exception is logged first.
 */
package app.route;

import android.net.ConnectivityManager;

import app.core.Entry;
import app.core.Environment2;
import app.core.Logger;

public class ConnectivityChecker implements  Entry{

    private final Environment2 context;
    private final Logger logger;

    public ConnectivityChecker(Environment2 context, Logger logger){
        this.context = context;
        this.logger = logger;
    }

    @Override
    public boolean isNetworkConnected(){
        try {
            ConnectivityManager manager = (ConnectivityManager)context.getService("connectivity");
            if (manager == null)
                return false;
            if (manager.getActiveNetworkInfo() == null) {
                return false;
            } else {
                return   manager.getActiveNetworkInfo().isConnectedOrConnecting();
            }
        }
        catch(Exception e){
            logger.logError(e);
        }
        return false;
    }
}
