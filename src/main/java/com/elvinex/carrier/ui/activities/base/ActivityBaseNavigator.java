/*
 * Activity base that sets up a bottom navigation bar and a nearby-loads badge. In onCreate it
 * registers itself as the selection listener and shows or hides the marketplace and
 * payment-history tabs from the user type and stored country. Unless the user is an untiered
 * Egyptian carrier, it obtains a nearby-loads view model and observes it to add and toggle a badge
 * on the first tab. Only the home item triggers navigation. Subclasses mark a tab checked either
 * at once or after a 500 ms delay.
 */
package com.elvinex.carrier.ui.activities.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.elvinex.carrier.R;
import com.elvinex.carrier.utilities.Utilities;
import com.elvinex.carrier.view_models.NearbyLoadsViewModel;
import com.evdezo.base_module.utilities.enums.EnumCountry;
import com.evdezo.scoring.scoring_dashboard.domain.model.EnumTiers;
import com.evdezo.scoring.utils.constants.SingletonCurrentTier;

/**
 * Base activity contains bottom navigator.
 */
@Deprecated
public abstract class ActivityBaseNavigator extends ActivityBase implements BottomNavigationView
        .OnNavigationItemSelectedListener {

    /**
     * Filled by the ButterKnife binding class; onCreate dereferences it right after
     * super.onCreate, so binding must be done by then.
     */
    @BindView(R.id.nav_bottom_navigation)
    protected BottomNavigationView bottomNavigationView;
    /**
     * Stays null when isNotTier is true; initializeObservers returns early in that case, so it is
     * only read when it was created.
     */
    private NearbyLoadsViewModel nearbyLoadsViewModel;
    /**
     * Null until the first non-empty emission; created at most once and then only shown or hidden.
     */
    private View nearbyLoadsBadge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bottomNavigationView.setOnNavigationItemSelectedListener(this);
        // Marketplace shows for every IO carrier, and payment history only for an IO carrier whose
        // stored country matches Egypt by value; all other users see neither tab.
        if (Utilities.isIOCarrier(preferenceHelper.getUser())) {
            bottomNavigationView.getMenu().findItem(R.id.navigation_marketplace).setVisible(true);
            if (preferenceHelper.getCountry().value.equals(EnumCountry.Egypt.value)) {
                bottomNavigationView.getMenu().findItem(R.id.navigation_payment_history).setVisible(true);
            } else {
                bottomNavigationView.getMenu().findItem(R.id.navigation_payment_history).setVisible(false);
            }
        } else {
            bottomNavigationView.getMenu().findItem(R.id.navigation_marketplace).setVisible(false);
            bottomNavigationView.getMenu().findItem(R.id.navigation_payment_history).setVisible(false);
        }
        // Same condition that guards initializeObservers, so the view model exists exactly when
        // the observer is registered.
        if(!isNotTier()){
            nearbyLoadsViewModel = new ViewModelProvider(this).get(NearbyLoadsViewModel.class);
        }
        // Must run after the view model is created, because it dereferences nearbyLoadsViewModel.
        initializeObservers();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returning true marks the tapped item as selected; payment history and more are consumed
        // without navigating, and any other id returns false, leaving the selection unchanged.
        switch (item.getItemId()) {
            case R.id.navigation_home:
                // navigate to home
                navigationHelper.navigateToHome();
                return true;

            case R.id.navigation_payment_history:
                return true;

            case R.id.navigation_more:
                return true;

        }

        return false;
    }

    /**
     * This method to control bottom navigation bar selection
     *
     * @param menuItemId menu item id
     */
    protected void controlBottomNavigationSelection(int menuItemId) {
        bottomNavigationView.getMenu().findItem(menuItemId).setChecked(true);
    }

    /**
     * Selects the given menu item after a short delay
     *
     * @param menuItemId menu item id
     */
    protected void controlBottomNavigatorSelectionWitDelay(int menuItemId) {
        // The no-argument Handler posts to the calling thread's looper, so this must be called
        // from a thread with a looper, normally the main thread.
        new Handler().postDelayed(() -> controlBottomNavigationSelection(menuItemId), 500);
    }

    /**
     * True only when all three hold: the user is a carrier, the stored country is Egypt and the
     * current tier singleton reports NoTier. It reads the tier at call time, so repeated calls
     * follow any tier change.
     */
    private Boolean isNotTier(){
        if(Utilities.isCarrierUser(user) && preferenceHelper.getCountry() == EnumCountry.Egypt && SingletonCurrentTier.INSTANCE.getEnumTiers() == EnumTiers.NoTier) return true;
        return false;
    }

    private void initializeObservers(){
        if(isNotTier()) return;

        // The first non-empty emission inflates a notification badge and adds it to the first tab, the
        // first child of the first menu view; later emissions show or hide that badge.
        nearbyLoadsViewModel.getNearbyLoads().observe(this, loadModels -> {
            if(!loadModels.isEmpty() && nearbyLoadsBadge == null){
                // Reaches the first tab by casting the navigation view's first child to the menu
                // view and taking its first child, so it depends on that internal view layout.
                BottomNavigationItemView itemView = (BottomNavigationItemView) ((BottomNavigationMenuView) bottomNavigationView.getChildAt(0)).getChildAt(0);
                View badge = LayoutInflater.from(this).inflate(R.layout.notification_badge, itemView, false);
                TextView mBadgeView = badge.findViewById(R.id.notification_badge);
                itemView.addView(badge);
                nearbyLoadsBadge = badge;
            }
            if(nearbyLoadsBadge != null) nearbyLoadsBadge.setVisibility(loadModels.isEmpty() ? View.GONE : View.VISIBLE);

        });
    }


}
