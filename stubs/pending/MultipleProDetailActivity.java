/*
 * Placeholder for com.talsalix.travel.ui.MultipleProDetailActivity while its own file (src/main/java, another area's)
 * is still excluded: the order screens only name it as an Intent target. Delete this file at merge
 * once the real class is in the build.
 */
package com.talsalix.travel.ui;

public class MultipleProDetailActivity extends BaseActivity {
}
