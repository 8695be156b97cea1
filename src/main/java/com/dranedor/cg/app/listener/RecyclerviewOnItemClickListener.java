package com.dranedor.cg.app.listener;

/** Click on a RecyclerView row, by adapter position. */
public interface RecyclerviewOnItemClickListener {
    void OnItemClick(int position);
}
