package app.remote;

/**
 * A position built for sending; RemoteApi.createPosition answers it.
 */
public class PositionResult {
}
