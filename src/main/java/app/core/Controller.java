package app.core;

/**
 * Controller lifecycle with start and stop.
 */
public interface Controller {
    void start();

    /**
     * Item operations on RouteSession routes return an OperationResult.
     */
    app.route.OperationResult openItem(app.data.RouteSession route);

    /**
     * Events arrive as RouteDescriptor values.
     */
    app.route.OperationResult handleEvent(app.common.RouteDescriptor descriptor);

    boolean isBusy();

    void stop();

    app.route.OperationResult saveItem(app.data.RouteSession route);

    app.route.OperationResult deleteItem(app.data.RouteSession route);

    app.route.OperationResult refresh();
}
