/*
 * Pairs a label with a value. ContentStore returns one per lookup, using the requested name as the
 * label and the stored content as the value.
 */
package com.baidu.xf.shopping.bean;

public final class Shortcut {
    
    private String label;
    private String value;
    @SuppressWarnings("unused")
    private int index;

    public Shortcut() {
        index = 0;
    }
    
    public Shortcut(String label, String value) {
        index = 0;
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
