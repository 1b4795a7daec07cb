/*
 * Binds the recycler_item_stock_sort layout, whose root is a ConstraintLayout holding an image
 * view, a nested RecyclerView and a title text view. inflate builds that root and passes it to
 * bind, which finds the three children by id and keeps them in final fields. A missing child makes
 * bind throw rather than return.
 */
package com.ralsafen.sondakika.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsafen.sondakika.R;

public final class RecyclerItemStockSortBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewShowIcon;

  @NonNull
  public final RecyclerView recyclerViewStocks;

  @NonNull
  public final TextView textViewSortTitle;

  private RecyclerItemStockSortBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewShowIcon, @NonNull RecyclerView recyclerViewStocks,
      @NonNull TextView textViewSortTitle) {
    this.rootView = rootView;
    this.imageViewShowIcon = imageViewShowIcon;
    this.recyclerViewStocks = recyclerViewStocks;
    this.textViewSortTitle = textViewSortTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemStockSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemStockSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root. addView then
    // attaches it, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.recycler_item_stock_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemStockSortBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported.
    int id;
    // id is written before each search, so a break leaves the first missing id, checked in the
    // order show icon, stocks list, sort title.
    missingId: {
      id = R.id.image_view_show_icon;
      ImageView imageViewShowIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewShowIcon == null) {
        break missingId;
      }

      id = R.id.recycler_view_stocks;
      RecyclerView recyclerViewStocks = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewStocks == null) {
        break missingId;
      }

      id = R.id.text_view_sort_title;
      TextView textViewSortTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSortTitle == null) {
        break missingId;
      }

      return new RecyclerItemStockSortBinding((ConstraintLayout) rootView, imageViewShowIcon,
          recyclerViewStocks, textViewSortTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
