/*
 * Content kinds an ExtraAttribute value may be: text, HTML, image, address, URL.
 */
package com.zenrezo.core.domain.model;

public enum ExtraAttributeTypeDomain {
    STRING,
    HTML,
    IMAGE,
    ADDRESS,
    URL
}
