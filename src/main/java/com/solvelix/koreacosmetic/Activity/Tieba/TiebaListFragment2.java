/*
 * Subclass of TiebaListFragment that only sets the inherited TiebaNum field to 2 when constructed.
 */
package com.solvelix.koreacosmetic.Activity.Tieba;

import android.annotation.SuppressLint;

import com.solvelix.network.HandlerCallback;

/**
 * Silences Android lint's ValidFragment check.
 */
@SuppressLint("ValidFragment")
public class TiebaListFragment2 extends TiebaListFragment implements HandlerCallback {

    public TiebaListFragment2() {
        this.TiebaNum = 2;
    }

}
