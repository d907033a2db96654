/*
 * Provides the base screen for this package's activities. A final onCreate runs hooks in a fixed
 * order. It inflates the subclass layout into a stub inside a shared container that also holds an
 * error view and a loading view. Taps on the error view call retry, which reruns initData. Back
 * presses go first to hosted fragments of this package's Fragment type, and the activity closes
 * only if none of them consumes the press.
 */
package com.galrilix.acg.com.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galrilix.acg.com.R;

import java.util.List;

import net.qiujuer.genius.ui.widget.Loading;

public abstract class Activity extends AppCompatActivity implements View.OnClickListener {

    public ViewStub viewStub;
    public LinearLayout errorLayout;
    public Loading loadingView;

    // Returning false finishes the activity before any layout is set.
    public boolean shouldContinue(Bundle savedInstanceState) {
        return true;
    }

    /**
     * Must run after setContentView, because the stub, error and loading views come from the
     * shared container; a stub can be inflated only once.
     */
    public void initViewStub() {
        viewStub = findViewById(R.id.view_stub);
        errorLayout = findViewById(R.id.error);
        loadingView = findViewById(R.id.loading);
        errorLayout.setOnClickListener(this);
        viewStub.setLayoutResource(getLayoutId());
        viewStub.inflate();
    }

    public void beforeCreate() {

    }

    public void init() {

    }

    public void initData() {

    }

    public void retry() {
        initData();
    }

    public abstract int getLayoutId();

    @Override
    public void onBackPressed() {
        // Only fragments of this package's Fragment type are asked; the first whose onBackPressed
        // returns true consumes the press and later ones are skipped.
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (null != fragments && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof com.galrilix.acg.com.app.Fragment) {
                    if (((com.galrilix.acg.com.app.Fragment) fragment).onBackPressed()) {
                        return;
                    }
                }
            }
        }
        super.onBackPressed();
        finish();
    }


    @Override
    public void onClick(View v) {
        retry();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeCreate();
        // Extras are null when the launching intent carries none, so shouldContinue must accept
        // null.
        Bundle bundle = getIntent().getExtras();
        if (shouldContinue(bundle)) {
            // init runs before the stub is inflated, so it cannot find views from the subclass
            // layout; initData runs after and can.
            setContentView(R.layout.view_stub);
            init();
            initViewStub();
            initData();
        } else {
            finish();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }
}
