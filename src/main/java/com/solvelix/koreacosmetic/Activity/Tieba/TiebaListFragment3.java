/*
 * Subclass of TiebaListFragment that only sets the inherited TiebaNum field to 10 when
 * constructed.
 */
package com.solvelix.koreacosmetic.Activity.Tieba;

import com.solvelix.network.HandlerCallback;

public class TiebaListFragment3 extends TiebaListFragment implements HandlerCallback {

    public TiebaListFragment3() {
        this.TiebaNum = 10;
    }

}
