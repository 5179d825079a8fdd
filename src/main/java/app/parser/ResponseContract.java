package app.parser;

import app.result.ParseResult;

/**
 * Reads the route download (start of day) the server sends.
 */
public interface ResponseContract {
    ParseResult parse2(String xml);
}
