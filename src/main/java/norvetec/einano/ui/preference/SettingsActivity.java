/*
 * Hosts the settings screen: onCreate inflates the layout, sets up the toolbar, back arrow and
 * title, then places a SettingsFragment in the R.id.main container, and finish reports RESULT_OK
 * with the CHANGE_LOCALE extra set to false before closing.
 */
package norvetec.einano.ui.preference;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.overview.BaseTrackingActivity;

import norvetec.einano.R;

import settings.SettingsFragment;

/**
 * 環境設定アクティビティ
 * <p>
 * 環境設定を行う
 * </p>
 */
public class SettingsActivity extends BaseTrackingActivity {

    /**
     * {@inheritDoc}
     */
    @Override
    public final void finish() {
        Intent intent = new Intent();
        // Every close through this override hands the caller false for this extra, so the result
        // itself never asks for a locale change.
        intent.putExtra("norvetec.intent.extra.CHANGE_LOCALE", false);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setupToolbar();
        setupBackArrow();
        setTitle(R.string.settings);
        SettingsFragment fragment = new SettingsFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // replace swaps out any fragment already sitting in R.id.main rather than adding a second
        // one on top.
        fragmentManager.beginTransaction().replace(R.id.main, fragment).commit();
    }
}
