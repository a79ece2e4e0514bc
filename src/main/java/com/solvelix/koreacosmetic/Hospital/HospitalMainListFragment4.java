/*
 * Hospital list tab with num 3, which gives district id "6000".
 */
package com.solvelix.koreacosmetic.Hospital;

import com.solvelix.network.HandlerCallback;

public class HospitalMainListFragment4 extends HospitalMainListFragment implements HandlerCallback{

    public HospitalMainListFragment4() {
        num = 3;
    }
}
