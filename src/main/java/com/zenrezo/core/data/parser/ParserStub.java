/*
 * An empty class with no fields or methods.
 */
package com.zenrezo.core.data.parser;

public class ParserStub {
}
