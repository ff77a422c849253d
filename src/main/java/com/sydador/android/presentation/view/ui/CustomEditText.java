/*
 * Compound text field: a RelativeLayout that inflates its own layout holding an edit text, an
 * error label, a clear button and a lock icon. XML attributes set the hint and choose the input
 * type. setError switches those views into an error look. clearError switches them back and is
 * reached from the text watcher, the clear button, setText or an empty error message.
 */
package com.sydador.android.presentation.view.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tocaboca.sydador.R;

public class CustomEditText extends RelativeLayout {

    @Bind(R.id.edittext)
    public AppCompatEditText editText;

    @Bind(R.id.error)
    public TextView errorText;

    @Bind(R.id.clear)
    public View clearButton;

    @Bind(R.id.lock)
    public ImageView lockImage;

    public CustomEditText(Context context) {
        super(context);
        init(null);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // The layout is inflated unattached and added after binding; ButterKnife resolves the
        // fields from this view, so editText and the others are set before anything below uses
        // them.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_edittext_layout, this, false);
        ButterKnife.bind(this, view);
        addView(view);

        if (attrs != null) {
            // Only the four lowercase names below change the input type; any other value keeps the
            // default.
            TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.CustomEditText);
            editText.setHint(styledAttributes.getString(R.styleable.CustomEditText_hintText));
            String inputType = styledAttributes.getString(R.styleable.CustomEditText_editType);

            if (inputType != null) {
                inputType = inputType.toLowerCase();
                if (inputType.equals("textpassword")) {
                    // Only the password type shows the lock icon; the other types leave its
                    // visibility as the layout sets it.
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    lockImage.setVisibility(VISIBLE);
                }
                if (inputType.equals("numberdecimal")) {
                    // The no-suggestions flag is added for the number, email and plain text types,
                    // but not for passwords.
                    editText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                }
                if (inputType.equals("textemailaddress")) {
                    editText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                }
                if (inputType.equals("text")) {
                    editText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_TEXT);
                }

            }

            styledAttributes.recycle();
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (errorText.getVisibility() == VISIBLE) {
                    clearError();
                }
            }
        });
    }

    /**
     * A null or empty message clears the error instead. In both cases the soft keyboard is hidden
     * 200 ms later through a posted runnable, after this call returns.
     */
    public void setError(String error) {
        postDelayed(() -> hideKeyboard(), 200);

        if (error != null && error.length() != 0) {
            lockImage.setImageResource(R.drawable.lock_error);
            clearButton.setVisibility(VISIBLE);
            editText.setTextColor(getColorCompat(R.color.red_txt));
            errorText.setText(error);
            errorText.setVisibility(VISIBLE);

        } else {
            clearError();
        }
    }

    /**
     * Hides the soft keyboard for the window this view is attached to.
     */
    final void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager)
                getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    private void clearError() {
        lockImage.setImageResource(R.drawable.lock);
        errorText.setVisibility(GONE);
        clearButton.setVisibility(GONE);
        editText.setTextColor(getColorCompat(R.color.default_txt));
    }

    @OnClick(R.id.clear)
    public void onClearClick() {
        clearError();
        editText.setText("");
    }

    /**
     * Resets the error look and the default text colour before replacing the text.
     */
    public void setText(String text) {
        clearError();
        editText.setTextColor(getColorCompat(R.color.default_txt));
        editText.setText(text);
    }

    public Editable getText() {
        return editText.getText();
    }

    /**
     * Context.getColor exists from API 23; older releases use the Resources method.
     */
    private int getColorCompat(int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            return getContext().getColor(id);
        else
            return getContext().getResources().getColor(id);
    }

}
