/*
 * Class with no fields or methods, so instances carry no data.
 */
package com.zenrezo.core.domain.model;

public class EmptyModel {
}
