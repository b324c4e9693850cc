/*
 * Abstract base for paper screens: subclasses must implement refreshCards, and onCreate only
 * defers to BasePermissionActivity.
 */
package com.example.stk;

import android.os.Bundle;
import android.support.annotation.Nullable;

public abstract class PaperBaseActivity extends BasePermissionActivity {


    abstract public void refreshCards();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
