/*
 * Connects a CustomEditText to the views in its inflated layout. Each of the four ids is looked up
 * as required and stored in the target's public fields. The clear view also gets a debouncing
 * click listener that calls onClearClick. unbind nulls the four fields but leaves that listener on
 * the view.
 */
package com.sydador.android.presentation.view.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tocaboca.sydador.R;

public class CustomEditText$$ViewBinder<T extends CustomEditText> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field and is what the finder reports if the view is
        // missing.
        view = finder.findRequiredView(source, R.id.edittext, "field 'editText'");
        target.editText = finder.castView(view, R.id.edittext, "field 'editText'");
        view = finder.findRequiredView(source, R.id.error, "field 'errorText'");
        target.errorText = finder.castView(view, R.id.error, "field 'errorText'");
        view = finder.findRequiredView(source, R.id.clear, "field 'clearButton' and method 'onClearClick'");
        target.clearButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClearClick();
            }
        });
        view = finder.findRequiredView(source, R.id.lock, "field 'lockImage'");
        target.lockImage = finder.castView(view, R.id.lock, "field 'lockImage'");
    }

    @Override
    public void unbind(T target) {
        target.editText = null;
        target.errorText = null;
        target.clearButton = null;
        target.lockImage = null;
    }
}
