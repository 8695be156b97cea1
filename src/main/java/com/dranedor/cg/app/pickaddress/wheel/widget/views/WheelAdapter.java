package com.dranedor.cg.app.pickaddress.wheel.widget.views;

/**
 * Wheel adapter interface
 * 
 */
public interface WheelAdapter {
    
    /** 
     * GET the number of items in the wheel 
     */
    public int getItemsCount();

    /**
     * GET a wheel item by [index]-th position
     */
    public String getItem(int index);

    /**
     * GET maximum length of items
     */
    public int getMaximumLength();
}
