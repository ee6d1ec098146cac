/*
 * Binds the tabbed wallet root to its tab strip and page pager. bind finds the TabLayout and then
 * the ViewPager2 by id below the root, throwing with the resource name of the first one missing.
 * The inflate overloads inflate the layout detached and route through bind.
 */
package com.evdezo.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.evdezo.wallet.R;
import com.google.android.material.tabs.TabLayout;

/** Binding for R.layout.fragment_tabbed_wallet. */
public final class FragmentTabbedWalletBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayoutWallet;

  @NonNull
  public final ViewPager2 viewPagerWallet;

  private FragmentTabbedWalletBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayoutWallet, @NonNull ViewPager2 viewPagerWallet) {
    this.rootView = rootView;
    this.tabLayoutWallet = tabLayoutWallet;
    this.viewPagerWallet = viewPagerWallet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabbedWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabbedWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated layout root as the returned view. Attaching to parent, when
    // asked, is done next and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tabbed_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabbedWalletBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the id just looked up. For example, it holds tab_layout_wallet
    // when the tab strip is absent, and the pager is never searched.
    missingId: {
      id = R.id.tab_layout_wallet;
      TabLayout tabLayoutWallet = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutWallet == null) {
        break missingId;
      }

      id = R.id.view_pager_wallet;
      ViewPager2 viewPagerWallet = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerWallet == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new FragmentTabbedWalletBinding((LinearLayout) rootView, tabLayoutWallet, viewPagerWallet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
