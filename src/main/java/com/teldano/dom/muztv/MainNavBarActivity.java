package com.teldano.dom.muztv;

import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * The launcher: a drawer over the five screens, each shown in content_main_nav_bar.
 */
public class MainNavBarActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_nav_bar);
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_main_nav_bar, new MainFragment()).commit();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Fragment fragment;
        switch (item.getItemId()) {
            case R.id.nav_news:
                fragment = new NewsFragment();
                break;
            case R.id.nav_pro_clip:
                fragment = new ProClipFragment();
                break;
            case R.id.nav_pro_news:
                fragment = new ProNewsFragment();
                break;
            case R.id.nav_about_channel:
                fragment = new AboutChannelFragment();
                break;
            default:
                fragment = new MainFragment();
                break;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.content_main_nav_bar, fragment).commit();
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }
}
