/*
 * Declares an empty class with no fields or methods.
 */
package com.ef.mediahub.domain;

public class HeaderService {
}
