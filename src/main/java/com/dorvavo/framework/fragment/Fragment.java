package com.dorvavo.framework.fragment;

/**
 * The framework's fragment base, hosted by BaseFragmentActivity.
 */
public class Fragment extends android.support.v4.app.Fragment {
}
