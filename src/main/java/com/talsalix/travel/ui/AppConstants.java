/*
 * Holds an app-wide debug switch, fixed off as a static final compile-time constant.
 */
package com.talsalix.travel.ui;

public final class AppConstants
{
    public static final boolean DEBUG = false;
}
