/*
 * Lets the user pick an operational country from a list, then moves on to language selection. On
 * create it reads the screen mode from the intent and registers observers. If preferences hold no
 * countries, it requests them through the static module, and their arrival through
 * GetCountriesViewModel rebuilds the list. Otherwise it builds the list at once. A country placed
 * in the activity-scoped LocalizationViewModel is written to preferences by its observer. The
 * choose button proceeds only once that value exists.
 */
package com.elvinex.carrier.ui.activities.intro_localization;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvinex.carrier.R;
import com.elvinex.carrier.ui.activities.base.ActivityBase;
import com.evdezo.base_module.model.CountryModel;
import com.evdezo.base_module.utilities.enums.EnumCountry;
import com.evdezo.base_module.utilities.enums.EnumCountryStatus;
import com.evdezo.base_module.utilities.utilities_helper.Utilities;
import com.evdezo.static_module.StaticModuleController;
import com.evdezo.static_module.controllers.get_countries.GetCountriesViewModel;
import com.evdezo.static_module.ui.adapters.intro_localization.IntroLocalizationAdapter;
import com.evdezo.static_module.ui.adapters.intro_localization.LocalizationViewModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class ActivityIntroLocalization extends ActivityBase {

    @Retention(RetentionPolicy.SOURCE)
    public @interface ScreenMode {
        /**
         * These are compared against the intent's "mode" extra; only MODE_FIRST_TIME changes what
         * the choose button does.
         */
        String MODE_FIRST_TIME = "first time to choose country";
        String MODE_FROM_INTRO = "choose country from intro";
    }

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private LocalizationViewModel localizationViewModel;
    private IntroLocalizationAdapter localizationAdapter;
    private String screenMode;
    /**
     * Filtered copy of the stored countries; the adapter rows and the default index both refer to
     * positions in this list.
     */
    private ArrayList<CountryModel> operationalCountries;

    @Override
    protected void create(Bundle savedInstanceState) {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The mode must be read before any click, since onClick compares it to decide whether the
        // splash follows.
        getExtras();
        // Observers go in before the fetch is requested so that arriving countries trigger the
        // list build.
        initializeObservers();
        if (preferenceHelper.getCountries() == null)
            StaticModuleController.getInstance(this, "Carrier").getCountries();
        else
            fillRecyclerView();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_intro_localization;
    }


    @Override
    protected void setToolbarTitle() {
        setTitle(R.string.title_activity_select_country);
    }


    private void getExtras() {
        screenMode = getIntent().getStringExtra("mode");
    }

    @OnClick(R.id.btn_choose)
    public void onClick(View view) {
        if (view.getId() == R.id.btn_choose) {
            // A null view model or a null country value means no selection has been recorded, so
            // the screen title is shown as a toast prompt instead.
            if (localizationViewModel == null || localizationViewModel.getCountryMutableLiveData().getValue() == null)
                Utilities.showToast(this, getString(R.string.title_activity_select_country));
            else {
                // Only the first-time mode passes true; MODE_FROM_INTRO, or any other value,
                // passes false.
                boolean isLaunchActivitySplash = screenMode.equals(ScreenMode.MODE_FIRST_TIME);
                navigationHelper.navigateToChangeLanguageModeIntro(isLaunchActivitySplash);
            }
        }
    }

    private void initializeObservers() {
        GetCountriesViewModel getCountriesViewModel = new ViewModelProvider(this).get(GetCountriesViewModel.class);
        // The delivered list is not used here; fillRecyclerView reads the countries back from
        // preferenceHelper.
        getCountriesViewModel.getCountriesMutableLiveData().observe(this, countryModelList -> {
            hideProgress();
            fillRecyclerView();
        });

        localizationViewModel = new ViewModelProvider(this).get(LocalizationViewModel.class);
        // Each change of the selected country is written straight to preferences, so
        // preferenceHelper.getCountry returns the latest pick.
        localizationViewModel.getCountryMutableLiveData().observe(this, country -> preferenceHelper.putCountry(country));
    }

    private void fillRecyclerView() {
        setOperationalCountriesList();
        // The default index is computed against the freshly filtered list, so
        // setOperationalCountriesList must run before this line.
        localizationAdapter = new IntroLocalizationAdapter(this, operationalCountries, chooseDefaultCountryIndex());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // fillRecyclerView can run more than once, from create and from the countries observer;
        // the count check keeps dividers from stacking.
        if (recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(localizationAdapter);
    }

    /**
     * Rebuilds the list from scratch on each call and keeps only entries whose status is
     * Operational; e.g. three stored countries with one not operational yield two rows.
     */
    private void setOperationalCountriesList() {
        ArrayList<CountryModel> countries = preferenceHelper.getCountries();
        operationalCountries = new ArrayList<>();
        for (CountryModel countryModel : countries)
            if (countryModel.getEnumCountryStatus() == EnumCountryStatus.Operational)
                operationalCountries.add(countryModel);
    }

    /**
     * Returns the position in operationalCountries of the country saved in preferences, matching
     * each entry's key through EnumCountry.findByValue. With no match, or an empty list, it falls
     * back to 0, the first row.
     */
    private int chooseDefaultCountryIndex() {
        int i = 0;
        ArrayList<CountryModel> countryModels = operationalCountries;
        for (CountryModel countryModel : countryModels) {
            if (EnumCountry.findByValue(countryModel.getKey()) == preferenceHelper.getCountry())
                return i;
            i++;
        }
        return 0;
    }

    @Override
    public void onSuccess(String msg, int type) {

    }
}
