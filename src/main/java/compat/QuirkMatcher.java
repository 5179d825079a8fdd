/*
 * Extends I0_2 with a matches test taking a t_2 argument.
 */
package compat;

import D.t_2;

import u.I0_2;

public interface QuirkMatcher extends I0_2 {
    boolean matches(t_2 device);
}
