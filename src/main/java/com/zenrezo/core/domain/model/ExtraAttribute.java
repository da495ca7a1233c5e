/*
 * Labelled string value tagged with the kind of content it holds.
 */
package com.zenrezo.core.domain.model;

public class ExtraAttribute {
    public String label;
    public String value;
    public ExtraAttributeTypeDomain type;
}
