/*
 * Base activity on the support AppCompatActivity that adds nothing beyond calling the superclass
 * onCreate.
 */
package com.message.first.messenger.plus.base;

import android.os.Bundle;

public class BaseActivity extends android.support.v7.app.AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
