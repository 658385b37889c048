/*
 * Gives each subclass screen a fixed start-up order: onCreate applies the theme before
 * super.onCreate, restores the request-code counter, lets the subclass build its view, and only
 * then wraps that view in a navigation drawer if the subclass asks for one. The drawer lists the
 * activity classes the subclass names, labelled from the package manager, and a tapped row waits
 * in pendingStart until the toggle's close callback starts it. When a drawer exists, its toggle is
 * kept in step through onPostCreate, configuration changes and option clicks. onPause saves the
 * request-code counter and onRestart asks for ads again.
 */
package com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Base of the app's screens: theme, content, title, tinted action-bar icons, the request-code
 * counter, ads, and the navigation drawer for screens that have one.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    // The screen chosen in the drawer, started once the drawer has closed.
    private ActivityStarter pendingStart;

    public abstract String[] getActivityClasses();

    protected abstract String getActivityTitle();

    protected abstract String getActivityType();

    protected abstract boolean hasBackgroundImage();

    protected abstract void setupContentView();

    /**
     * Off by default; a subclass that returns true must also supply getActivityClasses and have a
     * support action bar, because setupNavigationDrawer calls getSupportActionBar() without a null
     * check.
     */
    protected boolean hasNavigationDrawer() {
        return false;
    }

    /**
     * Picks the unpinned style with or without a background image; a subclass may override this to
     * use another theme.
     */
    protected int getThemeStyle() {
        return hasBackgroundImage() ? R.style.DetailOverrides_UnpinnedWithBackgroundImage : R.style.DetailOverrides_UnpinnedNoImage;
    }

    /**
     * Empty here; onRestart calls it, so a screen that shows ads overrides it to load them again.
     */
    public void reloadAds() {
    }

    protected void setActivityTitle(int titleId) {
        setTitle(titleId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate so it is in place before any view is
        // inflated.
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);
        // Paired with saveRequestCode in onPause.
        RequestCodes.loadRequestCode(this);
        setupContentView();
        // The drawer wraps whatever setupContentView installed, so this must come after it.
        if (hasNavigationDrawer()) {
            setupNavigationDrawer();
        }
    }

    private void setupNavigationDrawer() {
        // The screen's content moves into the drawer layout's content frame.
        ViewGroup root = findViewById(android.R.id.content);
        // Only child 0 of the content root is moved into the drawer; any other children stay in
        // the root.
        View content = root.getChildAt(0);
        root.removeView(content);
        // Inflated with root as the parent for its layout params but not attached, so it is added
        // explicitly once the content has moved in.
        drawerLayout = (DrawerLayout) getLayoutInflater().inflate(R.layout.navigation_drawer, root, false);
        ((ViewGroup) drawerLayout.findViewById(R.id.content_frame)).addView(content);
        root.addView(drawerLayout);

        final String[] classes = getActivityClasses();
        String[] titles = new String[classes.length];
        ListView list = drawerLayout.findViewById(R.id.drawer_list);
        int current = -1;
        // Each class name becomes one drawer row, and the row matching this activity's own class
        // is remembered; with classes {A, B, C} on screen B, current ends as 1.
        for (int i = 0; i < classes.length; i++) {
            Intent intent = new Intent().setClassName(this, classes[i]);
            try {
                // The row title is the activity's manifest label; a class the package manager
                // can't find falls back to its fully qualified name.
                titles[i] = getPackageManager().getActivityInfo(intent.getComponent(), 0).loadLabel(getPackageManager()).toString();
            } catch (PackageManager.NameNotFoundException e) {
                titles[i] = classes[i];
            }
            if (classes[i].equals(getClass().getName())) {
                current = i;
            }
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_activated_1, titles));
        // If this screen's class is not in the list, current stays -1 and no row is checked.
        if (current != -1) {
            list.setItemChecked(current, true);
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The start is queued rather than run at once, so the next screen opens after the
                // drawer has closed; classes is final so the listener can capture it.
                pendingStart = new ActivityStarter(AndromoActivity.this, new Intent().setClassName(AndromoActivity.this, classes[position]));
                drawerLayout.closeDrawers();
            }
        });

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Runs a queued start once and clears it, so a later close of the drawer starts
                // nothing.
                if (pendingStart != null) {
                    pendingStart.run();
                    pendingStart = null;
                }
            }
        };
        drawerLayout.addDrawerListener(drawerToggle);
        // Shows the home button that the toggle uses as its drawer indicator.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // drawerToggle stays null on screens without a drawer, hence the null checks here and in
        // the two methods below.
        if (drawerToggle != null) {
            // Syncing after creation has restored state makes the indicator match whether the
            // drawer is open.
            drawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (drawerToggle != null) {
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Tints every item already in the menu with the action_bar_icon colour, so a subclass must
        // add its items before calling this method.
        int color = ContextCompat.getColor(this, R.color.action_bar_icon);
        for (int i = 0; i < menu.size(); i++) {
            MenuIcons.tintMenuIcon(menu.getItem(i), color);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle gets the first chance at the home button; if it doesn't consume the item,
        // normal handling follows.
        return (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) || super.onOptionsItemSelected(item);
    }

    // The screens load their banner in onCreate; a screen that comes back loads it again.
    @Override
    protected void onRestart() {
        super.onRestart();
        reloadAds();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved on every pause, so the latest counter is kept even if the process is later killed.
        RequestCodes.saveRequestCode(this);
    }

    /**
     * Feature switches that the generated screens read. A value of "none" means the feature is
     * off.
     */
    public static final class FeatureFlags {

        /**
         * Null and empty values also count as off.
         */
        public boolean isEnabled(Context context, String value) {
            return !StringUtils.isNullOrEmpty(value) && !"none".equals(value);
        }
    }
}
