package com.dradeto.eracingbattery;

/**
 * Ids of the data binding variables the layouts declare.
 */
public class BR {
    public static final int _all = 0;
    public static final int viewModel = 1;
}
