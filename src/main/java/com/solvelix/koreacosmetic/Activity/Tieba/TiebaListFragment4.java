/*
 * Subclass of TiebaListFragment that only sets the inherited TiebaNum field to 4 when constructed.
 */
package com.solvelix.koreacosmetic.Activity.Tieba;

import com.solvelix.network.HandlerCallback;

public class TiebaListFragment4 extends TiebaListFragment implements HandlerCallback {

    public TiebaListFragment4() {
        this.TiebaNum = 4;
    }

}
