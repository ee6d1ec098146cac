/*
 * Wraps the search_view layout, a LinearLayout root with three text views and one EditText, in a
 * binding whose fields are all non-null. Either inflate overload creates the layout unattached,
 * attaches it to the parent only on request, and calls bind. bind finds each child by id in order;
 * the first one missing ends the search with a NullPointerException naming that id.
 */
package com.evdezo.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.design.R;

/** Binding for R.layout.search_view. */
public final class SearchViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView faBack;

  @NonNull
  public final TextView faSearch;

  @NonNull
  public final EditText edSearch;

  @NonNull
  public final TextView faClose;

  private SearchViewBinding(@NonNull LinearLayout rootView, @NonNull TextView faBack, @NonNull TextView faSearch, @NonNull EditText edSearch, @NonNull TextView faClose) {
    this.rootView = rootView;
    this.faBack = faBack;
    this.faSearch = faSearch;
    this.edSearch = edSearch;
    this.faClose = faClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form leaves the view detached, with no parent to size its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached by hand below so that inflate returns the layout root, not the parent.
    View root = inflater.inflate(R.layout.search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fa_back;
      TextView faBack = ViewBindings.findChildViewById(rootView, id);
      if (faBack == null) {
        break missingId;
      }

      id = R.id.fa_search;
      TextView faSearch = ViewBindings.findChildViewById(rootView, id);
      if (faSearch == null) {
        break missingId;
      }

      id = R.id.ed_search;
      // findChildViewById is generic, so the declared type decides the cast; a view with this id
      // that is not an EditText throws ClassCastException instead of reaching the missing-id path.
      EditText edSearch = ViewBindings.findChildViewById(rootView, id);
      if (edSearch == null) {
        break missingId;
      }

      id = R.id.fa_close;
      TextView faClose = ViewBindings.findChildViewById(rootView, id);
      if (faClose == null) {
        break missingId;
      }

      return new SearchViewBinding((LinearLayout) rootView, faBack, faSearch, edSearch, faClose);
    }
    // The resource name gives the readable id in the exception text instead of the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
