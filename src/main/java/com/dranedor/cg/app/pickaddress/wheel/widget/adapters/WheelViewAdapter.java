package com.dranedor.cg.app.pickaddress.wheel.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface
 */
public interface WheelViewAdapter {
    // Get count of items
    public int getItemsCount();
    
    // Get view for item
    public View getItem(int index, View convertView, ViewGroup parent);
    
    // Get view for additional item
    public View getEmptyItem(View convertView, ViewGroup parent);
    
    // Register DataSetObserver        
    public void registerDataSetObserver(DataSetObserver observer);
    
    // Unregister DataSetObserver
    public void unregisterDataSetObserver(DataSetObserver observer);
}
