/*
 * Binds the spinner_preset_type layout, whose root is itself a TextView. bind casts the given view
 * and exposes it both as the root and as tvName, with no child lookups.
 */
package com.ralsafen.sondakika.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralsafen.sondakika.R;

public final class SpinnerPresetTypeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvName;

  private SpinnerPresetTypeBinding(@NonNull TextView rootView, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerPresetTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerPresetTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_preset_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerPresetTypeBinding bind(@NonNull View rootView) {
    // Without this check, a null would pass both casts and be stored, since casting null succeeds
    // in Java.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvName and rootView are the same TextView object. A root that is not a TextView throws
    // ClassCastException.
    TextView tvName = (TextView) rootView;

    return new SpinnerPresetTypeBinding((TextView) rootView, tvName);
  }
}
