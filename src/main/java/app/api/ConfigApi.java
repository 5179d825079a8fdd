package app.api;

import app.model.ConfigResult;

/**
 * Reads the server's answer to a device activation.
 */
public interface ConfigApi {
    ConfigResult parseResponse(String response);
}
