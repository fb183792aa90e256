/*
 * Callback interface that hands its implementer a whole ArrayList of Circle objects in one call.
 */
package com.fennotro.data;

import java.util.ArrayList;

public interface GetCircleListener {
    void onResponse(ArrayList<Circle> circleArrayList);
}
