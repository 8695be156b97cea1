package com.dranedor.cg.app.listener;

import com.dranedor.cg.app.bean.NearbyPeople;

import java.util.ArrayList;

/** Receives the people found nearby; list is null when the search failed or found nobody. */
public interface NearbyPeopleListener {
    void getList(ArrayList<NearbyPeople> list);
}
