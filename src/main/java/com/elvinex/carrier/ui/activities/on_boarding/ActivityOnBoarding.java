/*
 * Shows a three-slide introduction screen built on the AppIntro library, and records that
 * onboarding is done once the user skips or finishes it. onCreate reads the saved locale through a
 * preference helper and applies it with a fixed left-to-right direction. It then adds the slides
 * and styles the dot indicator, colours, fade transition and button labels. Skip and Done both log
 * an event and then call finishOnBoarding, which stores the onboarded flag before closing the
 * activity.
 */
package com.elvinex.carrier.ui.activities.on_boarding;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;
import com.github.paolorotolo.appintro.indicator.DotIndicatorController;
import com.github.paolorotolo.appintro.model.SliderPage;
import com.elvinex.carrier.R;
import com.elvinex.carrier.utilities.helper.LogHelper;
import com.elvinex.carrier.utilities.helper.PreferenceHelper;

import java.util.Locale;

public class ActivityOnBoarding extends AppIntro {

    /**
     * Created in initializeValues and read by the locale setup and by finishOnBoarding, so it must
     * exist before either of them runs.
     */
    PreferenceHelper preferenceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogHelper.fabricAndFacebookEvents(this, "Open On Boarding Screen");
        // Must run before setEnglishLayoutDirection, which dereferences preferenceHelper and would
        // throw a NullPointerException if it were still null.
        initializeValues();
        setEnglishLayoutDirection();
        addSliderPages();
        setIndicator();
        controlPageColors();
        setFadeAnimation();
        controlPageStrings();
    }

    @Override
    protected void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        LogHelper.fabricAndFacebookEvents(this, "Skip On Boarding");
        finishOnBoarding();
    }

    @Override
    protected void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        LogHelper.fabricAndFacebookEvents(this, "Finish On Boarding");
        finishOnBoarding();
    }

    /**
     * These two overrides only forward to the library, so a slide change or a Next press triggers
     * no extra behaviour here.
     */
    @Override
    protected void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
    }

    @Override
    protected void onNextPressed(Fragment oldFragment) {
        super.onNextPressed(oldFragment);
    }

    // Applies the saved locale while keeping a left-to-right layout
    private void setEnglishLayoutDirection() {
        // The stored locale value becomes both the default Java locale and the locale of this
        // activity's resource configuration, so later string lookups resolve in that language.
        Locale locale = new Locale(preferenceHelper.getLocale().value);
        Resources resources = this.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale.setDefault(locale);
        configuration.setLocale(locale);
        // Passing an English locale forces a left-to-right layout direction, even when the saved
        // language is written right-to-left.
        configuration.setLayoutDirection(Locale.ENGLISH);
        // Updates this activity's resources in place. This runs before addSliderPages, so the
        // getString calls made while building the slides already use the new locale.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        createConfigurationContext(configuration);
    }

    private void initializeValues() {
        preferenceHelper = new PreferenceHelper(this);
    }

    /**
     * Slides are added in call order, which is the order users swipe through; all three use a
     * white background.
     */
    private void addSliderPages() {
        addSlide(AppIntroFragment.newInstance
                (getSliderPage(R.string.onboarding_title_find_loads, R.string.onboarding_description_find_loads,
                        R.drawable.drawable_onboarding_find_work, R.color.white)));
        addSlide(AppIntroFragment.newInstance(
                getSliderPage(R.string.onboarding_title_support_upload_document, R.string.onboarding_description_support_upload_document,
                        R.drawable.drawable_onboarding_support, R.color.white)));
        addSlide(AppIntroFragment.newInstance(getSliderPage(R.string.onboarding_title_get_paid,R.string.onboarding_description_get_paid,
                R.drawable.drawable_onboarding_get_paid,R.color.white)));
    }

    /**
     * Takes resource ids, not values. Title and description ids are resolved to strings and the
     * background id to a colour, while the image id is passed through as a drawable id. Title and
     * description text are black whatever bgColor is.
     */
    private SliderPage getSliderPage(int title, int description, int image, int bgColor) {
        SliderPage sliderPage = new SliderPage();
        sliderPage.setTitle(getString(title));
        sliderPage.setDescription(getString(description));
        sliderPage.setImageDrawable(image);
        sliderPage.setBgColor(ContextCompat.getColor(this, bgColor));
        sliderPage.setDescColor(ContextCompat.getColor(this,R.color.black));
        sliderPage.setTitleColor(ContextCompat.getColor(this,R.color.black));
        return sliderPage;
    }

    private void controlPageColors() {
        setFadeAnimation();
        setNextArrowColor(ContextCompat.getColor(this, R.color.black));
        setSeparatorColor(ContextCompat.getColor(this, R.color.transparent));
        setColorDoneText(ContextCompat.getColor(this, R.color.black));
        setColorSkipButton(ContextCompat.getColor(this, R.color.black));
    }

    private void controlPageStrings() {
        setSkipText(getString(R.string.intro_skip));
        setDoneText(getString(R.string.intro_done));
    }

    /**
     * Shared by Skip and Done. The flag is written before finish, so it is stored even though the
     * activity closes right after.
     */
    private void finishOnBoarding() {
        preferenceHelper.putIsOnBoarded(true);
        finish();
    }

    private void setIndicator() {
        // indicatorController is a field inherited from AppIntro. It is replaced with a dot
        // indicator before the colours are set, and setIndicatorColor receives the colour for the
        // current page first and the colour for the other pages second.
        indicatorController = new DotIndicatorController(this);
        setIndicatorColor(ContextCompat.getColor(this, R.color.primaryMain),
                ContextCompat.getColor(this, R.color.grey_51));
    }

}
