package com.fennotro.data;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Callback receiving recent recharges, one string map per recharge.
 */
public interface GetRecentRechargesListener {
    void onRecentRchResponse(ArrayList<HashMap<String, String>> recentRechargeArrayList);
}
