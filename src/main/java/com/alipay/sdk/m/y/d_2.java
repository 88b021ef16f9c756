package com.alipay.sdk.m.y;

import android.app.Activity;

/**
 * A pay page of the Alipay SDK (an internal name its served versions do not hold): the activity
 * that shows it.
 */
public class d_2 {
    public Activity a;
}
