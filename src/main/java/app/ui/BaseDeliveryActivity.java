package app.ui;

import app.data.DeliveryOrder;
import app.data.RouteSession;

import br.com.seldevo.android.view.BaseActivity2;

import java.util.List;

/**
 * Base of the AndroidX screens about one delivery (CameraVideo, GridImagens, DadosEntrega): the
 * BaseActivity2 screen, plus the delivery the screen was opened for, whose id comes in the "_id"
 * extra (as EntregaActionsActivity does for the BaseActivity screens).
 * <p>
 * Hooks: those of BaseActivity2, plus requiresTrip (BaseActivity's name), which shouldCheckTrip
 * defaults to here.
 */
public abstract class BaseDeliveryActivity extends BaseActivity2 {

    /** The current route session; null when no route is loaded. */
    protected RouteSession getRouteSession() {
        return getRoute();
    }

    /** The id of the delivery the screen was opened for ("_id" extra); 0 when none. */
    protected int getOrderIndex() {
        return getIdExtra(getIntent());
    }

    /** The delivery the screen was opened for, read fresh from the route; null when not found. */
    protected DeliveryOrder currentItem() {
        int id = getOrderIndex();
        List stops = getContainer().account().allDeliveries();
        if (stops == null) {
            return null;
        }
        for (Object stop : stops) {
            if (stop instanceof DeliveryOrder && ((DeliveryOrder) stop).getId() == id) {
                return (DeliveryOrder) stop;
            }
        }
        return null;
    }

    /** Whether the screen needs the trip started; see shouldCheckTrip. */
    protected boolean requiresTrip() {
        return true;
    }

    @Override
    protected boolean shouldCheckTrip() {
        return requiresTrip();
    }
}
