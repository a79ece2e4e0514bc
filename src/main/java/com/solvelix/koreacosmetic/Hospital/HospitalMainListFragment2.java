/*
 * Hospital list tab with num 1, which gives district id "5000".
 */
package com.solvelix.koreacosmetic.Hospital;

import com.solvelix.network.HandlerCallback;

public class HospitalMainListFragment2 extends HospitalMainListFragment implements HandlerCallback {

    public HospitalMainListFragment2() {
        num = 1;
    }

}
