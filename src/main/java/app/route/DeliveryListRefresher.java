package app.route;

import android.content.Context;
import android.content.Intent;

import app.core.Environment2;
import app.core.Logger;

import core.TableService;

/**
 * Refreshes the delivery list through the app's own "atualizar_lista_entregas" broadcast, the
 * one the push handlers send; the list screen reloads its rows when it receives it.
 */
public class DeliveryListRefresher implements TableService {

    private final Environment2 context;
    private final Logger logger;

    public DeliveryListRefresher(Environment2 context, Logger logger) {
        this.context = context;
        this.logger = logger;
    }

    @Override
    public void refresh() {
        try {
            Context app = context.appContext();
            if (app == null)
                return;
            Intent intent = new Intent("atualizar_lista_entregas");
            intent.setPackage(app.getPackageName());
            app.sendBroadcast(intent);
        } catch (Exception e) {
            logger.logError(e);
        }
    }
}
