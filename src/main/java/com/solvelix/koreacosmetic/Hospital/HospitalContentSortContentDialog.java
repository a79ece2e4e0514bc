/*
 * Activity whose onCreate runs only BaseActivity's setup and adds no content or behaviour of its
 * own.
 */
package com.solvelix.koreacosmetic.Hospital;

import android.os.Bundle;

import com.solvelix.koreacosmetic.Activity.BaseActivity;

public class HospitalContentSortContentDialog extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
