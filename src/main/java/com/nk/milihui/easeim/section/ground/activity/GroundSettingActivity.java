/*
 * Plain activity whose whole behaviour is supplying the community settings layout to the shared
 * base initialisation.
 */
package com.nk.milihui.easeim.section.ground.activity;

import com.nk.milihui.R;
import com.nk.milihui.easeim.section.base.BaseInitActivity;

/**
 * 社区设置界面
 */
public class GroundSettingActivity extends BaseInitActivity {
    @Override
    public int getLayoutId() {
        return R.layout.rdrd_activity_ground_owner_setting;
    }
}
