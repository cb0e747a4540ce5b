/*
 * Holds one typed configuration value: an int, a double, a string, an int array or a string array.
 * valueType records which kind was stored last. Each constructor delegates to the matching set
 * overload, and each set writes its field and then tags valueType, so the latest call decides the
 * kind. The getters return their fields whatever the tag, and equals compares two parameters only
 * by the tagged value.
 */
package com.evmevo.android.remoteconfig.model;

import android.text.TextUtils;

public class Parameter {
    
    /**
     * These tags are stored in valueType; the no-argument constructor leaves valueType at 0, which
     * matches none of them.
     */
    public final static int TYPE_INTEGER = 1;
    public final static int TYPE_DOUBLE = 2;
    public final static int TYPE_STRING = 3;
    public final static int TYPE_INTEGER_ARRAY = 4;
    public final static int TYPE_STRING_ARRAY = 5;
    
    /**
     * Names the field that holds the current value. Fields of other kinds keep whatever an earlier
     * set left there, so a parameter set to 5 and then to "a" still returns 5 from getIntValue.
     */
    private int valueType;
    private int intValue;
    private double doubleValue;
    private String stringValue;
    private int[] integerArrayValue;
    private String[] stringArrayValue;
    
    public Parameter() {
        // noop
    }
    
    public Parameter(int intValue) {
        set(intValue);
    }
    
    public Parameter(String stringValue) {
        set(stringValue);
    }
    
    public Parameter(double doubleValue) {
        set(doubleValue);
    }
    
    public Parameter(int[] integerArrayValue) {
        set(integerArrayValue);
    }
    
    public Parameter(String[] stringArrayValue) {
        set(stringArrayValue);
    }
    
    public void set(int intValue) {
        this.intValue = intValue;
        valueType = TYPE_INTEGER;
    }

    public void set(String stringValue) {
        this.stringValue = stringValue;
        valueType = TYPE_STRING;
    }
    
    public void set(double doubleValue) {
        this.doubleValue = doubleValue;
        valueType = TYPE_DOUBLE;
    }

    /**
     * Keeps the caller's array reference as given, so later changes to that array show through
     * getIntegerArrayValue and equals.
     */
    public void set(int[] integerArrayValue) {
        this.integerArrayValue = integerArrayValue;
        valueType = TYPE_INTEGER_ARRAY;
    }
    
    public void set(String[] stringArrayValue) {
        this.stringArrayValue = stringArrayValue;
        valueType = TYPE_STRING_ARRAY;
    }

    public int getIntValue() {
        return intValue;
    }
    
    public double getDoubleValue() {
        return doubleValue;
    }

    public String getStringValue() {
        return stringValue;
    }

    public int[] getIntegerArrayValue() {
        return integerArrayValue;
    }

    public String[] getStringArrayValue() {
        return stringArrayValue;
    }
    
    /**
     * Returns true only when both tags match and the tagged values match. Doubles are compared
     * with ==, and strings with TextUtils.equals, which treats two nulls as equal.
     */
    public boolean equals(final Parameter that) {
        if (valueType == that.valueType) {
            if (valueType == TYPE_INTEGER) {
                return intValue == that.intValue;
            } else if (valueType == TYPE_DOUBLE) {
                return doubleValue == that.doubleValue;
            } else if (valueType == TYPE_STRING) {
                return TextUtils.equals(stringValue, that.stringValue);
            } else if (valueType == TYPE_INTEGER_ARRAY) {
                // Arrays must have the same length and equal elements in order; comparing [1,2]
                // with [1,2,3] skips the loop and falls through to false.
                final int length = integerArrayValue.length;
                if (length == that.integerArrayValue.length) {
                    boolean same = true;
                    for (int i = 0; i < length; i++) {
                        if (integerArrayValue[i] != that.integerArrayValue[i]) {
                            same = false;
                            break;
                        }
                    }
                    return same;
                }
            } else if (valueType == TYPE_STRING_ARRAY) {
                final int length = stringArrayValue.length;
                if (length == that.stringArrayValue.length) {
                    boolean same = true;
                    for (int i = 0; i < length; i++) {
                        if (!TextUtils.equals(stringArrayValue[i], that.stringArrayValue[i])) {
                            same = false;
                            break;
                        }
                    }
                    return same;
                }
            }
        }
        return false;
    }
}
