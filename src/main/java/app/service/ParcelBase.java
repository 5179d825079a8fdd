/*
 * Empty abstract base class, declaring no fields, constructors or methods.
 */
package app.service;

public abstract class ParcelBase {
}
