package com.lorsaria.gonextupgrade.util;

/**
 * Package-wide constants; DEBUG_MODE is fixed false, so debug logging stays off.
 */
public class GlobalData {
    /** Variable to set enable/disable debug logs */
    public static final boolean DEBUG_MODE = false;

    /** String constant for logger */
    public static final String TAG = "UPDATE";
}
