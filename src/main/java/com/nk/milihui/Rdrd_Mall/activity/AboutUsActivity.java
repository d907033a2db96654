/*
 * Shows an about screen by overriding BaseActivity hooks: getLayoutId names the layout, initData
 * looks up the views, writes the installed version and a fixed update line, then titles the
 * toolbar, and initImmersionBar styles the system bars with the toolbar as the title bar.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.nk.milihui.Immersionbar.activity.BaseActivity;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;

import com.gyf.immersionbar.ImmersionBar;

public class AboutUsActivity extends BaseActivity {

    private EnjoyshopToolBar		mToolBar;

	private TextView				now_edition;
	private TextView				check_update;
	
	/**
	 * 获取当前客户端版本信息
	 */
	private String getPackageName(Context context) {
		// Overloads Context's no-argument getPackageName but returns the versionName of this app's
		// own package instead. If the package lookup throws NameNotFoundException it returns null,
		// which the string concatenation in initData shows as the text null.
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo = null;
		try {
			packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	private void initToolbar() {

		mToolBar.setTitle("关于我们");

		mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

	}

	@Override
	public void initData() {
		// Views must be found before initToolbar runs, since it calls methods on mToolBar
		// directly.
		mToolBar = findViewById(R.id.toolbar);
		now_edition = findViewById(R.id.now_edition);
		check_update = findViewById(R.id.check_update); 
		String version = getPackageName(this);
		now_edition.setText("当前版本："+version);
		check_update.setText("检查更新：无更新");

		initToolbar();
	}

	@Override
	public void initImmersionBar() {
		// Calls the base setup first, then configures the status bar with dark icons, the toolbar
		// view as the title bar, and a white navigation bar.
		super.initImmersionBar();
		ImmersionBar.with(this).titleBar(R.id.toolbar).keyboardEnable(false).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.white).init();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_about_us;
	}
}
