/*
 * Hospital list tab with num 0, which gives an empty district id.
 */
package com.solvelix.koreacosmetic.Hospital;

import com.solvelix.network.HandlerCallback;

public class HospitalMainListFragment1 extends HospitalMainListFragment implements HandlerCallback {

    public HospitalMainListFragment1(){
        num=0;
    }

}
