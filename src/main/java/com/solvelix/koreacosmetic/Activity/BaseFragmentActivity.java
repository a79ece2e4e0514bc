/*
 * Adds nothing to FragmentActivity; subclasses get its behaviour unchanged.
 */
package com.solvelix.koreacosmetic.Activity;

import android.support.v4.app.FragmentActivity;

public class BaseFragmentActivity extends FragmentActivity {
}
