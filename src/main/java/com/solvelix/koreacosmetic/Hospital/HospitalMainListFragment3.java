/*
 * Hospital list tab with num 2, which gives district id "1".
 */
package com.solvelix.koreacosmetic.Hospital;

import com.solvelix.network.HandlerCallback;

public class HospitalMainListFragment3 extends HospitalMainListFragment implements HandlerCallback {
    public HospitalMainListFragment3() {
        num = 2;
    }
}
