/*
 * An empty activity that adds nothing to the base activity's behaviour.
 */
package com.calnenia.merchant.activity.storeinfo.market;

import com.dorvavo.framework.activity.BaseActivity;

public class CourseFinishActivity extends BaseActivity {

}
