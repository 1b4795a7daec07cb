/*
 * Binds the recycler_item_stock_columns layout. inflate creates the LinearLayout root from that
 * layout and passes it to bind, which finds the item layout, the text view and the view_line view
 * by id and keeps them in final fields next to the root. If any of the three is missing, bind
 * throws, so a built instance has no null fields.
 */
package com.ralsafen.sondakika.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsafen.sondakika.R;

public final class RecyclerItemStockColumnsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final View viewLine;

  private RecyclerItemStockColumnsBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout itemLayout, @NonNull TextView textView, @NonNull View viewLine) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.textView = textView;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemStockColumnsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemStockColumnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching happens afterward
    // through addView so that the method can return the inflated root. A true attachToParent with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.recycler_item_stock_columns, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemStockColumnsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported.
    int id;
    // Because id is set before each search, a break leaves the id of the first missing view, in
    // the order item_layout, text_view, view_line.
    missingId: {
      id = R.id.item_layout;
      ConstraintLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of another type throws
      // ClassCastException.
      return new RecyclerItemStockColumnsBinding((LinearLayout) rootView, itemLayout, textView,
          viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
