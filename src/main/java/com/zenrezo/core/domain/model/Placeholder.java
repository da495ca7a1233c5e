/*
 * Class with no fields or methods, carrying no data.
 */
package com.zenrezo.core.domain.model;

public class Placeholder {
}
