/*
 * Subclass of TiebaListFragment that only sets the inherited TiebaNum field to 1 when constructed.
 */
package com.solvelix.koreacosmetic.Activity.Tieba;

import android.annotation.SuppressLint;

import com.solvelix.network.HandlerCallback;

/**
 * Silences Android lint's ValidFragment check.
 */
@SuppressLint("ValidFragment")
public class TiebaListFragment1 extends TiebaListFragment implements HandlerCallback {

    public TiebaListFragment1() {
        this.TiebaNum = 1;
    }

}
