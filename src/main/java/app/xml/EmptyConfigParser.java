/*
 * Declares PlaceholderApi support with an empty class body and no members.
 */
package app.xml;

import app.api.PlaceholderApi;

public class EmptyConfigParser implements PlaceholderApi {

}
