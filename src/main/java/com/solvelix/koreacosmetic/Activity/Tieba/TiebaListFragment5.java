/*
 * Subclass of TiebaListFragment that only sets the inherited TiebaNum field to 20002 when
 * constructed.
 */
package com.solvelix.koreacosmetic.Activity.Tieba;

import com.solvelix.network.HandlerCallback;

public class TiebaListFragment5 extends TiebaListFragment implements HandlerCallback {

    public TiebaListFragment5() {
        this.TiebaNum = 20002;
    }

}
